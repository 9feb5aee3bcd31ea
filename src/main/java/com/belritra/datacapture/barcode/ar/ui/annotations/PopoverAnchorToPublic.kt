/*
 * Turns each internal popover-annotation anchor back into the public anchor of the same name, the
 * reverse of PopoverAnchorToInternal, so a round trip returns the starting value.
 */
package com.belritra.datacapture.barcode.ar.ui.annotations

import com.belritra.datacapture.barcode.ar.ui.annotations.popover.BarcodeArPopoverAnnotationAnchor
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.popover.PopoverAnnotationAnchor

internal object PopoverAnchorToPublic : Function1<PopoverAnnotationAnchor, BarcodeArPopoverAnnotationAnchor> {
    override fun invoke(
        anchor: PopoverAnnotationAnchor
    ): BarcodeArPopoverAnnotationAnchor = when (anchor) {
        PopoverAnnotationAnchor.TOP -> BarcodeArPopoverAnnotationAnchor.TOP
        PopoverAnnotationAnchor.BOTTOM -> BarcodeArPopoverAnnotationAnchor.BOTTOM
        PopoverAnnotationAnchor.LEFT -> BarcodeArPopoverAnnotationAnchor.LEFT
        PopoverAnnotationAnchor.RIGHT -> BarcodeArPopoverAnnotationAnchor.RIGHT
    }
}
