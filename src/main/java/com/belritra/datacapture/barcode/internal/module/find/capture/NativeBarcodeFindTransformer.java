/*
 * Declares a single hook that turns barcode data text into another string, or into null.
 */
package com.belritra.datacapture.barcode.internal.module.find.capture;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

@DjinniGenerated
public abstract class NativeBarcodeFindTransformer
{
    @Nullable
    public abstract String transformBarcodeData(@NonNull String barcodeData);
}
