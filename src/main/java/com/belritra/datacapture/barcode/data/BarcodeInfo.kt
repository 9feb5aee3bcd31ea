/*
 * Describes a barcode by symbology, text and location, storing them in a NativeBarcodeInfo with
 * the text held as bytes; every getter reads back from it.
 */
package com.belritra.datacapture.barcode.data

import com.belritra.datacapture.barcode.internal.sdk.data.NativeBarcodeInfo
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.core.internal.sdk.common.geometry.QUADRILATERAL_ZERO

class BarcodeInfo private constructor(private val nativeInfo: NativeBarcodeInfo) {

    companion object {
        @JvmStatic
        fun create(symbology: Symbology, data: String): BarcodeInfo {
            // Without a location, the barcode gets QUADRILATERAL_ZERO.
            return create(symbology, data, QUADRILATERAL_ZERO)
        }

        @JvmStatic
        fun create(symbology: Symbology, data: String, location: Quadrilateral): BarcodeInfo {
            // toByteArray encodes as UTF-8 and data decodes with decodeToString, so ordinary text
            // round-trips; for example "é" is stored as two bytes.
            return BarcodeInfo(NativeBarcodeInfo(symbology, data.toByteArray(), location))
        }
    }

    val data: String
        get() = nativeInfo.payload.decodeToString()

    val location: Quadrilateral
        get() = nativeInfo.location

    val symbology: Symbology
        get() = nativeInfo.symbology

    internal val native: NativeBarcodeInfo get() = nativeInfo
}
