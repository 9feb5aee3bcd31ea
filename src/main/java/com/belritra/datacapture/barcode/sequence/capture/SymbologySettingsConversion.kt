/*
 * Holds native symbology settings and defers their conversion to SymbologySettings until the
 * function is invoked.
 */
package com.belritra.datacapture.barcode.sequence.capture

import com.belritra.datacapture.barcode.capture.SymbologySettings
import com.belritra.datacapture.barcode.internal.module.capture.NativeSymbologySettings
import com.belritra.datacapture.barcode.internal.sdk.BarcodeNativeTypeFactory

class SymbologySettingsConversion(
    private val settings: NativeSymbologySettings
) : () -> SymbologySettings {

    override fun invoke(): SymbologySettings {
        // Each invocation calls the factory again, and nothing is stored here.
        return BarcodeNativeTypeFactory.convert(settings)
    }
}
