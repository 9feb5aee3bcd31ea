/*
 * Exposes an ID capture overlay whose settings are held in native code: the abstract class
 * declares what callers can do, and CppProxy carries out each call by passing its stored handle to
 * a matching private native method. Instances come from the static create, which binds a new
 * overlay to a NativeIdCapture. The other static methods return default layout styles and brushes,
 * which can later be passed back through the matching setters. Layout style, line style, hint
 * position, hint visibility and the localized, rejected and captured brushes each have a setter
 * and getter, while the front and back hint texts can only be set. UI events go into native code
 * through the two on… methods, and setUiListener hands over the callback object.
 */
package com.belritra.datacapture.id.internal.module.ui;

import androidx.annotation.NonNull;

import com.belritra.datacapture.core.internal.sdk.ui.overlay.NativeDataCaptureOverlay;
import com.belritra.datacapture.core.internal.sdk.ui.style.NativeBrush;
import com.belritra.datacapture.id.internal.module.capture.NativeIdCapture;
import com.belritra.datacapture.id.ui.IdLayoutLineStyle;
import com.belritra.datacapture.id.ui.IdLayoutStyle;
import com.belritra.datacapture.id.ui.TextHintPosition;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

@DjinniGenerated
public abstract class NativeIdCaptureOverlay {
    /**
     * Asks native code for the generic NativeDataCaptureOverlay form of this overlay.
     */
    @NonNull
    public abstract NativeDataCaptureOverlay asDataCaptureOverlay();

    public abstract void setIdLayoutStyle(@NonNull IdLayoutStyle idLayoutStyle);

    @NonNull
    public abstract IdLayoutStyle getIdLayoutStyle();

    public abstract void setIdLayoutLineStyle(@NonNull IdLayoutLineStyle idLayoutLineStyle);

    @NonNull
    public abstract IdLayoutLineStyle getIdLayoutLineStyle();

    public abstract void setTextHintPosition(@NonNull TextHintPosition position);

    @NonNull
    public abstract TextHintPosition getTextHintPosition();

    public abstract void setShowTextHints(boolean showTextHints);

    public abstract boolean getShowTextHints();

    public abstract void setLocalizedBrush(@NonNull NativeBrush brush);

    @NonNull
    public abstract NativeBrush getLocalizedBrush();

    public abstract void setRejectedBrush(@NonNull NativeBrush brush);

    @NonNull
    public abstract NativeBrush getRejectedBrush();

    public abstract void setCapturedBrush(@NonNull NativeBrush brush);

    @NonNull
    public abstract NativeBrush getCapturedBrush();

    /**
     * The front and back hint texts have no getters, so Java code can replace them but cannot read
     * them back.
     */
    public abstract void setFrontSideTextHint(@NonNull String hint);

    public abstract void setBackSideTextHint(@NonNull String hint);

    /**
     * Both methods take no arguments and return nothing, so an event is signalled only by the call
     * itself.
     */
    public abstract void onCancelButtonPressed();

    public abstract void onBluetoothEnabled();

    /**
     * The listener type declares only updateMdocUiState, so NativeMdocUiState values are the one
     * kind of update it can receive.
     */
    public abstract void setUiListener(@NonNull NativeIdCaptureOverlayUiListener listener);

    /**
     * The overlay is built in native code around the given NativeIdCapture; Java code cannot build
     * a CppProxy itself because its constructor is private.
     */
    @NonNull
    public static native NativeIdCaptureOverlay create(@NonNull NativeIdCapture idCapture);

    /**
     * These defaults need no overlay instance; callers can read them and later restore an overlay
     * through setIdLayoutStyle, setIdLayoutLineStyle and the three brush setters.
     */
    @NonNull
    public static native IdLayoutStyle defaultIdLayoutStyle();

    @NonNull
    public static native IdLayoutLineStyle defaultIdLayoutLineStyle();

    @NonNull
    public static native NativeBrush defaultLocalizedBrush();

    @NonNull
    public static native NativeBrush defaultRejectedBrush();

    @NonNull
    public static native NativeBrush defaultCapturedBrush();

    /**
     * Final implementation that keeps one native handle and turns every abstract call into a
     * native call with that handle as the first argument.
     */
    @DjinniGenerated
    public static final class CppProxy extends NativeIdCaptureOverlay {
        /**
         * Set once in the constructor after a non-zero check, so every forwarding method below
         * sends the same non-zero handle for this proxy's whole life.
         */
        private final long nativeRef;

        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Only this class and native code can reach the private constructor. A handle of 0 throws
         * RuntimeException before the field is set or anything is registered, so no constructed
         * proxy holds a zero handle.
         */
        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Registration happens last, so NativeObjectManager only ever receives a proxy whose
            // handle has passed the zero check.
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static and taking the raw handle instead of an instance, so it can be called with
         * nothing but a stored handle value.
         */
        public static native void nativeDestroy(long nativeRef);

