package com.belritra.datacapture.core.internal.sdk.uikit.button

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Interface for button instantiation from host platform.
 * Use [BelritraButton.Companion.impl] or [BelritraButton.Companion.autoSized] to create a button
 */
internal interface BelritraButton {
    /**
     * Text to display in button
     */
    var text: String

    /**
     * Icon to display in button
     */
    var icon: Drawable?

    /**
     * Icon Tint color of the button
     */
    var iconTintColor: Int?

    /**
     * Style of the button
     */
    var buttonStyle: BelritraButtonStyle

    /**
     * Type of the button
     */
    var buttonType: BelritraButtonType

    /**
     * Size Category of the button
     */
    var sizeCategory: BelritraButtonSizeCategory

    /**
     * On click listener for the button
     */
    var onClick: (() -> Unit)?

    /**
     * Enables/Disables the button
     */
    fun setButtonEnabled(enabled: Boolean)

    /**
     * Sets a string resource to use in the button
     * @param textRes the resource identifier of the string resource to be drawn or null to disable button text
     */
    public fun setTextRes(@StringRes textRes: Int? = null)

    /**
     * Sets a drawable resource to use as the button icon
     * @param iconRes the resource identifier of the drawable resource to be drawn or null to disable button icon
     */
    public fun setIconRes(@DrawableRes iconRes: Int? = null)

    /**
     * Returns the underlying [BelritraButtonView]
     */
    public val _view: BelritraButtonView

    /**
     * impl keeps whatever size category the caller sets. autoSized reports REGULAR on devices that
     * are at least large and SMALL otherwise, and ignores any value assigned to sizeCategory.
     */
    companion object {
        /**
         * Instantiates a BelritraButton with the default size category
         */
        public fun impl(context: Context): BelritraButton = BelritraButtonView(context)

        /**
         * Instantiates a BelritraButton with the automatic size category that is in sync with the system
         */
        public fun autoSized(context: Context): BelritraButton = BelritraButtonViewAutoSized(context)
    }
}
