/*
 * Shows one barcode indicator icon that fills this clickable, focusable frame, starting with a
 * default drawable that updateIcon later replaces or clears.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui.barcodeindicator

import android.content.Context
import android.graphics.LightingColorFilter
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

import com.belritra.datacapture.barcode.R
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayColorScheme

internal class BarcodeIndicatorIconView(context: Context) : FrameLayout(context, null, 0) {

    /**
     * adjustViewBounds keeps the drawable's aspect ratio inside the MATCH_PARENT bounds it gets
     * from init.
     */
    val icon: ImageView = ImageView(context).apply {
        setImageResource(R.drawable.sc_ic_barcode_scanned)
        adjustViewBounds = true
    }

    init {
        isClickable = true
        isFocusable = true

        addView(icon, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
            gravity = Gravity.CENTER
        })
    }

    fun updateIcon(@DrawableRes iconId: Int?, @ColorInt color: Int?, colorScheme: NativeBarcodeCountBasicOverlayColorScheme) {
        // An icon is shown only when both the drawable and the color are given; if either is null,
        // the image and any tint are removed.
        if (iconId != null && color != null) {
            icon.setImageResource(iconId)
            // With a white multiplier each source RGB channel stays as it is, and the color is
            // then added and clamped at 255. Alpha is left alone, so the drawable's transparent
            // areas stay transparent.
            icon.setColorFilter(LightingColorFilter(0xFFFFFFFF.toInt(), color))
        } else {
            icon.setImageBitmap(null)
            icon.clearColorFilter()
        }
    }
}
