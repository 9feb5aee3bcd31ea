/*
 * Native-backed license object whose only operation is asDocument, which yields the shared
 * NativeDocument view. create is a static native factory, and CppProxy forwards each call through
 * its nonzero handle.
 */
package com.belritra.datacapture.id.internal.module.data;

import androidx.annotation.NonNull;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

@DjinniGenerated
public abstract class NativeDriverLicense {
    public abstract @NonNull NativeDocument asDocument();

    public static native @NonNull NativeDriverLicense create();

    @DjinniGenerated
    public static final class CppProxy extends NativeDriverLicense
    {
        private final long nativeRef;

        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * A zero handle is rejected with a RuntimeException. Otherwise the handle is stored first,
         * then registered with NativeObjectManager.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);
        @Override
        public NativeDocument asDocument()
        {
            // The returned NativeDocument comes straight from native code. No Java-side object is
            // created or cached here.
            return native_asDocument(this.nativeRef);
        }
        private native NativeDocument native_asDocument(long _nativeRef);
    }
}
