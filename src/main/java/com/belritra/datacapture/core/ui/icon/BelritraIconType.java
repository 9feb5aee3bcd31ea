/*
 * Lists the kinds of icon, grouped as status marks, item states, star ratings, arrows, chevrons,
 * and a few actions such as print, plus, delete and slash.
 */
package com.belritra.datacapture.core.ui.icon;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum BelritraIconType {
    TO_PICK,
    CHECKMARK,
    X_MARK,
    QUESTION_MARK,
    EXCLAMATION_MARK,
    WRONG_ITEM,
    LOW_STOCK,
    INSPECT_ITEM,
    EXPIRED_ITEM,
    FRAGILE_ITEM,
    STAR_FILLED,
    STAR_HALF_FILLED,
    STAR_OUTLINED,
    ARROW_RIGHT,
    ARROW_LEFT,
    ARROW_UP,
    ARROW_DOWN,
    CHEVRON_RIGHT,
    CHEVRON_DOWN,
    CHEVRON_UP,
    CHEVRON_LEFT,
    PRINT,
    PLUS,
    DELETE,
    SLASH;

    /**
     * Cached from values(), so each getEntries call returns the same list without copying the
     * array, in the order declared above.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<BelritraIconType> getEntries() {
        return $ENTRIES;
    }
}
