/*
 * Builds a form text input from an inflated layout: a label row with a required marker, a bordered
 * input container holding an edit text and optional clear and action buttons, and a helper or
 * error line below it. The constructor reads default colors from resources, overrides them with
 * any XML attributes, then applies size, label and background. Every setter stores its value in a
 * private field and calls one of the update routines, which read state back through the getters
 * and push it into the child views. Text edits, focus changes and button clicks are forwarded to
 * the single optional listener.
 */
package com.belritra.datacapture.core.internal.sdk.uikit.textfield

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams

import com.belritra.datacapture.core.R
import com.belritra.datacapture.core.internal.module.extensions.setFontWeight
import com.belritra.datacapture.core.internal.module.extensions.setLineHeightFromResource
import com.belritra.datacapture.core.internal.module.ui.animations.HintWaveAnimation
import com.belritra.datacapture.core.internal.sdk.uikit.utils.views.KeyboardAwareEditText

open class BelritraTextFieldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), BelritraTextField {

    /**
     * Holds color resource IDs, not color values, plus the default size category; init resolves
     * each ID into its matching color field.
     */
    companion object {
        val SIZE_CATEGORY = BelritraTextFieldSizeCategory.REGULAR
        val INPUT_BG_COLOR_RES = R.color.sc_uikit_surface_forms_default
        val DISABLED_INPUT_BG_COLOR_RES = R.color.sc_uikit_surface_default_disabled
        val ERROR_BG_COLOR_RES = R.color.sc_uikit_surface_forms_error
        val BORDER_COLOR_RES = R.color.sc_uikit_border_secondary
        val FOCUSED_BORDER_COLOR_RES = R.color.sc_uikit_border_interactive
        val ERROR_BORDER_COLOR_RES = R.color.sc_uikit_border_danger_light
        val ERROR_BORDER_COLOR_SELECTED_RES = R.color.sc_uikit_border_danger
        val TEXT_COLOR_RES = R.color.sc_uikit_text_primary
        val DISABLED_TEXT_COLOR_RES = R.color.sc_uikit_text_disabled
        val HINT_TEXT_COLOR_RES = R.color.sc_uikit_text_hint
        val DISABLED_HINT_TEXT_COLOR_RES = R.color.sc_uikit_text_hint_disabled
        val LABEL_TEXT_COLOR_RES = R.color.sc_uikit_text_secondary
        /**
         * Aliases chain, so several roles resolve to one resource: DISABLED_HELPER_TEXT_COLOR_RES
         * points to DISABLED_LABEL_TEXT_COLOR_RES, which points to DISABLED_TEXT_COLOR_RES. All
         * three disabled roles share one color until a setter or XML attribute changes one.
         */
        val DISABLED_LABEL_TEXT_COLOR_RES = DISABLED_TEXT_COLOR_RES
        /**
         * Helper text uses the primary text color by default.
         */
        val HELPER_TEXT_COLOR_RES = TEXT_COLOR_RES
        val DISABLED_HELPER_TEXT_COLOR_RES = DISABLED_LABEL_TEXT_COLOR_RES
        val ERROR_TEXT_COLOR_RES = R.color.sc_uikit_text_danger
        val BUTTONS_DRAWABLE_TINT_RES = R.color.sc_uikit_icon_primary
    }

    /**
     * Copy of the edit text's focus state, written only by the focus listener; updateBackground
     * reads it, not this container's own focus, to choose the focused border.
     */
    private var focused = false
    private val labelWrapper: LinearLayout
    private val labelView: TextView
    private val requiredLabel: TextView
    private val inputContainer: LinearLayout
    private val editText: KeyboardAwareEditText
    private val buttonsContainer: LinearLayout
    private val clearButton: ImageView
    private val actionButton: ImageView
    private val helperTextView: TextView
    private val backgroundDrawable: GradientDrawable
    /**
     * Color fields from here on hold resolved ARGB ints, not resource IDs. Init fills them from
     * the companion resources; setters and XML attributes replace them.
     */
    private var disabledInputBackgroundColor: Int
    private val hintWave: HintWaveAnimation
    private var labelText: String? = null
    private var helperText: String? = null
    private var errorText: String? = null
    /**
     * When true, updateBackground picks the error fill and border, and updateHelperText shows
     * errorText in place of helperText.
     */
    private var error: Boolean = false
    private var required: Boolean = false
    private var listener: BelritraTextField.Listener? = null
    /**
     * These flags are requests only; a button appears only if updateClearButton or the
     * action-visibility check also finds text or a drawable and the view enabled.
     */
    private var showClearButton: Boolean = false
    private var showActionButton: Boolean = false
    private var sizeCategory: BelritraTextFieldSizeCategory = SIZE_CATEGORY
    private var buttonsDrawableTint: Int
    private var inputBackgroundColor: Int
    private var errorBackgroundColor: Int
    private var borderColor: Int
    private var focusedBorderColor: Int
    private var errorBorderColor: Int
    private var errorBorderColorSelected: Int
    private var textColor: Int
    private var disabledTextColor: Int
    private var hintTextColor: Int
    private var disabledHintTextColor: Int
    private var labelTextColor: Int
    private var disabledLabelTextColor: Int
    private var helperTextColor: Int
    private var disabledHelperTextColor: Int
    private var errorTextColor: Int

