/*
 * Callbacks an app implements to hear about captured and rejected IDs; both default to doing
 * nothing, so an implementer overrides only what it needs.
 */
package com.belritra.datacapture.id.capture

import com.belritra.datacapture.id.data.CapturedId
import com.belritra.datacapture.id.data.RejectionReason
import com.belritra.datacapture.id.internal.module.capture.NativeIdCaptureListener
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction
import com.belritra.datacapture.tools.internal.sdk.ProxyReversedAdapter

@ProxyReversedAdapter(
    value = NativeIdCaptureListener::class,
    owner = IdCapture::class,
    provided = true
)
interface IdCaptureListener {
    @ProxyFunction
    fun onIdCaptured(mode: IdCapture, id: CapturedId) = Unit

    @ProxyFunction
    fun onIdRejected(mode: IdCapture, id: CapturedId?, reason: RejectionReason) = Unit
}
