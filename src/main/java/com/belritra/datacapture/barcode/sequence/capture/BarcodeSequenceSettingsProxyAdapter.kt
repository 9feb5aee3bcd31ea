/*
 * Adapts native sequence settings to the settings proxy interface. Plain values such as symbology
 * flags pass straight to the native object. Filter and symbology settings are returned as wrappers
 * kept in a proxy cache keyed by their native object, so repeated reads of the same native object
 * can share one wrapper, and a wrapper set by the caller can be found again.
 */
package com.belritra.datacapture.barcode.sequence.capture

import com.belritra.datacapture.barcode.capture.SymbologySettings
import com.belritra.datacapture.barcode.data.Symbology
import com.belritra.datacapture.barcode.filter.capture.BarcodeFilterSettings
import com.belritra.datacapture.barcode.filter.capture.NativeBarcodeFilterSettings
import com.belritra.datacapture.barcode.internal.module.capture.NativeSymbologySettings
import com.belritra.datacapture.barcode.internal.module.sequence.capture.NativeBarcodeSequenceSettings
import com.belritra.datacapture.barcode.internal.sdk.BarcodeNativeTypeFactory
import com.belritra.datacapture.tools.internal.sdk.ProxyCache
import com.belritra.datacapture.tools.internal.sdk.globalProxyCache

class BarcodeSequenceSettingsProxyAdapter internal constructor(
    private val nativeSettings: NativeBarcodeSequenceSettings,
    internal val proxyCache: ProxyCache = globalProxyCache
) : BarcodeSequenceSettingsProxy {
    override fun getEnabledSymbologies(): Set<Symbology> {
        return nativeSettings.enabledSymbologies
    }

    override fun getFilterSettings(): BarcodeFilterSettings {
        val nativeBarcodeFilterSettings = nativeSettings.filterSettings
        // Looks up the wrapper cached for this native filter object; if there is none, it stores
        // and returns the conversion built from that object.
        return proxyCache.getOrPut(
            NativeBarcodeFilterSettings::class,
            null,
            nativeBarcodeFilterSettings,
            BarcodeFilterSettingsConversion(nativeBarcodeFilterSettings)
        ) as BarcodeFilterSettings
    }

    override fun setFilterSettings(filterSettings: BarcodeFilterSettings) {
        val nativeFilterSettings = filterSettings._impl()
        // The caller's wrapper is cached against its native object before the native settings take
        // it, so a later getFilterSettings that returns that native object can find the same
        // instance.
        proxyCache.put(NativeBarcodeFilterSettings::class, null, nativeFilterSettings, filterSettings)
        nativeSettings.setFilterSettings(nativeFilterSettings)
    }

    override fun enableSymbology(symbology: Symbology, enabled: Boolean) {
        nativeSettings.setSymbologyEnabled(symbology, enabled)
    }

    override fun enableSymbologies(symbologies: Set<Symbology>) {
        // The set is converted by the factory before the native call.
        val symbologyNativeSet = BarcodeNativeTypeFactory
            .convertSymbologySetToHashSet(symbologies)
        nativeSettings.enableSymbologies(symbologyNativeSet)
    }

    override fun getSymbologySettings(symbology: Symbology): SymbologySettings {
        val nativeSymbologySettings = nativeSettings.getSymbologySettings(symbology)
        // Works the same way as getFilterSettings: each symbology's native settings object is
        // mapped to one cached wrapper.
        return proxyCache.getOrPut(
            NativeSymbologySettings::class,
            null,
            nativeSymbologySettings,
            SymbologySettingsConversion(nativeSymbologySettings)
        ) as SymbologySettings
    }

    override fun _impl(): NativeBarcodeSequenceSettings = nativeSettings
}
