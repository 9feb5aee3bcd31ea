/*
 * Exposes the default settings of the barcode sequence view as static native calls: the tray
 * indicator text, line size and line color, the highlight brush and highlight text color, initial
 * guidance, sound and haptics. Each getter calls into the native layer on every call, and the Java
 * side keeps no copy of any value. The nested CppProxy wraps a native handle and registers it with
 * NativeObjectManager.
 */
package com.belritra.datacapture.barcode.internal.module.sequence.ui;

import androidx.annotation.NonNull;

import com.belritra.datacapture.core.internal.sdk.common.graphics.NativeColor;
import com.belritra.datacapture.core.internal.sdk.ui.style.NativeBrush;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

@DjinniGenerated
public abstract class NativeBarcodeSequenceViewSettingsDefaults {
    @NonNull
    public static native String trayIndicatorText();

    public static native boolean shouldShowInitialGuidance();

    @NonNull
    public static native NativeBrush highlightBrush();

    @NonNull
    public static native NativeColor highlightTextColor();

    public static native float trayIndicatorLineSize();

    @NonNull
    public static native NativeColor trayIndicatorLineColor();

    public static native boolean soundEnabled();

    public static native boolean hapticEnabled();

    @DjinniGenerated
    public static final class CppProxy extends NativeBarcodeSequenceViewSettingsDefaults
    {
        private final long nativeRef;

        /**
         * Throws a RuntimeException for a zero handle before storing anything. Only a nonzero
         * nativeRef is ever registered with NativeObjectManager.
         */
        private CppProxy(long nativeRef)
        {
            new AtomicBoolean(false);
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Takes the raw handle instead of an instance, so a caller holding only the stored
         * nativeRef can invoke it.
         */
        public static native void nativeDestroy(long nativeRef);

    }
}
