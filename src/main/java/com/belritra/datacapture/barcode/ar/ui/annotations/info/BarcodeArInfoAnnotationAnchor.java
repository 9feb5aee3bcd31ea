/*
 * Lists the four sides an info annotation can be anchored to; getEntries returns one list built
 * once from values(), in declaration order.
 */
package com.belritra.datacapture.barcode.ar.ui.annotations.info;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum BarcodeArInfoAnnotationAnchor {
    TOP,
    BOTTOM,
    LEFT,
    RIGHT;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<BarcodeArInfoAnnotationAnchor> getEntries() {
        return ENTRIES;
    }
}
