/*
 * Declares the native-backed surface of the ID capture overlay, from which a proxy adapter class
 * is generated against NativeIdCaptureOverlay. IdCaptureOverlay implements this interface by
 * delegating to that adapter. Each ProxyFunction annotation names the native property that the
 * getter or setter is routed to.
 */
package com.belritra.datacapture.id.ui.overlay

import com.belritra.datacapture.core.internal.sdk.ui.overlay.NativeDataCaptureOverlay
import com.belritra.datacapture.core.ui.overlay.DataCaptureOverlay
import com.belritra.datacapture.core.ui.style.Brush
import com.belritra.datacapture.id.internal.module.ui.NativeIdCaptureOverlay
import com.belritra.datacapture.id.ui.IdLayoutLineStyle
import com.belritra.datacapture.id.ui.IdLayoutStyle
import com.belritra.datacapture.id.ui.TextHintPosition
import com.belritra.datacapture.tools.internal.sdk.NativeImpl
import com.belritra.datacapture.tools.internal.sdk.ProxyAdapter
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction

/**
 * Proxy adapter interface used to automatically generate the proxy adapter class.
 */
@ProxyAdapter(NativeIdCaptureOverlay::class)
interface IdCaptureOverlayProxy : DataCaptureOverlay {

    /**
     * Marked NativeImpl so that the adapter returns the wrapped native object instead of routing
     * the call through a property.
     */
    @NativeImpl
    override fun _dataCaptureOverlayImpl(): NativeDataCaptureOverlay

    @NativeImpl
    fun _impl(): NativeIdCaptureOverlay

    /**
     * The getter and setter both map to the same native property name, so a value read back comes
     * from the native overlay.
     */
    @get:ProxyFunction(property = "capturedBrush")
    @set:ProxyFunction(property = "capturedBrush")
    var capturedBrush: Brush

    @get:ProxyFunction(property = "idLayoutLineStyle")
    @set:ProxyFunction(property = "idLayoutLineStyle")
    var idLayoutLineStyle: IdLayoutLineStyle

    @get:ProxyFunction(property = "idLayoutStyle")
    @set:ProxyFunction(property = "idLayoutStyle")
    var idLayoutStyle: IdLayoutStyle

    @get:ProxyFunction(property = "localizedBrush")
    @set:ProxyFunction(property = "localizedBrush")
    var localizedBrush: Brush

    @get:ProxyFunction(property = "rejectedBrush")
    @set:ProxyFunction(property = "rejectedBrush")
    var rejectedBrush: Brush

    /**
     * The front and back hints each have a setter only; the text is passed straight to the native
     * overlay.
     */
    @ProxyFunction
    fun setFrontSideTextHint(text: String)

    @ProxyFunction
    fun setBackSideTextHint(text: String)

    /**
     * Toggles whether hints show at all, separately from the text set above and the position
     * chosen below.
     */
    @get:ProxyFunction(property = "showTextHints")
    @set:ProxyFunction(property = "showTextHints")
    var showTextHints: Boolean

    @get:ProxyFunction(property = "textHintPosition")
    @set:ProxyFunction(property = "textHintPosition")
    var textHintPosition: TextHintPosition
}
