/*
 * Turns taps on a not-in-list popover into accept or reject calls on the presenter's listener,
 * passing the tracked barcode of the item.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui.barcodeindicator

import com.belritra.datacapture.barcode.internal.module.count.ui.augmentations.BarcodeCountAugmentedItem
import com.belritra.datacapture.barcode.internal.module.count.ui.augmentations.BarcodeCountMatchedItem
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.PopoverAnnotation
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.popover.PopoverAnnotationButton
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.popover.PopoverListener

internal class NotInListPopoverListener(
    val rejectButton: PopoverAnnotationButton,
    val presenter: BarcodeIndicatorState,
    val barcodeData: BarcodeCountAugmentedItem,
    val acceptButton: PopoverAnnotationButton
) : PopoverListener {
    override fun onPopoverButtonTapped(
        popover: PopoverAnnotation,
        button: PopoverAnnotationButton,
        index: Int
    ) {
        // Buttons are matched with equals against the two given buttons. A tap on any other button
        // does nothing.
        if (button == rejectButton) {
            // This cast requires barcodeData to be a BarcodeCountMatchedItem, or it throws a
            // ClassCastException. The accept branch has the same requirement.
            presenter.listener.didRejectNotInListBarcode((barcodeData as BarcodeCountMatchedItem).trackedBarcode)
        } else if (button == acceptButton) {
            presenter.listener.didAcceptNotInListBarcode((barcodeData as BarcodeCountMatchedItem).trackedBarcode)
        }
    }
}
