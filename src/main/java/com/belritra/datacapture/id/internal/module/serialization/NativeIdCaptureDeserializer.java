/*
 * Builds ID capture objects from JSON values and applies JSON to existing ones. It covers three
 * kinds of object: settings, a capture mode bound to a data capture context, and the overlay
 * attached to a mode. An instance comes from the native create method, which takes a
 * NativeIdCaptureDeserializerHelper that getHelper later returns, and setListener attaches a
 * NativeIdCaptureDeserializerListener. CppProxy forwards every call with its native handle to a
 * private native method, so all parsing runs in native code. getWarnings hands back a string list
 * from that native object, and asDataCaptureModeDeserializer exposes the same object as the core
 * mode deserializer type.
 */
package com.belritra.datacapture.id.internal.module.serialization;

import androidx.annotation.NonNull;

import com.belritra.datacapture.core.internal.module.serialization.NativeDataCaptureModeDeserializer;
import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureContext;
import com.belritra.datacapture.core.internal.sdk.json.NativeJsonValue;
import com.belritra.datacapture.id.internal.module.capture.NativeIdCapture;
import com.belritra.datacapture.id.internal.module.settings.NativeIdCaptureSettings;
import com.belritra.datacapture.id.internal.module.ui.NativeIdCaptureOverlay;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A helper class for deserializing {@link NativeIdCaptureSettings} and {@link
 * NativeIdCapture} objects from JSON.
 */
@DjinniGenerated
public abstract class NativeIdCaptureDeserializer {
    /**
     * Returns the helper object the deserializer holds; the value comes from the native call, not
     * from a Java field.
     */
    @NonNull public abstract NativeIdCaptureDeserializerHelper getHelper();
    /**
     * Annotated non-null; the proxy passes the listener on without a Java-side null check.
     */
    public abstract void setListener(@NonNull NativeIdCaptureDeserializerListener listener);
    /**
     * Building a mode needs both a context and JSON, whereas settingsFromJson needs only JSON and
     * the overlay needs an existing mode, so a mode must exist before its overlay can be built.
     */
    @NonNull public abstract NativeIdCapture idCaptureFromJson(@NonNull NativeDataCaptureContext dataCaptureContext, @NonNull NativeJsonValue jsonValue);
    /**
     * The returned object is whatever the native call yields; the Java code keeps no link between
     * the argument and the result, so callers that need the updated mode should use the return
     * value.
     */
    @NonNull public abstract NativeIdCapture updateIdCaptureFromJson(@NonNull NativeIdCapture idCapture, @NonNull NativeJsonValue jsonValue);
    @NonNull public abstract NativeIdCaptureSettings settingsFromJson(@NonNull NativeJsonValue jsonValue);
    /**
     * Takes the existing settings and the JSON together; the same argument-then-JSON order holds
     * for the mode and overlay update methods.
     */
    @NonNull public abstract NativeIdCaptureSettings updateSettingsFromJson(@NonNull NativeIdCaptureSettings settings, @NonNull NativeJsonValue jsonValue);
    @NonNull public abstract NativeIdCaptureOverlay idCaptureOverlayFromJson(@NonNull NativeIdCapture idCapture, @NonNull NativeJsonValue jsonValue);
    @NonNull public abstract NativeIdCaptureOverlay updateIdCaptureOverlayFromJson(@NonNull NativeIdCaptureOverlay overlay, @NonNull NativeJsonValue jsonValue);
    /**
     * Returns a string list produced by the native object, annotated non-null.
     */
    @NonNull public abstract ArrayList<String> getWarnings();
    /**
     * Yields the core NativeDataCaptureModeDeserializer type so this object can be used where that
     * type is expected.
     */
    @NonNull public abstract NativeDataCaptureModeDeserializer asDataCaptureModeDeserializer();
    /**
     * This native factory is the only way to obtain a deserializer here, because the proxy's
     * constructor is private.
     */
    @NonNull public static native NativeIdCaptureDeserializer create(@NonNull NativeIdCaptureDeserializerHelper helper);

