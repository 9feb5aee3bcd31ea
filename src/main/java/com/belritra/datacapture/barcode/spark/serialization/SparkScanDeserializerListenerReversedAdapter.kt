/*
 * Receives deserialization events from the native Spark Scan deserializer and passes them on to a
 * SparkScanDeserializerListener, with native arguments swapped for their Kotlin counterparts. The
 * deserializer argument is resolved through proxyCache, with the weakly held SparkScanDeserializer
 * supplied as its proxy. Modes go through BarcodeNativeTypeFactory.convert, settings are required
 * from proxyCache, and JSON values are looked up or wrapped in a new JsonValue. All four
 * callbacks, started and finished for modes and for settings, first check that the
 * SparkScanDeserializer is still reachable and drop the event if it is not.
 */
package com.belritra.datacapture.barcode.spark.serialization

import com.belritra.datacapture.barcode.internal.sdk.BarcodeNativeTypeFactory
import com.belritra.datacapture.barcode.spark.internal.module.capture.NativeSparkScan
import com.belritra.datacapture.barcode.spark.internal.module.capture.NativeSparkScanSettings
import com.belritra.datacapture.barcode.spark.internal.module.serialization.NativeSparkScanDeserializer
import com.belritra.datacapture.barcode.spark.internal.module.serialization.NativeSparkScanDeserializerListener
import com.belritra.datacapture.core.internal.sdk.json.NativeJsonValue
import com.belritra.datacapture.core.json.JsonValue
import com.belritra.datacapture.tools.internal.sdk.ProxyCache
import com.belritra.datacapture.tools.internal.sdk.globalProxyCache

import java.lang.ref.WeakReference

/**
 * proxyCache defaults to globalProxyCache, the same cache SparkScanDeserializer uses to register
 * its helper, so by default the lookups here share that cache.
 */
class SparkScanDeserializerListenerReversedAdapter(
    _SparkScanDeserializerListener: SparkScanDeserializerListener,
    _SparkScanDeserializer: SparkScanDeserializer,
    internal val proxyCache: ProxyCache = globalProxyCache,
) : NativeSparkScanDeserializerListener() {

    /**
     * Held strongly, unlike the deserializer, so the listener lives as long as this adapter.
     */
    private val listener: SparkScanDeserializerListener = _SparkScanDeserializerListener

    // Held weakly so the adapter does not keep the deserializer alive.
    private val deserializerRef = WeakReference(_SparkScanDeserializer)

    override fun onModeDeserializationFinished(
        deserializer: NativeSparkScanDeserializer,
        mode: NativeSparkScan,
        json: NativeJsonValue
    ) {
        // Once the SparkScanDeserializer has been collected, the event is dropped and the listener
        // is not called.
        val sparkScanDeserializer = deserializerRef.get() ?: return
        listener.onModeDeserializationFinished(
            proxyCache.getOrPut(NativeSparkScanDeserializer::class, null, deserializer) { sparkScanDeserializer },
            BarcodeNativeTypeFactory.convert(mode),
            proxyCache.getOrPut(NativeJsonValue::class, null, json) { JsonValue(json) }
        )
    }

    override fun onModeDeserializationStarted(
        deserializer: NativeSparkScanDeserializer,
        mode: NativeSparkScan,
        json: NativeJsonValue
    ) {
        val sparkScanDeserializer = deserializerRef.get() ?: return
        listener.onModeDeserializationStarted(
            proxyCache.getOrPut(NativeSparkScanDeserializer::class, null, deserializer) { sparkScanDeserializer },
            BarcodeNativeTypeFactory.convert(mode),
            proxyCache.getOrPut(NativeJsonValue::class, null, json) { JsonValue(json) }
        )
    }

    override fun onSettingsDeserializationFinished(
        deserializer: NativeSparkScanDeserializer,
        settings: NativeSparkScanSettings,
        json: NativeJsonValue
    ) {
        val sparkScanDeserializer = deserializerRef.get() ?: return
        // Unlike modes, settings are not converted here; require takes no factory, so a proxy for
        // this native settings object must already be in proxyCache.
        listener.onSettingsDeserializationFinished(
            proxyCache.getOrPut(NativeSparkScanDeserializer::class, null, deserializer) { sparkScanDeserializer },
            proxyCache.require(NativeSparkScanSettings::class, null, settings),
            proxyCache.getOrPut(NativeJsonValue::class, null, json) { JsonValue(json) }
        )
    }

    override fun onSettingsDeserializationStarted(
        deserializer: NativeSparkScanDeserializer,
        settings: NativeSparkScanSettings,
        json: NativeJsonValue
    ) {
        val sparkScanDeserializer = deserializerRef.get() ?: return
        listener.onSettingsDeserializationStarted(
            proxyCache.getOrPut(NativeSparkScanDeserializer::class, null, deserializer) { sparkScanDeserializer },
            proxyCache.require(NativeSparkScanSettings::class, null, settings),
            proxyCache.getOrPut(NativeJsonValue::class, null, json) { JsonValue(json) }
        )
    }
}
