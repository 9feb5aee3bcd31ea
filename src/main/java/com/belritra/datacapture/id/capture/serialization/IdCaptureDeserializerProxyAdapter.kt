/*
 * Implements IdCaptureDeserializerProxy by passing each call to the wrapped native deserializer.
 * Each mapping method first unwraps any Kotlin argument with _impl() and stores the wrapper/native
 * pair in proxyCache. It then converts the JSON string with CoreNativeTypeFactory.convert and
 * calls the native method. Finally it looks up the native result with proxyCache.require and casts
 * it to the Kotlin type. Unless a cache is injected, proxyCache is the shared globalProxyCache.
 * Wrappers registered here therefore live in the same cache as any other code that uses it.
 */
package com.belritra.datacapture.id.capture.serialization

import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.internal.module.serialization.NativeDataCaptureModeDeserializer
import com.belritra.datacapture.core.internal.sdk.CoreNativeTypeFactory
import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureContext
import com.belritra.datacapture.id.capture.IdCapture
import com.belritra.datacapture.id.capture.IdCaptureSettings
import com.belritra.datacapture.id.internal.module.capture.NativeIdCapture
import com.belritra.datacapture.id.internal.module.serialization.NativeIdCaptureDeserializer
import com.belritra.datacapture.id.internal.module.settings.NativeIdCaptureSettings
import com.belritra.datacapture.id.internal.module.ui.NativeIdCaptureOverlay
import com.belritra.datacapture.id.ui.overlay.IdCaptureOverlay
import com.belritra.datacapture.tools.internal.sdk.ProxyCache
import com.belritra.datacapture.tools.internal.sdk.globalProxyCache

@Suppress("INAPPLICABLE_JVM_NAME")
internal class IdCaptureDeserializerProxyAdapter(
    private val _NativeIdCaptureDeserializer: NativeIdCaptureDeserializer,
    internal val proxyCache: ProxyCache = globalProxyCache
) : IdCaptureDeserializerProxy {

    /**
     * Converted once at construction, so _modeDeserializerImpl returns the same object on every
     * call.
     */
    private val modeDeserializerImpl = _NativeIdCaptureDeserializer.asDataCaptureModeDeserializer()

    override val warnings: List<String>
        get() {
            // Read from the native object on each access and not cached here, so it reflects the
            // latest native call.
            return _NativeIdCaptureDeserializer.warnings
        }

    @JvmSynthetic
    override fun _impl(): NativeIdCaptureDeserializer {
        return _NativeIdCaptureDeserializer
    }

    @JvmSynthetic
    override fun _modeDeserializerImpl(): NativeDataCaptureModeDeserializer {
        return modeDeserializerImpl
    }

    @JvmSynthetic
    override fun _modeFromJson(dataCaptureContext: DataCaptureContext, jsonData: String): IdCapture {
        val paramCaptureContext = dataCaptureContext._impl()
        // Stores the caller's context wrapper against its native handle before the native call.
        // The cache then holds that pair during deserialization.
        proxyCache.put(NativeDataCaptureContext::class, null, paramCaptureContext, dataCaptureContext)
        val paramData = CoreNativeTypeFactory.convert(jsonData)
        val returnValue = _NativeIdCaptureDeserializer.idCaptureFromJson(paramCaptureContext, paramData)
        // The lookup uses the NativeIdCapture class with a null key. The cast throws
        // ClassCastException if the cached object is not an IdCapture.
        return proxyCache.require(NativeIdCapture::class, null, returnValue) as IdCapture
    }

    @JvmSynthetic
    override fun updateModeFromJson(mode: IdCapture, jsonData: String): IdCapture {
        val paramMode = mode._impl()
        // Storing mode first means that if the native call returns the handle it was given, the
        // lookup below resolves to this same wrapper.
        proxyCache.put(NativeIdCapture::class, null, paramMode, mode)
        val paramData = CoreNativeTypeFactory.convert(jsonData)
        val returnValue = _NativeIdCaptureDeserializer.updateIdCaptureFromJson(paramMode, paramData)
        return proxyCache.require(NativeIdCapture::class, null, returnValue) as IdCapture
    }

    @JvmSynthetic
    override fun _settingsFromJson(jsonData: String): IdCaptureSettings {
        // Nothing is stored beforehand because there is no input wrapper. The lookup relies on the
        // cache already having an entry for the new native settings.
        val paramData = CoreNativeTypeFactory.convert(jsonData)
        val returnValue = _NativeIdCaptureDeserializer.settingsFromJson(paramData)
        return proxyCache.require(NativeIdCaptureSettings::class, null, returnValue) as IdCaptureSettings
    }

    @JvmSynthetic
    override fun updateSettingsFromJson(settings: IdCaptureSettings, jsonData: String): IdCaptureSettings {
        val paramSettings = settings._impl()
        // Same order as updateModeFromJson: store the existing wrapper, convert, call native, then
        // look up the result.
        proxyCache.put(NativeIdCaptureSettings::class, null, paramSettings, settings)
        val paramData = CoreNativeTypeFactory.convert(jsonData)
        val returnValue = _NativeIdCaptureDeserializer.updateSettingsFromJson(paramSettings, paramData)
        return proxyCache.require(NativeIdCaptureSettings::class, null, returnValue) as IdCaptureSettings
    }

    @JvmSynthetic
    override fun _overlayFromJson(mode: IdCapture, jsonData: String): IdCaptureOverlay {
        val paramMode = mode._impl()
        // The mode is stored under NativeIdCapture, while the result is looked up under
        // NativeIdCaptureOverlay, a different key class.
        proxyCache.put(NativeIdCapture::class, null, paramMode, mode)
        val paramData = CoreNativeTypeFactory.convert(jsonData)
        val returnValue = _NativeIdCaptureDeserializer.idCaptureOverlayFromJson(paramMode, paramData)
        return proxyCache.require(NativeIdCaptureOverlay::class, null, returnValue) as IdCaptureOverlay
    }

    @JvmSynthetic
    override fun updateOverlayFromJson(overlay: IdCaptureOverlay, jsonData: String): IdCaptureOverlay {
        val paramOverlay = overlay._impl()
        // Storing the overlay before the update lets a returned handle that matches paramOverlay
        // map back to this wrapper.
        proxyCache.put(NativeIdCaptureOverlay::class, null, paramOverlay, overlay)
        val paramData = CoreNativeTypeFactory.convert(jsonData)
        val returnValue = _NativeIdCaptureDeserializer.updateIdCaptureOverlayFromJson(paramOverlay, paramData)
        return proxyCache.require(NativeIdCaptureOverlay::class, null, returnValue) as IdCaptureOverlay
    }

}
