/*
 * Renders a clickable button as a horizontal LinearLayout that holds an icon ImageView and a
 * centred label TextView, with its look derived from three settings: type, style and size
 * category. Each setter recomputes only what depends on it: size drives height, text metrics,
 * corner radius and padding, while type and style drive text colour, icon tint and background. The
 * init block adds the children, reads XML attributes through those same setters, and then applies
 * size and colours again so that views built from code also get styled. Text and icon colours are
 * state lists keyed on the enabled flag, but the background is rebuilt on every enabled change.
 */
package com.belritra.datacapture.core.internal.sdk.uikit.button

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.belritra.datacapture.core.R
import com.belritra.datacapture.core.internal.module.extensions.setLineHeightFromResource

open class BelritraButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr),
    BelritraButton {

    /**
     * CENTER_INSIDE shrinks a large icon to fit the square box set in applySizeCategory but never
     * enlarges a small one.
     */
    private val iconView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_INSIDE
    }

    /**
     * Turning off font padding lets the text size and line height applied in applySizeCategory
     * alone set the label's vertical extent.
     */
    private val labelView = TextView(context).apply {
        gravity = Gravity.CENTER
        includeFontPadding = false
    }

    /**
     * Returns the button's icon tint color.
    **/
    override var iconTintColor: Int? = null
        set(value) {
            field = value
            // Rebuilds only the icon tint list; a non-null value replaces the type/style colour
            // for the enabled state only.
            updateIconTint()
        }

    /**
     * Returns the button's text.
     **/
    override var text: String = ""
        set(value) {
            field = value
            labelView.text = value
        }

    /**
     * Returns the button's type.
    **/
    override var buttonType: BelritraButtonType = BelritraButtonType.PRIMARY
        set(value) {
            field = value
            // updateTextColor also rebuilds the background and icon tint, so this one call
            // refreshes every visual that depends on the type.
            updateTextColor()
        }

    /**
     * Returns the button's style.
    **/
    override var buttonStyle: BelritraButtonStyle = BelritraButtonStyle.STANDARD
        set(value) {
            field = value
            // Style feeds the same text, tint and background mappings as type, so it takes the
            // same refresh path.
            updateTextColor()
        }

    /**
     * Returns the button's size category.
    **/
    override var sizeCategory: BelritraButtonSizeCategory = BelritraButtonSizeCategory.REGULAR
        set(value) {
            field = value
            // Size changes height, text metrics and padding in applySizeCategory, and the corner
            // radius lives in the background, so both must run.
            applySizeCategory()
            updateBackground()
        }

    /**
     * Returns the button's click listener.
    **/
    private var clickListener: (() -> Unit)? = null
    /**
     * Only stores the lambda; the view listener registered in init reads it at click time, so
     * reassigning it needs no re-registration.
     */
    override var onClick: (() -> Unit)?
        get() = clickListener
        set(value) {
            clickListener = value
        }

    /**
     * Returns the button's icon.
    **/
    private var iconDrawable: Drawable? = null
    override var icon: Drawable?
        get() = iconDrawable
        set(value) {
            iconDrawable = value
            iconView.setImageDrawable(value)
            // GONE rather than INVISIBLE, so a button without an icon reserves no space for it.
            iconView.visibility = if (value == null) GONE else VISIBLE
            // Padding differs with and without an icon, so it has to follow every icon change,
            // including clearing it.
            updateIconPadding()
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER

        addView(iconView)
        addView(labelView)

        isClickable = true
        isFocusable = true
        // The lambda reads onClick when the click happens, so a null handler makes the click a
        // no-op.
        setOnClickListener { onClick?.invoke() }

        // Captures the declared defaults before any setter runs so they can serve as fallbacks for
        // attributes that are absent from the XML.
        val defaultType = buttonType
        val defaultStyle = buttonStyle
        val defaultSize = sizeCategory

        attrs?.let {
            val typedArray: TypedArray = context.obtainStyledAttributes(
                it,
                R.styleable.BelritraButtonView
            )
            try {
                // getString returns null for a missing attribute, which becomes an empty label.
                text = typedArray.getString(R.styleable.BelritraButtonView_android_text) ?: ""

                // This local shadows the private field; the assignment below goes through the icon
                // setter, which hides the ImageView when the drawable is null.
                val iconDrawable = typedArray.getDrawable(R.styleable.BelritraButtonView_android_src)
                icon = iconDrawable

                val enabled = typedArray.getBoolean(R.styleable.BelritraButtonView_android_enabled, true)
                // Goes through the overridden setEnabled, so children and background follow the
                // XML value.
                this.isEnabled = enabled

                val typeValue = typedArray.getInt(R.styleable.BelritraButtonView_sc_buttonType, defaultType.value)
                buttonType = BelritraButtonType.fromValue(typeValue)

                val styleValue = typedArray.getInt(R.styleable.BelritraButtonView_sc_buttonStyle, defaultStyle.value)
                buttonStyle = BelritraButtonStyle.fromValue(styleValue)

                val sizeValue = typedArray.getInt(R.styleable.BelritraButtonView_sc_buttonSize, defaultSize.value)
                sizeCategory = BelritraButtonSizeCategory.fromValue(sizeValue)

                // hasValue keeps iconTintColor null when the attribute is absent, so the tint
                // falls back to the type/style colour instead of the white default.
                val iconTintAttrPresent = typedArray.hasValue(R.styleable.BelritraButtonView_android_tint)
                if (iconTintAttrPresent) {
                    val tint = typedArray.getColor(R.styleable.BelritraButtonView_android_tint, Color.WHITE)
                    iconTintColor = tint
                }
            } finally {
                // Recycling in finally returns the TypedArray even if one of the fromValue
                // conversions throws.
                typedArray.recycle()
            }
        }

        // Runs whether or not attrs was given; without it, a button created in code would have no
        // size, text colour, tint or background.
        applySizeCategory()
        updateTextColor()
    }

    /**
     * Exposes this instance as its concrete view type through the BelritraButton contract.
     */
    override val _view: BelritraButtonView
        get() = this

    /**
     * Applies every size-dependent metric and ends by recomputing padding, because it replaces the
     * icon's layout params.
     */
    private fun applySizeCategory() {
        val buttonHeight = resources.getDimensionPixelSize(
            when (sizeCategory) {
                BelritraButtonSizeCategory.REGULAR -> R.dimen.sc_uikit_button_height_regular
                BelritraButtonSizeCategory.SMALL -> R.dimen.sc_uikit_button_height_small
            }
        )
        // Setting both minimumHeight and the layout height pins the button to the size-category
        // height.
        minimumHeight = buttonHeight

        // Before the view has a parent there are no layout params, so a WRAP_CONTENT by
        // buttonHeight set is created; reassigning the property requests a new layout.
        layoutParams = (layoutParams ?: ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            buttonHeight
        )).apply {
            height = buttonHeight
        }

        val iconSize = resources.getDimensionPixelSize(
            when (sizeCategory) {
                BelritraButtonSizeCategory.REGULAR -> R.dimen.sc_uikit_button_icon_size_regular
                BelritraButtonSizeCategory.SMALL -> R.dimen.sc_uikit_button_icon_size_small
            }
        )
        // Fresh params drop any marginEnd set earlier, which is why updateIconPadding runs at the
        // end of this method.
        iconView.layoutParams = LayoutParams(iconSize, iconSize)

        val textSize = when (sizeCategory) {
            BelritraButtonSizeCategory.REGULAR -> resources.getDimension(R.dimen.sc_uikit_button_regular_text_size)
            BelritraButtonSizeCategory.SMALL -> resources.getDimension(R.dimen.sc_uikit_button_small_text_size)
        }
        // getDimension already returns pixels, so the unit must be PX; passing SP would scale the
        // size a second time.
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

        val fontWeight = when (sizeCategory) {
            BelritraButtonSizeCategory.REGULAR -> resources.getInteger(R.integer.sc_uikit_button_regular_weight)
            BelritraButtonSizeCategory.SMALL -> resources.getInteger(R.integer.sc_uikit_button_small_weight)
        }
        // Builds a variant of the current typeface with the weight from the integer resource,
        // non-italic; this overload of Typeface.create needs API 28.
        labelView.typeface = Typeface.create(labelView.typeface, fontWeight, false)

        labelView.setLineHeightFromResource(
            when (sizeCategory) {
                BelritraButtonSizeCategory.REGULAR -> R.dimen.sc_uikit_button_regular_line_height
                BelritraButtonSizeCategory.SMALL -> R.dimen.sc_uikit_button_small_line_height
            }
        )

        labelView.letterSpacing = when (sizeCategory) {
            // Reads a float stored as a dimen resource; Resources.getFloat needs API 29.
            BelritraButtonSizeCategory.REGULAR -> resources.getFloat(R.dimen.sc_uikit_button_regular_letter_spacing)
            BelritraButtonSizeCategory.SMALL -> resources.getFloat(R.dimen.sc_uikit_button_small_letter_spacing)
        }

        updateIconPadding()
    }

    /**
     * Rebuilds the background first, then the label colour list, then the icon tint, so type and
     * style changes refresh all three.
     */
    private fun updateTextColor() {
        updateBackground()

        val disabledTextColor = context.getColor(R.color.sc_uikit_button_disabled_text)

        // PRIMARY uses one text colour for both styles, while SECONDARY and GHOST pick by style;
        // for example, SECONDARY with DANGER resolves to the secondary danger text colour.
        val enabledText = when (buttonType) {
            BelritraButtonType.PRIMARY -> context.getColor(R.color.sc_uikit_button_text_color_primary)

            BelritraButtonType.SECONDARY -> when (buttonStyle) {
                BelritraButtonStyle.DANGER -> context.getColor(R.color.sc_uikit_button_text_color_secondary_danger)
                BelritraButtonStyle.STANDARD -> context.getColor(R.color.sc_uikit_button_text_color_secondary_standard)
            }

            BelritraButtonType.GHOST -> when (buttonStyle) {
                BelritraButtonStyle.DANGER -> context.getColor(R.color.sc_uikit_button_text_color_ghost_danger)
                BelritraButtonStyle.STANDARD -> context.getColor(R.color.sc_uikit_button_text_color_ghost_standard)
            }
        }

        // ColorStateList takes the first matching entry: the first matches when the view is not
        // enabled, and the empty set matches anything, so it must come last or the disabled colour
        // would never apply.
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_enabled),
            intArrayOf()
        )
        val colors = intArrayOf(disabledTextColor, enabledText)

        val stateList = ColorStateList(states, colors)
        labelView.setTextColor(stateList)
        updateIconTint()
    }

    /**
     * Uses the same mapping as the label unless iconTintColor is set, but the disabled tint always
     * comes from the disabled text colour, even when an override is set.
     */
    private fun updateIconTint() {
        val enabledTint = iconTintColor ?: when (buttonType) {
            BelritraButtonType.PRIMARY -> context.getColor(R.color.sc_uikit_button_text_color_primary)

            BelritraButtonType.SECONDARY -> when (buttonStyle) {
                BelritraButtonStyle.DANGER -> context.getColor(R.color.sc_uikit_button_text_color_secondary_danger)
                BelritraButtonStyle.STANDARD -> context.getColor(R.color.sc_uikit_button_text_color_secondary_standard)
            }

            BelritraButtonType.GHOST -> when (buttonStyle) {
                BelritraButtonStyle.DANGER -> context.getColor(R.color.sc_uikit_button_text_color_ghost_danger)
                BelritraButtonStyle.STANDARD -> context.getColor(R.color.sc_uikit_button_text_color_ghost_standard)
            }
        }

        val disabledTint = context.getColor(R.color.sc_uikit_button_disabled_text)

        val states = arrayOf(
            intArrayOf(-android.R.attr.state_enabled),
            intArrayOf()
        )
        val colors = intArrayOf(disabledTint, enabledTint)

        val tintList = ColorStateList(states, colors)
        // The ImageView's own enabled flag, set in setEnabled, selects which entry of this list is
        // drawn.
        iconView.imageTintList = tintList
    }

    /**
     * Unlike text and tint, the background has no enabled state list, so setEnabled calls this to
     * swap between the ripple and the flat disabled shape.
     */
    private fun updateBackground() {
        val newBackground = if (this.isEnabled) {
            val cornerRadiusRes = when (sizeCategory) {
                BelritraButtonSizeCategory.REGULAR -> R.dimen.sc_uikit_button_corner_radius_regular
                BelritraButtonSizeCategory.SMALL -> R.dimen.sc_uikit_button_corner_radius_small
            }

            val cornerRadius = resources.getDimension(cornerRadiusRes)

            // Fill colour is chosen by style first, then type; for example, STANDARD with GHOST
            // uses the standard ghost surface.
            val colorRes = when (buttonStyle) {
                BelritraButtonStyle.DANGER -> when (buttonType) {
                    BelritraButtonType.PRIMARY -> R.color.sc_uikit_surface_button_danger_primary
                    BelritraButtonType.SECONDARY -> R.color.sc_uikit_surface_button_danger_secondary
                    BelritraButtonType.GHOST -> R.color.sc_uikit_surface_button_danger_ghost
                }

                BelritraButtonStyle.STANDARD -> when (buttonType) {
                    BelritraButtonType.PRIMARY -> R.color.sc_uikit_surface_button_standard_primary
                    BelritraButtonType.SECONDARY -> R.color.sc_uikit_surface_button_standard_secondary
                    BelritraButtonType.GHOST -> R.color.sc_uikit_surface_button_standard_ghost
                }
            }

            val strokeWidth: Int
            val strokeColor: Int

            // Only secondary buttons have a border
            if (buttonType != BelritraButtonType.SECONDARY) {
                strokeWidth = 0
                // strokeColor holds a colour resource id, not a colour, and is resolved through
                // context.getColor below.
                strokeColor = android.R.color.transparent
            } else {
                strokeWidth = resources.getDimensionPixelSize(R.dimen.sc_uikit_button_border_width)
                strokeColor = when (buttonStyle) {
                    BelritraButtonStyle.DANGER -> when (buttonType) {
                        BelritraButtonType.PRIMARY -> android.R.color.transparent
                        BelritraButtonType.SECONDARY -> R.color.sc_uikit_surface_button_danger_secondary_border
                        BelritraButtonType.GHOST -> android.R.color.transparent
                    }

                    BelritraButtonStyle.STANDARD -> when (buttonType) {
                        BelritraButtonType.PRIMARY -> android.R.color.transparent
                        BelritraButtonType.SECONDARY -> R.color.sc_uikit_surface_button_standard_secondary_border
                        BelritraButtonType.GHOST -> android.R.color.transparent
                    }
                }
            }

            val baseDrawable = GradientDrawable().apply {
                this.cornerRadius = cornerRadius
            }
            baseDrawable.setStroke(strokeWidth, context.getColor(strokeColor))
            baseDrawable.setColor(context.getColor(colorRes))

            val pressedBackgroundColorRes = when (buttonStyle) {
                BelritraButtonStyle.DANGER -> when (buttonType) {
                    BelritraButtonType.PRIMARY -> R.color.sc_uikit_surface_button_danger_primary_pressed
                    BelritraButtonType.SECONDARY -> R.color.sc_uikit_surface_button_danger_secondary_pressed
                    BelritraButtonType.GHOST -> R.color.sc_uikit_surface_button_danger_ghost_pressed
                }

                BelritraButtonStyle.STANDARD -> when (buttonType) {
                    BelritraButtonType.PRIMARY -> R.color.sc_uikit_surface_button_standard_primary_pressed
                    BelritraButtonType.SECONDARY -> R.color.sc_uikit_surface_button_standard_secondary_pressed
                    BelritraButtonType.GHOST -> R.color.sc_uikit_surface_button_standard_ghost_pressed
                }
            }

            // One flat pressed colour is used for the ripple in every state, chosen by the same
            // style-then-type lookup as the fill.
            val pressedColor = ColorStateList.valueOf(context.getColor(pressedBackgroundColorRes))

            // With a null mask the ripple is clipped to the base drawable's own content; for GHOST
            // an opaque rounded shape is given, whose alpha alone bounds the ripple to the
            // button's rounded outline.
            val rippleMask: Drawable? = when (buttonType) {
                BelritraButtonType.PRIMARY -> null
                BelritraButtonType.SECONDARY -> null
                BelritraButtonType.GHOST -> GradientDrawable().apply {
                    this.cornerRadius = cornerRadius
                    setColor(Color.WHITE)
                }
            }

            RippleDrawable(pressedColor, baseDrawable, rippleMask)
        } else {
            // Disabled buttons get a plain rounded shape with no ripple, so pressing them shows no
            // feedback; GHOST keeps its standard ghost surface, while PRIMARY and SECONDARY share
            // the disabled background.
            when (buttonType) {
                BelritraButtonType.PRIMARY, BelritraButtonType.SECONDARY -> GradientDrawable().apply {
                    cornerRadius = resources.getDimension(
                        when (sizeCategory) {
                            BelritraButtonSizeCategory.REGULAR -> R.dimen.sc_uikit_button_corner_radius_regular
                            BelritraButtonSizeCategory.SMALL -> R.dimen.sc_uikit_button_corner_radius_small
                        }
                    )
                    setColor(context.getColor(R.color.sc_uikit_button_disabled_background))
                }

                BelritraButtonType.GHOST -> GradientDrawable().apply {
                    cornerRadius = resources.getDimension(
                        when (sizeCategory) {
                            BelritraButtonSizeCategory.REGULAR -> R.dimen.sc_uikit_button_corner_radius_regular
                            BelritraButtonSizeCategory.SMALL -> R.dimen.sc_uikit_button_corner_radius_small
                        }
                    )
                    setColor(context.getColor(R.color.sc_uikit_surface_button_standard_ghost))
                }
            }
        }

        background = newBackground
    }

    override fun setButtonEnabled(enabled: Boolean) {
        // Goes through isEnabled so the overridden setEnabled runs.
        this.isEnabled = enabled
    }

    /**
     * The children's colour lists react to their own enabled flags, not the parent's, so the flag
     * is pushed down to both before the background is rebuilt.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        iconView.isEnabled = enabled
        labelView.isEnabled = enabled
        updateBackground()
    }

    /**
     * With an icon, the padding uses separate left and right values plus a gap after the icon;
     * without one, it uses equal horizontal padding and no gap, and vertical padding stays zero in
     * both cases.
     */
    private fun updateIconPadding() {
        val hasIcon = icon != null

        val startPadding: Int
        val endPadding: Int
        val iconMargin: Int

        if (hasIcon) {
            startPadding = resources.getDimensionPixelSize(
                when (sizeCategory) {
                    BelritraButtonSizeCategory.REGULAR -> R.dimen.sc_uikit_button_padding_left_with_icon_regular
                    BelritraButtonSizeCategory.SMALL -> R.dimen.sc_uikit_button_padding_left_with_icon_small
                }
            )

            endPadding = resources.getDimensionPixelSize(
                when (sizeCategory) {
                    BelritraButtonSizeCategory.REGULAR -> R.dimen.sc_uikit_button_padding_right_with_icon_regular
                    BelritraButtonSizeCategory.SMALL -> R.dimen.sc_uikit_button_padding_right_with_icon_small
                }
            )

            iconMargin = resources.getDimensionPixelSize(
                when (sizeCategory) {
                    BelritraButtonSizeCategory.REGULAR -> R.dimen.sc_uikit_button_icon_margin_regular
                    BelritraButtonSizeCategory.SMALL -> R.dimen.sc_uikit_button_icon_margin_small
                }
            )
        } else {
            val horizontalPadding = resources.getDimensionPixelSize(
                when (sizeCategory) {
                    BelritraButtonSizeCategory.REGULAR -> R.dimen.sc_uikit_button_padding_horizontal_regular
                    BelritraButtonSizeCategory.SMALL -> R.dimen.sc_uikit_button_padding_horizontal_small
                }
            )
            startPadding = horizontalPadding
            endPadding = horizontalPadding
            iconMargin = 0
        }

        // setPadding takes absolute left and right values, so the start and end amounts are
        // applied to the left and right edges.
        setPadding(startPadding, 0, endPadding, 0)

        // addView in init already gave the icon LinearLayout params, and applySizeCategory
        // replaces them with the same type; the safe cast simply skips the margin if that ever
        // changes.
        val lp = iconView.layoutParams as? LayoutParams
        if (lp != null) {
            lp.marginEnd = if (hasIcon) iconMargin else 0
            // Reassigning the params, rather than only mutating them, makes the view request a
            // layout so the new margin takes effect.
            iconView.layoutParams = lp
        }
    }

    /**
     * A null id clears the icon; a non-null id is loaded through the context and passed to the
     * icon setter, which updates visibility and padding.
     */
    override fun setIconRes(iconRes: Int?) {
        val drawable: Drawable? = if (iconRes != null) {
            context.getDrawable(iconRes)
        } else {
            null
        }
        this.icon = drawable
    }

    /**
     * A null id clears the label to an empty string; otherwise the string is resolved from
     * resources and passed to the text setter.
     */
    override fun setTextRes(textRes: Int?) {
        val text: String? = textRes?.let { context.getString(it) }
        this.text = text ?: ""
    }
}
