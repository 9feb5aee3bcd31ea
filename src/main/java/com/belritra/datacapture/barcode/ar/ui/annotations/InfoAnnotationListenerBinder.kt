/*
 * Builds the augmentation that ties one info annotation to its listener, or produces nothing when
 * no listener is set.
 */
package com.belritra.datacapture.barcode.ar.ui.annotations

import com.belritra.datacapture.barcode.ar.ui.annotations.info.BarcodeArInfoAnnotationListener
import com.belritra.datacapture.barcode.internal.module.ar.ui.augmentations.annotations.InfoAnnotationAugmentation

/**
 * Bound to a single annotation, so each call pairs that same annotation with whatever listener it
 * is given.
 */
internal class InfoAnnotationListenerBinder(
    private val annotation: BarcodeArInfoAnnotation
) : Function1<BarcodeArInfoAnnotationListener?, InfoAnnotationAugmentation?> {
    override fun invoke(
        listener: BarcodeArInfoAnnotationListener?
    ): InfoAnnotationAugmentation? {
        // A null listener yields null; otherwise a new augmentation is created on every call.
        return listener?.let {
            InfoAnnotationAugmentation(annotation, it)
        }
    }
}
