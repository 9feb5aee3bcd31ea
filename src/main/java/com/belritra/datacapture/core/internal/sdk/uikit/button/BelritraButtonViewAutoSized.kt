/*
 * This is the button that BelritraButton.autoSized creates. Its size category is REGULAR on
 * devices that are at least large and SMALL otherwise, and it is checked again on every read.
 */
package com.belritra.datacapture.core.internal.sdk.uikit.button

import android.content.Context
import android.util.AttributeSet
import com.belritra.datacapture.core.internal.sdk.extensions.isDeviceAtLeastLarge

internal class BelritraButtonViewAutoSized @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : BelritraButtonView(context, attrs, defStyle) {
    // The size category follows the device size; assigned values are ignored.
    override var sizeCategory: BelritraButtonSizeCategory
        get() = if (isDeviceAtLeastLarge(context)) BelritraButtonSizeCategory.REGULAR else BelritraButtonSizeCategory.SMALL
        set(_) = Unit

    /**
     * Returns the instance itself, typed as this subclass.
     */
    override val _view: BelritraButtonViewAutoSized
        get() = this
}
