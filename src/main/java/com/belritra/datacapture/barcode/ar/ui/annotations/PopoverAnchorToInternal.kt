/*
 * Maps each public popover-annotation anchor to the internal popover anchor of the same name, as a
 * stateless object usable wherever a one-argument function is expected.
 */
package com.belritra.datacapture.barcode.ar.ui.annotations

import com.belritra.datacapture.barcode.ar.ui.annotations.popover.BarcodeArPopoverAnnotationAnchor
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.popover.PopoverAnnotationAnchor

internal object PopoverAnchorToInternal : Function1<BarcodeArPopoverAnnotationAnchor, PopoverAnnotationAnchor> {
    override fun invoke(
        anchor: BarcodeArPopoverAnnotationAnchor
    ): PopoverAnnotationAnchor = when (anchor) {
        BarcodeArPopoverAnnotationAnchor.TOP -> PopoverAnnotationAnchor.TOP
        BarcodeArPopoverAnnotationAnchor.BOTTOM -> PopoverAnnotationAnchor.BOTTOM
        BarcodeArPopoverAnnotationAnchor.LEFT -> PopoverAnnotationAnchor.LEFT
        BarcodeArPopoverAnnotationAnchor.RIGHT -> PopoverAnnotationAnchor.RIGHT
    }
}
