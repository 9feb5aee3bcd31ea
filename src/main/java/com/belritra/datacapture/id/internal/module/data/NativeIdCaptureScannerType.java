/*
 * Describes which document scanners an ID capture uses: an optional physical-document scanner, an
 * optional mobile-document scanner and a flag for the full setup. Three static native factories
 * build it: full() with no arguments, simple() from NativeIdCaptureScannerTypeOptions, and
 * create() from the two scanners. The getters on CppProxy read the values back by passing the
 * stored handle to the matching private native method.
 */
package com.belritra.datacapture.id.internal.module.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

@DjinniGenerated()
public abstract class NativeIdCaptureScannerType {
    @NonNull
    public static native NativeIdCaptureScannerType full();

    @NonNull
    public static native NativeIdCaptureScannerType simple(@NonNull NativeIdCaptureScannerTypeOptions options);

    /**
     * Both arguments are nullable, so a value may be built with one scanner, with both, or with
     * neither.
     */
    @NonNull
    public static native NativeIdCaptureScannerType create(@Nullable NativePhysicalDocumentScanner physicalDocument, @Nullable NativeMobileDocumentScanner mobileDocument);

    @Nullable
    public abstract NativePhysicalDocumentScanner getPhysicalDocument();

    @Nullable
    public abstract NativeMobileDocumentScanner getMobileDocument();

    public abstract boolean isFull();

    @DjinniGenerated()
    public static final class CppProxy extends NativeIdCaptureScannerType {
        private final long nativeRef;

        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public NativePhysicalDocumentScanner getPhysicalDocument() {
            return native_getPhysicalDocument(this.nativeRef);
        }
        private native NativePhysicalDocumentScanner native_getPhysicalDocument(long _nativeRef);

        @Override
        public NativeMobileDocumentScanner getMobileDocument() {
            return native_getMobileDocument(this.nativeRef);
        }
        private native NativeMobileDocumentScanner native_getMobileDocument(long _nativeRef);

        @Override
        public boolean isFull() {
            return native_isFull(this.nativeRef);
        }
        private native boolean native_isFull(long _nativeRef);
    }
}
