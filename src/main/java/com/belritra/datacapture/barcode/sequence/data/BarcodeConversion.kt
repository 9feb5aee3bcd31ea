/*
 * Defers converting a native barcode to Barcode, and SequencedBarcodeProxyAdapter hands it to the
 * proxy cache's getOrPut.
 */
package com.belritra.datacapture.barcode.sequence.data

import com.belritra.datacapture.barcode.data.Barcode
import com.belritra.datacapture.barcode.internal.sdk.BarcodeNativeTypeFactory
import com.belritra.datacapture.barcode.internal.sdk.data.NativeBarcode

class BarcodeConversion(
    private val barcode: NativeBarcode
) : () -> Barcode {

    override fun invoke(): Barcode {
        return BarcodeNativeTypeFactory.convert(barcode)
    }
}
