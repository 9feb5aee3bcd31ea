/*
 * Kinds of scanned component: barcode, text, or a whole item.
 */
package com.belritra.datacapture.usi.data;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

@DjinniGenerated
public enum ScannedComponentType {
  BARCODE,
  TEXT,
  ITEM
}
