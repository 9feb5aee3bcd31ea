/*
 * Wraps an InfoAnnotationFooter and forwards each property get and set straight to it, so the
 * footer keeps no state of its own. The public constructor makes a new inner footer, while the
 * internal one wraps an existing instance. Equality and hash code both defer to the wrapped
 * footer.
 */
package com.belritra.datacapture.barcode.ar.ui.annotations.info

import android.graphics.Typeface
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.info.InfoAnnotationFooter
import com.belritra.datacapture.core.ui.icon.BelritraIcon

class BarcodeArInfoAnnotationFooter {

    /**
     * Sole backing object; wrappers built around the same instance see each other's changes.
     */
    internal val infoAnnotationFooter: InfoAnnotationFooter

    constructor() {
        this.infoAnnotationFooter = InfoAnnotationFooter()
    }

    /**
     * Stores the given reference as is, so the inner footer is shared with the caller, not copied.
     */
    internal constructor(infoAnnotationFooter: InfoAnnotationFooter) {
        this.infoAnnotationFooter = infoAnnotationFooter
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BarcodeArInfoAnnotationFooter) return false

        return infoAnnotationFooter == other.infoAnnotationFooter
    }

    var backgroundColor:
        Int
        get() = infoAnnotationFooter.getBackgroundColor()
        set(backgroundColor) {
            infoAnnotationFooter.setBackgroundColor(backgroundColor)
        }

    var icon:
        BelritraIcon?
        get() = infoAnnotationFooter.getIcon()
        set(icon) {
            infoAnnotationFooter.setIcon(icon)
        }

    var text:
        String?
        get() = infoAnnotationFooter.getText()
        set(text) {
            infoAnnotationFooter.setText(text)
        }

    var textColor:
        Int
        get() = infoAnnotationFooter.getTextColor()
        set(textColor) {
            infoAnnotationFooter.setTextColor(textColor)
        }

    var textSize:
        Float
        get() = infoAnnotationFooter.getTextSize()
        set(textSize) {
            infoAnnotationFooter.setTextSize(textSize)
        }

    var typeface:
        Typeface
        get() = infoAnnotationFooter.getTypeface()
        set(typeface) {
            infoAnnotationFooter.setTypeface(typeface)
        }

    override fun hashCode(): Int {
        // Hashes the same wrapped object that equals compares, so equal wrappers give equal hash
        // codes.
        return infoAnnotationFooter.hashCode()
    }
}
