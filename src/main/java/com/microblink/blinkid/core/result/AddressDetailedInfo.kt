package com.microblink.blinkid.core.result

/**
 * A class that contains additional data associated with address parsing result.
 * It includes parts of address split into individual fields.
 *
 * @property street Street part of the address.
 * @property postalCode Postal code part of the address.
 * @property city City part of the address.
 * @property jurisdiction Jurisdiction part of the address.
 */
data class AddressDetailedInfo internal constructor(
    val street: String,
    val postalCode: String,
    val city: String,
    val jurisdiction: String
) {

    internal companion object {

        private external fun nativeGetStreet(pointer: Long): String

        private external fun nativeGetPostalCode(pointer: Long): String

        private external fun nativeGetCity(pointer: Long): String

        private external fun nativeGetJurisdiction(pointer: Long): String

        /**
         * Each getter is a separate native call on the same pointer, which must stay valid until
         * all four return. No zero check is made here.
         */
        fun fromAddressDetailedInfoPointer(pointer: Long) : AddressDetailedInfo {
            return AddressDetailedInfo(
                nativeGetStreet(pointer),
                nativeGetPostalCode(pointer),
                nativeGetCity(pointer),
                nativeGetJurisdiction(pointer)
            )
        }
    }

}
