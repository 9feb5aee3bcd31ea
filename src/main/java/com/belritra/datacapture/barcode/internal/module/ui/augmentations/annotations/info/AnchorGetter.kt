/*
 * Each call reads the owner view's anchor at that moment and passes it through resolveAnchor,
 * instead of capturing a value at construction.
 */
package com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.info

import com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.Anchor
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.resolveAnchor

internal class AnchorGetter(private val owner: InfoAnnotationView) : () -> Anchor {
    override fun invoke(): Anchor {
        return resolveAnchor(owner.anchor)
    }
}