    /** Proxy forwarding every call to the object owned by native code. */
    @DjinniGenerated
    public static final class CppProxy extends NativeIdCaptureDeserializer {
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        /**
         * The handle identifying the native deserializer; every override below passes it first.
         */
        private final long nativeRef;

        private CppProxy(long nativeRef) {
            // A zero handle throws before assignment and registration.
            if (nativeRef == 0L) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static and taking only a handle, so it does not depend on a live proxy.
         */
        public static native void nativeDestroy(long nativeRef);

        @Override public NativeIdCaptureDeserializerHelper getHelper() { return native_getHelper(this.nativeRef); }
        private native NativeIdCaptureDeserializerHelper native_getHelper(long nativeRef);

        @Override public void setListener(NativeIdCaptureDeserializerListener listener) { native_setListener(this.nativeRef, listener); }
        private native void native_setListener(long nativeRef, NativeIdCaptureDeserializerListener listener);

        /**
         * The context and JSON go to native code unchanged; the returned mode is produced there.
         */
        @Override public NativeIdCapture idCaptureFromJson(NativeDataCaptureContext dataCaptureContext, NativeJsonValue jsonValue) { return native_idCaptureFromJson(this.nativeRef, dataCaptureContext, jsonValue); }
        private native NativeIdCapture native_idCaptureFromJson(long nativeRef, NativeDataCaptureContext dataCaptureContext, NativeJsonValue jsonValue);

        @Override public NativeIdCapture updateIdCaptureFromJson(NativeIdCapture idCapture, NativeJsonValue jsonValue) { return native_updateIdCaptureFromJson(this.nativeRef, idCapture, jsonValue); }
        private native NativeIdCapture native_updateIdCaptureFromJson(long nativeRef, NativeIdCapture idCapture, NativeJsonValue jsonValue);

        @Override public NativeIdCaptureSettings settingsFromJson(NativeJsonValue jsonValue) { return native_settingsFromJson(this.nativeRef, jsonValue); }
        private native NativeIdCaptureSettings native_settingsFromJson(long nativeRef, NativeJsonValue jsonValue);

        @Override public NativeIdCaptureSettings updateSettingsFromJson(NativeIdCaptureSettings settings, NativeJsonValue jsonValue) { return native_updateSettingsFromJson(this.nativeRef, settings, jsonValue); }
        private native NativeIdCaptureSettings native_updateSettingsFromJson(long nativeRef, NativeIdCaptureSettings settings, NativeJsonValue jsonValue);

        @Override public NativeIdCaptureOverlay idCaptureOverlayFromJson(NativeIdCapture idCapture, NativeJsonValue jsonValue) { return native_idCaptureOverlayFromJson(this.nativeRef, idCapture, jsonValue); }
        private native NativeIdCaptureOverlay native_idCaptureOverlayFromJson(long nativeRef, NativeIdCapture idCapture, NativeJsonValue jsonValue);

        @Override public NativeIdCaptureOverlay updateIdCaptureOverlayFromJson(NativeIdCaptureOverlay overlay, NativeJsonValue jsonValue) { return native_updateIdCaptureOverlayFromJson(this.nativeRef, overlay, jsonValue); }
        private native NativeIdCaptureOverlay native_updateIdCaptureOverlayFromJson(long nativeRef, NativeIdCaptureOverlay overlay, NativeJsonValue jsonValue);

        /**
         * Each call goes to native code; nothing is cached in Java.
         */
        @Override public ArrayList<String> getWarnings() { return native_getWarnings(this.nativeRef); }
        private native ArrayList<String> native_getWarnings(long nativeRef);

        /**
         * The conversion happens in native code; no Java cast is involved.
         */
        @Override public NativeDataCaptureModeDeserializer asDataCaptureModeDeserializer() { return native_asDataCaptureModeDeserializer(this.nativeRef); }
        private native NativeDataCaptureModeDeserializer native_asDataCaptureModeDeserializer(long nativeRef);
    }
}
