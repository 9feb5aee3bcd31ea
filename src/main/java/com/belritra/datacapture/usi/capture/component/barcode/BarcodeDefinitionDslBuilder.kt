/*
 * Property-based counterpart of the chained builder, meant for Kotlin DSL blocks: callers assign
 * the public vars, and build produces the definition. Its defaults match those of the chained
 * builder. Because build is internal, only code inside this module can turn the collected values
 * into a definition.
 */
package com.belritra.datacapture.usi.capture.component.barcode

import com.belritra.datacapture.barcode.data.Symbology
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.usi.capture.data.BarcodeIdentifier
import com.belritra.datacapture.usi.capture.data.UnifiedScannerMarker
import com.belritra.datacapture.usi.data.ScanComponentBarcodePreset

@UnifiedScannerMarker
class BarcodeDefinitionDslBuilder internal constructor(private val identifier: BarcodeIdentifier) {

    var optional: Boolean = false
    var symbologies: Set<Symbology> = BarcodeDefinitionDefaults.SYMBOLOGIES
    var preset: ScanComponentBarcodePreset? = BarcodeDefinitionDefaults.PRESET
    var hiddenProperties: String = ""
    var valueRegexes: List<String> = BarcodeDefinitionDefaults.PATTERNS
    var location: Quadrilateral? = BarcodeDefinitionDefaults.LOCATION
    var anchorRegexes: List<String> = BarcodeDefinitionDefaults.DATA_TYPE_PATTERNS

    /**
     * Copies every var onto a fresh definition. The qualified this keeps the builder's values
     * apart from the definition's properties of the same name, which would otherwise be assigned
     * to themselves.
     */
    internal fun build() = BarcodeDefinition(identifier = identifier, symbologies = symbologies).apply {
        optional = this@BarcodeDefinitionDslBuilder.optional
        preset = this@BarcodeDefinitionDslBuilder.preset
        location = this@BarcodeDefinitionDslBuilder.location
        hiddenProperties = this@BarcodeDefinitionDslBuilder.hiddenProperties
        valueRegexes = this@BarcodeDefinitionDslBuilder.valueRegexes
        anchorRegexes = this@BarcodeDefinitionDslBuilder.anchorRegexes
    }
}
