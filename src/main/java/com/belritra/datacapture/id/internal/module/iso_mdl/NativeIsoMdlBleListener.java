/*
 * Receives Bluetooth link callbacks: a requirements result, connection and disconnection, incoming
 * bytes, errors, and named journey steps that carry JSON data. CppProxy implements each callback
 * by forwarding the arguments, together with its stored native handle, to a private native method.
 * This lets Java code hand these events to a listener object owned by native code. Each proxy
 * checks that its handle is non-zero and registers with NativeObjectManager as it is built.
 */
package com.belritra.datacapture.id.internal.module.iso_mdl;

import androidx.annotation.NonNull;

import com.belritra.datacapture.core.internal.sdk.json.NativeJsonValue;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

@DjinniGenerated
public abstract class NativeIsoMdlBleListener {
    /**
     * The outcome of the requirements check arrives as a single flag, with no detail on which
     * requirement failed.
     */
    public abstract void onRequirementsChecked(boolean bluetoothAvailable);
    public abstract void onConnected();
    public abstract void onDisconnected();
    public abstract void onDataReceived(@NonNull
                                        byte[] data);
    public abstract void onError(@NonNull
                                 NativeIsoMdlBleError error);
    /**
     * Both the step name and its payload are annotated non-null; the payload is a NativeJsonValue
     * rather than a raw string.
     */
    public abstract void onJourneyStep(@NonNull
                                       String state,
                                       @NonNull
                                       NativeJsonValue data);

    /** Proxy forwarding every call to the object owned by native code. */
    @DjinniGenerated
    public static final class CppProxy extends NativeIsoMdlBleListener {
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        /**
         * The native handle passed as the first argument of every forwarding call.
         */
        private final long nativeRef;

        private CppProxy(long nativeRef) {
            // A zero handle is rejected before assignment and registration, so no proxy ever holds
            // a zero handle.
            if (nativeRef == 0L) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override public void onRequirementsChecked(boolean bluetoothAvailable) { native_onRequirementsChecked(this.nativeRef, bluetoothAvailable); }
        private native void native_onRequirementsChecked(long nativeRef, boolean bluetoothAvailable);

        @Override public void onConnected() { native_onConnected(this.nativeRef); }
        private native void native_onConnected(long nativeRef);

        @Override public void onDisconnected() { native_onDisconnected(this.nativeRef); }
        private native void native_onDisconnected(long nativeRef);

        /**
         * The byte array goes to native code as passed, without a copy in Java.
         */
        @Override public void onDataReceived(byte[] data) { native_onDataReceived(this.nativeRef, data); }
        private native void native_onDataReceived(long nativeRef, byte[] data);

        @Override public void onError(NativeIsoMdlBleError error) { native_onError(this.nativeRef, error); }
        private native void native_onError(long nativeRef, NativeIsoMdlBleError error);

        /**
         * The proxy forwards the state string and JSON value unchanged, adding only the handle.
         */
        @Override public void onJourneyStep(String state, NativeJsonValue data) { native_onJourneyStep(this.nativeRef, state, data); }
        private native void native_onJourneyStep(long nativeRef, String state, NativeJsonValue data);
    }
}
