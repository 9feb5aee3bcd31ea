/*
 * Enum with the two constants BARCODE and TEXT, in that order.
 */
package com.belritra.datacapture.usi.internal.module.data;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

@DjinniGenerated()
public enum ScanComponentType {
    BARCODE,
    TEXT;
}
