/*
 * Declares a hook that receives the current tracked barcodes and answers through the supplied
 * callback, since the method itself returns nothing.
 */
package com.belritra.datacapture.barcode.count.ui.view.status;

import com.belritra.datacapture.barcode.batch.data.TrackedBarcode;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface BarcodeCountStatusProvider {
    void onStatusRequested(@NotNull List<TrackedBarcode> trackedBarcodes,
            @NotNull BarcodeCountStatusProviderCallback callback);
}
