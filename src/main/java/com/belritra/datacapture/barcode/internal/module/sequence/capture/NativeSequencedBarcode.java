/*
 * Pairs a NativeBarcode with an int order on a tray, both read from native memory through a
 * CppProxy. The proxy stores one non-zero handle and forwards it to one native getter per value,
 * and nothing is cached in Java.
 */
package com.belritra.datacapture.barcode.internal.module.sequence.capture;

import androidx.annotation.NonNull;

import com.belritra.datacapture.barcode.internal.sdk.data.NativeBarcode;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

@DjinniGenerated()
public abstract class NativeSequencedBarcode {
    @NonNull
    public abstract NativeBarcode getBarcode();

    /**
     * A primitive int, so there is no null case; the value comes straight from native code with no
     * range check in Java.
     */
    public abstract int getOrderOnTray();

    @DjinniGenerated()
    public static final class CppProxy extends NativeSequencedBarcode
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
        public NativeBarcode getBarcode() {
            return native_getBarcode(this.nativeRef);
        }

        private native NativeBarcode native_getBarcode(long nativeRef);

        @Override
        public int getOrderOnTray() {
            return native_getOrderOnTray(this.nativeRef);
        }

        private native int native_getOrderOnTray(long _nativeRef);
    }
}
