/*
 * Holds a driver's license's restriction, endorsement, vehicle-class and condition texts, plus
 * details for each class, generic over the text type. Two factories fill it from native memory.
 * The first reads a StringResult pointer per field and maps an array of item pointers to
 * VehicleClassInfo objects. The second reads plain Strings from a barcode native object. Private
 * LongArray extensions turn those pointer arrays into typed arrays, keeping their order.
 */
package com.microblink.blinkid.core.result

data class DriverLicenseDetailedInfo<StringType> (
    /**
     * The restrictions on the driver's ability
     */
    val restrictions: StringType,
    /**
     * The endorsements on the driver's license
     */
    val endorsements: StringType,
    /**
     * The vehicle classes that driver can drive
     */
    val vehicleClass: StringType,
    /**
     * Special conditions the driver is allowed to drive under
     */
    val conditions: StringType,
    /**
     * Gets the detailed information for each vehicle class on the document
     * Array contains a list of valid classes of vehicle for with corresponding restrictions
     * and conditions.
     */
    val vehicleClassesInfo: Array<VehicleClassInfo<StringType>>
) {
    /**
     * The data class default would print the Array field as a type and hash. contentToString lists
     * each VehicleClassInfo instead, so two equal-looking results print alike.
     */
    override fun toString(): String {
        return "DriverLicenseDetailedInfo(" +
                "restrictions=$restrictions, " +
                "endorsements=$endorsements, " +
                "vehicleClass=$vehicleClass, " +
                "conditions=$conditions, " +
                "vehicleClassesInfo=${vehicleClassesInfo.contentToString()})"
    }

    companion object {
        /**
         * Returns null only when pointer is 0L. Any other value is read field by field, and each
         * field's native pointer goes through StringResult.fromStringResultPointer.
         */
        fun fromDriverLicenseDetailedInfoPointer(pointer: Long): DriverLicenseDetailedInfo<StringResult>? {
            return if (pointer == 0L) {
                null
            } else {
                DriverLicenseDetailedInfo(
                    restrictions = StringResult.fromStringResultPointer(nativeGetRestrictions(pointer)),
                    endorsements = StringResult.fromStringResultPointer(nativeGetEndorsements(pointer)),
                    vehicleClass = StringResult.fromStringResultPointer(nativeGetVehicleClass(pointer)),
                    conditions = StringResult.fromStringResultPointer(nativeGetConditions(pointer)),
                    vehicleClassesInfo = nativeGetVehicleClassesInfo(pointer).toVehicleClassInfoArray(),
                )
            }
        }

        /**
         * Unlike the StringResult factory, this one has no zero check and always returns a
         * non-null object, so pointer must point to a native barcode detailed-info object.
         */
        fun fromBarcodeDriverLicenseDetailedInfoPointer(pointer: Long): DriverLicenseDetailedInfo<String> {
            return DriverLicenseDetailedInfo(
                restrictions = nativeGetBarcodeRestrictions(pointer),
                endorsements = nativeGetBarcodeEndorsements(pointer),
                vehicleClass = nativeGetBarcodeVehicleClass(pointer),
                conditions = nativeGetBarcodeConditions(pointer),
                vehicleClassesInfo = nativeGetBarcodeVehicleClassesInfo(pointer).toBarcodeVehicleClassInfoArray()
            )
        }

        private external fun nativeGetRestrictions(driverLicenseDetailedInfoPointer: Long): Long

        private external fun nativeGetEndorsements(driverLicenseDetailedInfoPointer: Long): Long

        private external fun nativeGetVehicleClass(driverLicenseDetailedInfoPointer: Long): Long

        private external fun nativeGetConditions(driverLicenseDetailedInfoPointer: Long): Long

        /**
         * Yields one native pointer per vehicle class; an empty array gives an empty
         * vehicleClassesInfo.
         */
        private external fun nativeGetVehicleClassesInfo(driverLicenseDetailedInfoPointer: Long): LongArray

        private external fun nativeGetBarcodeRestrictions(driverLicenseDetailedInfoPointer: Long): String

        private external fun nativeGetBarcodeEndorsements(driverLicenseDetailedInfoPointer: Long): String

        private external fun nativeGetBarcodeVehicleClass(driverLicenseDetailedInfoPointer: Long): String

        private external fun nativeGetBarcodeConditions(driverLicenseDetailedInfoPointer: Long): String

        private external fun nativeGetBarcodeVehicleClassesInfo(driverLicenseDetailedInfoPointer: Long): LongArray

        /*
         * Array field support
         */

        /**
         *  Convert long array to VehicleClassInfo
         */
        private fun LongArray.toVehicleClassInfoArray(): Array<VehicleClassInfo<StringResult>> =
            this.map { itemPointer ->
                VehicleClassInfo.fromVehicleClassInfoPointer(itemPointer)
            }.toTypedArray()

        /**
         * Barcode counterpart of toVehicleClassInfoArray. Each pointer goes through
         * fromBarcodeVehicleClassInfoPointer in order, so three pointers become a three-element
         * array in the same order.
         */
        private fun LongArray.toBarcodeVehicleClassInfoArray(): Array<VehicleClassInfo<String>> =
            this.map { itemPointer ->
                VehicleClassInfo.fromBarcodeVehicleClassInfoPointer(itemPointer)
            }.toTypedArray()
    }
}
