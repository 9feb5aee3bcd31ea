/*
 * Builds the augmentation that ties one popover annotation to its listener, or produces nothing
 * when no listener is set.
 */
package com.belritra.datacapture.barcode.ar.ui.annotations

import com.belritra.datacapture.barcode.ar.ui.annotations.popover.BarcodeArPopoverAnnotationListener
import com.belritra.datacapture.barcode.internal.module.ar.ui.augmentations.annotations.PopoverAnnotationAugmentation

/**
 * Bound to a single annotation, so each call pairs that same annotation with whatever listener it
 * is given.
 */
internal class PopoverAnnotationListenerBinder(
    private val annotation: BarcodeArPopoverAnnotation
) : Function1<BarcodeArPopoverAnnotationListener?, PopoverAnnotationAugmentation?> {
    override fun invoke(
        listener: BarcodeArPopoverAnnotationListener?
    ): PopoverAnnotationAugmentation? {
        // A null listener yields null; otherwise a new augmentation is created on every call.
        return listener?.let {
            PopoverAnnotationAugmentation(annotation, it)
        }
    }
}