    /**
     * Colors are resolved before the layout is inflated, and the child views, drawable and hint
     * animation are all assigned before any attribute setter runs. That order matters because
     * setters such as setEnabled and setError call updateBackground, which reads these fields and
     * views.
     */
    init {
        inputBackgroundColor = context.getColor(INPUT_BG_COLOR_RES)
        disabledInputBackgroundColor = context.getColor(DISABLED_INPUT_BG_COLOR_RES)
        errorBackgroundColor = context.getColor(ERROR_BG_COLOR_RES)
        borderColor = context.getColor(BORDER_COLOR_RES)
        focusedBorderColor = context.getColor(FOCUSED_BORDER_COLOR_RES)
        errorBorderColor = context.getColor(ERROR_BORDER_COLOR_RES)
        errorBorderColorSelected = context.getColor(ERROR_BORDER_COLOR_SELECTED_RES)
        textColor = context.getColor(TEXT_COLOR_RES)
        disabledTextColor = context.getColor(DISABLED_TEXT_COLOR_RES)
        hintTextColor = context.getColor(HINT_TEXT_COLOR_RES)
        disabledHintTextColor = context.getColor(DISABLED_HINT_TEXT_COLOR_RES)
        labelTextColor = context.getColor(LABEL_TEXT_COLOR_RES)
        disabledLabelTextColor = context.getColor(DISABLED_LABEL_TEXT_COLOR_RES)
        helperTextColor = context.getColor(HELPER_TEXT_COLOR_RES)
        disabledHelperTextColor = context.getColor(DISABLED_HELPER_TEXT_COLOR_RES)
        errorTextColor = context.getColor(ERROR_TEXT_COLOR_RES)
        buttonsDrawableTint = context.getColor(BUTTONS_DRAWABLE_TINT_RES)
        // Inflates with attachToRoot = true, so the layout's views become children of this
        // FrameLayout and findViewById below can find them.
        LayoutInflater.from(context).inflate(R.layout.sc_uikit_textfield, this, true)
        labelWrapper = findViewById(R.id.sc_label_wrapper)
        labelView = findViewById(R.id.sc_label)
        requiredLabel = findViewById(R.id.sc_required_label)
        inputContainer = findViewById(R.id.sc_input_container)
        editText = findViewById(R.id.sc_edit_text)
        buttonsContainer = findViewById(R.id.sc_buttons_container)
        clearButton = findViewById(R.id.sc_clear_button)
        actionButton = findViewById(R.id.sc_action_button)
        helperTextView = findViewById(R.id.sc_helper_text)
        // Lets the container itself take focus, separate from the inner edit text.
        isFocusable = true
        isFocusableInTouchMode = true
        // One drawable is created here and kept as the input container's background.
        // updateBackground recolors it in place and does not replace it.
        backgroundDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = resources.getDimension(R.dimen.sc_uikit_textfield_corner_radius)
        }
        inputContainer.background = backgroundDrawable
        // Must exist before the attribute block, because setHintText and setEnabled call into it.
        hintWave = HintWaveAnimation(editText)
        labelView.setLineHeightFromResource(R.dimen.sc_uikit_label_medium_line_height)
        labelView.setFontWeight(R.integer.sc_uikit_label_medium_weight)
        requiredLabel.setLineHeightFromResource(R.dimen.sc_uikit_label_medium_line_height)
        requiredLabel.setFontWeight(R.integer.sc_uikit_label_medium_weight)
        editText.setLineHeightFromResource(R.dimen.sc_uikit_body_medium_line_height)
        editText.setFontWeight(R.integer.sc_uikit_body_medium_weight)
        helperTextView.setLineHeightFromResource(R.dimen.sc_uikit_body_xs_line_height)
        helperTextView.setFontWeight(R.integer.sc_uikit_body_xs_weight)
        // Only afterTextChanged does work. It runs for typing, setText and the clear button alike,
        // so listener.onTextChanged gets every change, including those made in code.
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Refreshes the clear button first, so that it is shown or hidden to match the new
            // text before the listener hears about the change. A null Editable is reported as "".
            override fun afterTextChanged(s: Editable?) {
                updateClearButton()
                getListener()?.onTextChanged(s?.toString().orEmpty())
            }
        })
        bindFocusListener()
        editText.setBlockKeyboardDismissRequest(KeyboardDismissHost(this))
        editText.setRequestRefocus(KeyboardRefocusRequester(this))
        editText.setOnKeyboardDismissed(KeyboardDismissListener(this))
        bindClickListeners()
        // With no XML attributes the whole block is skipped, and the fields keep their resource
        // defaults; the three update calls after it still run.
        if (attrs != null) {
            // The TypedArray must be recycled; the finally block does this even if a setter
            // throws.
            val attributes = context.obtainStyledAttributes(attrs, R.styleable.BelritraTextFieldView)
            try {
                // A missing android:text or android:hint becomes "", since setText and setHintText
                // take non-null strings.
                setText(attributes.getString(R.styleable.BelritraTextFieldView_android_text).orEmpty())
                setHintText(attributes.getString(R.styleable.BelritraTextFieldView_android_hint).orEmpty())
                setLabelText(attributes.getString(R.styleable.BelritraTextFieldView_sc_label))
                setHelperText(attributes.getString(R.styleable.BelritraTextFieldView_sc_helperText))
                setErrorText(attributes.getString(R.styleable.BelritraTextFieldView_sc_errorText))
                setError(attributes.getBoolean(R.styleable.BelritraTextFieldView_sc_isError, false))
                setRequired(attributes.getBoolean(R.styleable.BelritraTextFieldView_sc_isRequired, false))
                // android:enabled defaults to true, so this call always runs when attributes are
                // present, and it also starts the hint animation.
                setEnabled(attributes.getBoolean(R.styleable.BelritraTextFieldView_android_enabled, true))
                // An absent sc_size attribute falls back to REGULAR's value before the int is
                // mapped back to a category.
                setSizeCategory(
                    BelritraTextFieldSizeCategory.fromValue(
                        attributes.getInt(
                            R.styleable.BelritraTextFieldView_sc_size,
                            BelritraTextFieldSizeCategory.REGULAR.value
                        )
                    )
                )
                // Drawables are read before the show flags below, because each flag's default
                // depends on whether its drawable is now set.
                attributes.getDrawable(R.styleable.BelritraTextFieldView_sc_actionButtonDrawable)?.let { drawable ->
                    setActionButtonDrawable(drawable)
                }
                attributes.getDrawable(R.styleable.BelritraTextFieldView_sc_clearButtonDrawable)?.let { drawable ->
                    setClearButtonDrawable(drawable)
                }
                // When sc_showClearButton is absent, the default is whether a clear drawable
                // exists. For example, a clear drawable with no flag set gives true, and no
                // drawable with no flag set gives false.
                setShowClearButton(
                    attributes.getBoolean(
                        R.styleable.BelritraTextFieldView_sc_showClearButton,
                        getClearButtonDrawable() != null
                    )
                )
                setShowActionButton(
                    attributes.getBoolean(
                        R.styleable.BelritraTextFieldView_sc_showActionButton,
                        getActionButtonDrawable() != null
                    )
                )
                // Each color attribute is applied only if present (hasValue), so absent attributes
                // keep the resource color. The fallback given to getColor is just the current
                // value.
                if (attributes.hasValue(R.styleable.BelritraTextFieldView_sc_backgroundColor)) {
                    setInputBackgroundColor(
                        attributes.getColor(
                            R.styleable.BelritraTextFieldView_sc_backgroundColor,
                            getInputBackgroundColor()
                        )
                    )
                }
                if (attributes.hasValue(R.styleable.BelritraTextFieldView_sc_disabledBackgroundColor)) {
                    setDisabledInputBackgroundColor(
                        attributes.getColor(
                            R.styleable.BelritraTextFieldView_sc_disabledBackgroundColor,
                            getDisabledInputBackgroundColor()
                        )
                    )
                }
                if (attributes.hasValue(R.styleable.BelritraTextFieldView_sc_errorBackgroundColor)) {
                    setErrorBackgroundColor(
                        attributes.getColor(
                            R.styleable.BelritraTextFieldView_sc_errorBackgroundColor,
                            getErrorBackgroundColor()
                        )
                    )
                }
                if (attributes.hasValue(R.styleable.BelritraTextFieldView_sc_borderColor)) {
                    setBorderColor(
                        attributes.getColor(
                            R.styleable.BelritraTextFieldView_sc_borderColor,
                            getBorderColor()
                        )
                    )
                }
                if (attributes.hasValue(R.styleable.BelritraTextFieldView_sc_focusedBorderColor)) {
                    setFocusedBorderColor(
                        attributes.getColor(
                            R.styleable.BelritraTextFieldView_sc_focusedBorderColor,
                            getFocusedBorderColor()
                        )
                    )
                }
                if (attributes.hasValue(R.styleable.BelritraTextFieldView_sc_errorBorderColor)) {
                    setErrorBorderColor(
                        attributes.getColor(
                            R.styleable.BelritraTextFieldView_sc_errorBorderColor,
                            getErrorBorderColor()
                        )
                    )
                }
                if (attributes.hasValue(R.styleable.BelritraTextFieldView_sc_errorBorderColorSelected)) {
                    setErrorBorderColorSelected(
                        attributes.getColor(
                            R.styleable.BelritraTextFieldView_sc_errorBorderColorSelected,
                            getErrorBorderColorSelected()
                        )
                    )
                }
                if (attributes.hasValue(R.styleable.BelritraTextFieldView_sc_textColor)) {
                    setTextColor(
                        attributes.getColor(
                            R.styleable.BelritraTextFieldView_sc_textColor,
                            getTextColor()
                        )
                    )
                }
                if (attributes.hasValue(R.styleable.BelritraTextFieldView_sc_disabledTextColor)) {
                    setDisabledTextColor(
                        attributes.getColor(
                            R.styleable.BelritraTextFieldView_sc_disabledTextColor,
                            getDisabledTextColor()
                        )
                    )
                }
                if (attributes.hasValue(R.styleable.BelritraTextFieldView_sc_hintColor)) {
                    setHintTextColor(
                        attributes.getColor(
                            R.styleable.BelritraTextFieldView_sc_hintColor,
                            getHintTextColor()
                        )
                    )
                }
                if (attributes.hasValue(R.styleable.BelritraTextFieldView_sc_disabledHintColor)) {
                    setDisabledHintTextColor(
                        attributes.getColor(
                            R.styleable.BelritraTextFieldView_sc_disabledHintColor,
                            getDisabledHintTextColor()
                        )
                    )
                }
                if (attributes.hasValue(R.styleable.BelritraTextFieldView_sc_labelColor)) {
                    setLabelTextColor(
                        attributes.getColor(
                            R.styleable.BelritraTextFieldView_sc_labelColor,
                            getLabelTextColor()
                        )
                    )
                }
                if (attributes.hasValue(R.styleable.BelritraTextFieldView_sc_disabledLabelColor)) {
                    setDisabledLabelTextColor(
                        attributes.getColor(
                            R.styleable.BelritraTextFieldView_sc_disabledLabelColor,
                            getDisabledLabelTextColor()
                        )
                    )
                }
                if (attributes.hasValue(R.styleable.BelritraTextFieldView_sc_helperTextColor)) {
                    setHelperTextColor(
                        attributes.getColor(
                            R.styleable.BelritraTextFieldView_sc_helperTextColor,
                            getHelperTextColor()
                        )
                    )
                }
                if (attributes.hasValue(R.styleable.BelritraTextFieldView_sc_disabledHelperTextColor)) {
                    setDisabledHelperTextColor(
                        attributes.getColor(
                            R.styleable.BelritraTextFieldView_sc_disabledHelperTextColor,
                            getDisabledHelperTextColor()
                        )
                    )
                }
                if (attributes.hasValue(R.styleable.BelritraTextFieldView_sc_errorTextColor)) {
                    setErrorTextColor(
                        attributes.getColor(
                            R.styleable.BelritraTextFieldView_sc_errorTextColor,
                            getErrorTextColor()
                        )
                    )
                }
                if (attributes.hasValue(R.styleable.BelritraTextFieldView_sc_buttonsDrawableTint)) {
                    setButtonsDrawableTint(
                        attributes.getColor(
                            R.styleable.BelritraTextFieldView_sc_buttonsDrawableTint,
                            getButtonsDrawableTint()
                        )
                    )
                }
            } finally {
                // Returns the TypedArray to its pool; it must not be used after this.
                attributes.recycle()
            }
        }
        // Runs whether or not attributes were given. updateSizes itself calls updateBackground,
        // updateLabel and updateHelperText, so the two calls after it repeat that work.
        updateSizes()
        updateLabel()
        updateBackground()
    }

    /**
     * Clears focus right away, which runs the focus listener synchronously, so the border and
     * listener update before the keyboard is hidden.
     */
    override fun clearInputFocus() {
        editText.clearFocus()
        // The hide is posted and runs on a later pass of the view's message queue. If the system
        // service is not an InputMethodManager, the safe cast yields null and nothing is hidden.
        post {
            val inputMethodManager =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            inputMethodManager?.hideSoftInputFromWindow(editText.windowToken, 0)
        }
    }

    // Shows the soft keyboard for the input field.
    internal fun showKeyboard() {
        // Asks the input method to show the keyboard for the edit text with no flags. It does
        // nothing if the cast to InputMethodManager gives null.
        val inputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.showSoftInput(editText, 0)
    }

    override fun getActionButtonDrawable(): Drawable? {
        return actionButton.drawable
    }

    override fun getBorderColor(): Int {
        return this.borderColor
    }

    override fun getButtonsDrawableTint(): Int {
        return this.buttonsDrawableTint
    }

    override fun getClearButtonDrawable(): Drawable? {
        return clearButton.drawable
    }

    override fun getDisabledHelperTextColor(): Int {
        return this.disabledHelperTextColor
    }

    override fun getDisabledHintTextColor(): Int {
        return this.disabledHintTextColor
    }

    override fun getDisabledInputBackgroundColor(): Int {
        return this.disabledInputBackgroundColor
    }

    override fun getDisabledLabelTextColor(): Int {
        return this.disabledLabelTextColor
    }

    override fun getDisabledTextColor(): Int {
        return this.disabledTextColor
    }

    override fun getErrorBackgroundColor(): Int {
        return this.errorBackgroundColor
    }

    override fun getErrorBorderColor(): Int {
        return this.errorBorderColor
    }

    override fun getErrorBorderColorSelected(): Int {
        return this.errorBorderColorSelected
    }

    override fun getErrorText(): String? {
        return this.errorText
    }

    override fun getErrorTextColor(): Int {
        return this.errorTextColor
    }

    override fun getFocusedBorderColor(): Int {
        return this.focusedBorderColor
    }

    override fun getHelperText(): String? {
        return this.helperText
    }

    override fun getHelperTextColor(): Int {
        return this.helperTextColor
    }

    override fun getHintText(): String {
        // The hint is held by the edit text, not a field here; a null hint is returned as "".
        return editText.hint?.toString().orEmpty()
    }

    override fun getHintTextColor(): Int {
        return this.hintTextColor
    }

    override fun getHintWaveDurationMs(): Long {
        return hintWave.durationMillis
    }

    override fun getInputBackgroundColor(): Int {
        return this.inputBackgroundColor
    }

    override fun getLabelText(): String? {
        return this.labelText
    }

    override fun getLabelTextColor(): Int {
        return this.labelTextColor
    }

    override fun getListener(): BelritraTextField.Listener? {
        return this.listener
    }

    override fun getShowActionButton(): Boolean {
        return this.showActionButton
    }

    override fun getShowClearButton(): Boolean {
        return this.showClearButton
    }

    override fun getSizeCategory(): BelritraTextFieldSizeCategory {
        return this.sizeCategory
    }

    /**
     * Reads live from the edit text, so it reflects typing immediately; a null text is returned as
     * "".
     */
    override fun getText(): String {
        return editText.text?.toString().orEmpty()
    }

    override fun getTextColor(): Int {
        return this.textColor
    }

    override fun isError(): Boolean {
        return this.error
    }

    override fun isRequired(): Boolean {
        return this.required
    }

    override fun requestInputFocus() {
        editText.requestFocus()
    }

    /**
     * Only swaps the image. Action button visibility is recomputed in setShowActionButton and
     * updateBackground, not here, so this call alone does not show or hide the button.
     */
    override fun setActionButtonDrawable(drawable: Drawable?) {
        actionButton.setImageDrawable(drawable)
    }

    override fun setBorderColor(color: Int) {
        this.borderColor = color
        updateBackground()
    }

    /**
     * Applies the tint to both buttons at once; updateBackground reapplies the same tint on each
     * refresh.
     */
    override fun setButtonsDrawableTint(color: Int) {
        this.buttonsDrawableTint = color
        clearButton.imageTintList = ColorStateList.valueOf(getButtonsDrawableTint())
        actionButton.imageTintList = ColorStateList.valueOf(getButtonsDrawableTint())
    }

    override fun setClearButtonDrawable(drawable: Drawable?) {
        clearButton.setImageDrawable(drawable)
    }

    override fun setDisabledHelperTextColor(color: Int) {
        this.disabledHelperTextColor = color
        updateHelperText()
    }

    override fun setDisabledHintTextColor(color: Int) {
        this.disabledHintTextColor = color
        updateTextColors()
    }

    override fun setDisabledInputBackgroundColor(color: Int) {
        this.disabledInputBackgroundColor = color
        updateBackground()
    }

    override fun setDisabledLabelTextColor(color: Int) {
        this.disabledLabelTextColor = color
        updateTextColors()
    }

    override fun setDisabledTextColor(color: Int) {
        this.disabledTextColor = color
        updateTextColors()
    }

    /**
     * Skips equal text, so setting the current value again does not fire the TextWatcher or send a
     * repeat onTextChanged to the listener.
     */
    override fun setText(value: String) {
        if (editText.text?.toString() != value) {
            editText.setText(value)
        }
    }

    /**
     * Interface entry point that routes to the overridden setEnabled below.
     */
    override fun setTextFieldEnabled(enabled: Boolean) {
        setEnabled(enabled)
    }

    override fun setTextColor(color: Int) {
        this.textColor = color
        updateTextColors()
    }

    /**
     * Overrides View.setEnabled so that disabling the container also disables the edit text and
     * both buttons, and switches colors, border and helper text to their disabled variants.
     */
    override fun setEnabled(enabled: Boolean) {
        // Called first so that isEnabled already holds the new value when updateBackground and
        // updateHelperText read it.
        super.setEnabled(enabled)
        editText.isEnabled = enabled
        clearButton.isEnabled = enabled
        actionButton.isEnabled = enabled
        updateBackground()
        updateHelperText()
        // Enabling starts the hint animation and disabling pauses it. This is the only place in
        // the class that calls start or pause.
        if (enabled) {
            hintWave.start()
        } else {
            hintWave.pause()
        }
    }

    /**
     * Only redraws the background and helper line. Switching error on with an empty errorText
     * hides the helper line entirely, even if helperText is set.
     */
    override fun setError(error: Boolean) {
        this.error = error
        updateBackground()
        updateHelperText()
    }

    override fun setErrorBackgroundColor(color: Int) {
        this.errorBackgroundColor = color
        updateBackground()
    }

    override fun setErrorBorderColor(color: Int) {
        this.errorBorderColor = color
        updateBackground()
    }

    override fun setErrorBorderColorSelected(color: Int) {
        this.errorBorderColorSelected = color
        updateBackground()
    }

    /**
     * Takes effect on screen only while isError() is true; otherwise it is stored and the helper
     * text stays shown.
     */
    override fun setErrorText(errorText: String?) {
        this.errorText = errorText
        updateHelperText()
    }

    override fun setErrorTextColor(color: Int) {
        this.errorTextColor = color
        updateHelperText()
    }

    override fun setFocusedBorderColor(color: Int) {
        this.focusedBorderColor = color
        updateBackground()
    }

    override fun setHelperText(helperText: String?) {
        this.helperText = helperText
        updateHelperText()
    }

    override fun setHelperTextColor(color: Int) {
        this.helperTextColor = color
        updateHelperText()
    }

    /**
     * Sets the plain hint and gives the same string to the animation as its target, so both stay
     * in step.
     */
    override fun setHintText(value: String) {
        editText.hint = value
        hintWave.setTargetHint(value)
    }

    override fun setHintTextColor(color: Int) {
        this.hintTextColor = color
        updateTextColors()
    }

    override fun setHintWaveDurationMs(durationMs: Long) {
        hintWave.durationMillis = durationMs
    }

    override fun setImeOptions(imeOptions: Int) {
        editText.imeOptions = imeOptions
    }

    override fun setInputBackgroundColor(color: Int) {
        this.inputBackgroundColor = color
        updateBackground()
    }

    override fun setInputType(keyboardType: Int) {
        editText.inputType = keyboardType
    }

    override fun setLabelText(labelText: String?) {
        this.labelText = labelText
        updateLabel()
    }

    override fun setLabelTextColor(color: Int) {
        this.labelTextColor = color
        updateTextColors()
    }

    override fun setListener(listener: BelritraTextField.Listener?) {
        this.listener = listener
    }

    /**
     * Changes only the marker's visibility; label text and colors are left as they are.
     */
    override fun setRequired(required: Boolean) {
        this.required = required
        requiredLabel.isVisible = isRequired()
    }

    /**
     * The action button needs all three conditions: the flag, a drawable and the enabled state.
     * With the flag on but no drawable, it stays hidden.
     */
    override fun setShowActionButton(showActionButton: Boolean) {
        this.showActionButton = showActionButton
        actionButton.isVisible = getShowActionButton() && getActionButtonDrawable() != null && isEnabled
        // The container is shown when either flag is true, even if neither button inside it passes
        // its own checks. For example, showClearButton true with empty text gives a visible
        // container and a hidden clear button.
        buttonsContainer.isVisible =
            getShowActionButton() || getShowClearButton()
    }

    /**
     * Shares the container visibility rule with setShowActionButton, so the container is
     * recomputed from both flags whichever one is set.
     */
    override fun setShowClearButton(showClearButton: Boolean) {
        this.showClearButton = showClearButton
        updateClearButton()
        buttonsContainer.isVisible =
            getShowActionButton() || getShowClearButton()
    }

    override fun setSizeCategory(sizeCategory: BelritraTextFieldSizeCategory) {
        this.sizeCategory = sizeCategory
        updateSizes()
    }

    override fun startHintWaveAnimation() {
        hintWave.play()
    }

    override fun stopHintWaveAnimation() {
        hintWave.stop()
    }

    /**
     * Returns this view itself, typed as the concrete class, for callers that hold only the
     * interface.
     */
    override fun get_view(): BelritraTextFieldView {
        return this
    }

    /**
     * Both handlers read the listener at click time, so a listener set after construction still
     * receives clicks.
     */
    private fun bindClickListeners() {
        clearButton.setOnClickListener {
            // Clearing goes through the TextWatcher, so the listener gets onTextChanged("") first,
            // and the now-empty text hides the clear button, before onClearButtonClicked is
            // called.
            editText.setText(null)
            getListener()?.onClearButtonClicked()
        }
        actionButton.setOnClickListener {
            getListener()?.onActionButtonClicked()
        }
    }

    /**
     * Tracks focus on the edit text only. The cursor is shown only while focused, the border is
     * redrawn for the focused state, and the listener is told last.
     */
    private fun bindFocusListener() {
        editText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            focused = hasFocus
            editText.isCursorVisible = hasFocus
            updateBackground()
            getListener()?.onFocusChanged(hasFocus)
        }
    }

    /**
     * The helper line shows in two cases: helperText when there is no error, or errorText when
     * there is one. An error with an empty errorText hides it. When hidden, the text and color are
     * not refreshed.
     */
    private fun updateHelperText() {
        // && binds tighter than ||, so this reads as (no error and helper non-empty) or (error and
        // error text non-empty).
        val showHelper = !isError() && !getHelperText().isNullOrEmpty() ||
                isError() && !getErrorText().isNullOrEmpty()
        helperTextView.isVisible = showHelper
        if (showHelper) {
            helperTextView.text = if (isError()) getErrorText() else getHelperText()
            // Disabled outranks error. A disabled field in error shows errorText in the disabled
            // helper color, not the error color.
            helperTextView.setTextColor(
                when {
                    !isEnabled -> getDisabledHelperTextColor()
                    isError() -> getErrorTextColor()
                    else -> getHelperTextColor()
                }
            )
        }
    }

    /**
     * The wrapper is hidden for a null or empty label. The required marker's visibility is set
     * from isRequired() either way.
     */
    private fun updateLabel() {
        labelWrapper.isVisible = !getLabelText().isNullOrEmpty()
        labelView.text = getLabelText()
        requiredLabel.isVisible = isRequired()
    }

    /**
     * The central redraw. It picks the fill and stroke from the enabled, error and focused state,
     * then refreshes text colors, button tint and button visibility. Most setters end here, so
     * this is the place to change how state maps to appearance.
     */
    private fun updateBackground() {
        // Fill precedence is disabled, then error, then default. An enabled field in error gets
        // errorBackgroundColor whether or not it is focused.
        val color = when {
            !isEnabled -> getDisabledInputBackgroundColor()
            isError() -> getErrorBackgroundColor()
            else -> getInputBackgroundColor()
        }
        // Border choice by state, in order: disabled gets width 0 (no stroke); error with focus
        // gets the selected error color at the focused width; error gets the error color at the
        // normal width; focus gets the focused color at the focused width; otherwise the border
        // color at the normal width.
        val (border, width) = when {
            !isEnabled -> Pair(0, 0)
            isError() && focused -> Pair(
                getErrorBorderColorSelected(),
                resources.getDimensionPixelSize(R.dimen.sc_uikit_textfield_border_width_focused)
            )

            isError() -> Pair(
                getErrorBorderColor(),
                resources.getDimensionPixelSize(R.dimen.sc_uikit_textfield_border_width)
            )

            focused -> Pair(
                getFocusedBorderColor(),
                resources.getDimensionPixelSize(R.dimen.sc_uikit_textfield_border_width_focused)
            )

            else -> Pair(
                getBorderColor(),
                resources.getDimensionPixelSize(R.dimen.sc_uikit_textfield_border_width)
            )
        }
        // setStroke takes the width first and the color second, the reverse of the Pair order
        // above.
        backgroundDrawable.setColor(color)
        backgroundDrawable.setStroke(width, border)
        // Keeps text, hint and label colors in step with the enabled state on every redraw, not
        // only when a color setter is called.
        updateTextColors()
        clearButton.imageTintList = ColorStateList.valueOf(getButtonsDrawableTint())
        actionButton.imageTintList = ColorStateList.valueOf(getButtonsDrawableTint())
        // Update clear and action buttons visibility
        updateClearButton()
        // The same three-way rule as setShowActionButton, rerun here so that enabling or disabling
        // the view shows or hides the action button.
        actionButton.isVisible = getShowActionButton() && getActionButtonDrawable() != null && isEnabled
    }

    /**
     * Shown only with the flag on, non-empty text and the view enabled. For example, with the flag
     * on, empty text keeps it hidden, and typing one character shows it through afterTextChanged.
     */
    private fun updateClearButton() {
        clearButton.isVisible = getShowClearButton() && getText().isNotEmpty() && isEnabled
    }

    /**
     * Sets only the edit text's text and hint colors and the label's color. The helper line's
     * color is set in updateHelperText, and the required marker's color is not set here.
     */
    private fun updateTextColors() {
        val text = if (isEnabled) getTextColor() else getDisabledTextColor()
        val hint = if (isEnabled) getHintTextColor() else getDisabledHintTextColor()
        val label = if (isEnabled) getLabelTextColor() else getDisabledLabelTextColor()
        editText.setTextColor(text)
        editText.setHintTextColor(hint)
        labelView.setTextColor(label)
    }

    /**
     * The when expressions have no else branch, so they compile only because they cover every
     * category. A new category needs a branch in both, or the file will not compile.
     */
    private fun updateSizes() {
        val res = resources
        // Sets a minimum height, not a fixed one, so the container can still grow taller, for
        // example with a larger font scale.
        val inputHeight = when (getSizeCategory()) {
            BelritraTextFieldSizeCategory.LARGE ->
                res.getDimensionPixelSize(R.dimen.sc_uikit_textfield_input_height_large)

            BelritraTextFieldSizeCategory.REGULAR ->
                res.getDimensionPixelSize(R.dimen.sc_uikit_textfield_input_height_regular)

            BelritraTextFieldSizeCategory.SMALL ->
                res.getDimensionPixelSize(R.dimen.sc_uikit_textfield_input_height_small)
        }
        inputContainer.minimumHeight = inputHeight
        // LARGE and REGULAR share one touch-target dimension; only SMALL uses a smaller one.
        val buttonTouchTarget = when (getSizeCategory()) {
            BelritraTextFieldSizeCategory.LARGE ->
                res.getDimensionPixelSize(R.dimen.sc_textfield_icon_button_touch_target)

            BelritraTextFieldSizeCategory.REGULAR ->
                res.getDimensionPixelSize(R.dimen.sc_textfield_icon_button_touch_target)

            BelritraTextFieldSizeCategory.SMALL ->
                res.getDimensionPixelSize(R.dimen.sc_textfield_icon_touch_target_small)
        }
        // Both buttons get the same square size, so they line up in the buttons container.
        actionButton.updateLayoutParams {
            width = buttonTouchTarget
            height = buttonTouchTarget
        }
        clearButton.updateLayoutParams {
            width = buttonTouchTarget
            height = buttonTouchTarget
        }
        // Redraws everything that depends on the new size, which makes this the widest refresh in
        // the class.
        updateBackground()
        updateLabel()
        updateHelperText()
    }

}
