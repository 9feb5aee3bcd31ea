/*
 * Declares a single hook that turns scanned barcode data text into another string, or into null.
 */
package com.belritra.datacapture.barcode.internal.module.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

@DjinniGenerated
public abstract class NativeBarcodeDataTransformer
{
    @Nullable
    public abstract String transformBarcodeData(@NonNull String barcodeData);
}
