/*
 * Builds a clickable button from three children in a RelativeLayout: a 40dp icon at the top, an
 * optional caption below it and a count badge pinned to the icon's top end corner. The text,
 * iconResId, badgeCount and style properties write directly into those children and show or hide
 * the caption and badge as needed. When inflated from XML, the constructor reads the same
 * properties from attributes. It then applies the style once more, so the LIGHT default takes
 * effect even without attributes. Disabling the button passes the state on to the icon and
 * caption, whose color lists then use their disabled entries.
 */
package com.belritra.datacapture.barcode.internal.sdk.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Layout
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import com.belritra.datacapture.barcode.R
import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp
import kotlin.math.pow

internal class IconButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {

    companion object {
        const val BUTTON_SIZE_DP = 40
    }

    @VisibleForTesting
    internal val imageView = ImageView(context, attrs, defStyleAttr).apply {
        layoutParams =
            LayoutParams(BUTTON_SIZE_DP.pxFromDp(context), BUTTON_SIZE_DP.pxFromDp(context))
                .apply {
                    addRule(ALIGN_PARENT_TOP)
                    addRule(CENTER_HORIZONTAL)
                }
        scaleType = ImageView.ScaleType.CENTER
        // The caption and badge layout rules anchor to this id, so it must exist before they are
        // built. Property initializers run in declaration order, so imageView has to stay declared
        // first.
        id = generateViewId()
    }

    @VisibleForTesting
    internal val textView = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        setTextColor(
            resources.getColorStateList(
                R.color.sc_icon_button_text,
                context.theme
            )
        )
        gravity = Gravity.CENTER

