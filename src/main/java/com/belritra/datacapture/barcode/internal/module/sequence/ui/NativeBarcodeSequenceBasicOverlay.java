/*
 * Wraps a native overlay built from a NativeBarcodeSequence by the static native create.
 * asDataCaptureOverlay returns a NativeDataCaptureOverlay for it by passing the proxy's stored
 * native handle to a JNI method.
 */
package com.belritra.datacapture.barcode.internal.module.sequence.ui;

import androidx.annotation.NonNull;

import com.belritra.datacapture.barcode.internal.module.sequence.capture.NativeBarcodeSequence;
import com.belritra.datacapture.core.internal.sdk.ui.overlay.NativeDataCaptureOverlay;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

@DjinniGenerated
public abstract class NativeBarcodeSequenceBasicOverlay {
    @NonNull
    public static native NativeBarcodeSequenceBasicOverlay create(@NonNull NativeBarcodeSequence sequence);

    @NonNull
    public abstract NativeDataCaptureOverlay asDataCaptureOverlay();

    @DjinniGenerated
    public static final class CppProxy extends NativeBarcodeSequenceBasicOverlay
    {
        private final long nativeRef;
        private final AtomicBoolean released = new AtomicBoolean(false);

        /**
         * Private, so ordinary Java code outside this class cannot build a proxy. A zero handle is
         * refused before it is stored or passed, with this proxy, to NativeObjectManager.register.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }
        public static native void nativeDestroy(long nativeRef);

        @NonNull
        @Override
        public NativeDataCaptureOverlay asDataCaptureOverlay()
        {
            return native_asDataCaptureOverlay(this.nativeRef);
        }
        private native NativeDataCaptureOverlay native_asDataCaptureOverlay(long _nativeRef);
    }
}
