/*
 * Converts an internal info-annotation width preset back to the public preset of the same name,
 * undoing InfoWidthPresetToInternal, so a preset converted both ways is unchanged.
 */
package com.belritra.datacapture.barcode.ar.ui.annotations

import com.belritra.datacapture.barcode.ar.ui.annotations.info.BarcodeArInfoAnnotationWidthPreset
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.info.InfoAnnotationWidthPreset

internal object InfoWidthPresetToPublic : Function1<InfoAnnotationWidthPreset, BarcodeArInfoAnnotationWidthPreset> {
    override fun invoke(preset: InfoAnnotationWidthPreset): BarcodeArInfoAnnotationWidthPreset {
        // No else branch: a preset added to the internal enum breaks compilation until it is
        // mapped here.
        return when (preset) {
            InfoAnnotationWidthPreset.SMALL -> BarcodeArInfoAnnotationWidthPreset.SMALL
            InfoAnnotationWidthPreset.MEDIUM -> BarcodeArInfoAnnotationWidthPreset.MEDIUM
            InfoAnnotationWidthPreset.LARGE -> BarcodeArInfoAnnotationWidthPreset.LARGE
        }
    }
}
