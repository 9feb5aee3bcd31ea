/*
 * Wraps an error type and message held in native code. The static create call builds one natively,
 * and CppProxy forwards each getter to native code along with its stored pointer.
 */
package com.belritra.datacapture.id.internal.module;

import androidx.annotation.NonNull;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Details of a specific error.
 */
@DjinniGenerated()
public abstract class NativeIdCaptureBackendError {
    @NonNull
    public abstract NativeIdCaptureBackendErrorType getType();

    @NonNull
    public abstract String getMessage();

    /**
     * Both arguments are marked non-null, and the result is produced by the native method itself
     * rather than by Java code.
     */
    public static native @NonNull NativeIdCaptureBackendError create(@NonNull NativeIdCaptureBackendErrorType type, @NonNull String message);

    @DjinniGenerated()
    public static final class CppProxy extends NativeIdCaptureBackendError
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero pointer would leave every later native call pointing at no object, so
            // construction fails at once with a RuntimeException.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // The proxy and its pointer are handed to NativeObjectManager only after the field is
            // set and checked.
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @NonNull
        @Override
        public NativeIdCaptureBackendErrorType getType()
        {
            return native_getType(this.nativeRef);
        }
        private native NativeIdCaptureBackendErrorType native_getType(long _nativeRef);

        @NonNull
        @Override
        public String getMessage()
        {
            return native_getMessage(this.nativeRef);
        }
        private native String native_getMessage(long _nativeRef);
    }
}
