/*
 * Wraps native driving licence details, exposing categories, restrictions and endorsements read
 * from the native object on each access. Categories are wrapped again on every read, so the
 * returned list holds new DrivingLicenseCategory objects each time. Equality and hashing therefore
 * rely on the value-based equals and hashCode of DrivingLicenseCategory. Instances are created
 * only through the internal forNativeImpl.
 */
package com.belritra.datacapture.id.data

import com.belritra.datacapture.id.internal.module.data.NativeDrivingLicenseDetails

class DrivingLicenseDetails private constructor(
    private val nativeImpl: NativeDrivingLicenseDetails
) {

    val drivingLicenseCategories: List<DrivingLicenseCategory>
        get() {
            val nativeDrivingLicenseCategories = nativeImpl.drivingLicenseCategories
            // Keeps the native order and maps an empty native list to an empty list.
            return nativeDrivingLicenseCategories.map { DrivingLicenseCategory.forNativeImpl(it) }
        }

    val restrictions: String?
        get() {
            return nativeImpl.restrictions
        }

    val endorsements: String?
        get() {
            return nativeImpl.endorsements
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DrivingLicenseDetails) return false

        // List equality compares the categories element by element in order, so the same
        // categories in a different order are not equal.
        return drivingLicenseCategories == other.drivingLicenseCategories &&
                restrictions == other.restrictions &&
                endorsements == other.endorsements
    }

    /**
     * The list hash combines its element hashes in order. Null restrictions or endorsements
     * contribute 0.
     */
    override fun hashCode(): Int =
        ((17 * 31 + drivingLicenseCategories.hashCode()) * 31 +
                (restrictions?.hashCode() ?: 0)) * 31 +
                (endorsements?.hashCode() ?: 0)

    companion object {
        internal fun forNativeImpl(nativeImpl: NativeDrivingLicenseDetails) =
            DrivingLicenseDetails(nativeImpl)
    }
}
