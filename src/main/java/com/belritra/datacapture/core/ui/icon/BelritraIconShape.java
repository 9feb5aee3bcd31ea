/*
 * Two icon shapes, circle and square, with their entries cached once as a Kotlin EnumEntries list
 * in declaration order.
 */
package com.belritra.datacapture.core.ui.icon;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum BelritraIconShape {
    CIRCLE,
    SQUARE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<BelritraIconShape> getEntries() {
        return $ENTRIES;
    }
}
