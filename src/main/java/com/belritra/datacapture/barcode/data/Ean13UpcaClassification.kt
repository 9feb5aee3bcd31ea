/*
 * Classifies a Barcode as EAN-13 or UPC-A by passing its native barcode to
 * NativeEan13UpcaClassification; the class itself holds no state.
 */
package com.belritra.datacapture.barcode.data

import com.belritra.datacapture.barcode.internal.module.capture.NativeEan13UpcaClassification

class Ean13UpcaClassification {

    companion object {
        @JvmStatic
        fun isEan13(barcode: Barcode): Boolean =
            NativeEan13UpcaClassification.isEan13(barcode._impl())

        @JvmStatic
        fun isUpca(barcode: Barcode): Boolean =
            NativeEan13UpcaClassification.isUpca(barcode._impl())
    }
}