        /**
         * Each private native_ method takes the handle explicitly as _nativeRef; the public
         * override below it supplies this.nativeRef, which tells native code which object to act
         * on.
         */
        private native NativeDataCaptureOverlay native_asDataCaptureOverlay(long _nativeRef);

        @Override
        public NativeDataCaptureOverlay asDataCaptureOverlay() {
            return native_asDataCaptureOverlay(this.nativeRef);
        }

        private native void native_setIdLayoutStyle(long _nativeRef,
                                                    IdLayoutStyle idLayoutStyle);

        @Override
        public void setIdLayoutStyle(IdLayoutStyle idLayoutStyle) {
            native_setIdLayoutStyle(this.nativeRef, idLayoutStyle);
        }

        private native IdLayoutStyle native_getIdLayoutStyle(long _nativeRef);

        @Override
        public IdLayoutStyle getIdLayoutStyle() {
            return native_getIdLayoutStyle(this.nativeRef);
        }

        private native void native_setIdLayoutLineStyle(long _nativeRef,
                                                        IdLayoutLineStyle idLayoutLineStyle);

        @Override
        public void setIdLayoutLineStyle(IdLayoutLineStyle idLayoutLineStyle) {
            native_setIdLayoutLineStyle(this.nativeRef, idLayoutLineStyle);
        }

        private native IdLayoutLineStyle native_getIdLayoutLineStyle(long _nativeRef);

        @Override
        public IdLayoutLineStyle getIdLayoutLineStyle() {
            return native_getIdLayoutLineStyle(this.nativeRef);
        }

        private native void native_setTextHintPosition(long _nativeRef, TextHintPosition position);

        @Override
        public void setTextHintPosition(TextHintPosition position) {
            native_setTextHintPosition(this.nativeRef, position);
        }

        private native TextHintPosition native_getTextHintPosition(long _nativeRef);

        @Override
        public TextHintPosition getTextHintPosition() {
            return native_getTextHintPosition(this.nativeRef);
        }

        private native void native_setShowTextHints(long _nativeRef,
                                                    boolean showTextHints);

        @Override
        public void setShowTextHints(boolean showTextHints) {
            native_setShowTextHints(this.nativeRef, showTextHints);
        }

        private native boolean native_getShowTextHints(long _nativeRef);

        @Override
        public boolean getShowTextHints() {
            return native_getShowTextHints(this.nativeRef);
        }

        private native void native_setLocalizedBrush(long _nativeRef,
                                                     NativeBrush brush);

        @Override
        public void setLocalizedBrush(NativeBrush brush) {
            native_setLocalizedBrush(this.nativeRef, brush);
        }

        private native NativeBrush native_getLocalizedBrush(long _nativeRef);

        @Override
        public NativeBrush getLocalizedBrush() {
            return native_getLocalizedBrush(this.nativeRef);
        }

        private native void native_setRejectedBrush(long _nativeRef,
                                                    NativeBrush brush);

        @Override
        public void setRejectedBrush(NativeBrush brush) {
            native_setRejectedBrush(this.nativeRef, brush);
        }

        private native NativeBrush native_getRejectedBrush(long _nativeRef);

        @Override
        public NativeBrush getRejectedBrush() {
            return native_getRejectedBrush(this.nativeRef);
        }

        private native void native_setCapturedBrush(long _nativeRef,
                                                    NativeBrush brush);

        @Override
        public void setCapturedBrush(NativeBrush brush) {
            native_setCapturedBrush(this.nativeRef, brush);
        }

        private native NativeBrush native_getCapturedBrush(long _nativeRef);

        @Override
        public NativeBrush getCapturedBrush() {
            return native_getCapturedBrush(this.nativeRef);
        }

        /**
         * The hint strings are passed on as given; Java does not check them for null or emptiness.
         */
        private native void native_setFrontSideTextHint(long _nativeRef,
                                                        String hint);

        @Override
        public void setFrontSideTextHint(String hint) {
            native_setFrontSideTextHint(this.nativeRef, hint);
        }

        private native void native_setBackSideTextHint(long _nativeRef,
                                                       String hint);

        @Override
        public void setBackSideTextHint(String hint) {
            native_setBackSideTextHint(this.nativeRef, hint);
        }

        private native void native_onCancelButtonPressed(long _nativeRef);

        @Override
        public void onCancelButtonPressed() {
            native_onCancelButtonPressed(this.nativeRef);
        }

        private native void native_onBluetoothEnabled(long _nativeRef);

        @Override
        public void onBluetoothEnabled() {
            native_onBluetoothEnabled(this.nativeRef);
        }

        private native void native_setUiListener(long _nativeRef,
                                                 NativeIdCaptureOverlayUiListener listener);

        @Override
        public void setUiListener(NativeIdCaptureOverlayUiListener listener) {
            native_setUiListener(this.nativeRef, listener);
        }
    }
}
