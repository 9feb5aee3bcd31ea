package com.belritra.datacapture.barcode.ar.ui.annotations;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum BarcodeArAnnotationTrigger {
    /**
     * The annotation is displayed when the highlight is tapped.
     */
    HIGHLIGHT_TAP,
    /**
     * The annotation is displayed when the highlight is tapped and when the barcode is scanned.
     */
    HIGHLIGHT_TAP_AND_BARCODE_SCAN,
    /**
     * The annotation is displayed when the barcode is scanned.
     */
    BARCODE_SCAN;

    /**
     * Built once from values(), so getEntries returns one shared list instead of a fresh array
     * copy on each call.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<BarcodeArAnnotationTrigger> getEntries() {
        return ENTRIES;
    }
}
