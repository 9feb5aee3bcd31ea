/*
 * Holds the configuration for a sequence mode, passed to NativeBarcodeSequence.create or
 * applySettingsWrapped, with all values stored natively behind a CppProxy that forwards a handle
 * on every call. Instances come from the static native create or from fromJson with a
 * NativeJsonValue. Symbologies can be enabled as a set or one at a time, and inspected through
 * getEnabledSymbologies and getSymbologySettings. Extra options go through string-keyed bool and
 * int properties whose getters return nullable wrappers while the setters take primitives, so null
 * can come back from a getter but can never be passed to a setter.
 */
package com.belritra.datacapture.barcode.internal.module.sequence.capture;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belritra.datacapture.barcode.data.Symbology;
import com.belritra.datacapture.barcode.filter.capture.NativeBarcodeFilterSettings;
import com.belritra.datacapture.barcode.internal.module.capture.NativeSymbologySettings;
import com.belritra.datacapture.core.internal.sdk.json.NativeJsonValue;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.HashSet;

@DjinniGenerated()
public abstract class NativeBarcodeSequenceSettings {
    @NonNull
    public static native NativeBarcodeSequenceSettings create();

    /**
     * Static native factory; the JSON value goes to native code as is, with no parsing or
     * validation in Java.
     */
    @NonNull
    public static native NativeBarcodeSequenceSettings fromJson(@NonNull NativeJsonValue jsonValue);

    /**
     * Sends the whole set in one native call, while setSymbologyEnabled changes a single symbology
     * and can also pass false.
     */
    public abstract void enableSymbologies(@NonNull HashSet<Symbology> symbologies);

    /**
     * Returns a nullable Boolean rather than a primitive, so assigning it straight to a boolean
     * throws NullPointerException when no value comes back; check for null first.
     */
    @Nullable
    public abstract Boolean getBoolProperty(@NonNull String property);

    @NonNull
    public abstract HashSet<Symbology> getEnabledSymbologies();

    @NonNull
    public abstract NativeBarcodeFilterSettings getFilterSettings();

    /**
     * Same nullable wrapper as getBoolProperty: unboxing a null Integer into an int throws
     * NullPointerException.
     */
    @Nullable
    public abstract Integer getIntProperty(@NonNull String property);

    @NonNull
    public abstract NativeSymbologySettings getSymbologySettings(@NonNull Symbology symbology);

    public abstract boolean isShelfSequencingEnabled();

    /**
     * Takes a primitive boolean, so a property can be set to true or false but never cleared to
     * null through this method.
     */
    public abstract void setBoolProperty(@NonNull String property, boolean value);

    public abstract void setFilterSettings(@NonNull NativeBarcodeFilterSettings filterSettings);

    public abstract void setIntProperty(@NonNull String property, int value);

    public abstract void setShelfSequencingEnabled(boolean shelfSequencingEnabled);

    public abstract void setSymbologyEnabled(@NonNull Symbology symbology, boolean enabled);

    @DjinniGenerated()
    public static final class CppProxy extends NativeBarcodeSequenceSettings
    {
        private final long nativeRef;
        private final java.util.concurrent.atomic.AtomicBoolean destroyed = new java.util.concurrent.atomic.AtomicBoolean(false);

        /**
         * Private constructor; a 0L handle throws RuntimeException before assignment or
         * registration.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0L) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static and keyed by the raw handle alone, so it needs no proxy instance.
         */
        public static native void nativeDestroy(long nativeRef);
        @Override
        public void enableSymbologies(@NonNull java.util.HashSet<com.belritra.datacapture.barcode.data.Symbology> symbologies)
        {
            native_enableSymbologies(this.nativeRef, symbologies);
        }
        private native void native_enableSymbologies(long _nativeRef, java.util.HashSet<com.belritra.datacapture.barcode.data.Symbology> symbologies);
        @Override
        public Boolean getBoolProperty(@NonNull String property)
        {
            return native_getBoolProperty(this.nativeRef,property);
        }
        private native Boolean native_getBoolProperty(long _nativeRef, String property);
        @Override
        public HashSet<Symbology> getEnabledSymbologies() {

            return native_getEnabledSymbologies(this.nativeRef);
        }

        private native HashSet<Symbology> native_getEnabledSymbologies(long nativeRef);
        @Override
        public NativeBarcodeFilterSettings getFilterSettings() {
            return native_getFilterSettings(this.nativeRef);
        }

        private native NativeBarcodeFilterSettings native_getFilterSettings(long nativeRef);

        @Override
        public Integer getIntProperty(@NonNull String property) {
            return native_getIntProperty(this.nativeRef,property);
        }

        private native Integer native_getIntProperty(long _nativeRef, String property);

        @Override
        public NativeSymbologySettings getSymbologySettings(@NonNull Symbology symbology) {
            return native_getSymbologySettings(this.nativeRef,symbology);
        }

        private native NativeSymbologySettings native_getSymbologySettings(long _nativeRef, Symbology symbology);
        @Override
        public boolean isShelfSequencingEnabled()
        {

            return native_isShelfSequencingEnabled(this.nativeRef);
        }
        private native boolean native_isShelfSequencingEnabled(long _nativeRef);

        @Override
        public void setBoolProperty(@NonNull String property, boolean value) {
           native_setBoolProperty(this.nativeRef, property, value);
        }

        private native void native_setBoolProperty(long _nativeRef, String property, boolean value);

        @Override
        public void setFilterSettings(@NonNull NativeBarcodeFilterSettings filterSettings) {
            native_setFilterSettings(this.nativeRef, filterSettings);
        }
        private native void native_setFilterSettings(long _nativeRef, NativeBarcodeFilterSettings filterSettings);
        @Override
        public void setIntProperty(@NonNull String property, int value) {
            native_setIntProperty(this.nativeRef, property, value);
        }
        private native void native_setIntProperty(long _nativeRef, String property, int value);
        @Override
        public void setShelfSequencingEnabled(boolean shelfSequencingEnabled) {
            // Reads nativeRef without this., which is the same final field the other overrides
            // use.
            native_setShelfSequencingEnabled(nativeRef, shelfSequencingEnabled);
        }
        private native void native_setShelfSequencingEnabled(long _nativeRef, boolean shelfSequencingEnabled);

        @Override
        public void setSymbologyEnabled(@NonNull Symbology symbology, boolean enabled) {
            native_setSymbologyEnabled(this.nativeRef, symbology, enabled);
        }

        private native void native_setSymbologyEnabled(long _nativeRef, Symbology symbology, boolean enabled);
    }
}
