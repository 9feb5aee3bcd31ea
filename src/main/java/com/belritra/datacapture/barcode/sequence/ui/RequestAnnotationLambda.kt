/*
 * Forwards an annotation request for a tracked item, together with its callback, unchanged to the
 * view's requestAnnotation.
 */
package com.belritra.datacapture.barcode.sequence.ui

import com.belritra.datacapture.barcode.internal.module.sequence.ui.augmentations.SequencedTrackedItem

internal class RequestAnnotationLambda(
    val view: BarcodeSequenceView
) : (SequencedTrackedItem, Function1<*, *>) -> Unit {
    override fun invoke(
        item: SequencedTrackedItem,
        callback: Function1<*, *>
    ) {
        view.requestAnnotation(item, callback)
    }
}
