/*
 * Pairs NativeFeedback values with NativeIdCaptureFeedbackAction values through
 * registerFeedbackForAction, and takes actions through emit. Both methods forward the proxy's
 * native pointer and their arguments to native code. CppProxy's constructor is private, so Java
 * code obtains instances through the static create call.
 */
package com.belritra.datacapture.id.internal.module.capture;

import androidx.annotation.NonNull;

import com.belritra.datacapture.core.internal.sdk.capture.NativeFeedback;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

@DjinniGenerated()
public abstract class NativeIdCaptureFeedback {
    /**
     * An instance from this factory can be passed to NativeIdCapture.setFeedback.
     */
    public static native @NonNull NativeIdCaptureFeedback create();

    /**
     * The feedback comes first and its target action second, and both must be non-null.
     */
    public abstract void registerFeedbackForAction(@NonNull NativeFeedback feedback, @NonNull NativeIdCaptureFeedbackAction targetAction);

    public abstract void emit(@NonNull NativeIdCaptureFeedbackAction action);

    @DjinniGenerated()
    public static final class CppProxy extends NativeIdCaptureFeedback
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Rejects a zero pointer before storing it, so registration and forwarding only ever
            // see a non-zero reference.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public void registerFeedbackForAction(NativeFeedback feedback, NativeIdCaptureFeedbackAction targetAction)
        {
            native_registerFeedbackForAction(this.nativeRef, feedback, targetAction);
        }
        private native void native_registerFeedbackForAction(long _nativeRef, NativeFeedback feedback, NativeIdCaptureFeedbackAction targetAction);

        @Override
        public void emit(NativeIdCaptureFeedbackAction action)
        {
            native_emit(this.nativeRef, action);
        }
        private native void native_emit(long _nativeRef, NativeIdCaptureFeedbackAction action);
    }
}
