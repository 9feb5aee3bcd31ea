/*
 * Adapts the SparkScanSettingsProxy interface onto a wrapped NativeSparkScanSettings object. Every
 * call reaches the native object through _impl, so all settings state lives there and the adapter
 * keeps none of its own. Values are passed through unchanged, except in two places: symbology sets
 * are converted first, and symbology settings are returned wrapped and cached.
 */
package com.belritra.datacapture.barcode.spark.capture

import com.belritra.datacapture.barcode.capture.SymbologySettings
import com.belritra.datacapture.barcode.data.CompositeType
import com.belritra.datacapture.barcode.data.Symbology
import com.belritra.datacapture.barcode.internal.module.capture.NativeSymbologySettings
import com.belritra.datacapture.barcode.internal.sdk.BarcodeNativeTypeFactory
import com.belritra.datacapture.barcode.spark.internal.module.capture.NativeSparkScanSettings
import com.belritra.datacapture.core.source.ScanIntention
import com.belritra.datacapture.tools.internal.sdk.ProxyCache
import com.belritra.datacapture.tools.internal.sdk.getGlobalProxyCache

import java.util.EnumSet

/**
 * When no cache is passed, the global cache from getGlobalProxyCache is used, so symbology
 * settings wrappers are shared through it.
 */
internal class SparkScanSettingsProxyAdapter(
    private val _NativeSparkScanSettings: NativeSparkScanSettings,
    internal val proxyCache: ProxyCache = getGlobalProxyCache()
) : SparkScanSettingsProxy {

    override fun _impl(): NativeSparkScanSettings = _NativeSparkScanSettings

    override fun enableSymbology(symbology: Symbology, enabled: Boolean) {
        _impl().setSymbologyEnabled(symbology, enabled)
    }

    override fun enableSymbologies(compositeTypes: EnumSet<CompositeType>) {
        _impl().enableSymbologiesForCompositeTypes(compositeTypes)
    }

    /**
     * Only this overload converts its argument, using BarcodeNativeTypeFactory, before the native
     * call.
     */
    override fun enableSymbologies(symbologies: Set<Symbology>) {
        _impl().enableSymbologies(
            BarcodeNativeTypeFactory.convertSymbologySetToHashSet(symbologies)
        )
    }

    /**
     * The wrapper factory runs only on a cache miss, so repeated calls that get back the same
     * native settings object return the same SymbologySettings.
     */
    override fun getSymbologySettings(symbology: Symbology): SymbologySettings {
        val symbologySettings = _impl().getSymbologySettings(symbology)
        // One proxy per native settings instance, reused through the cache.
        return proxyCache.getOrPut(
            NativeSymbologySettings::class,
            null,
            symbologySettings
        ) { SymbologySettings(symbologySettings) }
    }

    override fun getEnabledSymbologies(): Set<Symbology> {
        return _impl().getEnabledSymbologies()
    }

    override fun getEnabledCompositeTypes(): EnumSet<CompositeType> {
        return _impl().getEnabledCompositeTypesBits()
    }

    override fun setEnabledCompositeTypes(value: EnumSet<CompositeType>) {
        _impl().setEnabledCompositeTypesBits(value)
    }

    override fun getScanIntention(): ScanIntention {
        return _impl().getScanIntention()
    }

    /**
     * The value is stored on the native settings, which is where getScanIntention reads it back
     * from.
     */
    override fun setScanIntention(value: ScanIntention) {
        _impl().setScanIntention(value)
    }
}
