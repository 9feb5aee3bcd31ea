/*
 * Bridges callbacks from the native deserializer to a public BarcodeArDeserializerListener. Each
 * of the four callbacks first reads the weakly held public deserializer and does nothing if it is
 * gone. Otherwise it turns the native arguments into public ones through the shared proxy cache,
 * then calls the listener method with the same name. The deserializer and JSON are looked up with
 * getOrPut and get a fallback value, the mode goes through BarcodeNativeTypeFactory, and the
 * settings are looked up with require.
 */
package com.belritra.datacapture.barcode.ar.serialization

import com.belritra.datacapture.barcode.ar.capture.BarcodeArSettings
import com.belritra.datacapture.barcode.internal.module.ar.capture.NativeBarcodeAr
import com.belritra.datacapture.barcode.internal.module.ar.capture.NativeBarcodeArSettings
import com.belritra.datacapture.barcode.internal.module.ar.serialization.NativeBarcodeArDeserializer
import com.belritra.datacapture.barcode.internal.module.ar.serialization.NativeBarcodeArDeserializerListener
import com.belritra.datacapture.barcode.internal.sdk.BarcodeNativeTypeFactory
import com.belritra.datacapture.core.internal.sdk.json.NativeJsonValue
import com.belritra.datacapture.core.json.JsonValue
import com.belritra.datacapture.tools.internal.sdk.ProxyCache
import com.belritra.datacapture.tools.internal.sdk.getGlobalProxyCache

import java.lang.ref.WeakReference

/**
 * Subclasses the native listener so native code can call it. The public listener and deserializer
 * are fixed at construction, and the cache defaults to the global proxy cache.
 */
class BarcodeArDeserializerListenerReversedAdapter internal constructor(
    _BarcodeArDeserializerListener: BarcodeArDeserializerListener,
    _BarcodeArDeserializer: BarcodeArDeserializer,
    internal val proxyCache: ProxyCache = getGlobalProxyCache()
) : NativeBarcodeArDeserializerListener() {

    /**
     * Held strongly, so the listener stays reachable for as long as this adapter is.
     */
    private val listener: BarcodeArDeserializerListener = _BarcodeArDeserializerListener

    /**
     * Weak, so this adapter does not keep the public deserializer alive. Once it is collected,
     * every callback below returns without calling the listener.
     */
    private val deserializerRef = WeakReference(_BarcodeArDeserializer)

    override fun onModeDeserializationStarted(
        deserializer: NativeBarcodeArDeserializer,
        mode: NativeBarcodeAr,
        json: NativeJsonValue
    ) {
        // Looks up the public proxy keyed by the native deserializer, passing the weakly held
        // deserializer as the value to store when none is found.
        deserializerRef.get()?.let { barcodeArDeserializer ->
            val barcodeArDeserializerProxy: BarcodeArDeserializer =
                proxyCache.getOrPut(
                    NativeBarcodeArDeserializer::class,
                    null,
                    deserializer
                ) { barcodeArDeserializer }

            // The mode is converted by the factory instead of being looked up in the proxy cache.
            val barcodeAr =
                BarcodeNativeTypeFactory.convert(mode)

            // The native JSON is wrapped in a new JsonValue only when the cache holds none for it.
            val jsonValue = proxyCache.getOrPut(
                NativeJsonValue::class,
                null,
                json
            ) { JsonValue(json) }

            // Receives public types only, so listener code never handles native objects.
            listener.onModeDeserializationStarted(barcodeArDeserializerProxy, barcodeAr, jsonValue)
        }
    }

    override fun onModeDeserializationFinished(
        deserializer: NativeBarcodeArDeserializer,
        mode: NativeBarcodeAr,
        json: NativeJsonValue
    ) {
        // Takes the same steps as onModeDeserializationStarted and differs only in the listener
        // method it calls.
        deserializerRef.get()?.let { barcodeArDeserializer ->
            val barcodeArDeserializerProxy: BarcodeArDeserializer =
                proxyCache.getOrPut(
                    NativeBarcodeArDeserializer::class,
                    null,
                    deserializer
                ) { barcodeArDeserializer }

            val barcodeAr =
                BarcodeNativeTypeFactory.convert(mode)

            val jsonValue = proxyCache.getOrPut(
                NativeJsonValue::class,
                null,
                json
            ) { JsonValue(json) }

            listener.onModeDeserializationFinished(barcodeArDeserializerProxy, barcodeAr, jsonValue)
        }
    }

    override fun onSettingsDeserializationStarted(
        deserializer: NativeBarcodeArDeserializer,
        settings: NativeBarcodeArSettings,
        json: NativeJsonValue
    ) {
        deserializerRef.get()?.let { barcodeArDeserializer ->
            val barcodeArDeserializerProxy: BarcodeArDeserializer =
                proxyCache.getOrPut(
                    NativeBarcodeArDeserializer::class,
                    null,
                    deserializer
                ) { barcodeArDeserializer }

            // Unlike the deserializer and JSON, the settings get no fallback value. require is
            // given only the native settings, so a public BarcodeArSettings is expected to be
            // cached for it already.
            val barcodeArSettings: BarcodeArSettings = proxyCache.require(
                NativeBarcodeArSettings::class,
                null,
                settings
            )

            val jsonValue = proxyCache.getOrPut(
                NativeJsonValue::class,
                null,
                json
            ) { JsonValue(json) }

            listener.onSettingsDeserializationStarted(
                barcodeArDeserializerProxy, barcodeArSettings, jsonValue
            )
        }
    }

    override fun onSettingsDeserializationFinished(
        deserializer: NativeBarcodeArDeserializer,
        settings: NativeBarcodeArSettings,
        json: NativeJsonValue
    ) {
        // Mirrors onSettingsDeserializationStarted step for step, including the require lookup for
        // the settings.
        deserializerRef.get()?.let { barcodeArDeserializer ->
            val barcodeArDeserializerProxy: BarcodeArDeserializer =
                proxyCache.getOrPut(
                    NativeBarcodeArDeserializer::class,
                    null,
                    deserializer
                ) { barcodeArDeserializer }

            val barcodeArSettings: BarcodeArSettings = proxyCache.require(
                NativeBarcodeArSettings::class,
                null,
                settings
            )

            val jsonValue = proxyCache.getOrPut(
                NativeJsonValue::class,
                null,
                json
            ) { JsonValue(json) }

            // Called only while the public deserializer is still reachable, as in the other three
            // callbacks.
            listener.onSettingsDeserializationFinished(
                barcodeArDeserializerProxy, barcodeArSettings, jsonValue
            )
        }
    }
}
