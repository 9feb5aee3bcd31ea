/*
 * Turns each internal info-annotation anchor back into the public anchor of the same name, the
 * reverse of InfoAnchorToInternal, so a value converted both ways comes back unchanged.
 */
package com.belritra.datacapture.barcode.ar.ui.annotations

import com.belritra.datacapture.barcode.ar.ui.annotations.info.BarcodeArInfoAnnotationAnchor
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.info.InfoAnnotationAnchor

internal object InfoAnchorToPublic : Function1<InfoAnnotationAnchor, BarcodeArInfoAnnotationAnchor> {
    override fun invoke(
        anchor: InfoAnnotationAnchor
    ): BarcodeArInfoAnnotationAnchor = when (anchor) {
        InfoAnnotationAnchor.TOP -> BarcodeArInfoAnnotationAnchor.TOP
        InfoAnnotationAnchor.BOTTOM -> BarcodeArInfoAnnotationAnchor.BOTTOM
        InfoAnnotationAnchor.LEFT -> BarcodeArInfoAnnotationAnchor.LEFT
        InfoAnnotationAnchor.RIGHT -> BarcodeArInfoAnnotationAnchor.RIGHT
    }
}
