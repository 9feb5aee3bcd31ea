/*
 * Declares the callbacks a client implements to learn about BarcodeAr session updates and about
 * observation starting and stopping. The annotation ties this interface to NativeBarcodeArListener
 * under BarcodeArInternal, and BarcodeArListenerReversedAdapter forwards each native call here.
 */
package com.belritra.datacapture.barcode.ar.capture

import com.belritra.datacapture.barcode.internal.module.ar.capture.BarcodeArInternal
import com.belritra.datacapture.barcode.internal.module.ar.capture.NativeBarcodeArListener
import com.belritra.datacapture.core.data.FrameData
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction
import com.belritra.datacapture.tools.internal.sdk.ProxyReversedAdapter

@ProxyReversedAdapter(
    owner = BarcodeArInternal::class,
    value = NativeBarcodeArListener::class
)
interface BarcodeArListener {

    /**
     * Each method has an empty default body, so an implementer overrides only the events it needs.
     */
    @ProxyFunction
    fun onSessionUpdated(barcodeAr: BarcodeAr, session: BarcodeArSession, frameData: FrameData) {}

    @ProxyFunction
    fun onObservationStarted(barcodeAr: BarcodeAr) {}

    @ProxyFunction
    fun onObservationStopped(barcodeAr: BarcodeAr) {}
}
