/*
 * Builds vehicle class records from one native handle in one of two shapes: plain strings with
 * simple dates for barcode data, or per-alphabet StringResult values with DateResult dates. Each
 * factory reads the handle one field at a time and passes any sub-handle to its converter, so the
 * type parameter follows the factory used.
 */
package com.microblink.blinkid.core.result

/**
 * Contains vehicle's class, effective and expiry dates.
 */
data class VehicleClassInfo<StringType>(

    /**
     * Gets vehicle class.
     * @return vehicle class
     */
    val vehicleClass: StringType,

    /**
     * Gets licence type.
     * @return licence type
     */
    val licenceType: StringType,

    /**
     * Gets license effective date.
     * @return license effective date
     */
    val effectiveDate: DateResult<StringType>?,

    /**
     * Gets vehicle class expiry date.
     * @return vehicle class expiry date
     */
    val expiryDate: DateResult<StringType>?,
) {
    companion object {
        /**
         * The barcode getters return the two text fields as strings directly, while the two date
         * getters return handles to simple string date results.
         */
        private external fun nativeGetBarcodeVehicleClass(pointer: Long): String
        private external fun nativeGetBarcodeLicenceType(pointer: Long): String
        private external fun nativeGetBarcodeEffectiveDate(pointer: Long): Long
        private external fun nativeGetBarcodeExpiryDate(pointer: Long): Long

        /**
         * Each of these getters returns a handle to a sub-result rather than the value itself.
         */
        private external fun nativeGetVehicleClass(pointer: Long): Long
        private external fun nativeGetLicenceType(pointer: Long): Long
        private external fun nativeGetEffectiveDate(pointer: Long): Long
        private external fun nativeGetExpiryDate(pointer: Long): Long

        /**
         * All four native calls run against the same handle in field order; only the dates need
         * converting from handles, the text is used as returned.
         */
        internal fun fromBarcodeVehicleClassInfoPointer(pointer: Long): VehicleClassInfo<String> {
            val vehicleClass = nativeGetBarcodeVehicleClass(pointer)
            val licenceType = nativeGetBarcodeLicenceType(pointer)
            val effectiveDate =
                DateResult.fromSimpleStringDateResultPointer(nativeGetBarcodeEffectiveDate(pointer))
            val expiryDate =
                DateResult.fromSimpleStringDateResultPointer(nativeGetBarcodeExpiryDate(pointer))
            return VehicleClassInfo<String>(
                vehicleClass,
                licenceType,
                effectiveDate,
                expiryDate,
            )
        }

        /**
         * Text fields can come back null here: StringResult.fromStringResultPointer gives null for
         * a 0 handle or when native code yields no values, hence the StringResult? type argument.
         */
        internal fun fromVehicleClassInfoPointer(pointer: Long): VehicleClassInfo<StringResult?> {
            val vehicleClass = StringResult.fromStringResultPointer(nativeGetVehicleClass(pointer))
            val licenceType = StringResult.fromStringResultPointer(nativeGetLicenceType(pointer))
            val effectiveDate = DateResult.fromDateResultPointer(nativeGetEffectiveDate(pointer))
            val expiryDate = DateResult.fromDateResultPointer(nativeGetExpiryDate(pointer))
            return VehicleClassInfo<StringResult?>(
                vehicleClass,
                licenceType,
                effectiveDate,
                expiryDate,
            )
        }
    }
}
