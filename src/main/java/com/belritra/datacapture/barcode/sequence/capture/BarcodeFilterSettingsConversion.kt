/*
 * Wraps a native barcode filter settings object in a zero-argument function that converts it to
 * BarcodeFilterSettings through BarcodeNativeTypeFactory when invoked.
 */
package com.belritra.datacapture.barcode.sequence.capture

import com.belritra.datacapture.barcode.filter.capture.BarcodeFilterSettings
import com.belritra.datacapture.barcode.filter.capture.NativeBarcodeFilterSettings
import com.belritra.datacapture.barcode.internal.sdk.BarcodeNativeTypeFactory

class BarcodeFilterSettingsConversion(
    private val settings: NativeBarcodeFilterSettings
) : () -> BarcodeFilterSettings {
    /**
     * Conversion runs on each call, not at construction.
     */
    override fun invoke(): BarcodeFilterSettings {
        return BarcodeNativeTypeFactory.convert(settings)
    }
}
