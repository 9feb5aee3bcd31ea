/*
 * Exposes a capture mode object whose state lives in native code. Each CppProxy method passes the
 * stored pointer plus its arguments to a matching native method and returns that result unchanged.
 * Through it the mode can be enabled, exposed as a general data capture mode, and given listeners
 * and feedback. It can also be reconfigured with settings together with external backends, reset,
 * and tagged with an external transaction id.
 */
package com.belritra.datacapture.id.internal.module.capture;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureContext;
import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureMode;
import com.belritra.datacapture.id.internal.module.settings.NativeIdCaptureSettings;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A data capture mode for capturing ID documents.
 */
@DjinniGenerated()
public abstract class NativeIdCapture {
    public abstract boolean isEnabled();

    public abstract void setEnabled(boolean enabled);

    public abstract boolean isAttachedToContext();

    /**
     * Returns a non-null NativeDataCaptureMode for this capture, for use where the general mode
     * type is expected.
     */
    public abstract @NonNull NativeDataCaptureMode asDataCaptureMode();

    /**
     * Nullable, so callers must handle the case where no context is returned.
     */
    public abstract @Nullable NativeDataCaptureContext getContext();

    public abstract void addListenerAsync(@NonNull NativeIdCaptureListener listener);

    public abstract void removeListenerAsync(@NonNull NativeIdCaptureListener listener);

    public abstract void setFeedback(@NonNull NativeIdCaptureFeedback feedback);

    /**
     * Takes settings and external backends together, and both are required non-null. An instance
     * from NativeExternalIdBackends.create can be passed, with its slots either set or left empty.
     */
    public abstract void applySettings(@NonNull NativeIdCaptureSettings settings,
                                       @NonNull NativeExternalIdBackends externalIdBackends);

    public abstract void reset();

    /**
     * The argument is nullable, so null is allowed by the contract. The matching getter is
     * likewise nullable.
     */
    public abstract void setExternalTransactionId(@Nullable String requestId);

    public abstract @Nullable String getExternalTransactionId();

    @DjinniGenerated()
    public static final class CppProxy extends NativeIdCapture
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero pointer is refused here, so the forwarding methods below never send a zero
            // reference to native code.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Registration happens only after the pointer has passed the zero check and been
            // stored.
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public boolean isEnabled()
        {
            return native_isEnabled(this.nativeRef);
        }
        private native boolean native_isEnabled(long _nativeRef);

        @Override
        public void setEnabled(boolean enabled)
        {
            native_setEnabled(this.nativeRef, enabled);
        }
        private native void native_setEnabled(long _nativeRef, boolean enabled);

        @Override
        public boolean isAttachedToContext()
        {
            return native_isAttachedToContext(this.nativeRef);
        }
        private native boolean native_isAttachedToContext(long _nativeRef);

        @NonNull
        @Override
        public NativeDataCaptureMode asDataCaptureMode()
        {
            return native_asDataCaptureMode(this.nativeRef);
        }
        private native NativeDataCaptureMode native_asDataCaptureMode(long _nativeRef);

        @Nullable
        @Override
        public NativeDataCaptureContext getContext()
        {
            return native_getContext(this.nativeRef);
        }
        private native NativeDataCaptureContext native_getContext(long _nativeRef);

        @Override
        public void addListenerAsync(NativeIdCaptureListener listener)
        {
            native_addListenerAsync(this.nativeRef, listener);
        }
        private native void native_addListenerAsync(long _nativeRef, NativeIdCaptureListener listener);

        @Override
        public void removeListenerAsync(NativeIdCaptureListener listener)
        {
            native_removeListenerAsync(this.nativeRef, listener);
        }
        private native void native_removeListenerAsync(long _nativeRef, NativeIdCaptureListener listener);

        @Override
        public void setFeedback(NativeIdCaptureFeedback feedback)
        {
            native_setFeedback(this.nativeRef, feedback);
        }
        private native void native_setFeedback(long _nativeRef, NativeIdCaptureFeedback feedback);

        @Override
        public void applySettings(NativeIdCaptureSettings settings, NativeExternalIdBackends externalIdBackends)
        {
            // Both arguments go to native code in a single call, so the backends travel with the
            // settings rather than through separate setters.
            native_applySettings(this.nativeRef, settings, externalIdBackends);
        }
        private native void native_applySettings(long _nativeRef, NativeIdCaptureSettings settings, NativeExternalIdBackends externalIdBackends);

        @Override
        public void reset()
        {
            // Unlike NativeIdCaptureBackend.reset, this takes no flag, so Java code has no say in
            // what gets cleared.
            native_reset(this.nativeRef);
        }
        private native void native_reset(long _nativeRef);

        @Override
        public void setExternalTransactionId(String requestId)
        {
            // Forwarded as is, so a null argument reaches native code as the value the nullable
            // declaration allows.
            native_setExternalTransactionId(this.nativeRef, requestId);
        }
        private native void native_setExternalTransactionId(long _nativeRef, String requestId);

        @Nullable
        @Override
        public String getExternalTransactionId()
        {
            return native_getExternalTransactionId(this.nativeRef);
        }
        private native String native_getExternalTransactionId(long _nativeRef);
    }
}
