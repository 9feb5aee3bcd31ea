/*
 * A function object that returns a barcode's UTF-8 string, or an empty string when that string is
 * null.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui.barcodeindicator

import com.belritra.datacapture.barcode.internal.sdk.data.NativeBarcode

internal object Utf8StringExtractor : (NativeBarcode) -> String {
    override fun invoke(barcode: NativeBarcode): String {
        return barcode.utf8String.orEmpty()
    }
}
