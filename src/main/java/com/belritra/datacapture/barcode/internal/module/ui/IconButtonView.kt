/*
 * A compound button built on RelativeLayout: a 40dp icon at the top centre, an optional label
 * under it, and a count badge overlapping the icon's top-end corner. The constructor creates the
 * three children, reads the optional XML attributes (icon, text, badge count and style), and then
 * applies the style. Applying a style sets the icon's background drawable and a tint that turns
 * half-transparent white when disabled. Assigning `style` later re-applies it at once, and the
 * enabled state is passed on to the icon and label so their state-based colours follow it.
 */
package com.belritra.datacapture.barcode.internal.module.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Layout
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.ImageView.ScaleType
import android.widget.RelativeLayout
import android.widget.TextView
import com.belritra.datacapture.barcode.R
import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp
import kotlin.math.pow

internal class IconButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Last count shown on the badge. It starts at 0, which matches the badge's initial GONE state,
     * so setBadgeCount(0) does nothing on a fresh view.
     */
    private var badgeCount = 0
    var style: IconButtonStyle = IconButtonStyle.LIGHT
        set(value) {
            field = value
            applyStyle(value)
        }
    private val iconView: ImageView
    private val labelView: TextView
    private val badgeView: TextView

    /**
     * The floor is a fixed 48dp on each axis, and the suggested-minimum overrides below report the
     * same value.
     */
    override fun getMinimumHeight(): Int = pxFromDp(48, context)

    override fun getMinimumWidth(): Int = pxFromDp(48, context)

    override fun getSuggestedMinimumHeight(): Int = minimumHeight

    override fun getSuggestedMinimumWidth(): Int = minimumWidth

    init {
        // The icon receives the button's attrs and defStyleAttr, so the layout XML attributes are
        // parsed for it as well.
        iconView = ImageView(context, attrs, defStyleAttr).also {
            it.layoutParams = LayoutParams(pxFromDp(40, context), pxFromDp(40, context)).apply {
                addRule(ALIGN_PARENT_TOP)
                addRule(CENTER_HORIZONTAL)
            }

            it.scaleType = ScaleType.CENTER

            // The generated id lets the label and badge place themselves relative to the icon
            // through BELOW, END_OF and ALIGN_TOP.
            it.id = View.generateViewId()
        }

        labelView = TextView(context).also {
            it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            it.setTextColor(
                it.resources.getColorStateList(R.color.sc_icon_button_text, context.theme)
            )
            it.gravity = Gravity.CENTER
            // With a 60dp width cap and two lines at most, longer labels wrap once and are then
            // cut with an end ellipsis.
            it.maxWidth = pxFromDp(60, context)
            it.maxLines = 2
            @Suppress("DEPRECATION")
            it.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE)
            it.ellipsize = TextUtils.TruncateAt.END
            it.visibility = GONE

            it.layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(BELOW, iconView.id)
                addRule(CENTER_HORIZONTAL)
            }
        }

        badgeView = TextView(context).also {
            it.background = it.resources.getDrawable(
                R.drawable.sc_icon_button_badge,
                context.theme
            )
            it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            it.setTextColor(Color.WHITE)
            it.gravity = Gravity.CENTER
            val padding = pxFromDp(1, context)
            it.setPadding(padding, padding, padding, padding)
            it.layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(END_OF, iconView.id)
                addRule(ALIGN_TOP, iconView.id)
            }
            it.visibility = GONE
        }

        isClickable = true
        isFocusable = true

        addView(iconView)
        addView(labelView)
        addView(badgeView)

        // Attributes are read only when inflated with attrs; code-built instances keep the
        // defaults.
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.IconButtonView).apply {
                try {
                    val iconResId =
                        getResourceId(R.styleable.IconButtonView_iconResId, 0)
                    // A resource id of 0 means the attribute is absent, so the icon is left unset.
                    if (iconResId != 0) {
                        iconView.setImageResource(iconResId)
                    }

                    val text =
                        getString(R.styleable.IconButtonView_android_text)
                    if (!text.isNullOrEmpty()) {
                        setLabel(text)
                    }

                    val badgeCount =
                        getInt(R.styleable.IconButtonView_badgeCount, 0)
                    setBadgeCount(badgeCount)

                    val styleValue = getInt(R.styleable.IconButtonView_iconButtonStyle, 0)
                    // An unmatched style value falls back to LIGHT.
                    style = IconButtonStyle.all.firstOrNull {
                        it.styleValue == styleValue
                    } ?: IconButtonStyle.LIGHT
                } finally {
                    // Recycled in finally, so the TypedArray is returned even if a read throws.
                    recycle()
                }
            }
        }

        // Without attrs the setter never runs, so the default LIGHT look is applied here; with
        // attrs the style is applied a second time.
        applyStyle(style)
    }

    fun setIconResource(iconRes: Int) {
        iconView.setImageResource(iconRes)
    }

    fun getBadgeCount(): Int = badgeCount

    fun setBadgeCount(count: Int) {
        // An unchanged count skips all text and layout work.
        if (badgeCount != count) {
            badgeCount = count
            if (count <= 0) {
                badgeView.text = null
                badgeView.visibility = GONE
            } else {
                badgeView.visibility = VISIBLE
                val str = count.toString()
                // Four or more digits (e.g. 1000) show the capped string formatted with 999, which
                // is 10^3 - 1.
                if (str.length > 3) {
                    badgeView.text = resources.getString(
                        R.string.sc_button_list_badge_max,
                        10.0.pow(3).toInt() - 1
                    )
                } else {
                    badgeView.text = str
                }
                val strLength = str.length
                // A negative start margin pulls the badge back over the icon's corner, and wider
                // badges overlap further: 42 has 2 digits, giving -10dp and a 20dp width; capped
                // counts use -14dp and 38dp.
                val marginStart = when (strLength) {
                    1 -> -8
                    2 -> -10
                    3 -> -12
                    else -> -14
                }
                val marginStartPx = pxFromDp(marginStart, context)
                val size = when (strLength) {
                    1 -> 18
                    2 -> 20
                    3 -> 27
                    else -> 38
                }
                val sizePx = pxFromDp(size, context)
                // Fresh params replace the old ones, so the positioning rules must be re-added
                // along with the new width.
                badgeView.layoutParams = LayoutParams(
                    sizePx, LayoutParams.WRAP_CONTENT
                ).apply {
                    setMarginStart(marginStartPx)
                    addRule(END_OF, iconView.id)
                    addRule(ALIGN_TOP, iconView.id)
                }
            }
        }
    }

    fun setLabel(label: String) {
        labelView.text = label
        // Whitespace-only labels are stored but hidden.
        labelView.visibility = if (label.isNullOrBlank()) GONE else VISIBLE
    }

    private fun applyStyle(style: IconButtonStyle) {
        when (style) {
            IconButtonStyle.LIGHT -> iconView.setBackgroundResource(
                R.drawable.sc_icon_button_background_light
            )
            IconButtonStyle.DARK -> iconView.setBackgroundResource(
                R.drawable.sc_icon_button_background_dark
            )
            IconButtonStyle.SEMITRANSPARENT -> iconView.setBackgroundResource(
                R.drawable.sc_icon_button_background_semi_transparent
            )
        }

        // LIGHT uses a dark tint on its light background; the other styles use white.
        val iconTintColor = if (style == IconButtonStyle.LIGHT) {
            0xFF121619.toInt()
        } else {
            0xFFFFFFFF.toInt()
        }

        // The disabled tint is the same in every style, including LIGHT.
        @Suppress("MaxLineLength") val disabledIconTintColor =
            0x80FFFFFF.toInt() // Color.white@0.5

        // A state list uses its first matching entry, so the "not enabled" set must come before
        // the empty catch-all.
        val iconTintList = ColorStateList(
            arrayOf(
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf()
            ),
            intArrayOf(
                disabledIconTintColor,
                iconTintColor
            )
        )

        iconView.imageTintList = iconTintList
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        // The icon and label get the state so their tint and text colour lists switch; the badge
        // does not.
        iconView.isEnabled = enabled
        labelView.isEnabled = enabled
    }
}
