/*
 * Bridges native listener callbacks to an app's IdCaptureListener. Each callback maps the native
 * objects to public ones through the proxy cache and forwards them, but only while the owning
 * IdCapture is still reachable.
 */
package com.belritra.datacapture.id.capture

import com.belritra.datacapture.id.data.RejectionReason
import com.belritra.datacapture.id.internal.module.capture.NativeIdCapture
import com.belritra.datacapture.id.internal.module.capture.NativeIdCaptureListener
import com.belritra.datacapture.id.internal.module.data.NativeCapturedId
import com.belritra.datacapture.id.internal.sdk.IdNativeTypeFactory
import com.belritra.datacapture.tools.internal.sdk.ProxyCache
import com.belritra.datacapture.tools.internal.sdk.getGlobalProxyCache

import java.lang.ref.WeakReference

internal class IdCaptureListenerReversedAdapter(
    private val _IdCaptureListener: IdCaptureListener,
    _IdCapture: IdCapture,
    internal val proxyCache: ProxyCache = getGlobalProxyCache()
) : NativeIdCaptureListener() {
    // Weak so the adapter does not keep the mode alive; callbacks are dropped once it is gone.
    private val owner = WeakReference(_IdCapture)

    override fun onIdCaptured(mode: NativeIdCapture, id: NativeCapturedId) {
        owner.get()?.let {
            // Maps the native mode to its public IdCapture through the cache, keyed on the native
            // object.
            val mode = proxyCache.getOrPut(NativeIdCapture::class, null, mode) { it }
            // On a cache miss the native ID is converted and stored, so repeat callbacks reuse one
            // CapturedId.
            val id = proxyCache.getOrPut(NativeCapturedId::class, null, id) {
                IdNativeTypeFactory.convert(id)
            }
            _IdCaptureListener.onIdCaptured(mode, id)
        }
    }

    override fun onIdRejected(
        mode: NativeIdCapture,
        id: NativeCapturedId?,
        reason: RejectionReason
    ) {
        owner.get()?.let { idCapture ->
            val mode = proxyCache.getOrPut(NativeIdCapture::class, null, mode) { idCapture }
            // A null native ID stays null and is never converted or cached.
            val id = id?.let {
                proxyCache.getOrPut(NativeCapturedId::class, null, it) {
                    IdNativeTypeFactory.convert(it)
                }
            }
            // The reason is already public, so the cache entry is the same object.
            val reason = proxyCache.getOrPut(RejectionReason::class, null, reason) { reason }
            _IdCaptureListener.onIdRejected(mode, id, reason)
        }
    }
}
