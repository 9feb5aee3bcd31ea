/*
 * Maps each size category to an integer code; fromValue returns REGULAR for any unknown code, such
 * as 5.
 */
package com.belritra.datacapture.core.internal.sdk.uikit.textfield

enum class BelritraTextFieldSizeCategory(internal val value: Int) {
    LARGE(0),
    REGULAR(1),
    SMALL(2);

    companion object {
        internal fun fromValue(value: Int): BelritraTextFieldSizeCategory = entries.find { it.value == value }
            ?: REGULAR
    }
}
