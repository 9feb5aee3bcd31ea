package com.belritra.datacapture.core.internal.sdk.uikit.button

/**
 * An internal representation of the Belritra Button type
 */
internal enum class BelritraButtonType(internal val value: Int) {
    PRIMARY(0),
    SECONDARY(1),
    GHOST(2);

    internal companion object {
        /**
         * Unknown values fall back to PRIMARY instead of throwing.
         */
        internal fun fromValue(value: Int): BelritraButtonType =
            entries.firstOrNull { it.value == value } ?: PRIMARY
    }
}
