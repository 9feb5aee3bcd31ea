/*
 * Base contract for pick product providers backed by NativeProductProvider. _productProviderImpl
 * supplies the native object, and _productIdentifierForItems receives item data together with the
 * callback to answer through.
 */
package com.belritra.datacapture.barcode.pick.data;

import com.belritra.datacapture.barcode.internal.module.pick.capture.NativeProductProvider;
import com.belritra.datacapture.tools.internal.sdk.NativeImpl;
import com.belritra.datacapture.tools.internal.sdk.ProxyBaseClass;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

@ProxyBaseClass(NativeProductProvider.class)
public interface BarcodePickProductProvider {
    @NativeImpl
    @NotNull
    public NativeProductProvider _productProviderImpl();

    /**
     * Takes an ArrayList, whereas BarcodePickAsyncMapperProductProviderCallback takes a List.
     */
    public void _productIdentifierForItems(@NotNull ArrayList<String> itemData, @NotNull BarcodePickProductProviderCallback callback);
}
