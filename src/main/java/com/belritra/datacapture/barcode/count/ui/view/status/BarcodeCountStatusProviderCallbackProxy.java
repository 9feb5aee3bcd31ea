/*
 * Declares the Java face of a native status callback. onStatusReady carries a status result, and
 * _impl returns the NativeBarcodeCountStatusProviderCallback that the ProxyAdapter annotation
 * pairs this interface with.
 */
package com.belritra.datacapture.barcode.count.ui.view.status;

import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountStatusProviderCallback;
import com.belritra.datacapture.tools.internal.sdk.NativeImpl;
import com.belritra.datacapture.tools.internal.sdk.ProxyAdapter;
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction;

import org.jetbrains.annotations.NotNull;

@ProxyAdapter(NativeBarcodeCountStatusProviderCallback.class)
public interface BarcodeCountStatusProviderCallbackProxy {
    @ProxyFunction
    void onStatusReady(@NotNull BarcodeCountStatusResult result);

    @NativeImpl
    @NotNull
    NativeBarcodeCountStatusProviderCallback _impl();
}
