/*
 * Holds barcode sequence settings backed by a native settings object, created with defaults or
 * parsed from JSON. Symbology and filter calls go through a proxy adapter that wraps that native
 * object. getProperty and setProperty reach the same object through _impl to read and write
 * integer and boolean properties by name, so both paths edit one shared set of settings.
 */
package com.belritra.datacapture.barcode.sequence.capture

import com.belritra.datacapture.barcode.capture.SymbologySettings
import com.belritra.datacapture.barcode.data.Symbology
import com.belritra.datacapture.barcode.filter.capture.BarcodeFilterSettings
import com.belritra.datacapture.barcode.internal.module.sequence.capture.NativeBarcodeSequenceSettings
import com.belritra.datacapture.core.internal.sdk.utils.TypeConverter
import com.belritra.datacapture.core.json.JsonValue
import com.belritra.datacapture.tools.internal.sdk.NativeImpl
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction

/**
 * The barcode sequence settings define several parameters that influence how the [BarcodeSequence]
 * captures and tracks individual barcodes or trays. After a settings instance has been created,
 * all changes that are only intended to affect the barcode sequence settings must be set to this
 * instance, which is then applied to the barcode sequence using the [BarcodeSequence.applySettings]
 * method.
 */
class BarcodeSequenceSettings private constructor(
  settings: NativeBarcodeSequenceSettings
) : BarcodeSequenceSettingsProxy {

    /**
     * Built from the constructor argument; _impl returns the adapter's native object, so the
     * property methods and the proxy methods change the same settings.
     */
    private val proxyAdapter = BarcodeSequenceSettingsProxyAdapter(settings)

    constructor() : this(NativeBarcodeSequenceSettings.create())

    companion object {
        @JvmStatic
        fun fromJson(jsonData: String): BarcodeSequenceSettings {
            // The JSON text is wrapped in a JsonValue, and its native form is handed to the native
            // parser.
            val settings = NativeBarcodeSequenceSettings.fromJson(JsonValue(jsonData)._impl())
            return BarcodeSequenceSettings(settings)
        }
    }

    /**
     * Tries the integer property first. If there is none, a boolean property is turned into a
     * number through compareTo(false): true gives 1 and false gives 0. A name with neither kind of
     * property gives -1.
     */
    fun getProperty(name: String): Any? {
        val stringValue = _impl().getIntProperty(name)
        if (stringValue == null) {
            val booleanValue = _impl().getBoolProperty(name)?.compareTo(false)
            return booleanValue ?: -1
        }
        return stringValue
    }

    /**
     * Booleans go to the boolean store. Other values are converted with TypeConverter.intFromAny,
     * and a value that converts to null is dropped without any error.
     */
    fun setProperty(name: String, value: Any) {
        if (value is Boolean) {
            _impl().setBoolProperty(name, value)
            return
        }
        val intValue = TypeConverter.intFromAny(value)
        if (intValue != null) {
            _impl().setIntProperty(name, intValue)
            return
        }
    }

    @ProxyFunction(property = "enabledSymbologies")
    override fun getEnabledSymbologies(): Set<Symbology> = proxyAdapter.getEnabledSymbologies()

    @ProxyFunction(property = "filterSettings")
    override fun getFilterSettings(): BarcodeFilterSettings = proxyAdapter.getFilterSettings()

    @ProxyFunction(property = "filterSettings")
    override fun setFilterSettings(settings: BarcodeFilterSettings) {
        proxyAdapter.setFilterSettings(settings)
    }

    /**
     * The Kotlin name differs from the native setSymbologyEnabled, which the annotation names.
     */
    @ProxyFunction(nativeName = "setSymbologyEnabled")
    override fun enableSymbology(symbology: Symbology, enabled: Boolean) {
        proxyAdapter.enableSymbology(symbology, enabled)
    }

    @ProxyFunction
    override fun enableSymbologies(symbologies: Set<Symbology>) {
        proxyAdapter.enableSymbologies(symbologies)
    }

    @ProxyFunction
    override fun getSymbologySettings(symbology: Symbology): SymbologySettings =
        proxyAdapter.getSymbologySettings(symbology)

    @NativeImpl
    override fun _impl(): NativeBarcodeSequenceSettings = proxyAdapter._impl()
}
