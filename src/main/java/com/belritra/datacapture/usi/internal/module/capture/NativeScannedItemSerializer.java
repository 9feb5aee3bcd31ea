/*
 * Declares a static native toJson that returns a String for a NativeScannedItem, plus a CppProxy
 * subclass that wraps a native handle, hands it to NativeObjectManager when built, and exposes a
 * static native nativeDestroy taking that handle.
 */
package com.belritra.datacapture.usi.internal.module.capture;

import androidx.annotation.NonNull;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

@DjinniGenerated()
public abstract class NativeScannedItemSerializer {
    @NonNull
    public static native String toJson(@NonNull NativeScannedItem item);

    @DjinniGenerated
    public static final class CppProxy extends NativeScannedItemSerializer
    {
        private final AtomicBoolean destroed = new AtomicBoolean(false);
        private final long nativeRef;
        private CppProxy(long nativeRef)
        {
            // A zero handle is rejected before it is stored or registered.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }
        public static native void nativeDestroy(long nativeRef);
    }
}
