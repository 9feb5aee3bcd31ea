/*
 * Proxy interface over NativeSequencedBarcode that exposes its Barcode and its order on the tray.
 * _impl returns the native object itself.
 */
package com.belritra.datacapture.barcode.sequence.data;

import com.belritra.datacapture.barcode.data.Barcode;
import com.belritra.datacapture.barcode.internal.module.sequence.capture.NativeSequencedBarcode;
import com.belritra.datacapture.tools.internal.sdk.NativeImpl;
import com.belritra.datacapture.tools.internal.sdk.ProxyAdapter;
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction;

import org.jetbrains.annotations.NotNull;

@ProxyAdapter(value = NativeSequencedBarcode.class)
@SuppressWarnings("unused")
public interface SequencedBarcodeProxy {

    @NativeImpl
    @NotNull
    NativeSequencedBarcode _impl();

    @NotNull
    @ProxyFunction(property = "barcode")
    Barcode getBarcode();

    /**
     * The order is a primitive int read from the native orderOnTray property, so it can never be
     * null.
     */
    @ProxyFunction(property = "orderOnTray")
    int getOrderOnTray();
}
