/*
 * The four sides, TOP, BOTTOM, LEFT and RIGHT, for anchoring a popover annotation; getEntries
 * returns a single list built from values() when the class loads.
 */
package com.belritra.datacapture.barcode.ar.ui.annotations.popover;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum BarcodeArPopoverAnnotationAnchor {
    TOP,
    BOTTOM,
    LEFT,
    RIGHT;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<BarcodeArPopoverAnnotationAnchor> getEntries() {
        return ENTRIES;
    }
}
