/*
 * Names the three kinds of image that can be extracted, document, face and signature, with cached
 * entries.
 */
package com.microblink.blinkid.core.result;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ImageExtractionType {
    Document,
    Face,
    Signature,
    ;

    private static final EnumEntries<ImageExtractionType> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ImageExtractionType> getEntries() {
        return ENTRIES;
    }
}
