/*
 * Declares the contract for building ID capture modes, settings and overlays from JSON, and for
 * updating existing ones, with each member bound by annotation to a member of
 * NativeIdCaptureDeserializer. A nativeName names the native method when it differs from the
 * Kotlin name. Each object kind has a pair of methods: one creates a new object, and one applies
 * JSON to an object passed in and returns an object of the same type. An overlay is built from an
 * existing IdCapture, so the mode must exist before its overlay can be made.
 */
package com.belritra.datacapture.id.capture.serialization

import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.internal.module.serialization.NativeDataCaptureModeDeserializer
import com.belritra.datacapture.id.capture.IdCapture
import com.belritra.datacapture.id.capture.IdCaptureSettings
import com.belritra.datacapture.id.internal.module.serialization.NativeIdCaptureDeserializer
import com.belritra.datacapture.id.ui.overlay.IdCaptureOverlay
import com.belritra.datacapture.tools.internal.sdk.NativeImpl
import com.belritra.datacapture.tools.internal.sdk.ProxyAdapter
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction

@Suppress("INAPPLICABLE_JVM_NAME")
@ProxyAdapter(NativeIdCaptureDeserializer::class)
interface IdCaptureDeserializerProxy {

    /**
     * Warnings are exposed through the native "warnings" property.
     */
    @get:ProxyFunction(property = "warnings")
    val warnings: List<String>

    @JvmSynthetic
    @NativeImpl
    fun _impl(): NativeIdCaptureDeserializer

    /**
     * Returns the same deserializer seen through the general mode-deserializer interface.
     */
    @JvmSynthetic
    @NativeImpl
    fun _modeDeserializerImpl(): NativeDataCaptureModeDeserializer

    @JvmSynthetic
    @ProxyFunction(nativeName = "idCaptureFromJson")
    fun _modeFromJson(dataCaptureContext: DataCaptureContext, jsonData: String): IdCapture

    @JvmSynthetic
    @ProxyFunction(nativeName = "updateIdCaptureFromJson")
    fun updateModeFromJson(mode: IdCapture, jsonData: String): IdCapture

    @JvmSynthetic
    @ProxyFunction(nativeName = "settingsFromJson")
    fun _settingsFromJson(jsonData: String): IdCaptureSettings

    @JvmSynthetic
    @ProxyFunction
    fun updateSettingsFromJson(settings: IdCaptureSettings, jsonData: String): IdCaptureSettings

    @JvmSynthetic
    @ProxyFunction(nativeName = "idCaptureOverlayFromJson")
    fun _overlayFromJson(mode: IdCapture, jsonData: String): IdCaptureOverlay

    @JvmSynthetic
    @ProxyFunction(nativeName = "updateIdCaptureOverlayFromJson")
    fun updateOverlayFromJson(overlay: IdCaptureOverlay, jsonData: String): IdCaptureOverlay
}
