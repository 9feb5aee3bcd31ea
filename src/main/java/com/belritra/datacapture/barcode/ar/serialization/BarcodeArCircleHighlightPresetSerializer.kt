/*
 * Writes each circle highlight preset as the lowercase string the deserializer accepts.
 */
package com.belritra.datacapture.barcode.ar.serialization

import com.belritra.datacapture.barcode.ar.ui.highlight.BarcodeArCircleHighlightPreset

object BarcodeArCircleHighlightPresetSerializer {

    @JvmStatic
    fun toJson(preset: BarcodeArCircleHighlightPreset): String {
        // With no else branch, any new preset value needs its own branch here.
        return when (preset) {
            BarcodeArCircleHighlightPreset.DOT -> "dot"
            BarcodeArCircleHighlightPreset.ICON -> "icon"
        }
    }
}
