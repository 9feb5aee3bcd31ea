/*
 * Wraps a native Spark Scan deserializer in a Kotlin class that builds SparkScan modes and
 * SparkScanSettings from JSON, or updates existing ones from JSON. The constructor builds a
 * converter, its converter listener and the native deserializer, and wraps the native deserializer
 * in a proxy adapter. It then registers the converter listener as the helper in globalProxyCache.
 * Every proxy member delegates to the adapter, and the four public conversion methods call the
 * underscore proxy functions. Native deserialization events come back through a reversed adapter
 * installed at the end of construction, which holds this object only weakly.
 */
package com.belritra.datacapture.barcode.spark.serialization

import com.belritra.datacapture.barcode.internal.module.spark.serialization.SparkScanConverter
import com.belritra.datacapture.barcode.internal.module.spark.serialization.SparkScanConverterListener
import com.belritra.datacapture.barcode.internal.module.spark.serialization.SparkScanDeserializerHelper
import com.belritra.datacapture.barcode.spark.capture.SparkScan
import com.belritra.datacapture.barcode.spark.capture.SparkScanSettings
import com.belritra.datacapture.barcode.spark.internal.module.serialization.NativeSparkScanDeserializer
import com.belritra.datacapture.core.area.serialization.LocationSelectionDeserializer
import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.internal.module.serialization.NativeDataCaptureModeDeserializer
import com.belritra.datacapture.tools.internal.sdk.NativeImpl
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction
import com.belritra.datacapture.tools.internal.sdk.globalProxyCache

class SparkScanDeserializer : SparkScanDeserializerProxy {

    private val converter: SparkScanConverter
    private val proxyAdapter: SparkScanDeserializerProxyAdapter

    var listener: SparkScanDeserializerListener? = null

    init {
        converter = SparkScanConverter()
        val converterListener = SparkScanConverterListener(converter)
        // The native deserializer is built from the native side of a fresh
        // LocationSelectionDeserializer, plus the converter listener created just above, which
        // wraps converter.
        val impl = NativeSparkScanDeserializer.create(
            LocationSelectionDeserializer()._impl(),
            converterListener
        )
        // proxyAdapter must be assigned before the setListener call below, because _impl() reads
        // it.
        proxyAdapter = SparkScanDeserializerProxyAdapter(impl)

        // Registers the helper for the converter in the shared proxy cache.
        val helperFactory = { converterListener }
        // Keyed by converter; the factory hands back the same converterListener that was given to
        // the native deserializer.
        globalProxyCache.getOrPut(SparkScanDeserializerHelper::class, null, converter, helperFactory)

        // Runs last so that the adapter it installs receives a fully set-up object; the forwarder
        // and the adapter are both given this deserializer.
        _impl().setListener(
            SparkScanDeserializerListenerReversedAdapter(
                SparkScanDeserializerForwarder(this),
                this
            )
        )
    }

    @NativeImpl
    override fun _impl(): NativeSparkScanDeserializer = proxyAdapter._impl()

    @NativeImpl
    override fun _modeDeserializerImpl(): NativeDataCaptureModeDeserializer =
        proxyAdapter._modeDeserializerImpl()

    @get:ProxyFunction(nativeName = "getHelper", property = "_helper")
    override val _helper: SparkScanDeserializerHelper
        get() = proxyAdapter._helper

    @ProxyFunction(nativeName = "sparkScanFromJson")
    override fun _modeFromJson(
        context: DataCaptureContext,
        json: String
    ): SparkScan = proxyAdapter._modeFromJson(context, json)

    @ProxyFunction(nativeName = "settingsFromJson")
    override fun _settingsFromJson(
        json: String
    ): SparkScanSettings = proxyAdapter._settingsFromJson(json)

    @ProxyFunction(nativeName = "updateSparkScanFromJson")
    override fun _updateModeFromJson(
        mode: SparkScan,
        json: String
    ): SparkScan = proxyAdapter._updateModeFromJson(mode, json)

    @ProxyFunction(nativeName = "updateSettingsFromJson")
    override fun _updateSettingsFromJson(
        settings: SparkScanSettings,
        json: String
    ): SparkScanSettings = proxyAdapter._updateSettingsFromJson(settings, json)


    /**
     * Public entry points; each passes its arguments unchanged to the matching proxy function,
     * which calls through proxyAdapter.
     */
    fun modeFromJson(
        dataCaptureContext: DataCaptureContext,
        jsonData: String
    ): SparkScan {
        return _modeFromJson(dataCaptureContext, jsonData)
    }

    fun settingsFromJson(jsonData: String): SparkScanSettings {
        return _settingsFromJson(jsonData)
    }

    fun updateModeFromJson(mode: SparkScan, jsonData: String): SparkScan {
        return _updateModeFromJson(mode, jsonData)
    }

    fun updateSettingsFromJson(
        settings: SparkScanSettings,
        jsonData: String
    ): SparkScanSettings {
        return _updateSettingsFromJson(settings, jsonData)
    }
}
