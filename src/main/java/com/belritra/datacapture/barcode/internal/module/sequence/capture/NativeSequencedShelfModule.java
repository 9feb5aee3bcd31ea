/*
 * Represents a shelf module as a list of NativeSequencedTray values;
 * NativeBarcodeSequenceListener.onShelfSequencedModuleUpdated receives this type, possibly as
 * null. Its CppProxy keeps one non-zero handle and answers getTrays by passing that handle to
 * native code on each call.
 */
package com.belritra.datacapture.barcode.internal.module.sequence.capture;

import androidx.annotation.NonNull;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.ArrayList;

@DjinniGenerated()
public abstract class NativeSequencedShelfModule {
    /**
     * Marked non-null, so callers can iterate the result without a null check.
     */
    @NonNull
    public abstract ArrayList<NativeSequencedTray> getTrays();

    @DjinniGenerated()
    public static final class CppProxy extends NativeSequencedShelfModule
    {
        private final long nativeRef;

        private final java.util.concurrent.atomic.AtomicBoolean destroyed = new java.util.concurrent.atomic.AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A 0L handle throws RuntimeException before registration.
            if (nativeRef == 0L) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;

            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public ArrayList<NativeSequencedTray> getTrays() {
            return native_getTrays(this.nativeRef);
        }

        private native ArrayList<NativeSequencedTray> native_getTrays(long nativeRef);
    }
}
