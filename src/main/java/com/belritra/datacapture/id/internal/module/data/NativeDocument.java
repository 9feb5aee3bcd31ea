/*
 * Abstract view of a document with a type and a region-specific view, backed by CppProxy, which
 * keeps a nonzero native handle and forwards both calls to private native methods. It has no
 * static factory, so instances come from other native-backed objects, such as the asDocument
 * methods on the license and card types.
 */
package com.belritra.datacapture.id.internal.module.data;

import androidx.annotation.NonNull;

import com.belritra.datacapture.id.data.IdCaptureDocumentType;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

@DjinniGenerated
public abstract class NativeDocument {
    public abstract @NonNull IdCaptureDocumentType getType();

    public abstract @NonNull NativeRegionSpecific asRegionSpecific();

    @DjinniGenerated
    public static final class CppProxy extends NativeDocument
    {
        private final long nativeRef;

        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Throws a RuntimeException on a zero handle before storing or registering anything, so no
         * proxy exists with an empty reference.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);
        @Override
        public IdCaptureDocumentType getType()
        {
            return native_getType(this.nativeRef);
        }
        private native IdCaptureDocumentType native_getType(long _nativeRef);

        @Override
        public NativeRegionSpecific asRegionSpecific()
        {
            // The base declaration promises a non-null NativeRegionSpecific. The proxy returns
            // whatever the native call yields, without checking.
            return native_asRegionSpecific(this.nativeRef);
        }
        private native NativeRegionSpecific native_asRegionSpecific(long _nativeRef);
    }
}
