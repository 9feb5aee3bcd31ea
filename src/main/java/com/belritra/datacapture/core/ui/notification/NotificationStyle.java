/*
 * Four notification styles, success, info, warning and error, whose entries are cached once and
 * returned in that order by getEntries.
 */
package com.belritra.datacapture.core.ui.notification;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum NotificationStyle {
    SUCCESS,
    INFO,
    WARNING,
    ERROR;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<NotificationStyle> getEntries() {
        return $ENTRIES;
    }
}
