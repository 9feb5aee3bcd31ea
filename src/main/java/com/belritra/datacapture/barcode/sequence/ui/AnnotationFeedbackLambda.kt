/*
 * Emits tap feedback through the view's barcode sequence when an annotation augmentation is
 * tapped; the tapped item and annotation themselves play no part.
 */
package com.belritra.datacapture.barcode.sequence.ui

import com.belritra.datacapture.barcode.internal.module.sequence.ui.augmentations.SequencedTrackedItem
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.overlay.Augmentation.AnnotationAugmentation

internal class AnnotationFeedbackLambda(
    val view: BarcodeSequenceView
) : (SequencedTrackedItem, AnnotationAugmentation) -> Unit {
    override fun invoke(
        @Suppress("UNUSED_PARAMETER") item: SequencedTrackedItem,
        @Suppress("UNUSED_PARAMETER") augmentation: AnnotationAugmentation
    ) {
        // Nothing is emitted when the sequence has no feedback emitter, because of the safe call.
        view.barcodeSequence.feedbackEmitter?.emitTapFeedback()
    }
}
