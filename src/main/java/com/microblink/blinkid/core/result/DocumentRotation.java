/*
 * Names the rotations of a document, from Zero to UpsideDown plus NotAvailable, with a cached
 * entries list.
 */
package com.microblink.blinkid.core.result;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DocumentRotation {
    NotAvailable,
    Zero,
    Clockwise90,
    CounterClockwise90,
    UpsideDown,
    ;

    private static final EnumEntries<DocumentRotation> ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * Returns the same list instance on every call.
     */
    public static EnumEntries<DocumentRotation> getEntries() {
        return ENTRIES;
    }
}
