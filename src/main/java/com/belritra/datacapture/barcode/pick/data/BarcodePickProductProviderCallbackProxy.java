/*
 * Adapts the product provider callback to NativeProductProviderCallback. _impl returns the native
 * object, and onData hands over a list of BarcodePickProductProviderCallbackItem values.
 */
package com.belritra.datacapture.barcode.pick.data;

import com.belritra.datacapture.barcode.internal.module.pick.capture.NativeProductProviderCallback;
import com.belritra.datacapture.tools.internal.sdk.NativeImpl;
import com.belritra.datacapture.tools.internal.sdk.ProxyAdapter;
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@ProxyAdapter(NativeProductProviderCallback.class)
public interface BarcodePickProductProviderCallbackProxy {
    @NativeImpl
    @NotNull
    public NativeProductProviderCallback _impl();

    /**
     * Declared with ProxyFunction and no property name, like toJson in BarcodePickSessionProxy.
     */
    @ProxyFunction
    public void onData(@NotNull List<BarcodePickProductProviderCallbackItem> items);
}
