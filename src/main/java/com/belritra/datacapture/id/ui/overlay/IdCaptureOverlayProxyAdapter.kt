/*
 * Wraps a native ID capture overlay behind the IdCaptureOverlayProxy interface by forwarding each
 * property and method to the wrapped native object. Layout style, line style, text hint position
 * and the show-hints flag pass straight through. Brush properties are converted between Brush and
 * NativeBrush through CoreNativeTypeFactory on every get and set, so no Brush value is stored in
 * the adapter. The only state is the native overlay, its generic overlay view taken once at
 * construction, and the proxy cache.
 */
package com.belritra.datacapture.id.ui.overlay

import com.belritra.datacapture.core.internal.sdk.CoreNativeTypeFactory
import com.belritra.datacapture.core.internal.sdk.ui.overlay.NativeDataCaptureOverlay
import com.belritra.datacapture.core.internal.sdk.ui.style.NativeBrush
import com.belritra.datacapture.core.ui.style.Brush
import com.belritra.datacapture.id.internal.module.ui.NativeIdCaptureOverlay
import com.belritra.datacapture.id.ui.IdLayoutLineStyle
import com.belritra.datacapture.id.ui.IdLayoutStyle
import com.belritra.datacapture.id.ui.TextHintPosition
import com.belritra.datacapture.tools.internal.sdk.ProxyCache
import com.belritra.datacapture.tools.internal.sdk.getGlobalProxyCache

/**
 * When no proxy cache is passed, the adapter uses the global one from getGlobalProxyCache.
 */
internal class IdCaptureOverlayProxyAdapter(
    private val _NativeIdCaptureOverlay: NativeIdCaptureOverlay,
    internal val proxyCache: ProxyCache = getGlobalProxyCache()
) : IdCaptureOverlayProxy {

    /**
     * asDataCaptureOverlay is called once here, so each later call to _dataCaptureOverlayImpl
     * returns this same stored object instead of asking the native overlay again.
     */
    private val _dataCaptureOverlayImpl: NativeDataCaptureOverlay = _NativeIdCaptureOverlay.asDataCaptureOverlay()

    override fun _impl(): NativeIdCaptureOverlay = _NativeIdCaptureOverlay

    override fun _dataCaptureOverlayImpl() = _dataCaptureOverlayImpl

    override var idLayoutStyle: IdLayoutStyle
        get() = _NativeIdCaptureOverlay.idLayoutStyle
        set(value) { _NativeIdCaptureOverlay.idLayoutStyle = value }

    override var idLayoutLineStyle: IdLayoutLineStyle
        get() = _NativeIdCaptureOverlay.idLayoutLineStyle
        set(value) { _NativeIdCaptureOverlay.idLayoutLineStyle = value }

    override var textHintPosition: TextHintPosition
        get() = _NativeIdCaptureOverlay.textHintPosition
        set(value) { _NativeIdCaptureOverlay.textHintPosition = value }

    /**
     * The getter converts the native brush on each read, so a Brush that is set and then read back
     * comes from the native side rather than from a field here.
     */
    override var localizedBrush: Brush
        get() = CoreNativeTypeFactory.convert(_NativeIdCaptureOverlay.localizedBrush)
        set(value) {
            // The Brush must become a NativeBrush before assignment because the native overlay
            // only holds native brushes; the rejected and captured brushes below follow the same
            // path.
            val brush: NativeBrush = CoreNativeTypeFactory.convert(value)
            _NativeIdCaptureOverlay.localizedBrush = brush
        }

    override var rejectedBrush: Brush
        get() = CoreNativeTypeFactory.convert(_NativeIdCaptureOverlay.rejectedBrush)
        set(value) {
            val brush: NativeBrush = CoreNativeTypeFactory.convert(value)
            _NativeIdCaptureOverlay.rejectedBrush = brush
        }

    override var capturedBrush: Brush
        get() = CoreNativeTypeFactory.convert(_NativeIdCaptureOverlay.capturedBrush)
        set(value) {
            val brush: NativeBrush = CoreNativeTypeFactory.convert(value)
            _NativeIdCaptureOverlay.capturedBrush = brush
        }

    /**
     * Front and back hints can only be set through this adapter; there is no getter here to read
     * them back.
     */
    override fun setFrontSideTextHint(text: String) {
        _NativeIdCaptureOverlay.setFrontSideTextHint(text)
    }

    override fun setBackSideTextHint(text: String) {
        _NativeIdCaptureOverlay.setBackSideTextHint(text)
    }

    override var showTextHints: Boolean
        get() = _NativeIdCaptureOverlay.showTextHints
        set(value) { _NativeIdCaptureOverlay.setShowTextHints(value) }
}
