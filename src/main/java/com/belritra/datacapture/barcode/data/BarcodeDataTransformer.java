/*
 * Declares one hook that takes non-null barcode data and returns a transformed string, which may
 * be null.
 */
package com.belritra.datacapture.barcode.data;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BarcodeDataTransformer {
    @Nullable
    String transformBarcodeData(@NotNull String data);
}
