/*
 * Converts a public info-annotation width preset to the internal preset of the same name, SMALL to
 * SMALL, MEDIUM to MEDIUM and LARGE to LARGE, as a stateless function object.
 */
package com.belritra.datacapture.barcode.ar.ui.annotations

import com.belritra.datacapture.barcode.ar.ui.annotations.info.BarcodeArInfoAnnotationWidthPreset
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.info.InfoAnnotationWidthPreset

internal object InfoWidthPresetToInternal : Function1<BarcodeArInfoAnnotationWidthPreset, InfoAnnotationWidthPreset> {
    override fun invoke(preset: BarcodeArInfoAnnotationWidthPreset): InfoAnnotationWidthPreset {
        // No else branch: a preset added to the public enum breaks compilation until it is mapped
        // here.
        return when (preset) {
            BarcodeArInfoAnnotationWidthPreset.SMALL -> InfoAnnotationWidthPreset.SMALL
            BarcodeArInfoAnnotationWidthPreset.MEDIUM -> InfoAnnotationWidthPreset.MEDIUM
            BarcodeArInfoAnnotationWidthPreset.LARGE -> InfoAnnotationWidthPreset.LARGE
        }
    }
}
