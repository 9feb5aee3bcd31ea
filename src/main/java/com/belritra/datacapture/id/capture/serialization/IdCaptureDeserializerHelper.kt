/*
 * Defines the callbacks that NativeIdCaptureDeserializer invokes, through
 * IdCaptureDeserializerHelperReversedAdapter, to build and configure objects while it reads JSON.
 * Mode and settings creation are the only members marked with ProxyCacheResult. The other members
 * apply settings, fill objects from JSON, or attach the overlay to a view.
 */
package com.belritra.datacapture.id.capture.serialization

import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.capture.serialization.DataCaptureDeserializerHelper
import com.belritra.datacapture.core.json.JsonValue
import com.belritra.datacapture.core.source.CameraSettings
import com.belritra.datacapture.core.ui.DataCaptureView
import com.belritra.datacapture.id.capture.IdCapture
import com.belritra.datacapture.id.capture.IdCaptureSettings
import com.belritra.datacapture.id.internal.module.serialization.NativeIdCaptureDeserializerHelper
import com.belritra.datacapture.id.ui.overlay.IdCaptureOverlay
import com.belritra.datacapture.tools.internal.sdk.ProxyCacheResult
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction
import com.belritra.datacapture.tools.internal.sdk.ProxyReversedAdapter

/**
 * Ties this interface to NativeIdCaptureDeserializerHelper for the reversed adapter.
 */
@ProxyReversedAdapter(value = NativeIdCaptureDeserializerHelper::class)
interface IdCaptureDeserializerHelper : DataCaptureDeserializerHelper {

    /**
     * IdCaptureDeserializer.Helper also records the returned mode until clear.
     */
    @ProxyCacheResult
    @ProxyFunction
    fun createMode(context: DataCaptureContext, settings: IdCaptureSettings): IdCapture

    /**
     * Pushes deserialized settings onto an existing mode.
     */
    @ProxyFunction
    fun applySettings(mode: IdCapture, settings: IdCaptureSettings)

    @ProxyFunction
    fun updateModeFromJson(mode: IdCapture, json: JsonValue)

    /**
     * IdCaptureDeserializer.Helper returns fresh default settings and records them.
     */
    @ProxyCacheResult
    @ProxyFunction
    fun createSettings(): IdCaptureSettings

    @ProxyFunction
    fun createRecommendedCameraSettings(): CameraSettings

    @ProxyFunction
    fun createOverlay(mode: IdCapture): IdCaptureOverlay

    /**
     * Called with the overlay and its JSON. The default helper ignores both.
     */
    @ProxyFunction
    fun updateOverlayFromJson(overlay: IdCaptureOverlay, json: JsonValue)

    /**
     * When added is true the overlay should be added to the view, and when it is false it should
     * be removed.
     */
    @ProxyFunction
    fun changeOverlayAddedToView(overlay: IdCaptureOverlay, view: DataCaptureView, added: Boolean)
}
