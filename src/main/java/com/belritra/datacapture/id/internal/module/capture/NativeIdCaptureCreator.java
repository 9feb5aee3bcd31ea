/*
 * Builds a NativeIdCapture through a single static native factory. The factory takes an optional
 * data capture context plus the external backends, settings and image processor for the capture.
 * The nested CppProxy only checks and registers a native pointer and exposes no instance methods.
 */
package com.belritra.datacapture.id.internal.module.capture;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureContext;
import com.belritra.datacapture.id.internal.module.NativeIdCaptureImageProcessor;
import com.belritra.datacapture.id.internal.module.settings.NativeIdCaptureSettings;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

@DjinniGenerated()
public abstract class NativeIdCaptureCreator {
    /**
     * The context is nullable, so a capture can be requested without one. The other three
     * arguments are required non-null and are passed directly to the native method.
     */
    public static native @NonNull NativeIdCapture create(@Nullable NativeDataCaptureContext context,
                                                         @NonNull NativeExternalIdBackends externalIdBackends,
                                                         @NonNull NativeIdCaptureSettings settings,
                                                         @NonNull NativeIdCaptureImageProcessor nativeIdCaptureImageProcessor);

    @DjinniGenerated()
    public static final class CppProxy extends NativeIdCaptureCreator
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);
    }
}
