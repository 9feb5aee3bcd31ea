package com.belritra.datacapture.barcode.count.capture

import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountStateListener
import com.belritra.datacapture.core.data.FrameData
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction
import com.belritra.datacapture.tools.internal.sdk.ProxyReversedAdapter

/**
 * A listener which notifies whenever the state of the barcode count has changed.
 */
@ProxyReversedAdapter(owner = BarcodeCount::class, value = NativeBarcodeCountStateListener::class)
interface BarcodeCountStateListener {
    /**
     * Callback that is invoked whenever the barcode count state changes.
     *
     * @param mode The barcode count reporting the state change.
     * @param oldState The previous state of the count before it changed.
     * @param newState The new state of the barcode count.
     * @param frameData Data about the processed frame.
     */
    @ProxyFunction
    fun onStateChanged(
        oldState: BarcodeCountState,
        newState: BarcodeCountState,
        frameData: FrameData,
        mode: BarcodeCount
    ) {}

    /**
     * Callback that is invoked whenever observing of frames has started.
     *
     * @param mode The barcode count that started observing.
     */
    @ProxyFunction
    fun onObservationStarted(mode: BarcodeCount) {}

    /**
     * Callback that is invoked whenever observing of frames has stopped.
     *
     * @param mode The barcode count that stopped observing.
     */
    @ProxyFunction
    fun onObservationStopped(mode: BarcodeCount) {}
}
