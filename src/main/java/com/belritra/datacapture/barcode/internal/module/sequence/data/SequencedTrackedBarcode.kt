/*
 * Wraps a native sequenced tracked barcode. Location, license-independent location and tray order
 * are read from the native object on every access, while the Barcode is built on first use and
 * then kept.
 */
package com.belritra.datacapture.barcode.internal.module.sequence.data

import com.belritra.datacapture.barcode.data.Barcode
import com.belritra.datacapture.barcode.sequence.internal.module.data.NativeSequencedTrackedBarcode
import com.belritra.datacapture.core.common.geometry.Quadrilateral

internal class SequencedTrackedBarcode(
    impl: NativeSequencedTrackedBarcode
) {

    private val nativeBarcodeHolder = NativeBarcodeHolder(impl)

    val nativeBarcode: NativeSequencedTrackedBarcode
        get() = nativeBarcodeHolder.nativeBarcode

    val barcode: Barcode by lazy(BarcodeLazyInitializer(impl))

    /**
     * Combines identifier and tray order, so identifier 7 at order 2 gives barcode_7_2, and one
     * identifier at two tray positions yields two keys.
     */
    val uniqueKey get() = "barcode_${nativeBarcodeHolder.nativeBarcode.identifier}_$orderOnTray"

    val location: Quadrilateral
        get() = nativeBarcodeHolder.nativeBarcode.location

    val locationIgnoringLicense: Quadrilateral
        get() = nativeBarcodeHolder.nativeBarcode.locationIgnoringLicense

    val orderOnTray: Int
        get() = nativeBarcodeHolder.nativeBarcode.orderOnTray
}
