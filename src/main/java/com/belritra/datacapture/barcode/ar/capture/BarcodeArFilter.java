/*
 * Declares a filter hook that takes the list of barcodes and returns the list to keep; the
 * annotation ties the interface to the native filter type.
 */
package com.belritra.datacapture.barcode.ar.capture;

import com.belritra.datacapture.barcode.data.Barcode;
import com.belritra.datacapture.barcode.internal.module.ar.capture.NativeBarcodeArFilter;
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction;
import com.belritra.datacapture.tools.internal.sdk.ProxyReversedAdapter;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@ProxyReversedAdapter(NativeBarcodeArFilter.class)
public interface BarcodeArFilter {

    /**
     * The result is a separate list from the input, so an implementation can drop barcodes.
     */
    @ProxyFunction
    @NotNull
    List<Barcode> filterBarcodes(@NotNull List<Barcode> barcode);

}
