/*
 * Bundles ID verification outcomes held in native code: a data-consistency result, an AAMVA
 * barcode verification result and a JSON form of the whole. CppProxy forwards each getter to
 * native code with its handle, and the two sub-results come back as their own native-backed
 * wrappers. Either sub-result may be null, so callers check each one before reading it. With no
 * static factory and a private constructor, instances reach Java only from native code.
 */
package com.belritra.datacapture.id.internal.module.verification;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

@DjinniGenerated
public abstract class NativeVerificationResult {
    @Nullable
    public abstract NativeDataConsistencyResult getDataConsistencyResult();

    @Nullable
    public abstract NativeAamvaBarcodeVerifierResult getAamvaBarcodeVerification();

    @NonNull
    public abstract String toJson();

    @DjinniGenerated
    public static final class CppProxy extends NativeVerificationResult {
        private final long nativeRef;

        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Rejects a zero handle with RuntimeException before storing it, so every forwarding call
         * below uses a non-zero handle.
         */
        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        private native NativeDataConsistencyResult native_getDataConsistencyResult(long _nativeRef);

        @Override
        public NativeDataConsistencyResult getDataConsistencyResult() {
            return native_getDataConsistencyResult(this.nativeRef);
        }

        private native NativeAamvaBarcodeVerifierResult native_getAamvaBarcodeVerification(long _nativeRef);

        @Override
        public NativeAamvaBarcodeVerifierResult getAamvaBarcodeVerification() {
            return native_getAamvaBarcodeVerification(this.nativeRef);
        }

        private native String native_toJson(long _nativeRef);

        @Override
        public String toJson() {
            return native_toJson(this.nativeRef);
        }
    }
}
