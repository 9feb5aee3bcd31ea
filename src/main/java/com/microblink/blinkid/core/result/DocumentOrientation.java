/*
 * Names the orientations a document can have, NotAvailable among them, and exposes them as a
 * cached entries list.
 */
package com.microblink.blinkid.core.result;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DocumentOrientation {
    NotAvailable,
    Horizontal,
    Vertical,
    ;

    /**
     * Built once from values(), so it keeps declaration order.
     */
    private static final EnumEntries<DocumentOrientation> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<DocumentOrientation> getEntries() {
        return ENTRIES;
    }
}
