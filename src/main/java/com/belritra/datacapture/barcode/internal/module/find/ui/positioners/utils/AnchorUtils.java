/*
 * Holds a fixed, read-only lookup from one anchor to its paired anchor for positioning. Only four
 * anchors have an entry, so looking up any other anchor with get returns null.
 */
package com.belritra.datacapture.barcode.internal.module.find.ui.positioners.utils;

import com.belritra.datacapture.core.common.geometry.Anchor;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public abstract class AnchorUtils {

    public static final Map<Anchor, Anchor> ANCHOR_PAIRS = MapsKt.mapOf(
        TuplesKt.to(Anchor.TOP_LEFT, Anchor.BOTTOM_LEFT),
        TuplesKt.to(Anchor.TOP_CENTER, Anchor.CENTER_LEFT),
        TuplesKt.to(Anchor.TOP_RIGHT, Anchor.TOP_LEFT),
        TuplesKt.to(Anchor.BOTTOM_LEFT,  Anchor.BOTTOM_RIGHT)
    );
}
