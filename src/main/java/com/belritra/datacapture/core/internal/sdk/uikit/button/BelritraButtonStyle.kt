package com.belritra.datacapture.core.internal.sdk.uikit.button

/**
 * An internal representation of the Belritra Button style
 */
internal enum class BelritraButtonStyle(internal val value: Int) {
    STANDARD(0),
    DANGER(1);

    internal companion object {
        /**
         * Unknown values fall back to STANDARD instead of throwing.
         */
        internal fun fromValue(value: Int): BelritraButtonStyle =
            entries.firstOrNull { it.value == value } ?: STANDARD
    }
}
