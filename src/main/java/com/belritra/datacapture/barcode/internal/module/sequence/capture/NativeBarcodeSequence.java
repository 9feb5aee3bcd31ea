/*
 * Exposes a barcode sequence capture mode whose state lives in native memory: the abstract class
 * declares the operations, and its nested CppProxy implements each one by passing a stored native
 * handle to a matching private native method. Callers get an instance from the static create
 * method, register NativeBarcodeSequenceListener objects, and drive it with initializeAsync,
 * startAsync, pauseAsync and stopAsync. Those calls return nothing to Java, so their effects can
 * be seen only through listener callbacks or later reads such as isEnabled and getSession.
 * Settings can be replaced after creation through applySettingsWrapped.
 */
package com.belritra.datacapture.barcode.internal.module.sequence.capture;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belritra.datacapture.barcode.sequence.internal.module.data.NativeSequencedTrackedBarcode;
import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureContext;
import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureMode;
import com.belritra.datacapture.core.internal.sdk.common.async.NativeWrappedFuture;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

@DjinniGenerated()
public abstract class NativeBarcodeSequence {
    /**
     * Static native factory; settings must be non-null while context may be null, which matches
     * getContext being marked nullable.
     */
    @NonNull
    public static native NativeBarcodeSequence create(@Nullable NativeDataCaptureContext context,
                                                      @NonNull NativeBarcodeSequenceSettings settings);

    public abstract void addListenerAsync(@NonNull NativeBarcodeSequenceListener listener);

    @NonNull
    public abstract NativeWrappedFuture applySettingsWrapped(@NonNull NativeBarcodeSequenceSettings settings);

    @NonNull
    public abstract NativeDataCaptureMode asDataCaptureMode();

    @Nullable
    public abstract NativeDataCaptureContext getContext();

    @NonNull
    public abstract NativeBarcodeSequenceSession getSession();

    public abstract void initializeAsync();

    public abstract boolean isEnabled();

    public abstract void pauseAsync();

    public abstract void removeListenerAsync(@NonNull NativeBarcodeSequenceListener listener);

    /**
     * Both the tracked barcode and the must flag go to native code unchanged; Java does no
     * checking of either.
     */
    public abstract void setAssociateSequencedTrackedBarcodeAsync(@NonNull NativeSequencedTrackedBarcode sequencedTrackedBarcode,
                                                                  boolean must);

    public abstract void setEnabled(boolean isEnabled);

    public abstract void startAsync();

    public abstract void stopAsync();

    @DjinniGenerated()
    public static final class CppProxy extends NativeBarcodeSequence
    {
        private final long nativeRef;

        private final java.util.concurrent.atomic.AtomicBoolean destroyed = new java.util.concurrent.atomic.AtomicBoolean(false);

        /**
         * Private, so Java code outside this class cannot build a proxy; a 0L handle throws
         * RuntimeException before the field is assigned or anything is registered, so no proxy
         * ever exists for a zero handle.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0L) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;

            // Registration runs last, after the zero check and the field assignment, so
            // NativeObjectManager only ever receives a fully set-up proxy with a non-zero handle.
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static and takes the raw long handle, so it can be called with just the handle and no
         * CppProxy instance.
         */
        public static native void nativeDestroy(long nativeRef);
        @Override
        public void addListenerAsync(@NonNull com.belritra.datacapture.barcode.internal.module.sequence.capture.NativeBarcodeSequenceListener listener)
        {

            native_addListenerAsync(this.nativeRef,listener);
        }
        private native void native_addListenerAsync(long _nativeRef, com.belritra.datacapture.barcode.internal.module.sequence.capture.NativeBarcodeSequenceListener listener);
        @Override
        public NativeWrappedFuture applySettingsWrapped(@NonNull com.belritra.datacapture.barcode.internal.module.sequence.capture.NativeBarcodeSequenceSettings settings)
        {

            return native_applySettingsWrapped(this.nativeRef,settings);
        }
        private native NativeWrappedFuture native_applySettingsWrapped(long _nativeRef, com.belritra.datacapture.barcode.internal.module.sequence.capture.NativeBarcodeSequenceSettings settings);
        @Override
        public NativeDataCaptureMode asDataCaptureMode()
        {

            return native_asDataCaptureMode(this.nativeRef);
        }
        private native NativeDataCaptureMode native_asDataCaptureMode(long _nativeRef);
        @Override
        public NativeDataCaptureContext getContext() {

            return native_getContext(this.nativeRef);
        }
        private native NativeDataCaptureContext native_getContext(long _nativeRef);

        @Override
        public NativeBarcodeSequenceSession getSession() {
            // Nothing is cached in Java, so each call asks native code for the session again.
            return native_getSession(this.nativeRef);
        }
        private native NativeBarcodeSequenceSession native_getSession(long nativeRef);
        @Override
        public void initializeAsync() {
            native_initializeAsync(this.nativeRef);
        }
        private native void native_initializeAsync(long _nativeRef);

        @Override
        public boolean isEnabled() {
            // Read from native code on every call; setEnabled writes through the same handle, and
            // no Java field holds the flag.
            return native_isEnabled(this.nativeRef);
        }
        private native boolean native_isEnabled(long _nativeRef);
        @Override
        public void pauseAsync() {
            native_pauseAsync(this.nativeRef);
        }
        private native void native_pauseAsync(long _nativeRef);

        @Override
        public void removeListenerAsync(@NonNull com.belritra.datacapture.barcode.internal.module.sequence.capture.NativeBarcodeSequenceListener listener) {
            native_removeListenerAsync(this.nativeRef,listener);
        }

        private native void native_removeListenerAsync(long _nativeRef, @NonNull com.belritra.datacapture.barcode.internal.module.sequence.capture.NativeBarcodeSequenceListener listener);

        @Override
        public void setAssociateSequencedTrackedBarcodeAsync(@NonNull NativeSequencedTrackedBarcode sequencedTrackedBarcode, boolean must) {
            native_setAssociateSequencedTrackedBarcodeAsync(this.nativeRef,sequencedTrackedBarcode, must);
        }

        private native void native_setAssociateSequencedTrackedBarcodeAsync(long nativeRef, @NonNull NativeSequencedTrackedBarcode sequencedTrackedBarcode, boolean must);

        @Override
        public void setEnabled(boolean isEnabled) {
            native_setEnabled(this.nativeRef, isEnabled);
        }
        private native void native_setEnabled(long _nativeRef, boolean isEnabled);

        @Override
        public void startAsync() {
            native_startAsync(this.nativeRef);
        }
        private native void native_startAsync(long _nativeRef);

        @Override
        public void stopAsync() {
            native_stopAsync(this.nativeRef);
        }
        private native void native_stopAsync(long _nativeRef);
    }
}
