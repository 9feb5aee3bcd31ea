/*
 * Forwards a highlight request to the view's requestHighlight, which takes the callback first and
 * the item second.
 */
package com.belritra.datacapture.barcode.sequence.ui

import com.belritra.datacapture.barcode.internal.module.sequence.ui.augmentations.SequencedTrackedItem

internal class RequestHighlightLambda(
    val view: BarcodeSequenceView
) : (SequencedTrackedItem, Function1<*, *>) -> Unit {
    override fun invoke(
        item: SequencedTrackedItem,
        callback: Function1<*, *>
    ) {
        view.requestHighlight(callback, item)
    }
}
