/*
 * Maps each public status-icon annotation anchor to the internal status-icon anchor of the same
 * name, as a stateless object usable wherever a one-argument function is expected.
 */
package com.belritra.datacapture.barcode.ar.ui.annotations

import com.belritra.datacapture.barcode.ar.ui.annotations.statusicon.BarcodeArStatusIconAnnotationAnchor
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.statusicon.StatusIconAnnotationAnchor

internal object StatusIconAnchorToInternal : Function1<BarcodeArStatusIconAnnotationAnchor, StatusIconAnnotationAnchor> {
    override fun invoke(
        anchor: BarcodeArStatusIconAnnotationAnchor
    ): StatusIconAnnotationAnchor = when (anchor) {
        BarcodeArStatusIconAnnotationAnchor.TOP -> StatusIconAnnotationAnchor.TOP
        BarcodeArStatusIconAnnotationAnchor.BOTTOM -> StatusIconAnnotationAnchor.BOTTOM
        BarcodeArStatusIconAnnotationAnchor.LEFT -> StatusIconAnnotationAnchor.LEFT
        BarcodeArStatusIconAnnotationAnchor.RIGHT -> StatusIconAnnotationAnchor.RIGHT
    }
}
