/*
 * Unwraps a public info-annotation footer to the internal footer it exposes, passing null straight
 * through.
 */
package com.belritra.datacapture.barcode.ar.ui.annotations

import com.belritra.datacapture.barcode.ar.ui.annotations.info.BarcodeArInfoAnnotationFooter
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.info.InfoAnnotationFooter

internal object InfoFooterInternalGetter : Function1<BarcodeArInfoAnnotationFooter?, InfoAnnotationFooter?> {
    /**
     * Counterpart of InfoFooterWrapper, which builds a public footer from an internal one.
     */
    override fun invoke(footer: BarcodeArInfoAnnotationFooter?): InfoAnnotationFooter? = footer?.infoAnnotationFooter
}
