/*
 * Maps the JSON strings "dot" and "icon" to circle highlight presets, reading back what the
 * serializer writes.
 */
package com.belritra.datacapture.barcode.ar.serialization

import com.belritra.datacapture.barcode.ar.ui.highlight.BarcodeArCircleHighlightPreset

object BarcodeArCircleHighlightPresetDeserializer {

    @JvmStatic
    fun fromJson(json: String): BarcodeArCircleHighlightPreset {
        val type = when (json) {
            "dot" -> BarcodeArCircleHighlightPreset.DOT
            "icon" -> BarcodeArCircleHighlightPreset.ICON
            else -> throw IllegalArgumentException("No match found for $json")
        }
        return type
    }
}
