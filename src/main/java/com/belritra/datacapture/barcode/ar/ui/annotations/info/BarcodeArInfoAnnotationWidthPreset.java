/*
 * Three width sizes for info annotations, SMALL, MEDIUM and LARGE; getEntries hands back the same
 * list, created once from values() in declaration order.
 */
package com.belritra.datacapture.barcode.ar.ui.annotations.info;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum BarcodeArInfoAnnotationWidthPreset {
    SMALL,
    MEDIUM,
    LARGE;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<BarcodeArInfoAnnotationWidthPreset> getEntries() {
        return ENTRIES;
    }
}
