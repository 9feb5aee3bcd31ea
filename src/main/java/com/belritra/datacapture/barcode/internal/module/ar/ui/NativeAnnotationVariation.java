/*
 * Lists three annotation variations, with UNKNOWN first at ordinal 0.
 */
package com.belritra.datacapture.barcode.internal.module.ar.ui;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

@DjinniGenerated
public enum NativeAnnotationVariation {
    UNKNOWN,
    CLOSE_UP,
    FAR_AWAY;
}
