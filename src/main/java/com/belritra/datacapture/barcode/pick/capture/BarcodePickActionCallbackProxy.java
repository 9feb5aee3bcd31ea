/*
 * Ties the pick action callback to NativeBarcodePickActionCallback, which the ProxyAdapter
 * annotation names. The _impl method, marked NativeImpl, returns that native object.
 */
package com.belritra.datacapture.barcode.pick.capture;

import com.belritra.datacapture.barcode.internal.module.pick.capture.NativeBarcodePickActionCallback;
import com.belritra.datacapture.tools.internal.sdk.NativeImpl;
import com.belritra.datacapture.tools.internal.sdk.ProxyAdapter;

import org.jetbrains.annotations.NotNull;

@ProxyAdapter(NativeBarcodePickActionCallback.class)
public interface BarcodePickActionCallbackProxy {
    @NativeImpl
    @NotNull
    public NativeBarcodePickActionCallback _impl();
}
