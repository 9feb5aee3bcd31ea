/*
 * Copies a native list of barcode key-value elements into an array in native index order, and lets
 * callers look up a value by key.
 */
package com.microblink.blinkid.core.result.barcode

data class BarcodeElements(
    val barcodeElements: Array<BarcodeElement>
) {
    companion object {
        private external fun nativeGetBarcodeElementSize(
            pointer: Long
        ): Int

        private external fun nativeGetBarcodeElement(
            pointer: Long,
            elementIndex: Int,
            elementKeyIndex: IntArray
        ): String

        internal fun fromBarcodeElementsPointer(pointer: Long): BarcodeElements {
            val nativeBarcodeElementSize = nativeGetBarcodeElementSize(pointer)
            val barcodeElements = Array(
                nativeBarcodeElementSize
            ) { i ->
                val barcodeElementKeyIndex = IntArray(1)
                // The one-slot array is an out-parameter: native code writes the key's ordinal
                // into it, which selects the BarcodeElementKey entry, while the call's return
                // value is the element's string.
                val barcodeElement = nativeGetBarcodeElement(pointer, i, barcodeElementKeyIndex)
                BarcodeElement(
                    BarcodeElementKey.entries[barcodeElementKeyIndex[0]],
                    barcodeElement
                )
            }
            return BarcodeElements(
                barcodeElements
            )
        }
    }

    // Value of the first element with the given key, or null if there is none
    fun value(key: BarcodeElementKey): String? {
        // With duplicate keys, only the earliest element in native order is ever returned.
        return barcodeElements.firstOrNull { it.key == key }?.value
    }
}
