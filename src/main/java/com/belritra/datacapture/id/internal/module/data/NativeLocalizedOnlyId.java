/*
 * Carries a Quadrilateral location for an ID built from a NativeLocalizedIdType; it exposes no
 * other data. create() returns a new instance. getLocation and setLocation read and replace the
 * location by passing the CppProxy's stored handle to private native methods.
 */
package com.belritra.datacapture.id.internal.module.data;

import androidx.annotation.NonNull;

import com.belritra.datacapture.core.common.geometry.Quadrilateral;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

@DjinniGenerated()
public abstract class NativeLocalizedOnlyId {
    @NonNull
    public static native NativeLocalizedOnlyId create(@NonNull NativeLocalizedIdType type);

    /**
     * Declared non-null, unlike the location on NativeMobileDocumentOcrResult, so callers need no
     * null check here.
     */
    @NonNull
    public abstract Quadrilateral getLocation();

    public abstract void setLocation(@NonNull Quadrilateral quadrilateral);

    @DjinniGenerated()
    public static final class CppProxy extends NativeLocalizedOnlyId {
        private final long nativeRef;

        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * A zero handle throws a RuntimeException; otherwise the handle is stored and registered
         * with NativeObjectManager.
         */
        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public Quadrilateral getLocation() {
            return native_getLocation(this.nativeRef);
        }
        private native Quadrilateral native_getLocation(long _nativeRef);

        @Override
        public void setLocation(Quadrilateral quadrilateral) {
            native_setLocation(this.nativeRef, quadrilateral);
        }
        private native void native_setLocation(long _nativeRef, Quadrilateral quadrilateral);
    }
}
