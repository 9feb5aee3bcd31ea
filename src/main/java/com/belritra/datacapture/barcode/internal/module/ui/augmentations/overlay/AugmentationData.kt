/*
 * Holds one tracked item's two mapped locations, its track and its optional highlight and
 * annotation, and picks per augmentation which location to draw at.
 */
package com.belritra.datacapture.barcode.internal.module.ui.augmentations.overlay

import com.belritra.datacapture.barcode.internal.module.ui.augmentations.AugmentationTrack
import com.belritra.datacapture.core.common.geometry.Quadrilateral

internal data class AugmentationData(
    val locationIgnoringLicense: Quadrilateral,
    val locationConsideringLicense: Quadrilateral,
    val track: AugmentationTrack,
    val highlightData: Augmentation.HighlightAugmentation?,
    val annotationData: Augmentation.AnnotationAugmentation?,
) {
    /**
     * Uses locationIgnoringLicense only when the highlight reports usesLicenseLocation(); a null
     * highlight takes locationConsideringLicense. annotationLocation below follows the same rule
     * for the annotation.
     */
    val highlightLocation: Quadrilateral
        get() = if (highlightData?.usesLicenseLocation() == true) {
            locationIgnoringLicense
        } else {
            locationConsideringLicense
        }
    val annotationLocation: Quadrilateral
        get() = if (annotationData?.usesLicenseLocation() == true) {
            locationIgnoringLicense
        } else {
            locationConsideringLicense
        }
}
