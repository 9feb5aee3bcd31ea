package com.belritra.datacapture.barcode.ar.ui.annotations.popover

import android.graphics.Typeface
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.popover.PopoverAnnotationButton
import com.belritra.datacapture.core.ui.icon.BelritraIcon

/**
 * A button for the `BarcodeArPopoverAnnotation` using which user can interact with the barcode AR
 * annotation.
 */
class BarcodeArPopoverAnnotationButton(icon: BelritraIcon, text: String) {

    /**
     * Icon and text reach the wrapped button only here. The icon and text properties return these
     * constructor arguments rather than reading back from the wrapped button.
     */
    internal val popoverAnnotationButton = PopoverAnnotationButton(icon, text)

    /** Defines whether the button works or not. */
    var enabled: Boolean
        get() = popoverAnnotationButton.getEnabled()
        set(value) {
            // Unlike icon and text, this and the other settings read and write the wrapped button
            // on every access.
            popoverAnnotationButton.setEnabled(value)
        }

    /** Defines the text color of the button. */
    var textColor: Int
        get() = popoverAnnotationButton.getTextColor()
        set(value) = popoverAnnotationButton.setTextColor(value)

    /** Defines the text size of the button. */
    var textSize: Float
        get() = popoverAnnotationButton.getTextSize()
        set(value) = popoverAnnotationButton.setTextSize(value)

    /** Defines the typeface of the button. */
    var typeface: Typeface
        get() = popoverAnnotationButton.getTypeface()
        set(value) = popoverAnnotationButton.setTypeface(value)

    /** Get the icon shown in the button. */
    val icon: BelritraIcon = icon

    /** Get the text displayed in the button. */
    val text: String = text
}
