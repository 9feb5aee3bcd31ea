/*
 * Exposes a tray read from native code: its list of NativeSequencedBarcode values and an integer
 * order on the shelf. The abstract class sets the Java-facing contract. Its CppProxy subclass
 * fulfils that contract by holding a native handle and forwarding each getter through a JNI method
 * that takes the handle.
 */
package com.belritra.datacapture.barcode.internal.module.sequence.capture;

import androidx.annotation.NonNull;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

@DjinniGenerated
public abstract class NativeSequencedTray {
    @NonNull
    public abstract ArrayList<NativeSequencedBarcode> getBarcodes();

    public abstract int getOrderOnShelf();

    @DjinniGenerated
    public static final class CppProxy extends NativeSequencedTray
    {
        private final long nativeRef;
        private final AtomicBoolean released = new AtomicBoolean(false);

        /**
         * Rejecting a zero handle before it is stored means every later native_ call receives a
         * nonzero nativeRef, and only a checked handle is passed to NativeObjectManager.register.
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
        public ArrayList<NativeSequencedBarcode> getBarcodes()
        {
            return native_getBarcodes(this.nativeRef);
        }
        private native ArrayList<NativeSequencedBarcode> native_getBarcodes(long _nativeRef);

        @Override
        public int getOrderOnShelf()
        {
            return native_getOrderOnShelf(this.nativeRef);
        }
        private native int native_getOrderOnShelf(long _nativeRef);
    }
}
