/*
 * Applies a font weight and a line height to a TextView, reading both values from Android
 * resources.
 */
package com.belritra.datacapture.core.internal.module.extensions

import android.graphics.Typeface
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.IntegerRes

@Suppress("Deprecation")
internal fun TextView.setFontWeight(@IntegerRes weight: Int) {
    // Keeps the current typeface family and turns italic off.
    typeface = Typeface.create(typeface, resources.getInteger(weight), false)
}

internal fun TextView.setLineHeightFromResource(@DimenRes lineHeightId: Int) {
    val lineHeight = resources.getDimensionPixelSize(lineHeightId)
    setLineHeight(lineHeight)
}
