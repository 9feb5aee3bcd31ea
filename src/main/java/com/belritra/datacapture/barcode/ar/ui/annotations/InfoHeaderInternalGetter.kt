/*
 * Unwraps a public info-annotation header to the internal header it exposes, passing null straight
 * through.
 */
package com.belritra.datacapture.barcode.ar.ui.annotations

import com.belritra.datacapture.barcode.ar.ui.annotations.info.BarcodeArInfoAnnotationHeader
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.info.InfoAnnotationHeader

internal object InfoHeaderInternalGetter : Function1<BarcodeArInfoAnnotationHeader?, InfoAnnotationHeader?> {
    /**
     * Counterpart of InfoHeaderWrapper, which builds a public header from an internal one.
     */
    override fun invoke(header: BarcodeArInfoAnnotationHeader?): InfoAnnotationHeader? = header?.infoAnnotationHeader
}
