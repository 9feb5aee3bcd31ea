/*
 * Two styles for circle highlights, DOT and ICON; getEntries returns one shared entry list built
 * from values() when the class loads.
 */
package com.belritra.datacapture.barcode.ar.ui.highlight;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum BarcodeArCircleHighlightPreset {
    DOT,
    ICON;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<BarcodeArCircleHighlightPreset> getEntries() {
        return ENTRIES;
    }
}
