/*
 * Turns each internal status-icon annotation anchor back into the public anchor of the same name,
 * the reverse of StatusIconAnchorToInternal, so a round trip returns the starting value.
 */
package com.belritra.datacapture.barcode.ar.ui.annotations

import com.belritra.datacapture.barcode.ar.ui.annotations.statusicon.BarcodeArStatusIconAnnotationAnchor
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.statusicon.StatusIconAnnotationAnchor

internal object StatusIconAnchorToPublic : Function1<StatusIconAnnotationAnchor, BarcodeArStatusIconAnnotationAnchor> {
    override fun invoke(
        anchor: StatusIconAnnotationAnchor
    ): BarcodeArStatusIconAnnotationAnchor = when (anchor) {
        StatusIconAnnotationAnchor.TOP -> BarcodeArStatusIconAnnotationAnchor.TOP
        StatusIconAnnotationAnchor.BOTTOM -> BarcodeArStatusIconAnnotationAnchor.BOTTOM
        StatusIconAnnotationAnchor.LEFT -> BarcodeArStatusIconAnnotationAnchor.LEFT
        StatusIconAnnotationAnchor.RIGHT -> BarcodeArStatusIconAnnotationAnchor.RIGHT
    }
}
