/*
 * Wraps an InfoAnnotationHeader and passes every property read and write through to it, so the
 * header holds no values itself. The no-argument constructor creates a fresh inner header, and the
 * internal constructor adopts one handed in. Two wrappers are equal exactly when their inner
 * headers are equal, and the hash code follows the same rule.
 */
package com.belritra.datacapture.barcode.ar.ui.annotations.info

import android.graphics.Typeface
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.info.InfoAnnotationHeader
import com.belritra.datacapture.core.ui.icon.BelritraIcon

class BarcodeArInfoAnnotationHeader {

    /**
     * Single backing object; changes made through any wrapper of this instance show up here too.
     */
    internal val infoAnnotationHeader: InfoAnnotationHeader

    constructor() {
        this.infoAnnotationHeader = InfoAnnotationHeader()
    }

    internal constructor(infoAnnotationHeader: InfoAnnotationHeader) {
        // Keeps the caller's reference rather than a copy, so both sides share one inner header.
        this.infoAnnotationHeader = infoAnnotationHeader
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BarcodeArInfoAnnotationHeader) return false

        return infoAnnotationHeader == other.infoAnnotationHeader
    }

    var backgroundColor:
        Int
        get() = infoAnnotationHeader.getBackgroundColor()
        set(backgroundColor) {
            infoAnnotationHeader.setBackgroundColor(backgroundColor)
        }

    var icon:
        BelritraIcon?
        get() = infoAnnotationHeader.getIcon()
        set(icon) {
            infoAnnotationHeader.setIcon(icon)
        }

    var text:
        String?
        get() = infoAnnotationHeader.getText()
        set(text) {
            infoAnnotationHeader.setText(text)
        }

    var textColor:
        Int
        get() = infoAnnotationHeader.getTextColor()
        set(textColor) {
            infoAnnotationHeader.setTextColor(textColor)
        }

    var textSize:
        Float
        get() = infoAnnotationHeader.getTextSize()
        set(textSize) {
            infoAnnotationHeader.setTextSize(textSize)
        }

    var typeface:
        Typeface
        get() = infoAnnotationHeader.getTypeface()
        set(typeface) {
            infoAnnotationHeader.setTypeface(typeface)
        }

    override fun hashCode(): Int {
        // Uses the wrapped header's hash, matching equals, so equal wrappers hash alike.
        return infoAnnotationHeader.hashCode()
    }
}
