/*
 * Holds the native settings of the barcode sequence view: the haptic and sound switches, the
 * initial-guidance flag, the highlight brush and text colour, and the tray indicator's line
 * colour, line size and text. create and fromJson are static natives that return this abstract
 * type. The CppProxy subclass answers every getter and setter by forwarding its single stored
 * native handle, plus any argument, through JNI. Java keeps no copy of any value, so changes made
 * on the native side show up in the next get.
 */
package com.belritra.datacapture.barcode.internal.module.sequence.ui;

import androidx.annotation.NonNull;

import com.belritra.datacapture.core.internal.sdk.common.graphics.NativeColor;
import com.belritra.datacapture.core.internal.sdk.ui.style.NativeBrush;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

@DjinniGenerated
public abstract class NativeBarcodeSequenceViewSettings {
    /**
     * getHapticEnabled and getSoundEnabled are independent switches, each with its own native
     * getter and setter.
     */
    public abstract boolean getHapticEnabled();

    @NonNull
    public abstract NativeBrush getHighlightBrush();

    @NonNull
    public abstract NativeColor getHighlightTextColor();

    /**
     * A flag of the same name exists on NativeBarcodeSequenceView; here it is read through this
     * settings object's native handle instead.
     */
    public abstract boolean getShouldShowInitialGuidance();

    public abstract boolean getSoundEnabled();

    @NonNull
    public abstract NativeColor getTrayIndicatorLineColor();

    /**
     * A float with no Java-side range check, so zero or negative sizes reach native code
     * unchanged.
     */
    public abstract float getTrayIndicatorLineSize();

    @NonNull
    public abstract String getTrayIndicatorText();

    public abstract void setHapticEnabled(boolean hapticEnabled);

    public abstract void setHighlightBrush(@NonNull NativeBrush brush);

    public abstract void setHighlightTextColor(@NonNull NativeColor nativeColor);

    /**
     * The parameter is named shouldShowGuidance, and the setter pairs with
     * getShouldShowInitialGuidance.
     */
    public abstract void setShouldShowInitialGuidance(boolean shouldShowGuidance);

    public abstract void setSoundEnabled(boolean soundEnabled);

    public abstract void setTrayIndicatorLineColor(@NonNull NativeColor color);

    /**
     * Any float, including NaN or a negative value, is passed on without a Java-side check.
     */
    public abstract void setTrayIndicatorLineSize(float size);

    public abstract void setTrayIndicatorText(@NonNull String text);

    @NonNull
    public static native NativeBarcodeSequenceViewSettings create();

    /**
     * Native code parses the JSON; no parsing or validation happens in Java before the call.
     */
    @NonNull
    public static native NativeBarcodeSequenceViewSettings fromJson(@NonNull String json);

    @DjinniGenerated
    public static final class CppProxy extends NativeBarcodeSequenceViewSettings
    {
        /**
         * The only state the proxy uses. It is final, so every call for this instance passes the
         * same handle.
         */
        private final long nativeRef;
        private final AtomicBoolean released = new AtomicBoolean(false);

        /**
         * A zero handle throws RuntimeException before anything is stored or registered with
         * NativeObjectManager.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }
        /**
         * Takes a raw handle, not a proxy, so it needs only the stored nativeRef.
         */
        public static native void nativeDestroy(long nativeRef);

        @Override
        public boolean getHapticEnabled()
        {
            return native_getHapticEnabled(this.nativeRef);
        }
        private native boolean native_getHapticEnabled(long _nativeRef);

        @NonNull
        @Override
        public NativeBrush getHighlightBrush()
        {
            // Returns a NativeBrush that native code produces from this object's handle at call
            // time.
            return native_getHighlightBrush(this.nativeRef);
        }
        private native NativeBrush native_getHighlightBrush(long _nativeRef);

        @NonNull
        @Override
        public NativeColor getHighlightTextColor()
        {
            return native_getHighlightTextColor(this.nativeRef);
        }
        private native NativeColor native_getHighlightTextColor(long _nativeRef);

        @Override
        public boolean getShouldShowInitialGuidance()
        {
            return native_getShouldShowInitialGuidance(this.nativeRef);
        }
        private native boolean native_getShouldShowInitialGuidance(long _nativeRef);

        @Override
        public boolean getSoundEnabled()
        {
            return native_getSoundEnabled(this.nativeRef);
        }
        private native boolean native_getSoundEnabled(long _nativeRef);

        @NonNull
        @Override
        public NativeColor getTrayIndicatorLineColor()
        {
            return native_getTrayIndicatorLineColor(this.nativeRef);
        }
        private native NativeColor native_getTrayIndicatorLineColor(long _nativeRef);

        @Override
        public float getTrayIndicatorLineSize()
        {
            // The float crosses JNI directly, so no boxing or conversion happens in Java.
            return native_getTrayIndicatorLineSize(this.nativeRef);
        }
        private native float native_getTrayIndicatorLineSize(long _nativeRef);

        @NonNull
        @Override
        public String getTrayIndicatorText()
        {
            return native_getTrayIndicatorText(this.nativeRef);
        }
        private native String native_getTrayIndicatorText(long _nativeRef);

        @Override
        public void setHapticEnabled(boolean hapticEnabled)
        {
            native_setHapticEnabled(this.nativeRef, hapticEnabled);
        }
        private native void native_setHapticEnabled(long _nativeRef, boolean hapticEnabled);

        @Override
        public void setHighlightBrush(@NonNull NativeBrush brush)
        {
            // Passes the brush object itself with the handle; this proxy keeps no Java-side copy
            // of the brush.
            native_setHighlightBrush(this.nativeRef, brush);
        }
        private native void native_setHighlightBrush(long _nativeRef, NativeBrush brush);

        @Override
        public void setHighlightTextColor(@NonNull NativeColor nativeColor)
        {
            native_setHighlightTextColor(this.nativeRef, nativeColor);
        }
        private native void native_setHighlightTextColor(long _nativeRef, NativeColor nativeColor);

        @Override
        public void setShouldShowInitialGuidance(boolean shouldShowGuidance)
        {
            native_setShouldShowInitialGuidance(this.nativeRef, shouldShowGuidance);
        }
        private native void native_setShouldShowInitialGuidance(long _nativeRef, boolean shouldShowGuidance);

        @Override
        public void setSoundEnabled(boolean soundEnabled)
        {
            native_setSoundEnabled(this.nativeRef, soundEnabled);
        }
        private native void native_setSoundEnabled(long _nativeRef, boolean soundEnabled);

        @Override
        public void setTrayIndicatorLineColor(@NonNull NativeColor color)
        {
            native_setTrayIndicatorLineColor(this.nativeRef, color);
        }
        private native void native_setTrayIndicatorLineColor(long _nativeRef, NativeColor color);

        @Override
        public void setTrayIndicatorLineSize(float size)
        {
            // Forwards the size without clamping or rounding in Java.
            native_setTrayIndicatorLineSize(this.nativeRef, size);
        }
        private native void native_setTrayIndicatorLineSize(long _nativeRef, float size);

        @Override
        public void setTrayIndicatorText(@NonNull String text)
        {
            // Last of the forwarding setters: the text goes to native code with the handle, and
            // getTrayIndicatorText reads through that same handle.
            native_setTrayIndicatorText(this.nativeRef, text);
        }
        private native void native_setTrayIndicatorText(long _nativeRef, String text);
    }
}
