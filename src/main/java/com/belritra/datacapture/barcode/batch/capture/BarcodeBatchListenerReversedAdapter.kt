/*
 * Bridges native tracking callbacks to a public listener. Each callback first checks a weakly held
 * batch, then swaps every native argument for its proxy through a shared cache before calling the
 * listener. The cache lookup reuses an existing proxy for the native object where there is one.
 * Otherwise it builds one with the given factory, so started, stopped and updated callbacks each
 * bring their own factory.
 */
package com.belritra.datacapture.barcode.batch.capture

import com.belritra.datacapture.barcode.batch.internal.module.capture.NativeBarcodeTracking
import com.belritra.datacapture.barcode.batch.internal.module.capture.NativeBarcodeTrackingListener
import com.belritra.datacapture.barcode.batch.internal.module.capture.NativeBarcodeTrackingSession
import com.belritra.datacapture.core.internal.sdk.data.NativeFrameData
import com.belritra.datacapture.tools.internal.sdk.ProxyCache
import com.belritra.datacapture.tools.internal.sdk.globalProxyCache

import java.lang.ref.WeakReference

/**
 * Forwards native tracking listener callbacks to a [BarcodeBatchListener], mapping native objects
 * to their proxies through the [proxyCache]. Callbacks are dropped once the batch is collected.
 */
internal class BarcodeBatchListenerReversedAdapter(
    private val listener: BarcodeBatchListener,
    batch: BarcodeBatch,
    internal val proxyCache: ProxyCache = globalProxyCache
) : NativeBarcodeTrackingListener() {

    /**
     * Held weakly so the adapter does not keep the batch alive; once the batch is collected, get()
     * returns null and every callback below does nothing.
     */
    private val batchRef = WeakReference(batch)

    override fun onObservationStarted(barcodeTracking: NativeBarcodeTracking) {
        // The started factory is used only when the cache has no proxy yet for this native
        // tracking object.
        batchRef.get()?.let { barcodeBatch ->
            listener.onObservationStarted(
                proxyCache.getOrPut(
                    NativeBarcodeTracking::class,
                    null,
                    barcodeTracking,
                    BatchForStartedFactory(barcodeBatch),
                )
            )
        }
    }

    override fun onObservationStopped(barcodeTracking: NativeBarcodeTracking) {
        batchRef.get()?.let { barcodeBatch ->
            listener.onObservationStopped(
                proxyCache.getOrPut(
                    NativeBarcodeTracking::class,
                    null,
                    barcodeTracking,
                    BatchForStoppedFactory(barcodeBatch),
                )
            )
        }
    }

    override fun onSessionUpdated(
        mode: NativeBarcodeTracking,
        session: NativeBarcodeTrackingSession,
        data: NativeFrameData
    ) {
        // All three lookups use the same batch reference; the mode and session factories receive
        // the batch, while the frame data factory receives the native data itself.
        batchRef.get()?.let { barcodeBatch ->
            listener.onSessionUpdated(
                proxyCache.getOrPut(
                    NativeBarcodeTracking::class,
                    null,
                    mode,
                    BatchForSessionUpdateFactory(barcodeBatch),
                ),
                proxyCache.getOrPut(
                    NativeBarcodeTrackingSession::class,
                    null,
                    session,
                    BarcodeBatchSessionFactory(barcodeBatch),
                ),
                proxyCache.getOrPut(
                    NativeFrameData::class,
                    null,
                    data,
                    FrameDataFactory(data),
                )
            )
        }
    }
}
