package com.microblink.core.license

import com.microblink.core.MbProduct
import java.util.Date

/**
 * Represents information about the license associated with the SDK.
 *
 * @property platform The target platform for the license.
 * @property licensee The name of the licensed entity.
 * @property applicationIds The set of Application IDs for which the license is valid.
 * @property licenseId Unique identifier of the current license.
 * @property product Product type which license targets.
 * @property permissionInfo Contains information about the server permission status:
 *                     whether permission (lease) was successfully acquired and when it expires.
 * @property keyVersion The key version associated with this license.
 * @property validUntil The expiration date of the license.
 * @property status Contains information about license status.
 * @property isOnline Online flag of the license token.
 * @property buildVersion The version of the SDK build.
 * @property licenseRights Information about rights available in the license.
 */
@ConsistentCopyVisibility
data class LicenseToken internal constructor(
  val platform: String,
  val licensee: String,
  val applicationIds: Array<String>,
  val licenseId: String,
  val product: MbProduct,
  val permissionInfo: ServerPermissionInfo,
  val keyVersion: Int,
  val validUntil: String,
  val status: LicenseStatus,
  val isOnline: Boolean,
  val buildVersion: String,
  val licenseRights: LicenseRights
) {

  /**
   * Issue constants are matched by ordinal in fromStatus, so reordering them changes which issue a
   * status number means.
   */
  enum class Issue {
    RemoteLock,
    PermissionExpired,
    PayloadCorrupted,
    PayloadSignatureVerificationFailed,
    IncorrectTokenState,
    DetectedSkewedClock;

    companion object {
      /**
       * A status past the last constant falls back to PayloadCorrupted; for example, 5 gives
       * DetectedSkewedClock and 6 gives PayloadCorrupted.
       */
      internal fun fromStatus(status: Int): Issue {
        return if (status >= entries.size) {
          // statuses unknown to this version map to PayloadCorrupted
          PayloadCorrupted
        } else {
          entries[status]
        }
      }
    }
  }

  data class LicenseRights(
    val hasPing: Boolean,
    val isTrial: Boolean,
    val isTimeRestricted: Boolean,
    val allowMultipleApps: Boolean,
    val allowCustomUI: Boolean,
    val allowRemoveDemoOverlay: Boolean,
    val allowRemoveProductionOverlay: Boolean,
    val allowBaltazarProxy: Boolean,
    val allowPingProxy: Boolean
  ) {

    companion object {
      /**
       * This must equal the number of LicenseRights fields and the indices read in
       * fromNativeLicenseTokenPointer.
       */
      const val licenseRightsSize: Int = 9
    }
  }

  data class LicenseStatus(
    val licenseState: LicenseState,
    val error: String?
  )

  data class ServerPermissionInfo(
    val isUnlocked: Boolean,
    val leaseTimeLeft: Long,
    val leaseValidUntil: Date?,
    val issue: Issue?
  )

  internal fun hasRecoverableIssue(): Boolean {
    /**
     * This is false both when no issue is set and for RemoteLock, so only the other issues count
     * as recoverable.
     */
    return !(permissionInfo.issue == null || permissionInfo.issue == Issue.RemoteLock)
  }


  companion object {
    private external fun nativeGetPlatform(nativeLicenseTokenPtr: Long): String
    private external fun nativeGetLicensee(nativeLicenseTokenPtr: Long): String
    private external fun nativeGetApplicationIds(nativeLicenseTokenPtr: Long): Array<String>
    private external fun nativeGetLicenseId(nativeLicenseTokenPtr: Long): String
    /**
     * This getter and nativeGetBuildVersion take no pointer, so their values do not depend on the
     * token passed.
     */
    private external fun nativeGetProduct(): Int
    private external fun nativeGetIsLicenseUnlocked(nativeLicenseTokenPtr: Long): Boolean
    private external fun nativeGetLease(nativeLicenseTokenPtr: Long): Long
    private external fun nativeGetLicenseKeyVersion(nativeLicenseTokenPtr: Long): Int
    private external fun nativeGetValidUntil(nativeLicenseTokenPtr: Long): String
    private external fun nativeGetLicenseState(nativeLicenseTokenPtr: Long): Int
    private external fun nativeGetLicenseError(nativeLicenseTokenPtr: Long): String?
    private external fun nativeGetIsOnline(nativeLicenseTokenPtr: Long): Boolean
    private external fun nativeGetBuildVersion(): String
    private external fun nativeIsRightEnabled(
      nativeLicenseTokenPtr: Long,
      rightIndex: Int
    ): Boolean

    private external fun nativeGetLicenseRights(
      nativeLicenseTokenPtr: Long,
      rightsSize: Int
    ): BooleanArray


    /**
     * Every field is read from the token at nativePointer, so the pointer must stay valid for the
     * whole call. The issue is never read natively and defaults to null.
     */
    internal fun fromNativeLicenseTokenPointer(
      nativePointer: Long,
      issue: Issue? = null
    ): LicenseToken {
      val isUnlocked = nativeGetIsLicenseUnlocked(nativePointer)
      val lease = nativeGetLease(nativePointer)
      // The state index is used directly, with no fallback like the one in Issue.fromStatus, so an
      // index outside entries throws.
      val licenseState = LicenseState.entries[nativeGetLicenseState(nativePointer)]
      // Rights arrive as one positional array, so indices 0 to 8 below must match
      // licenseRightsSize and the native order.
      val licenseRights = nativeGetLicenseRights(
        nativePointer,
        LicenseRights.licenseRightsSize
      )

      return LicenseToken(
        platform = nativeGetPlatform(nativePointer),
        licensee = nativeGetLicensee(nativePointer),
        applicationIds = nativeGetApplicationIds(nativePointer),
        licenseId = nativeGetLicenseId(nativePointer),
        product = MbProduct.entries[nativeGetProduct()],
        permissionInfo = ServerPermissionInfo(
          isUnlocked = isUnlocked,
          leaseTimeLeft = lease,
          leaseValidUntil = leaseValidUntilDate(isUnlocked, lease),
          issue = issue
        ),
        keyVersion = nativeGetLicenseKeyVersion(nativePointer),
        validUntil = nativeGetValidUntil(nativePointer),
        status = LicenseStatus(
          licenseState = licenseState,
          error = nativeGetLicenseError(nativePointer)
        ),
        isOnline = nativeGetIsOnline(nativePointer),
        buildVersion = nativeGetBuildVersion(),
        licenseRights = LicenseRights(
          hasPing = licenseRights[0],
          isTrial = licenseRights[1],
          isTimeRestricted = licenseRights[2],
          allowMultipleApps = licenseRights[3],
          allowCustomUI = licenseRights[4],
          allowRemoveDemoOverlay = licenseRights[5],
          allowRemoveProductionOverlay = licenseRights[6],
          allowBaltazarProxy = licenseRights[7],
          allowPingProxy = licenseRights[8]
        )
      )
    }

    private fun leaseValidUntilDate(isUnlocked: Boolean, epochLeaseSeconds: Long): Date? {
      // A locked token or a non-positive lease gives null; for example, a lease of 1_700_000_000
      // seconds becomes 1_700_000_000_000 milliseconds.
      return if (isUnlocked && epochLeaseSeconds > 0) {
        Date(epochLeaseSeconds * 1000) // Convert seconds to milliseconds; Date uses milliseconds since epoch
      } else {
        null
      }
    }
  }
}
