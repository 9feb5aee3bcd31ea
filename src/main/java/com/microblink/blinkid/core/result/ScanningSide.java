/*
 * Distinguishes the first and second side of a scan, exposed through a cached entries list.
 */
package com.microblink.blinkid.core.result;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ScanningSide {
    First,
    Second,
    ;

    private static final EnumEntries<ScanningSide> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ScanningSide> getEntries() {
        return ENTRIES;
    }
}
