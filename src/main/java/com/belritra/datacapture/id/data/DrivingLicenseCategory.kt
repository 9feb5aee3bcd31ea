/*
 * Wraps a native driving licence category, reading its code and optional issue and expiry dates
 * from the native object on each access. Dates are converted with toDateResult. Equality compares
 * these values, not native identity. Instances come only from the internal forNativeImpl, which
 * keeps construction inside the module.
 */
package com.belritra.datacapture.id.data

import com.belritra.datacapture.id.internal.module.toDateResult
import com.belritra.datacapture.id.internal.module.data.NativeDrivingLicenseCategory

class DrivingLicenseCategory private constructor(
    private val nativeImpl: NativeDrivingLicenseCategory
) {

    val code: String
        get() {
            return nativeImpl.code
        }

    val dateOfIssue: DateResult?
        get() {
            val nativeDateOfIssue = nativeImpl.dateOfIssue
            // Yields null when the native category has no issue date.
            return nativeDateOfIssue?.toDateResult()
        }

    val dateOfExpiry: DateResult?
        get() {
            val nativeDateOfExpiry = nativeImpl.dateOfExpiry
            return nativeDateOfExpiry?.toDateResult()
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DrivingLicenseCategory) return false

        // Each comparison reads the native fields again, and dates compare by day, month and year
        // through DateResult.equals.
        return code == other.code &&
                dateOfIssue == other.dateOfIssue &&
                dateOfExpiry == other.dateOfExpiry
    }

    /**
     * Starts from 17 * 31 = 527. A null date adds 0, so categories that differ only in which date
     * is null can share a hash.
     */
    override fun hashCode(): Int =
        ((17 * 31 + code.hashCode()) * 31 +
                (dateOfIssue?.hashCode() ?: 0)) * 31 +
                (dateOfExpiry?.hashCode() ?: 0)

    companion object {
        internal fun forNativeImpl(nativeImpl: NativeDrivingLicenseCategory) =
            DrivingLicenseCategory(nativeImpl)
    }
}
