/*
 * Relays the native ID capture deserializer's six started and finished callbacks, for mode,
 * settings and overlay, to a public listener. Each native argument is swapped for its proxy from a
 * shared cache. The deserializer and JSON proxies are fetched from the cache or created there on
 * demand. The mode, settings and overlay are fetched with require, so their proxies must already
 * be in the cache when a callback fires. Every callback first checks a weak reference to the
 * owning deserializer and does nothing once it is gone.
 */
package com.belritra.datacapture.id.capture.serialization

import com.belritra.datacapture.core.internal.sdk.CoreNativeTypeFactory
import com.belritra.datacapture.core.internal.sdk.json.NativeJsonValue
import com.belritra.datacapture.core.json.JsonValue
import com.belritra.datacapture.id.capture.IdCapture
import com.belritra.datacapture.id.capture.IdCaptureSettings
import com.belritra.datacapture.id.internal.module.capture.NativeIdCapture
import com.belritra.datacapture.id.internal.module.serialization.NativeIdCaptureDeserializer
import com.belritra.datacapture.id.internal.module.serialization.NativeIdCaptureDeserializerListener
import com.belritra.datacapture.id.internal.module.settings.NativeIdCaptureSettings
import com.belritra.datacapture.id.internal.module.ui.NativeIdCaptureOverlay
import com.belritra.datacapture.id.ui.overlay.IdCaptureOverlay
import com.belritra.datacapture.tools.internal.sdk.ProxyCache
import com.belritra.datacapture.tools.internal.sdk.globalProxyCache
import java.lang.ref.WeakReference

// Forwards native deserializer callbacks to the listener, mapping native objects to their proxies.
internal class IdCaptureDeserializerListenerReversedAdapter(
    private val _IdCaptureDeserializerListener: IdCaptureDeserializerListener,
    _IdCaptureDeserializer: IdCaptureDeserializer,
    internal val proxyCache: ProxyCache = globalProxyCache
) : NativeIdCaptureDeserializerListener() {

    /**
     * Held weakly so this native listener does not keep the public deserializer alive. Once it is
     * collected, every callback below returns without notifying the listener, even though the
     * listener itself stays strongly held.
     */
    private val owner = WeakReference(_IdCaptureDeserializer)

    /**
     * Passes on the IdCapture proxy already cached for the native mode. The JSON proxy is built
     * with CoreNativeTypeFactory.convert only when the cache has no entry for this native value.
     */
    override fun onModeDeserializationStarted(
        deserializer: NativeIdCaptureDeserializer,
        mode: NativeIdCapture,
        json: NativeJsonValue
    ) {
        // The body runs only while the owner is still reachable. The same check guards each of the
        // other five callbacks.
        owner.get()?.let {
            _IdCaptureDeserializerListener.onModeDeserializationStarted(
                deserializer = proxyCache.getOrPut(NativeIdCaptureDeserializer::class, null, deserializer) { it },
                mode = proxyCache.require<IdCapture>(NativeIdCapture::class, null, mode),
                json = proxyCache.getOrPut<JsonValue>(NativeJsonValue::class, null, json) { CoreNativeTypeFactory.convert(json) }
            )
        }
    }

    /**
     * Maps its arguments exactly as the started callback does. While the cache still holds the
     * entries put there at start, the listener gets the same deserializer and JsonValue objects in
     * both calls.
     */
    override fun onModeDeserializationFinished(
        deserializer: NativeIdCaptureDeserializer,
        mode: NativeIdCapture,
        json: NativeJsonValue
    ) {
        owner.get()?.let {
            _IdCaptureDeserializerListener.onModeDeserializationFinished(
                deserializer = proxyCache.getOrPut(NativeIdCaptureDeserializer::class, null, deserializer) { it },
                mode = proxyCache.require<IdCapture>(NativeIdCapture::class, null, mode),
                json = proxyCache.getOrPut<JsonValue>(NativeJsonValue::class, null, json) { CoreNativeTypeFactory.convert(json) }
            )
        }
    }

    /**
     * Settings callbacks use require for the IdCaptureSettings proxy, so the native settings
     * object must have been registered in the cache before this point.
     */
    override fun onSettingsDeserializationStarted(
        deserializer: NativeIdCaptureDeserializer,
        settings: NativeIdCaptureSettings,
        json: NativeJsonValue
    ) {
        owner.get()?.let {
            _IdCaptureDeserializerListener.onSettingsDeserializationStarted(
                deserializer = proxyCache.getOrPut(NativeIdCaptureDeserializer::class, null, deserializer) { it },
                settings = proxyCache.require<IdCaptureSettings>(NativeIdCaptureSettings::class, null, settings),
                json = proxyCache.getOrPut<JsonValue>(NativeJsonValue::class, null, json) { CoreNativeTypeFactory.convert(json) }
            )
        }
    }

    /**
     * Closing counterpart of the settings start callback, with the same lookups in the same order.
     */
    override fun onSettingsDeserializationFinished(
        deserializer: NativeIdCaptureDeserializer,
        settings: NativeIdCaptureSettings,
        json: NativeJsonValue
    ) {
        owner.get()?.let {
            _IdCaptureDeserializerListener.onSettingsDeserializationFinished(
                deserializer = proxyCache.getOrPut(NativeIdCaptureDeserializer::class, null, deserializer) { it },
                settings = proxyCache.require<IdCaptureSettings>(NativeIdCaptureSettings::class, null, settings),
                json = proxyCache.getOrPut<JsonValue>(NativeJsonValue::class, null, json) { CoreNativeTypeFactory.convert(json) }
            )
        }
    }

    /**
     * Overlay callbacks hand the listener the IdCaptureOverlay proxy cached for the native
     * overlay. The deserializer and JSON are mapped as in the mode callbacks.
     */
    override fun onOverlayDeserializationStarted(
        deserializer: NativeIdCaptureDeserializer,
        overlay: NativeIdCaptureOverlay,
        json: NativeJsonValue
    ) {
        owner.get()?.let {
            _IdCaptureDeserializerListener.onOverlayDeserializationStarted(
                deserializer = proxyCache.getOrPut(NativeIdCaptureDeserializer::class, null, deserializer) { it },
                overlay = proxyCache.require<IdCaptureOverlay>(NativeIdCaptureOverlay::class, null, overlay),
                json = proxyCache.getOrPut<JsonValue>(NativeJsonValue::class, null, json) { CoreNativeTypeFactory.convert(json) }
            )
        }
    }

    /**
     * Ends the overlay pair. Like the others, it only forwards and returns nothing to the native
     * side.
     */
    override fun onOverlayDeserializationFinished(
        deserializer: NativeIdCaptureDeserializer,
        overlay: NativeIdCaptureOverlay,
        json: NativeJsonValue
    ) {
        // If the owner has been collected by now, the finished notification is dropped, even if
        // the matching started call was delivered.
        owner.get()?.let {
            _IdCaptureDeserializerListener.onOverlayDeserializationFinished(
                deserializer = proxyCache.getOrPut(NativeIdCaptureDeserializer::class, null, deserializer) { it },
                overlay = proxyCache.require<IdCaptureOverlay>(NativeIdCaptureOverlay::class, null, overlay),
                json = proxyCache.getOrPut<JsonValue>(NativeJsonValue::class, null, json) { CoreNativeTypeFactory.convert(json) }
            )
        }
    }
}
