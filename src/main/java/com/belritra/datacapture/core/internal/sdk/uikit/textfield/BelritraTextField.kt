/*
 * Defines the contract for a text field component: its texts, its colors for the normal, disabled
 * and error states, a size category, a hint wave animation, focus control and enablement. Callers
 * receive events through the Listener, whose methods all have defaults, so implementers override
 * only what they need. The companion picks between a plain and an auto-sized implementation.
 */
package com.belritra.datacapture.core.internal.sdk.uikit.textfield

import android.content.Context
import android.graphics.drawable.Drawable

interface BelritraTextField {

    /**
     * Gives access to the backing view itself; the auto-sized implementation narrows it to its own
     * type.
     */
    val _view: BelritraTextFieldView

    var text: String

    var labelText: String?

    var hintText: String

    var helperText: String?

    var errorText: String?

    var isRequired: Boolean

    var isError: Boolean

    var showClearButton: Boolean
    var clearButtonDrawable: Drawable?

    var showActionButton: Boolean
    var actionButtonDrawable: Drawable?

    var buttonsDrawableTint: Int

    var textColor: Int

    var labelTextColor: Int

    var hintTextColor: Int

    var helperTextColor: Int

    var errorTextColor: Int

    var focusedBorderColor: Int

    var errorBorderColor: Int
    var errorBorderColorSelected: Int

    var disabledTextColor: Int

    var disabledLabelTextColor: Int

    var disabledHintTextColor: Int

    var disabledHelperTextColor: Int

    var borderColor: Int
    var inputBackgroundColor: Int
    var disabledInputBackgroundColor: Int

    var errorBackgroundColor: Int

    /**
     * The auto-sized implementation ignores writes and derives the value from the device.
     */
    var sizeCategory: BelritraTextFieldSizeCategory

    var hintWaveDurationMs: Long

    fun setInputType(type: Int)

    fun setImeOptions(imeOptions: Int)

    fun startHintWaveAnimation()

    fun stopHintWaveAnimation()

    fun requestInputFocus()

    fun clearInputFocus()

    fun setTextFieldEnabled(isEnabled: Boolean)

    var listener: Listener?

    interface Listener {
        fun onFocusChanged(hasFocus: Boolean) {}
        fun onClearButtonClicked() {}
        fun onActionButtonClicked() {}
        fun onKeyboardDismiss() {}
        // Defaults to false, so the keyboard may always be dismissed unless an implementer decides
        // otherwise from the current text.
        fun blockKeyboardDismiss(text: String): Boolean = false
        fun onTextChanged(text: String) {}
    }

    companion object {
        fun impl(context: Context): BelritraTextField =
            BelritraTextFieldView(context)

        /**
         * Returns the variant whose size category follows the device rather than the setter.
         */
        fun autoSized(context: Context): BelritraTextField =
            BelritraTextFieldViewAutoSized(context)
    }
}
