/*
 * Presets from which the native factory can build a barcode component definition.
 */
package com.belritra.datacapture.usi.data;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

@DjinniGenerated
public enum ScanComponentBarcodePreset {
  CUSTOM_BARCODE,
  IMEI_ONE_BARCODE,
  IMEI_TWO_BARCODE,
  PART_NUMBER_BARCODE,
  SERIAL_NUMBER_BARCODE
}
