/*
 * Adapts the indicator presenter into a two-argument function that the augmentation overlay calls
 * to ask for an item's annotation. A popover with a reject and an accept button is built only for
 * a matched item whose key equals the key of the barcode tracked by the popup presenter. Any other
 * item gets null. In both cases the callback is invoked once, before invoke returns.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui

import android.graphics.Color
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayColorScheme
import com.belritra.datacapture.barcode.internal.module.count.ui.augmentations.BarcodeCountAugmentedItem
import com.belritra.datacapture.barcode.internal.module.count.ui.augmentations.BarcodeCountItemKeys
import com.belritra.datacapture.barcode.internal.module.count.ui.augmentations.BarcodeCountMatchedItem
import com.belritra.datacapture.barcode.internal.module.count.ui.barcodeindicator.BarcodeIndicatorPresenterImpl
import com.belritra.datacapture.barcode.internal.module.count.ui.barcodeindicator.NotInListPopoverListener
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.AnnotationTrigger
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.PopoverAnnotation
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.popover.PopoverAnnotationButton
import com.belritra.datacapture.core.ui.icon.BelritraIcon
import com.belritra.datacapture.core.ui.icon.BelritraIconShape
import com.belritra.datacapture.core.ui.icon.BelritraIconType
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The presenter is stored as the reference's bound receiver and read back in invoke.
 */
internal class RequestAnnotationReference(presenter: BarcodeIndicatorPresenterImpl) :
    FunctionReferenceImpl(
        2,
        presenter,
        BarcodeIndicatorPresenterImpl::class.java,
        "requestAnnotation",
        "requestAnnotation(Lcom/belritra/datacapture/barcode/internal/module/count/ui/augmentations/BarcodeCountAugmentedItem;Lkotlin/jvm/functions/Function1;)V",
        0
    ),
    Function2<BarcodeCountAugmentedItem, (PopoverAnnotation?) -> Unit, Unit> {
    override fun invoke(
        selectedItem: BarcodeCountAugmentedItem,
        callback: (PopoverAnnotation?) -> Unit
    ) {
        // All labels, colors and the tracked barcode come from the popup presenter, not from the
        // indicator presenter directly.
        val presenter = (receiver as BarcodeIndicatorPresenterImpl).popupPresenter

        val trackedBarcode = presenter.trackedBarcode

        // Only the currently tracked matched item gets the reject/accept popover.
        val currentTrackedItemKey = trackedBarcode?.let { BarcodeCountItemKeys.keyFor(it) }
        // Example: if the popup presenter tracks barcode B and the selected item is a matched item
        // keyed like B, a popover is built. An unmatched item, or a matched one with another key,
        // gets null.
        if (selectedItem is BarcodeCountMatchedItem &&
            selectedItem.key == currentTrackedItemKey
        ) {
            val reject = PopoverAnnotationButton(
                BelritraIcon.builder()
                    .withIcon(BelritraIconType.X_MARK)
                    .withIconColor(Color.WHITE)
                    .withBackgroundShape(BelritraIconShape.CIRCLE)
                    .withBackgroundColor(-375738)
                    .build(),
                presenter.labels.rejectButtonText
            ).apply {
                setContentDescription(presenter.labels.rejectButtonContentDescription)
            }

            val accept = PopoverAnnotationButton(
                BelritraIcon.builder()
                    .withIcon(BelritraIconType.CHECKMARK)
                    .withIconColor(Color.WHITE)
                    .withBackgroundShape(BelritraIconShape.CIRCLE)
                    .withBackgroundColor(
                        when (presenter.colorScheme) {
                            NativeBarcodeCountBasicOverlayColorScheme.DEFAULT ->
                                -14101632
                            NativeBarcodeCountBasicOverlayColorScheme.ACCESSIBLE ->
                                -10040320
                        }
                    )
                    .build(),
                presenter.labels.acceptButtonText
            ).apply {
                setContentDescription(presenter.labels.acceptButtonContentDescription)
            }

            // The buttons are passed reject first, then accept, and the item's string form is the
            // third argument.
            PopoverAnnotation(selectedItem, listOf(reject, accept), selectedItem.toString()).apply {
                setTrigger(AnnotationTrigger.BARCODE_SCAN)
                // The listener receives both buttons, the popup presenter and the item.
                setListener(NotInListPopoverListener(reject, presenter, selectedItem, accept))
                // Called only after the trigger and listener are set, so the receiver always gets
                // a fully configured popover.
                callback(this)
            }
        } else {
            callback(null)
        }
    }
}
