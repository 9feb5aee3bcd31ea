/*
 * Java interface to a native overlay delegate built for a given NativeSparkScan. The static create
 * call returns the object from native code. Each setter passes its brush, for the selected,
 * candidate or error state, to a private native method together with the stored handle. asBase
 * asks native code for the more general NativeSmartScanSelectionOverlayDelegate view of the same
 * handle. The only state held on the Java side is the handle.
 */
package com.belritra.datacapture.barcode.spark.internal.module.ui;

import androidx.annotation.NonNull;

import com.belritra.datacapture.barcode.spark.internal.module.capture.NativeSparkScan;
import com.belritra.datacapture.core.internal.sdk.ui.style.NativeBrush;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

@DjinniGenerated()
public abstract class NativeSparkScanSmartScanSelectionOverlayDelegate {
    @NonNull
    public static native NativeSparkScanSmartScanSelectionOverlayDelegate create(@NonNull NativeSparkScan sparkScan);

    @NonNull
    public abstract NativeSmartScanSelectionOverlayDelegate asBase();

    public abstract void setSelectedBrush(@NonNull NativeBrush brush);

    public abstract void setCandidateBrush(@NonNull NativeBrush brush);

    public abstract void setErrorBrush(@NonNull NativeBrush brush);

    @DjinniGenerated()
    public static final class CppProxy extends NativeSparkScanSmartScanSelectionOverlayDelegate
    {
        /**
         * Native address of the counterpart. Every method passes it as the first argument, and it
         * cannot change after construction.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Being private, this constructor cannot be called by Java code outside the class, so
         * instances reach callers through native methods that return the abstract type.
         */
        private CppProxy(long nativeRef)
        {
            // Rejecting zero here means no later native call receives an empty handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        @Override
        public NativeSmartScanSelectionOverlayDelegate asBase()
        {
            return native_asBase(this.nativeRef);
        }
        private native NativeSmartScanSelectionOverlayDelegate native_asBase(long _nativeRef);

        @Override
        public void setSelectedBrush(NativeBrush brush)
        {
            native_setSelectedBrush(this.nativeRef, brush);
        }
        private native void native_setSelectedBrush(long _nativeRef, NativeBrush brush);

        @Override
        public void setCandidateBrush(NativeBrush brush)
        {
            native_setCandidateBrush(this.nativeRef, brush);
        }
        private native void native_setCandidateBrush(long _nativeRef, NativeBrush brush);

        @Override
        public void setErrorBrush(NativeBrush brush)
        {
            native_setErrorBrush(this.nativeRef, brush);
        }
        private native void native_setErrorBrush(long _nativeRef, NativeBrush brush);

        public static native void nativeDestroy(long nativeRef);
    }
}
