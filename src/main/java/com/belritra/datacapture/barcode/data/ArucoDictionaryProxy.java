/*
 * Pairs a Java-side type with NativeArucoDictionary through its annotations. Its only member,
 * _impl, returns the underlying native dictionary object and is declared non-null.
 */
package com.belritra.datacapture.barcode.data;

import com.belritra.datacapture.barcode.internal.sdk.data.NativeArucoDictionary;
import com.belritra.datacapture.tools.internal.sdk.NativeImpl;
import com.belritra.datacapture.tools.internal.sdk.ProxyAdapter;

import org.jetbrains.annotations.NotNull;

@ProxyAdapter(NativeArucoDictionary.class)
public interface ArucoDictionaryProxy {
    @NativeImpl
    @NotNull
    NativeArucoDictionary _impl();
}
