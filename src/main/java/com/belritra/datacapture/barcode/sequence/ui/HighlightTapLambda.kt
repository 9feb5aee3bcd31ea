/*
 * Routes a tap on a highlight augmentation to the view's onHighlightTap with the tapped item; the
 * augmentation itself is not consulted.
 */
package com.belritra.datacapture.barcode.sequence.ui

import com.belritra.datacapture.barcode.internal.module.sequence.ui.augmentations.SequencedTrackedItem
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.overlay.Augmentation.HighlightAugmentation

internal class HighlightTapLambda(
    val view: BarcodeSequenceView
) : (SequencedTrackedItem, HighlightAugmentation) -> Unit {
    override fun invoke(
        item: SequencedTrackedItem,
        @Suppress("UNUSED_PARAMETER") augmentation: HighlightAugmentation
    ) {
        view.onHighlightTap(item)
    }
}