        maxWidth = 60.pxFromDp(context)
        // Long captions wrap to two lines within 60dp and then end in an ellipsis, without
        // hyphenating words.
        maxLines = 2
        hyphenationFrequency = Layout.HYPHENATION_FREQUENCY_NONE
        ellipsize = TextUtils.TruncateAt.END
        visibility = GONE

        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            addRule(BELOW, imageView.id)
            addRule(CENTER_HORIZONTAL)
        }
    }

    @VisibleForTesting
    internal val badgeView = TextView(context).apply {
        background = resources.getDrawable(R.drawable.sc_icon_button_badge, context.theme)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER

        val padding = 1.pxFromDp(context)
        setPadding(padding, padding, padding, padding)

        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            addRule(END_OF, imageView.id)
            addRule(ALIGN_TOP, imageView.id)
        }
        visibility = GONE
    }

    enum class Style(val value: Int) {
        LIGHT(0),
        DARK(1),
        DARK_SEMI_TRANSPARENT(2);

        companion object {
            fun fromValue(value: Int): Style {
                // Any unknown value, such as an XML attribute outside 0..2, falls back to LIGHT.
                return entries.find { it.value == value } ?: LIGHT
            }
        }
    }

    var text: String
        get() = textView.text.toString()
        set(value) {
            textView.text = value
            // GONE rather than INVISIBLE, so a blank or whitespace-only caption gives up its space
            // below the icon.
            textView.visibility = if (value.isBlank()) GONE else VISIBLE
        }

    var iconResId: Int
        get() = 0
        set(value) {
            imageView.setImageResource(value)
        }

    var badgeCount: Int = 0
        set(value) {
            // Assigning the same count again does nothing, so setting 0 while the field is still 0
            // leaves the badge hidden as it was built.
            if (field != value) {
                field = value
                when {
                    value <= 0 -> {
                        badgeView.text = null
                        badgeView.visibility = GONE
                    }
                    else -> {
                        badgeView.visibility = VISIBLE

                        val countText = value.toString()
                        // Counts of up to three digits are shown as they are. Longer counts, such
                        // as 1234, are replaced by the max-badge string formatted with cap, which
                        // is 999.
                        if (countText.length > 3) {
                            val cap = 10.0.pow(3).toInt() - 1
                            badgeView.text =
                                resources.getString(R.string.sc_button_list_badge_max, cap)
                        } else {
                            badgeView.text = countText
                        }

                        // Width and offset follow the digit count of the raw value, not of the
                        // shown text. For example, 42 gives a 20dp badge shifted by -10dp, while
                        // 1234 reaches the else branches, 38dp and -14dp, which fit the capped
                        // label.
                        val negativeTopMargin = when (countText.length) {
                            1 -> -8
                            2 -> -10
                            3 -> -12
                            else -> -14
                        }
                        val topMargin = negativeTopMargin.pxFromDp(context)
                        val badgeWidth = when (countText.length) {
                            1 -> 18
                            2 -> 20
                            3 -> 27
                            else -> 38
                        }.pxFromDp(context)
                        // The layout params are replaced on every change, so the END_OF and
                        // ALIGN_TOP rules from construction must be added again here.
                        badgeView.layoutParams = LayoutParams(
                            badgeWidth,
                            LayoutParams.WRAP_CONTENT
                        ).apply {
                            marginStart = topMargin
                            addRule(END_OF, imageView.id)
                            addRule(ALIGN_TOP, imageView.id)
                        }
                    }
                }
            }
        }

    var style: Style = Style.LIGHT
        set(value) {
            field = value
            applyStyle(value)
        }

    init {
        isClickable = true
        isFocusable = true

        addView(imageView)
        addView(textView)
        addView(badgeView)

        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.IconButtonView)
            try {
                // A resource id of 0 means the attribute is absent, and the icon is then left
                // unset.
                typedArray.getResourceId(R.styleable.IconButtonView_iconResId, 0).takeIf { id ->
                    id != 0
                }?.let { id ->
                    iconResId = id
                }

                typedArray.getString(R.styleable.IconButtonView_android_text)
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { text = it }

                badgeCount = typedArray.getInt(R.styleable.IconButtonView_badgeCount, 0)
                style = Style.fromValue(
                    typedArray.getInt(R.styleable.IconButtonView_iconButtonStyle, 0)
                )
            } finally {
                typedArray.recycle()
            }
        }
        // This also runs when attrs is null and the style setter never fires, so the LIGHT
        // background and tint are applied in every case.
        applyStyle(style)
    }

    private fun applyStyle(style: Style) {
        when (style) {
            Style.LIGHT -> imageView.setBackgroundResource(R.drawable.sc_icon_button_background_light)
            Style.DARK_SEMI_TRANSPARENT -> imageView.setBackgroundResource(R.drawable.sc_icon_button_background_semi_transparent)
            Style.DARK -> imageView.setBackgroundResource(R.drawable.sc_icon_button_background_dark)
        }

        // LIGHT tints the icon with a fixed color, and both other styles use white.
        val tintColor = if (style == Style.LIGHT) {
            0xFF121619.toInt()
        } else {
            Color.WHITE
        }
        // State sets are matched in order and the first match wins. The not-enabled entry must
        // come before the empty set, which matches every state, or the disabled color would never
        // be chosen.
        val stateListDrawable =
            ColorStateList(arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf()),
                intArrayOf(0x80FFFFFF.toInt(), tintColor))
        imageView.imageTintList = stateListDrawable
    }

    /**
     * Both minimums are fixed at 48dp, whatever setMinimumHeight or setMinimumWidth were given.
     * The suggested minimums below return these same values for measuring.
     */
    override fun getMinimumHeight(): Int = 48.pxFromDp(context)

    override fun getMinimumWidth(): Int = 48.pxFromDp(context)

    override fun getSuggestedMinimumHeight(): Int = minimumHeight

    override fun getSuggestedMinimumWidth(): Int = minimumWidth

    /**
     * Child views do not follow the parent's enabled state on their own, so it is copied to the
     * icon and caption for their state lists to show the disabled look. The badge keeps its own
     * state.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        imageView.isEnabled = enabled
        textView.isEnabled = enabled
    }
}
