/*
 * Turns an IdCaptureRegion into a String through the static native format call, which needs no
 * instance. The nested CppProxy only holds a checked native handle and declares nativeDestroy,
 * with no instance methods of its own.
 */
package com.belritra.datacapture.id.internal.module.data;

import androidx.annotation.NonNull;

import com.belritra.datacapture.id.data.IdCaptureRegion;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

@DjinniGenerated()
public abstract class NativeIdCaptureRegionFormatter {
    @NonNull
    public static native String format(@NonNull IdCaptureRegion idCaptureRegion);

    @DjinniGenerated()
    public static final class CppProxy extends NativeIdCaptureRegionFormatter {
        private final long nativeRef;

        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * The constructor is private, so no Java code outside this class can build a proxy. A zero
         * handle throws before anything is stored or registered.
         */
        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);
    }
}
