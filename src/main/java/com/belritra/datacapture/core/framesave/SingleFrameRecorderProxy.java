/*
 * Declares a proxy over a native single-frame recorder. _impl exposes the native object, and
 * _waitUntilSavesAreCompleted is mapped to the native call of that name.
 */
package com.belritra.datacapture.core.framesave;

import com.belritra.datacapture.core.internal.module.framesave.NativeSingleFrameRecorder;
import com.belritra.datacapture.tools.internal.sdk.NativeImpl;
import com.belritra.datacapture.tools.internal.sdk.ProxyAdapter;
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction;

import org.jetbrains.annotations.NotNull;

@ProxyAdapter(value = NativeSingleFrameRecorder.class)
public interface SingleFrameRecorderProxy {
    @NativeImpl
    @NotNull
    NativeSingleFrameRecorder _impl();

    @ProxyFunction(nativeName = "waitUntilSavesAreCompleted")
    void _waitUntilSavesAreCompleted();
}
