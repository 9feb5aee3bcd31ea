/*
 * Implements the native ID capture deserializer callbacks by turning each native argument into its
 * public counterpart through a shared proxy cache, handing it to the wrapped public helper, and
 * returning the native side of whatever that helper builds. Objects the helper creates are
 * registered in the cache under their native key, which is how the later callbacks find them again
 * with require. So createSettings and createMode must run before the callbacks that look up those
 * settings or that mode, and createOverlay must run before the overlay callbacks.
 */
package com.belritra.datacapture.id.capture.serialization

import com.belritra.datacapture.core.internal.module.source.NativeCameraSettings
import com.belritra.datacapture.core.internal.module.ui.NativeDataCaptureView
import com.belritra.datacapture.core.internal.sdk.CoreNativeTypeFactory
import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureContext
import com.belritra.datacapture.core.internal.sdk.json.NativeJsonValue
import com.belritra.datacapture.core.ui.DataCaptureView
import com.belritra.datacapture.id.capture.IdCapture
import com.belritra.datacapture.id.capture.IdCaptureSettings
import com.belritra.datacapture.id.internal.module.capture.NativeIdCapture
import com.belritra.datacapture.id.internal.module.serialization.NativeIdCaptureDeserializerHelper
import com.belritra.datacapture.id.internal.module.settings.NativeIdCaptureSettings
import com.belritra.datacapture.id.internal.module.ui.NativeIdCaptureOverlay
import com.belritra.datacapture.id.ui.overlay.IdCaptureOverlay
import com.belritra.datacapture.tools.internal.sdk.ProxyCache
import com.belritra.datacapture.tools.internal.sdk.globalProxyCache

/**
 * The proxy cache defaults to the global one, so entries registered here are shared with any other
 * code that reads the same cache.
 */
internal class IdCaptureDeserializerHelperReversedAdapter(
    private val _IdCaptureDeserializerHelper: IdCaptureDeserializerHelper,
    internal val proxyCache: ProxyCache = globalProxyCache
) : NativeIdCaptureDeserializerHelper() {

    override fun createMode(
        context: NativeDataCaptureContext,
        settings: NativeIdCaptureSettings
    ): NativeIdCapture {
        // The context and JSON wrappers are built with getOrPut, so the first call converts the
        // native object and later calls with the same object reuse the cached wrapper. Settings,
        // mode and overlay are instead fetched with require, because only this adapter's create
        // methods register them.
        val idCapture = _IdCaptureDeserializerHelper.createMode(
            proxyCache.getOrPut(
                NativeDataCaptureContext::class, null, context
            ) { CoreNativeTypeFactory.convert(context) },
            proxyCache.require(NativeIdCaptureSettings::class, null, settings) as IdCaptureSettings
        )
        // The mode is registered both ways: public to native here, and native to public below. The
        // native-to-public entry is what later updateModeFromJson, applySettings and createOverlay
        // calls resolve.
        proxyCache.put(IdCapture::class, null, idCapture, idCapture._impl())
        val nativeIdCapture = idCapture._impl()
        proxyCache.put(NativeIdCapture::class, null, nativeIdCapture, idCapture)
        return nativeIdCapture
    }

    /**
     * The as casts throw ClassCastException if the cached object for that native key is not the
     * expected public type.
     */
    override fun updateModeFromJson(mode: NativeIdCapture, json: NativeJsonValue) {
        return _IdCaptureDeserializerHelper.updateModeFromJson(
            proxyCache.require(NativeIdCapture::class, null, mode) as IdCapture,
            proxyCache.getOrPut(
                NativeJsonValue::class, null, json
            ) { CoreNativeTypeFactory.convert(json) }
        )
    }

    override fun applySettings(mode: NativeIdCapture, settings: NativeIdCaptureSettings) {
        return _IdCaptureDeserializerHelper.applySettings(
            proxyCache.require(NativeIdCapture::class, null, mode) as IdCapture,
            proxyCache.require(NativeIdCaptureSettings::class, null, settings) as IdCaptureSettings
        )
    }

    /**
     * Follows the same two-way registration as createMode, so the returned native settings can
     * later be resolved back to the same IdCaptureSettings.
     */
    override fun createSettings(): NativeIdCaptureSettings {
        val idCaptureSettings = _IdCaptureDeserializerHelper.createSettings()
        proxyCache.put(IdCaptureSettings::class, null, idCaptureSettings, idCaptureSettings._impl())
        val nativeSettings = idCaptureSettings._impl()
        proxyCache.put(NativeIdCaptureSettings::class, null, nativeSettings, idCaptureSettings)
        return nativeSettings
    }

    /**
     * The camera settings are only converted and are never put into the cache.
     */
    override fun createRecommendedCameraSettings(): NativeCameraSettings {
        return CoreNativeTypeFactory.convert(_IdCaptureDeserializerHelper.createRecommendedCameraSettings())
    }

    override fun createOverlay(mode: NativeIdCapture): NativeIdCaptureOverlay {
        val overlay = _IdCaptureDeserializerHelper.createOverlay(
            proxyCache.require(NativeIdCapture::class, null, mode) as IdCapture
        )
        val nativeOverlay = overlay._impl()
        // Only the native-to-public entry is stored for the overlay, which is the direction
        // updateOverlayFromJson and changeOverlayAddedToView need.
        proxyCache.put(NativeIdCaptureOverlay::class, null, nativeOverlay, overlay)
        return nativeOverlay
    }

    override fun updateOverlayFromJson(
        overlay: NativeIdCaptureOverlay,
        json: NativeJsonValue
    ) {
        return _IdCaptureDeserializerHelper.updateOverlayFromJson(
            proxyCache.require(NativeIdCaptureOverlay::class, null, overlay) as IdCaptureOverlay,
            proxyCache.getOrPut(
                NativeJsonValue::class, null, json
            ) { CoreNativeTypeFactory.convert(json) }
        )
    }

    /**
     * The view must already be in the cache under its native object, since it is fetched with
     * require rather than converted.
     */
    override fun changeOverlayAddedToView(
        overlay: NativeIdCaptureOverlay,
        view: NativeDataCaptureView,
        added: Boolean
    ) {
        return _IdCaptureDeserializerHelper.changeOverlayAddedToView(
            proxyCache.require(NativeIdCaptureOverlay::class, null, overlay) as IdCaptureOverlay,
            proxyCache.require(NativeDataCaptureView::class, null, view) as DataCaptureView,
            added
        )
    }
}
