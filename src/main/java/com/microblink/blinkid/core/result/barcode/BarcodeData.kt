package com.microblink.blinkid.core.result.barcode

/**
 * Barcode raw data, string data, and type
 */
data class BarcodeData(

    /**
     * Gets barcode string data
     * @return barcode string data
     */
    val stringData: String,

    /**
     * Gets barcode raw data
     * @return barcode raw data
     */
    val rawData: ByteArray,

    /**
     * Gets barcode type
     * @return barcode type
     */
    val barcodeType: BarcodeType,

    /**
     * Returns `true` if result is uncertain.
     * @return `true` if result is uncertain, `false` otherwise.
     */
    val uncertain: Boolean
) {
    companion object {
        private external fun nativeGetStringData(pointer: Long): String
        private external fun nativeGetRawData(pointer: Long): ByteArray
        private external fun nativeGetBarcodeType(pointer: Long): Int
        private external fun nativeIsUncertain(pointer: Long): Boolean

        /**
         * The native type code indexes BarcodeType.entries, so it must follow the enum's
         * declaration order. A code outside that range throws.
         */
        internal fun fromBarcodeDataPointer(pointer: Long): BarcodeData {
            return BarcodeData(
                nativeGetStringData(pointer),
                nativeGetRawData(pointer),
                BarcodeType.entries[nativeGetBarcodeType(pointer)],
                nativeIsUncertain(pointer)
            )
        }

    }
}
