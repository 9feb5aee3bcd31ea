/*
 * Names the recognition modes, None first and then MRZ, photo, full and barcode variants, with a
 * cached entries list.
 */
package com.microblink.blinkid.core.result;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RecognitionMode {
    None,
    MrzId,
    MrzVisa,
    MrzPassport,
    PhotoId,
    FullRecognition,
    BarcodeId,
    ;

    private static final EnumEntries<RecognitionMode> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<RecognitionMode> getEntries() {
        return ENTRIES;
    }
}
