/*
 * Receives a list of item data strings together with the BarcodePickProductProviderCallback to
 * answer through.
 */
package com.belritra.datacapture.barcode.pick.data;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface BarcodePickAsyncMapperProductProviderCallback {
    void productIdentifierForItems(@NotNull List<String> itemData, @NotNull BarcodePickProductProviderCallback callback);
}
