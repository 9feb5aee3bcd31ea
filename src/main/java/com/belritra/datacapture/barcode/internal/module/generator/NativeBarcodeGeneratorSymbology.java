/*
 * Lists the barcode symbologies a generator can be asked to produce, covering linear and
 * two-dimensional formats.
 */
package com.belritra.datacapture.barcode.internal.module.generator;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

@DjinniGenerated
public enum NativeBarcodeGeneratorSymbology
{
    EAN13,
    UPCA,
    CODE39,
    CODE128,
    INTERLEAVED_TWO_OF_FIVE,
    QR,
    DATA_MATRIX,
    AZTEC,
    PDF417;
}
