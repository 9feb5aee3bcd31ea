/*
 * Represents an ID card object held natively. create() builds one with no inputs, and asDocument()
 * returns it viewed as a NativeDocument. The CppProxy keeps the nonzero native handle and forwards
 * asDocument to a private native method with it.
 */
package com.belritra.datacapture.id.internal.module.data;

import androidx.annotation.NonNull;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

@DjinniGenerated()
public abstract class NativeIdCard {
    @NonNull
    public static native NativeIdCard create();

    @NonNull
    public abstract NativeDocument asDocument();

    @DjinniGenerated()
    public static final class CppProxy extends NativeIdCard {
        private final long nativeRef;

        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Throws when given a zero handle, then registers the proxy with NativeObjectManager
         * together with the handle.
         */
        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public NativeDocument asDocument() {
            return native_asDocument(this.nativeRef);
        }
        private native NativeDocument native_asDocument(long _nativeRef);
    }
}
