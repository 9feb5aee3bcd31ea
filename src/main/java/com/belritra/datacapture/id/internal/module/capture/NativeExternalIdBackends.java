/*
 * Holds two backend slots for native code: one of the IsoMdlBle type and one typed as
 * NativeIdCaptureBackend. The create call makes an instance, and CppProxy forwards each getter and
 * setter to native code with its pointer. The getters are nullable, so a slot can come back empty.
 * The setters are declared non-null.
 */
package com.belritra.datacapture.id.internal.module.capture;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belritra.datacapture.id.internal.module.NativeIdCaptureBackend;
import com.belritra.datacapture.id.internal.module.iso_mdl.NativeIsoMdlBleBackend;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

@DjinniGenerated()
public abstract class NativeExternalIdBackends {
    /**
     * Static native factory. CppProxy's constructor is private, so Java code outside that class
     * gets an instance from this call rather than from new.
     */
    public static native @NonNull NativeExternalIdBackends create();

    /**
     * Nullable, so callers must handle an empty slot.
     */
    public abstract @Nullable NativeIsoMdlBleBackend getIsoMdlBleBackend();

    public abstract void setIsoMdlBleBackend(@NonNull NativeIsoMdlBleBackend isoMdlBleBackend);

    /**
     * Same nullable contract as getIsoMdlBleBackend, for the slot typed as NativeIdCaptureBackend.
     */
    public abstract @Nullable NativeIdCaptureBackend getVizBackend();

    public abstract void setVizBackend(@NonNull NativeIdCaptureBackend vizBackend);

    @DjinniGenerated()
    public static final class CppProxy extends NativeExternalIdBackends
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Rejects a zero pointer, so every forwarded call below carries a non-zero native
            // reference.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public NativeIsoMdlBleBackend getIsoMdlBleBackend()
        {
            return native_getIsoMdlBleBackend(this.nativeRef);
        }
        private native NativeIsoMdlBleBackend native_getIsoMdlBleBackend(long _nativeRef);

        @Override
        public void setIsoMdlBleBackend(NativeIsoMdlBleBackend isoMdlBleBackend)
        {
            native_setIsoMdlBleBackend(this.nativeRef, isoMdlBleBackend);
        }
        private native void native_setIsoMdlBleBackend(long _nativeRef, NativeIsoMdlBleBackend isoMdlBleBackend);

        @Override
        public NativeIdCaptureBackend getVizBackend()
        {
            return native_getVizBackend(this.nativeRef);
        }
        private native NativeIdCaptureBackend native_getVizBackend(long _nativeRef);

        @Override
        public void setVizBackend(NativeIdCaptureBackend vizBackend)
        {
            native_setVizBackend(this.nativeRef, vizBackend);
        }
        private native void native_setVizBackend(long _nativeRef, NativeIdCaptureBackend vizBackend);
    }
}
