package com.belritra.datacapture.core.internal.sdk.uikit.button

/**
 * An internal representation of the Belritra Button size category
 */
internal enum class BelritraButtonSizeCategory(internal val value: Int) {
    REGULAR(0),
    SMALL(1);

    internal companion object {
        /**
         * Unknown values fall back to REGULAR instead of throwing.
         */
        internal fun fromValue(value: Int): BelritraButtonSizeCategory =
            entries.firstOrNull { it.value == value } ?: REGULAR
    }
}
