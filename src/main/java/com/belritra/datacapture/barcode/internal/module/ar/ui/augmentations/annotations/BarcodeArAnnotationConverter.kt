/*
 * Maps a public AR annotation to the internal Annotation type. The four known subclasses return
 * the internal annotation they already hold, and any other implementation is wrapped in a
 * BarcodeArAnnotationAdapter.
 */
package com.belritra.datacapture.barcode.internal.module.ar.ui.augmentations.annotations

import com.belritra.datacapture.barcode.ar.ui.annotations.BarcodeArAnnotation
import com.belritra.datacapture.barcode.ar.ui.annotations.BarcodeArInfoAnnotation
import com.belritra.datacapture.barcode.ar.ui.annotations.BarcodeArPopoverAnnotation
import com.belritra.datacapture.barcode.ar.ui.annotations.BarcodeArStatusIconAnnotation
import com.belritra.datacapture.barcode.ar.ui.annotations.responsive.BarcodeArResponsiveAnnotation
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.Annotation

/**
 * The branches are checked in order, so an object matching more than one type takes the first
 * match.
 */
internal fun BarcodeArAnnotation.toAnnotation(): Annotation = when (this) {
    is BarcodeArInfoAnnotation -> infoAnnotation
    is BarcodeArPopoverAnnotation -> popoverAnnotation
    is BarcodeArStatusIconAnnotation -> statusIconAnnotation
    is BarcodeArResponsiveAnnotation -> responsiveAnnotation
    else -> BarcodeArAnnotationAdapter(this)
}
