/*
 * Forwards native barcode count callbacks to a public BarcodeCountStateListener. Each callback
 * first checks that the count is still alive, then turns the native arguments into their public
 * proxies through the proxy cache, and finally calls the listener.
 */
package com.belritra.datacapture.barcode.count.capture

import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCount
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountStateListener
import com.belritra.datacapture.core.internal.sdk.data.NativeFrameData
import com.belritra.datacapture.tools.internal.sdk.ProxyCache
import com.belritra.datacapture.tools.internal.sdk.globalProxyCache

import java.lang.ref.WeakReference

internal class BarcodeCountStateListenerReversedAdapter(
    _BarcodeCountStateListener: BarcodeCountStateListener,
    _BarcodeCount: BarcodeCount,
    internal val proxyCache: ProxyCache = globalProxyCache
) : NativeBarcodeCountStateListener() {

    private val listener = _BarcodeCountStateListener

    /**
     * Weak, so the adapter does not keep the count alive; once it is collected, every callback
     * returns without notifying the listener.
     */
    private val countRef = WeakReference(_BarcodeCount)

    override fun onStateChanged(
        oldState: BarcodeCountState,
        newState: BarcodeCountState,
        frameData: NativeFrameData,
        mode: NativeBarcodeCount
    ) {
        // A frame data proxy is created with frameDataProxy only when the cache has none for this
        // native frame.
        countRef.get()?.let { count ->
            val frameDataProxy = proxyCache.getOrPut(
                NativeFrameData::class,
                null,
                frameData
            ) { frameDataProxy(frameData) }

            // The cache is keyed by the native mode, and the held count is stored only when no
            // proxy is cached yet.
            val countProxy = proxyCache.getOrPut(
                NativeBarcodeCount::class,
                null,
                mode
            ) { count }

            listener.onStateChanged(oldState, newState, frameDataProxy, countProxy)
        }
    }

    override fun onObservationStopped(mode: NativeBarcodeCount) {
        // Same lookup as in onStateChanged.
        countRef.get()?.let { count ->
            val countProxy = proxyCache.getOrPut(
                NativeBarcodeCount::class,
                null,
                mode
            ) { count }

            listener.onObservationStopped(countProxy)
        }
    }

    override fun onObservationStarted(mode: NativeBarcodeCount) {
        // Same lookup as in onStateChanged.
        countRef.get()?.let { count ->
            val countProxy = proxyCache.getOrPut(
                NativeBarcodeCount::class,
                null,
                mode
            ) { count }

            listener.onObservationStarted(countProxy)
        }
    }
}
