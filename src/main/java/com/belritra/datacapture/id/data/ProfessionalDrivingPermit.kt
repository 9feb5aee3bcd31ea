/*
 * Wraps a native permit object and exposes its expiry date and codes as read-only properties.
 * Instances come only from the internal forNativeImpl factory.
 */
package com.belritra.datacapture.id.data

import com.belritra.datacapture.id.internal.module.toDateResult
import com.belritra.datacapture.id.internal.module.data.NativeProfessionalDrivingPermit

class ProfessionalDrivingPermit private constructor(
    private val nativeImpl: NativeProfessionalDrivingPermit
) {
    /**
     * Converted on every access, because the getter calls toDateResult each time and nothing is
     * cached.
     */
    val dateOfExpiry: DateResult
        get() = nativeImpl.dateOfExpiry.toDateResult()

    val codes: List<String>
        get() = nativeImpl.codes

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProfessionalDrivingPermit) return false

        // Equality compares the exposed values, not the wrapped native objects.
        return dateOfExpiry == other.dateOfExpiry && codes == other.codes
    }

    override fun hashCode(): Int {
        // Hashes the same two values that equals compares, so equal permits get equal hashes.
        var result = 17
        result = 31 * result + dateOfExpiry.hashCode()
        result = 31 * result + codes.hashCode()
        return result
    }

    companion object {
        internal fun forNativeImpl(nativeImpl: NativeProfessionalDrivingPermit): ProfessionalDrivingPermit =
            ProfessionalDrivingPermit(nativeImpl)
    }
}
