/*
 * Names the color states a document image can report, exposed through one shared, cached entries
 * list.
 */
package com.microblink.blinkid.core.result;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DocumentImageColorStatus {
    NotAvailable,
    BlackAndWhite,
    Color,
    Count,
    ;

    /**
     * Built once at class load from values(); Count appears in it like any other constant.
     */
    private static final EnumEntries<DocumentImageColorStatus> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<DocumentImageColorStatus> getEntries() {
        return ENTRIES;
    }
}
