package com.belritra.datacapture.barcode.internal.module.ui.augmentations.overlay

import android.view.View
import com.belritra.datacapture.barcode.internal.module.count.ui.barcodeindicator.CountHighlight
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.Annotation
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.InfoAnnotation
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.PopoverAnnotation
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.ResponsiveAnnotation
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.StatusIconAnnotation
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.highlights.CircleHighlight
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.highlights.CustomHighlight
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.highlights.Highlight
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.highlights.OutlineHighlight
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.highlights.RectangleHighlight
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.highlights.TagHighlight

/**
 * Known highlight classes. Classes in the internal highlights package must be registered here.
 */
@JvmField
internal val HIGHLIGHT_CLASSES: Array<Class<*>> = arrayOf(
    RectangleHighlight::class.java,
    CircleHighlight::class.java,
    OutlineHighlight::class.java,
    TagHighlight::class.java,
    CustomHighlight::class.java,
    CountHighlight::class.java,
)

/**
 * Known annotation classes. Classes in the internal annotations package must be registered here.
 */
@JvmField
internal val ANNOTATION_CLASSES: Array<Class<*>> = arrayOf(
    InfoAnnotation::class.java,
    PopoverAnnotation::class.java,
    StatusIconAnnotation::class.java,
    ResponsiveAnnotation::class.java,
)

/**
 * Returns true if the view has a parent, is attached to a window and has a non-zero size.
 */
internal fun View.isViewLaidOut() = this.parent != null && isAttachedToWindow && width > 0 && height > 0

/**
 * Returns true if the implementation class is registered in [HIGHLIGHT_CLASSES]
 */
internal fun Highlight.isRegisteredHighlight(): Boolean {
    // Exact class match only. A subclass of a registered class is not registered unless listed
    // itself.
    val clazz = this::class.java
    // Firstly check if the class is in the registry
    if (HIGHLIGHT_CLASSES.contains(clazz)) {
        return true
    }

    // Secondly check if the class is in the correct package so that we know we should have registered it
    val pkg = clazz.`package`?.name
    // An unlisted class inside the internal highlights package is treated as a registration
    // mistake and throws. Classes elsewhere just return false.
    if (pkg?.startsWith(
            "com.belritra.datacapture.barcode.internal.module.ui.augmentations.highlights"
        ) == true) {
        throw IllegalStateException(
            "`${clazz.simpleName}` class with package `$pkg` should be registered " +
                "in `HIGHLIGHT_CLASSES`"
        )
    }

    return false
}

/**
 * Returns true if the implementation class is registered in [ANNOTATION_CLASSES]
 */
internal fun Annotation.isRegisteredAnnotation(): Boolean {
    val clazz = this::class.java
    // Firstly check if the class is in the registry
    if (ANNOTATION_CLASSES.contains(clazz)) {
        return true
    }

    // Secondly check if the class is in the correct package so that we know we should have registered it
    val pkg = clazz.`package`?.name
    // An unlisted class inside the internal annotations package throws. Any other package returns
    // false.
    if (pkg?.startsWith(
            "com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations"
        ) == true) {
        throw IllegalStateException(
            "`${clazz.simpleName}` class with package `$pkg` should be registered " +
                "in `ANNOTATION_CLASSES`"
        )
    }

    return false
}
