/*
 * Callback interface whose implementations supply a nullable Brush for a given overlay and tracked
 * barcode, and may react to a tracked barcode being tapped. The ProxyReversedAdapter annotation
 * links it to the native basic overlay listener type, with BarcodeBatchBasicOverlay as owner.
 */
package com.belritra.datacapture.barcode.batch.ui.overlay

import com.belritra.datacapture.barcode.batch.data.TrackedBarcode
import com.belritra.datacapture.barcode.batch.internal.module.ui.overlay.NativeBarcodeTrackingBasicOverlayListener
import com.belritra.datacapture.core.ui.style.Brush
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction
import com.belritra.datacapture.tools.internal.sdk.ProxyReversedAdapter

@ProxyReversedAdapter(
    value = NativeBarcodeTrackingBasicOverlayListener::class,
    owner = BarcodeBatchBasicOverlay::class
)
interface BarcodeBatchBasicOverlayListener {

    /**
     * Implementers must provide this method, and the signature allows returning null.
     */
    @ProxyFunction
    fun brushForTrackedBarcode(
        overlay: BarcodeBatchBasicOverlay,
        trackedBarcode: TrackedBarcode
    ): Brush?

    // Does nothing by default.
    @ProxyFunction
    fun onTrackedBarcodeTapped(
        overlay: BarcodeBatchBasicOverlay,
        trackedBarcode: TrackedBarcode
    ) {
    }
}
