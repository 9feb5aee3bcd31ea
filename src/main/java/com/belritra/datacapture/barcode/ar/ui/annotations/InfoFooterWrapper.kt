/*
 * Wraps an internal info-annotation footer in a public footer object, the reverse of
 * InfoFooterInternalGetter.
 */
package com.belritra.datacapture.barcode.ar.ui.annotations

import com.belritra.datacapture.barcode.ar.ui.annotations.info.BarcodeArInfoAnnotationFooter
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.info.InfoAnnotationFooter

internal object InfoFooterWrapper : Function1<InfoAnnotationFooter?, BarcodeArInfoAnnotationFooter?> {
    /**
     * Null stays null; each non-null call constructs a new wrapper, so two calls with the same
     * footer give distinct objects.
     */
    override fun invoke(footer: InfoAnnotationFooter?): BarcodeArInfoAnnotationFooter? = footer?.let {
        BarcodeArInfoAnnotationFooter(it)
    }
}
