/*
 * A text field view whose size category is computed from the device on every read instead of being
 * stored, so any value assigned to it is discarded.
 */
package com.belritra.datacapture.core.internal.sdk.uikit.textfield

import android.content.Context
import android.util.AttributeSet
import com.belritra.datacapture.core.internal.sdk.extensions.isDeviceAtLeastLarge
import com.belritra.datacapture.core.internal.sdk.extensions.isDeviceSmall

class BelritraTextFieldViewAutoSized @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BelritraTextFieldView(context, attrs, defStyleAttr) {

    /**
     * The small-device check comes first, so a device matching both checks gets SMALL.
     */
    override var sizeCategory: BelritraTextFieldSizeCategory
        get() = when {
            isDeviceSmall(context) -> BelritraTextFieldSizeCategory.SMALL
            isDeviceAtLeastLarge(context) -> BelritraTextFieldSizeCategory.LARGE
            else -> BelritraTextFieldSizeCategory.REGULAR
        }
        set(_) {
            // no-op - this view manages its own size category
        }

    /**
     * Returns this view, typed as the auto-sized class.
     */
    override val _view: BelritraTextFieldViewAutoSized
        get() = this
}
