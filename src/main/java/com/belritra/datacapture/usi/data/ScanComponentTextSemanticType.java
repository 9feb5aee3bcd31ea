/*
 * Semantic types for text components; CUSTOM is the default in TextDefinitionDefaults.
 */
package com.belritra.datacapture.usi.data;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

@DjinniGenerated
public enum ScanComponentTextSemanticType {
  CUSTOM,
  EXPIRY_DATE,
  PACKING_DATE,
  TOTAL_PRICE,
  UNIT_PRICE,
  WEIGHT
}
