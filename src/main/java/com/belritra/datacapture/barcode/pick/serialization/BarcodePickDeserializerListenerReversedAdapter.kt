/*
 * Bridges deserialization callbacks from the native barcode pick deserializer to a public
 * BarcodePickDeserializerListener. Each override turns the native deserializer, mode or settings,
 * and JSON arguments into their public wrappers, then forwards them to the listener with the same
 * callback name. Wrappers come from a ProxyCache, so a native object seen again maps to the same
 * wrapper object. The public deserializer is held only weakly, and once it has been collected
 * every callback returns without reaching the listener.
 */
package com.belritra.datacapture.barcode.pick.serialization

import com.belritra.datacapture.barcode.internal.module.pick.capture.NativeBarcodePick
import com.belritra.datacapture.barcode.internal.module.pick.capture.NativeBarcodePickSettings
import com.belritra.datacapture.barcode.internal.module.pick.serialization.NativeBarcodePickDeserializer
import com.belritra.datacapture.barcode.internal.module.pick.serialization.NativeBarcodePickDeserializerListener
import com.belritra.datacapture.barcode.internal.sdk.BarcodeNativeTypeFactory
import com.belritra.datacapture.core.internal.sdk.json.NativeJsonValue
import com.belritra.datacapture.core.json.JsonValue
import com.belritra.datacapture.tools.internal.sdk.ProxyCache
import com.belritra.datacapture.tools.internal.sdk.getGlobalProxyCache

import java.lang.ref.WeakReference

/**
 * The proxy cache defaults to the global one, so these wrappers are shared with other code that
 * uses that cache.
 */
internal class BarcodePickDeserializerListenerReversedAdapter(
    _BarcodePickDeserializerListener: BarcodePickDeserializerListener,
    _BarcodePickDeserializer: BarcodePickDeserializer,
    @Suppress("MemberVisibilityCanBePrivate")
    internal val proxyCache: ProxyCache = getGlobalProxyCache()
) : NativeBarcodePickDeserializerListener() {

    private val listener = _BarcodePickDeserializerListener

    /**
     * The weak reference stops this adapter from keeping the deserializer alive. When get()
     * returns null, the let block is skipped and the event is dropped.
     */
    private val deserializerReference = WeakReference(_BarcodePickDeserializer)

    override fun onModeDeserializationFinished(
        deserializer: NativeBarcodePickDeserializer,
        mode: NativeBarcodePick,
        json: NativeJsonValue
    ) {
        val unwrappedDeserializer = deserializerReference.get()
        unwrappedDeserializer?.let {
            // Inside let, it is the public deserializer, so the native deserializer is mapped in
            // the cache to its own public wrapper. Later lookups then return that same object.
            val deserializerWrapper = proxyCache.getOrPut(
                NativeBarcodePickDeserializer::class,
                null,
                deserializer
            ) {
                it
            }
            // The mode is not looked up in the cache. It is converted by the factory on every
            // callback.
            val modeWrapper = BarcodeNativeTypeFactory.convert(mode)
            val jsonWrapper = proxyCache.getOrPut(
                NativeJsonValue::class,
                null,
                json
            ) {
                // The JSON is wrapped in a new JsonValue only the first time this native value is
                // seen, and the cached wrapper is reused after that.
                JsonValue(json)
            }
            listener.onModeDeserializationFinished(deserializerWrapper, modeWrapper, jsonWrapper)
        }
    }

    override fun onModeDeserializationStarted(
        deserializer: NativeBarcodePickDeserializer,
        mode: NativeBarcodePick,
        json: NativeJsonValue
    ) {
        val unwrappedDeserializer = deserializerReference.get()
        unwrappedDeserializer?.let {
            val deserializerWrapper = proxyCache.getOrPut(
                NativeBarcodePickDeserializer::class,
                null,
                deserializer
            ) {
                it
            }
            val modeWrapper = BarcodeNativeTypeFactory.convert(mode)
            val jsonWrapper = proxyCache.getOrPut(
                NativeJsonValue::class,
                null,
                json
            ) {
                JsonValue(json)
            }
            listener.onModeDeserializationStarted(deserializerWrapper, modeWrapper, jsonWrapper)
        }
    }

    override fun onSettingsDeserializationFinished(
        deserializer: NativeBarcodePickDeserializer,
        settings: NativeBarcodePickSettings,
        json: NativeJsonValue
    ) {
        val unwrappedDeserializer = deserializerReference.get()
        unwrappedDeserializer?.let {
            val deserializerWrapper = proxyCache.getOrPut(
                NativeBarcodePickDeserializer::class,
                null,
                deserializer
            ) {
                it
            }
            // require takes no factory, so nothing is created here. A wrapper for these native
            // settings must already be in the cache.
            val settingsWrapper = proxyCache.require(
                NativeBarcodePickSettings::class,
                null,
                settings
            )
            val jsonWrapper = proxyCache.getOrPut(
                NativeJsonValue::class,
                null,
                json
            ) { JsonValue(json) }
            listener.onSettingsDeserializationFinished(
                deserializerWrapper,
                settingsWrapper,
                jsonWrapper
            )
        }
    }

    override fun onSettingsDeserializationStarted(
        deserializer: NativeBarcodePickDeserializer,
        settings: NativeBarcodePickSettings,
        json: NativeJsonValue
    ) {
        val unwrappedDeserializer = deserializerReference.get()
        // Same unwrapping as the other three callbacks: the deserializer comes from the cache, the
        // settings must already be cached, and the JSON is wrapped on demand.
        unwrappedDeserializer?.let {
            val deserializerWrapper = proxyCache.getOrPut(
                NativeBarcodePickDeserializer::class,
                null,
                deserializer
            ) {
                it
            }
            val settingsWrapper = proxyCache.require(
                NativeBarcodePickSettings::class,
                null,
                settings
            )
            val jsonWrapper = proxyCache.getOrPut(
                NativeJsonValue::class,
                null,
                json
            ) { JsonValue(json) }
            listener.onSettingsDeserializationStarted(
                deserializerWrapper,
                settingsWrapper,
                jsonWrapper
            )
        }
    }
}
