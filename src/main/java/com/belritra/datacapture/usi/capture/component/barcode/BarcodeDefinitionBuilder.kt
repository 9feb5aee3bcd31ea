/*
 * Collects barcode definition settings through chained setters, and build turns them into a
 * definition. Each setter returns the same builder through apply. Fields that are never set keep
 * the shared defaults, except optionality, which starts false, and hidden properties, which start
 * as an empty string. Each call to build creates a new definition from the current values, so one
 * builder can produce several definitions, and each one reflects the setters called before it.
 */
package com.belritra.datacapture.usi.capture.component.barcode

import com.belritra.datacapture.barcode.data.Symbology
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.usi.capture.data.BarcodeIdentifier
import com.belritra.datacapture.usi.data.ScanComponentBarcodePreset

/**
 * Builder for [BarcodeDefinition].
 * Allows for easy configuration of a barcode component definition that should be used
 * while scanning.
 */
class BarcodeDefinitionBuilder internal constructor(
    private val identifier: BarcodeIdentifier
) {

    private var optional: Boolean = false
    private var symbologies: Set<Symbology> = BarcodeDefinitionDefaults.SYMBOLOGIES
    private var preset: ScanComponentBarcodePreset? = BarcodeDefinitionDefaults.PRESET
    private var location: Quadrilateral? = BarcodeDefinitionDefaults.LOCATION
    private var hiddenProperties: String = ""
    private var valueRegexes: List<String> = BarcodeDefinitionDefaults.PATTERNS
    private var anchorRegexes: List<String> = BarcodeDefinitionDefaults.DATA_TYPE_PATTERNS

    /**
     * Whether the component is optional.
     */
    fun setOptional(optional: Boolean): BarcodeDefinitionBuilder = apply {
        this.optional = optional
    }

    /**
     * Sets the [symbologies] to enable.
     */
    fun setSymbologies(symbologies: Set<Symbology>): BarcodeDefinitionBuilder = apply {
        this.symbologies = symbologies
    }

    /**
     * Passing null clears any preset, the default one included.
     */
    fun setPreset(preset: ScanComponentBarcodePreset?): BarcodeDefinitionBuilder = apply {
        this.preset = preset
    }

    fun setHiddenProperties(hiddenProperties: String): BarcodeDefinitionBuilder = apply {
        this.hiddenProperties = hiddenProperties
    }

    /**
     * The list reference is stored as given and handed unchanged to the definition built next.
     */
    fun setValueRegexes(valueRegexes: List<String>): BarcodeDefinitionBuilder = apply {
        this.valueRegexes = valueRegexes
    }

    fun setLocation(location: Quadrilateral?): BarcodeDefinitionBuilder = apply {
        this.location = location
    }

    fun setAnchorRegexes(anchorRegexes: List<String>): BarcodeDefinitionBuilder = apply {
        this.anchorRegexes = anchorRegexes
    }

    /**
     * Symbologies go through the constructor, and the other fields are assigned to the new
     * instance's mutable properties. The qualified this is required because the apply receiver has
     * properties with the same names, and without it each assignment would copy a definition field
     * onto itself.
     */
    fun build() = BarcodeDefinition(identifier = identifier, symbologies = symbologies).apply {
        optional = this@BarcodeDefinitionBuilder.optional
        preset = this@BarcodeDefinitionBuilder.preset
        location = this@BarcodeDefinitionBuilder.location
        hiddenProperties = this@BarcodeDefinitionBuilder.hiddenProperties
        valueRegexes = this@BarcodeDefinitionBuilder.valueRegexes
        anchorRegexes = this@BarcodeDefinitionBuilder.anchorRegexes
    }
}
