/*
 * Wraps an internal info-annotation header in a public header object, the reverse of
 * InfoHeaderInternalGetter.
 */
package com.belritra.datacapture.barcode.ar.ui.annotations

import com.belritra.datacapture.barcode.ar.ui.annotations.info.BarcodeArInfoAnnotationHeader
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.info.InfoAnnotationHeader

internal object InfoHeaderWrapper : Function1<InfoAnnotationHeader?, BarcodeArInfoAnnotationHeader?> {
    /**
     * Null stays null; each non-null call constructs a new wrapper, so two calls with the same
     * header give distinct objects.
     */
    override fun invoke(header: InfoAnnotationHeader?): BarcodeArInfoAnnotationHeader? = header?.let {
        BarcodeArInfoAnnotationHeader(it)
    }
}
