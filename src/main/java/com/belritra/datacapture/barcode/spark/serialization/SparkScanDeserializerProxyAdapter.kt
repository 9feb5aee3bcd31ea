/*
 * Adapts a native Spark scan deserializer to SparkScanDeserializerProxy. It turns JSON strings
 * into native JSON values and translates between public wrappers and their native counterparts.
 * Modes go both ways through BarcodeNativeTypeFactory. Settings and the helper are resolved
 * through a proxy cache, which defaults to globalProxyCache, and any wrapper passed in is put into
 * that cache before the native call that uses it.
 */
package com.belritra.datacapture.barcode.spark.serialization

import com.belritra.datacapture.barcode.internal.module.spark.serialization.SparkScanDeserializerHelper
import com.belritra.datacapture.barcode.internal.sdk.BarcodeNativeTypeFactory
import com.belritra.datacapture.barcode.spark.capture.SparkScan
import com.belritra.datacapture.barcode.spark.capture.SparkScanSettings
import com.belritra.datacapture.barcode.spark.internal.module.serialization.NativeSparkScanDeserializer
import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.internal.module.serialization.NativeDataCaptureModeDeserializer
import com.belritra.datacapture.core.internal.sdk.CoreNativeTypeFactory
import com.belritra.datacapture.tools.internal.sdk.ProxyCache
import com.belritra.datacapture.tools.internal.sdk.globalProxyCache

internal class SparkScanDeserializerProxyAdapter constructor(
  private val _NativeSparkScanDeserializer: NativeSparkScanDeserializer,
  internal val proxyCache: ProxyCache = globalProxyCache,
) :
  SparkScanDeserializerProxy {

  override fun _impl(): NativeSparkScanDeserializer = _NativeSparkScanDeserializer

  /**
   * Derived once at construction, so every call to _modeDeserializerImpl returns this same
   * instance.
   */
  private val modeDeserializer: NativeDataCaptureModeDeserializer =
    _NativeSparkScanDeserializer.asDataCaptureModeDeserializer()

  override fun _modeDeserializerImpl(): NativeDataCaptureModeDeserializer = modeDeserializer

  override fun _modeFromJson(context: DataCaptureContext, json: String): SparkScan {
    val contextImpl = context._impl()
    // The context wrapper is cached under its native object before the native call, so that
    // mapping already exists while the mode is created.
    proxyCache.put(contextImpl, context)
    val jsonValue = CoreNativeTypeFactory.convert(json)
    val modeImpl = _NativeSparkScanDeserializer.sparkScanFromJson(contextImpl, jsonValue)
    return BarcodeNativeTypeFactory.convert(modeImpl)
  }

  override fun _settingsFromJson(json: String): SparkScanSettings {
    val jsonValue = CoreNativeTypeFactory.convert(json)
    val settingsImpl = _NativeSparkScanDeserializer.settingsFromJson(jsonValue)
    // Settings are not wrapped by a factory: the native result is looked up in the proxy cache and
    // cast, so it must map to a SparkScanSettings wrapper.
    return proxyCache.require(settingsImpl) as SparkScanSettings
  }

  override fun _updateModeFromJson(mode: SparkScan, json: String): SparkScan {
    val modeImpl = BarcodeNativeTypeFactory.convert(mode)
    val jsonValue = CoreNativeTypeFactory.convert(json)
    val newModeImpl = _NativeSparkScanDeserializer.updateSparkScanFromJson(modeImpl, jsonValue)
    return BarcodeNativeTypeFactory.convert(newModeImpl)
  }

  override fun _updateSettingsFromJson(settings: SparkScanSettings, json: String): SparkScanSettings {
    val settingsImpl = settings._impl()
    // Caching the incoming wrapper first means that if the native update returns the same settings
    // object, the lookup below finds this wrapper.
    proxyCache.put(settingsImpl, settings)
    val jsonValue = CoreNativeTypeFactory.convert(json)
    val newSettingsImpl = _NativeSparkScanDeserializer.updateSettingsFromJson(settingsImpl, jsonValue)
    return proxyCache.require(newSettingsImpl) as SparkScanSettings
  }

  override val _helper: SparkScanDeserializerHelper
    get() {
      val helperImpl = _NativeSparkScanDeserializer.helper
      // Resolved by value through the cache on each access rather than stored in a field.
      return proxyCache.requireByValue(helperImpl)
    }
}
