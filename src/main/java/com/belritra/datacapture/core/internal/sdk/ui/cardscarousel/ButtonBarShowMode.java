/*
 * Three modes for when a button bar is shown: never, only while expanded, or always, exposed
 * through a cached Kotlin EnumEntries list.
 */
package com.belritra.datacapture.core.internal.sdk.ui.cardscarousel;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ButtonBarShowMode {
    Never,
    WhileExpanded,
    Always;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<ButtonBarShowMode> getEntries() {
        return $ENTRIES;
    }
}
