package com.belritra.datacapture.barcode.batch.capture

import com.belritra.datacapture.barcode.batch.internal.module.capture.NativeBarcodeTrackingListener
import com.belritra.datacapture.core.data.FrameData
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction
import com.belritra.datacapture.tools.internal.sdk.ProxyReversedAdapter

/**
 * Implement this interface to receive callbacks when observation of a [BarcodeBatch] starts or
 * stops and when its session is updated.
 */
@ProxyReversedAdapter(value = NativeBarcodeTrackingListener::class, owner = BarcodeBatch::class)
interface BarcodeBatchListener {

    /**
     * Every callback has an empty default body, so implementations override only the ones they
     * need.
     */
    @ProxyFunction
    fun onObservationStarted(barcodeBatch: BarcodeBatch) {
    }

    @ProxyFunction
    fun onObservationStopped(barcodeBatch: BarcodeBatch) {
    }

    /**
     * The batch, session and frame arrive as proxies of native objects, looked up by the adapter.
     */
    @ProxyFunction
    fun onSessionUpdated(mode: BarcodeBatch, session: BarcodeBatchSession, data: FrameData) {
    }
}
