/*
 * Declares the Java side of a native overlay delegate. The nested CppProxy holds only the native
 * handle, and beyond that it offers just a static nativeDestroy entry point that takes the raw
 * handle.
 */
package com.belritra.datacapture.barcode.spark.internal.module.ui;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

@DjinniGenerated()
public abstract class NativeSmartScanSelectionOverlayDelegate {
    @DjinniGenerated()
    public static final class CppProxy extends NativeSmartScanSelectionOverlayDelegate
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle throws before anything is stored, so NativeObjectManager is never
            // given a zero handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);
    }
}
