/*
 * Header or footer strip that shows an optional icon followed by optional text. For null data,
 * bind hides the view. Otherwise it rebuilds the view's whole state from the data: text styling,
 * accessibility description, the icon and its spacing, click handling with a ripple, padding and
 * background. Because the same instance is rebound, each property set on one path is reset on the
 * other.
 */
package com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.info

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.belritra.datacapture.barcode.R
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.HeaderFooterData
import com.belritra.datacapture.core.internal.sdk.extensions.addRippleForeground
import com.belritra.datacapture.core.internal.sdk.ui.icon.getDrawable
import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp

@SuppressLint("ViewConstructor")
internal class InfoAnnotationHeaderFooterView(
    context: Context
) : LinearLayout(context) {

    private val iconView: ImageView
    private val textView: TextView

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER

        val iconSize = 20.pxFromDp(context)

        iconView = ImageView(context).also {
            addView(it, LayoutParams(iconSize, iconSize))
        }

        textView = TextView(context).also {
            addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }
    }

    fun bind(newData: HeaderFooterData?) {
        // Null data hides the view; a later non-null bind makes it visible again at the end.
        if (newData == null) {
            visibility = View.GONE
            return
        }
        textView.apply {
            text = newData.text
            typeface = newData.typeface
            textSize = newData.textSize
            setTextColor(newData.textColor)
        }

        if (!newData.isDisabled) {
            val contentDescription = resources.getString(
                R.string.sc_barcode_ar_annotation_info_header_footer_content_description,
                newData.text
            )
            setContentDescription(contentDescription)
        } else {
            setContentDescription(null)
        }

        newData.icon?.let { icon ->
            iconView.setImageDrawable(icon.getDrawable(context))
            iconView.visibility = View.VISIBLE
        } ?: run {
            iconView.visibility = View.GONE
            iconView.setImageDrawable(null)
        }

        // If icon and description text are available, add some space between them
        val singleElement = newData.text.isNullOrEmpty()
        val withIcon = newData.icon != null

        (iconView.layoutParams as? LayoutParams)?.rightMargin = 0
        if (!singleElement && withIcon) {
            (iconView.layoutParams as? LayoutParams)?.rightMargin = when (newData.padding) {
                PaddingType.Regular -> 8.pxFromDp(context)
                PaddingType.Large -> 8.pxFromDp(context)
                PaddingType.ExtraLarge -> 12.pxFromDp(context)
            }
        }
        // setOnClickListener makes a view clickable, so isClickable is assigned after it to let
        // isDisabled decide. The listener stays attached either way.
        setOnClickListener { newData.onClickAction() }
        isClickable = !newData.isDisabled
        if (isClickable) {
            addRippleForeground()
        } else {
            foreground = null
        }
        // The layout parameters are replaced on every bind with full-width FrameLayout ones,
        // matching the FrameLayout container this view is added to.
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )

        val space = newData.padding.value().toInt()
        setPadding(space, space, space, space)

        setBackgroundColor(newData.backgroundColor)
        visibility = View.VISIBLE
    }
}
