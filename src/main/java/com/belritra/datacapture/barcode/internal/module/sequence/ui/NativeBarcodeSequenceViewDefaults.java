/*
 * Supplies the default texts, visibility flags and torch Anchor position for the barcode sequence
 * view. Each value is fetched by its own static native method, with no instance needed. The getter
 * names line up with the properties of NativeBarcodeSequenceView. The CppProxy subclass adds no
 * methods; it only checks and registers a native handle.
 */
package com.belritra.datacapture.barcode.internal.module.sequence.ui;

import androidx.annotation.NonNull;

import com.belritra.datacapture.core.common.geometry.Anchor;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

@DjinniGenerated
public abstract class NativeBarcodeSequenceViewDefaults {
    @NonNull
    public static native String defaultAddBarcodeButtonText();

    @NonNull
    public static native String defaultInitialGuidanceButtonText();

    @NonNull
    public static native String defaultInitialGuidanceDescriptionText();

    @NonNull
    public static native String defaultInitialGuidanceTitleText();

    @NonNull
    public static native String defaultNextShelfButtonLabel();

    @NonNull
    public static native String defaultPointShelfToCaptureText();

    @NonNull
    public static native String defaultRedoShelfButtonLabel();

    @NonNull
    public static native String defaultRedoShelfDialogAcceptButtonText();

    @NonNull
    public static native String defaultRedoShelfDialogCancelButtonText();

    @NonNull
    public static native String defaultRedoShelfDialogDescriptionText();

    @NonNull
    public static native String defaultRedoShelfDialogTitleText();

    @NonNull
    public static native String defaultRemoveBarcodeButtonText();

    @NonNull
    public static native String defaultRotateDeviceToCaptureText();

    public static native boolean defaultShouldShowInitialGuidance();

    public static native boolean defaultShouldShowNextButton();

    public static native boolean defaultShouldShowRedoButton();

    public static native boolean defaultShouldShowShutterButton();

    public static native boolean defaultShouldShowTorchControl();

    public static native boolean defaultShouldShowViewListButton();

    @NonNull
    public static native Anchor defaultTorchControlPosition();

    @NonNull
    public static native String defaultViewListButtonLabel();

    @DjinniGenerated
    public static final class CppProxy extends NativeBarcodeSequenceViewDefaults
    {
        private final long nativeRef;

        /**
         * Refuses a zero handle before storing it and passing this proxy to
         * NativeObjectManager.register. The proxy overrides nothing, because every member of the
         * outer class is static.
         */
        private CppProxy(long nativeRef)
        {
            new AtomicBoolean(false);
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }
        public static native void nativeDestroy(long nativeRef);
    }
}
