/*
 * Passes an updated sequenced shelf module to the view's presenter; the view argument is ignored
 * in favor of the captured one.
 */
package com.belritra.datacapture.barcode.sequence.ui

import com.belritra.datacapture.barcode.sequence.data.SequencedShelfModule

internal class ShelfModuleUpdateLambda(
    val view: BarcodeSequenceView,
    val module: SequencedShelfModule
) : (BarcodeSequenceView) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") barcodeSequenceView: BarcodeSequenceView) {
        view.presenter.onShelfSequencedModuleUpdated(module)
    }
}
