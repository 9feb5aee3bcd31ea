/*
 * Restyles the circle highlight of one sequenced tracked barcode by finding it in the view's
 * augmentation manager under the barcode's unique key and reapplying the circle style from the
 * view's settings and current paused flag.
 */
package com.belritra.datacapture.barcode.sequence.ui

import com.belritra.datacapture.barcode.internal.module.sequence.data.SequencedTrackedBarcode
import com.belritra.datacapture.barcode.internal.module.sequence.ui.augmentations.SequenceHighlights
import com.belritra.datacapture.barcode.internal.module.sequence.ui.augmentations.TrackedCodeItem
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.highlights.CircleHighlight

internal class HighlightRefreshLambda(
    val view: BarcodeSequenceView
) : (Int, SequencedTrackedBarcode) -> Unit {
    override fun invoke(
        @Suppress("UNUSED_PARAMETER") identifier: Int,
        trackedBarcode: SequencedTrackedBarcode
    ) {
        (view
            .augmentationManager
            .getAugmentation(trackedBarcode.getUniqueKey()) as CircleHighlight?)
            ?.let {
                // When the lookup returns null, no restyling happens; a found augmentation must be
                // a CircleHighlight and its tracked item a TrackedCodeItem, or the casts throw.
                SequenceHighlights.applyCircleStyle(
                    view.settings,
                    it,
                    it.trackedItem as TrackedCodeItem,
                    view.paused
                )
            }
    }
}
