/*
 * Maps each public info-annotation anchor to the internal anchor of the same name, as a stateless
 * object usable wherever a one-argument function is expected.
 */
package com.belritra.datacapture.barcode.ar.ui.annotations

import com.belritra.datacapture.barcode.ar.ui.annotations.info.BarcodeArInfoAnnotationAnchor
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.info.InfoAnnotationAnchor

internal object InfoAnchorToInternal : Function1<BarcodeArInfoAnnotationAnchor, InfoAnnotationAnchor> {
    override fun invoke(anchor: BarcodeArInfoAnnotationAnchor): InfoAnnotationAnchor {
        // The when has no else branch, so adding a constant to the public anchor enum stops
        // compilation until it is mapped here.
        return when (anchor) {
            BarcodeArInfoAnnotationAnchor.TOP -> InfoAnnotationAnchor.TOP
            BarcodeArInfoAnnotationAnchor.BOTTOM -> InfoAnnotationAnchor.BOTTOM
            BarcodeArInfoAnnotationAnchor.LEFT -> InfoAnnotationAnchor.LEFT
            BarcodeArInfoAnnotationAnchor.RIGHT -> InfoAnnotationAnchor.RIGHT
        }
    }
}
