/*
 * Chooses the brush for a tracked barcode. It lets the presenter's brush handler decide, except
 * for two statuses that get fixed brushes under the default style and color scheme.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui.barcodeindicator

import com.belritra.datacapture.barcode.batch.data.TrackedBarcode
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayColorScheme
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayStyle
import com.belritra.datacapture.core.ui.style.Brush

internal class TrackedBarcodeBrushProvider(private val overlayStyle: BarcodeIndicatorPresenterImpl) {

    fun getBrush(trackedBarcode: TrackedBarcode): Brush {
        val scanStatus = overlayStyle.getBarcodeStatus(trackedBarcode)

        // Branch order matters: DOT style or the ACCESSIBLE scheme always wins, so a SCANNED
        // barcode there still gets the handler's brush. Only the remaining cases reach the fixed
        // brushes, and any other status falls back to the handler.
        return when {
            overlayStyle.overlayStyle == NativeBarcodeCountBasicOverlayStyle.DOT
            || overlayStyle.colorScheme == NativeBarcodeCountBasicOverlayColorScheme.ACCESSIBLE
                -> overlayStyle.brushHandler.getBrush(trackedBarcode, scanStatus)
            // Fill-only brushes for the default color scheme.
            scanStatus == ScanStatus.SCANNED -> Brush(0xFF2EC1CE.toInt(), 0, 0f)
            scanStatus == ScanStatus.NOT_IN_LIST -> Brush(0xFFFA4446.toInt(), 0, 0f)
            else -> overlayStyle.brushHandler.getBrush(trackedBarcode, scanStatus)
        }
    }
}
