/*
 * Wraps a native vehicle restriction and exposes its vehicle code, restriction text and issue
 * date. Each property reads the native object on demand. Equality and hashing use these three
 * values.
 */
package com.belritra.datacapture.id.data

import com.belritra.datacapture.id.internal.module.toDateResult
import com.belritra.datacapture.id.internal.module.data.NativeVehicleRestriction

class VehicleRestriction private constructor(
    private val nativeImpl: NativeVehicleRestriction
) {
    val vehicleCode: String
        get() = nativeImpl.vehicleCode

    val vehicleRestriction: String
        get() = nativeImpl.vehicleRestriction

    /**
     * Built anew from the native date each time it is read, since no converted value is stored.
     */
    val dateOfIssue: DateResult
        get() = nativeImpl.dateOfIssue.toDateResult()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VehicleRestriction) return false

        // Two wrappers around different native objects count as equal when all three exposed
        // values match.
        return vehicleCode == other.vehicleCode &&
                vehicleRestriction == other.vehicleRestriction &&
                dateOfIssue == other.dateOfIssue
    }

    override fun hashCode(): Int {
        // Folds in each field in the order that equals compares them: 17 becomes 31·17+h1, then
        // that value times 31 plus h2, and so on.
        var result = 17
        result = 31 * result + vehicleCode.hashCode()
        result = 31 * result + vehicleRestriction.hashCode()
        result = 31 * result + dateOfIssue.hashCode()
        return result
    }

    companion object {
        /**
         * Internal factory and the only way to create an instance, because the constructor is
         * private.
         */
        internal fun forNativeImpl(nativeImpl: NativeVehicleRestriction): VehicleRestriction =
            VehicleRestriction(nativeImpl)
    }
}
