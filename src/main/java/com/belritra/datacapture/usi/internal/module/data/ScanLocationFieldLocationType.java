/*
 * Eleven constants: four corners, then four edges, each set clockwise from the top, then CENTER,
 * WHOLE_LABEL and FROM_RECT.
 */
package com.belritra.datacapture.usi.internal.module.data;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

@DjinniGenerated()
public enum ScanLocationFieldLocationType {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_RIGHT,
    BOTTOM_LEFT,
    TOP,
    RIGHT,
    BOTTOM,
    LEFT,
    CENTER,
    WHOLE_LABEL,
    FROM_RECT;
}
