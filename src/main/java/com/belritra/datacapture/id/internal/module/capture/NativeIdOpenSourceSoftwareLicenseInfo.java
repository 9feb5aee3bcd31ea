/*
 * Offers one static native method that returns a non-null license string without needing an
 * instance. The nested CppProxy only validates and registers a native pointer and has no methods
 * of its own.
 */
package com.belritra.datacapture.id.internal.module.capture;

import androidx.annotation.NonNull;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Provides the license text of the open source software used in the library.
 */
@DjinniGenerated()
public abstract class NativeIdOpenSourceSoftwareLicenseInfo {
    public static native @NonNull String getLicenseText();

    @DjinniGenerated()
    public static final class CppProxy extends NativeIdOpenSourceSoftwareLicenseInfo
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero pointer is refused with a RuntimeException before anything is stored or
            // registered.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);
    }
}
