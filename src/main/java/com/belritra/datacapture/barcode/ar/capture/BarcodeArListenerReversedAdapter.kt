/*
 * Forwards native BarcodeAr listener events to a public BarcodeArListener, converting each native
 * argument to its public type first. It holds BarcodeArInternal only through a weak reference, and
 * every callback checks that reference before forwarding. Events that arrive after that object has
 * been collected are dropped silently.
 */
package com.belritra.datacapture.barcode.ar.capture

import com.belritra.datacapture.barcode.internal.module.ar.capture.BarcodeArInternal
import com.belritra.datacapture.barcode.internal.module.ar.capture.NativeBarcodeAr
import com.belritra.datacapture.barcode.internal.module.ar.capture.NativeBarcodeArListener
import com.belritra.datacapture.barcode.internal.module.ar.capture.NativeBarcodeArSession
import com.belritra.datacapture.barcode.internal.sdk.BarcodeNativeTypeFactory
import com.belritra.datacapture.core.internal.sdk.data.NativeFrameData
import com.belritra.datacapture.tools.internal.sdk.ProxyCache
import com.belritra.datacapture.tools.internal.sdk.getGlobalProxyCache
import java.lang.ref.WeakReference

class BarcodeArListenerReversedAdapter(
    private val _BarcodeArListener: BarcodeArListener,
    _BarcodeArInternal: BarcodeArInternal,
    internal val proxyCache: ProxyCache = getGlobalProxyCache()
) : NativeBarcodeArListener() {
    /**
     * The weak reference keeps this adapter from holding the BarcodeArInternal alive by itself.
     */
    private val internalRef = WeakReference(_BarcodeArInternal)

    override fun onSessionUpdated(barcodeAr: NativeBarcodeAr, session: NativeBarcodeArSession, data: NativeFrameData) {
        // The strong reference is taken once here, so the object cannot be collected between the
        // null check and its use by BarcodeArSessionCreator below.
        val internal = internalRef.get()
        if (internal != null) {
            _BarcodeArListener.onSessionUpdated(
                BarcodeNativeTypeFactory.convert(barcodeAr),
                proxyCache.getOrPut(NativeBarcodeArSession::class, null, session, BarcodeArSessionCreator(internal)),
                proxyCache.getOrPut(NativeFrameData::class, null, data, FrameDataConverter(data))
            )
        }
    }

    override fun onObservationStarted(barcodeAr: NativeBarcodeAr) {
        // Start and stop events only need the check that the internal object is still reachable,
        // not the object itself.
        if (internalRef.get() != null) {
            _BarcodeArListener.onObservationStarted(BarcodeNativeTypeFactory.convert(barcodeAr))
        }
    }

    override fun onObservationStopped(barcodeAr: NativeBarcodeAr) {
        if (internalRef.get() != null) {
            _BarcodeArListener.onObservationStopped(BarcodeNativeTypeFactory.convert(barcodeAr))
        }
    }
}
