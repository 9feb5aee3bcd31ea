/*
 * Wraps a native AAMVA barcode verification result: the abstract class states what callers can
 * read, and CppProxy answers each query by calling native code with its stored handle. A result
 * can be built from Java through the static create by passing a status. The status, an
 * all-checks-passed flag and a JSON rendering are then read back from native code on each call.
 */
package com.belritra.datacapture.id.internal.module.verification;

import androidx.annotation.NonNull;

import com.belritra.datacapture.id.verification.aamvabarcode.AamvaBarcodeVerificationStatus;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

@DjinniGenerated
public abstract class NativeAamvaBarcodeVerifierResult {
    @NonNull
    public abstract AamvaBarcodeVerificationStatus getVerificationStatus();

    /**
     * The flag comes from native code; the Java side keeps no copy of the status to work it out
     * from.
     */
    public abstract boolean allChecksPassed();

    @NonNull
    public abstract String toJson();

    /**
     * Builds the result in native code from the status alone, without needing a capture or overlay
     * object.
     */
    @NonNull
    public static native NativeAamvaBarcodeVerifierResult create(@NonNull AamvaBarcodeVerificationStatus status);

    @DjinniGenerated
    public static final class CppProxy extends NativeAamvaBarcodeVerifierResult {
        private final long nativeRef;

        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private, so only this class and native code can construct it; a zero handle throws
         * before the field is set or the proxy is registered with NativeObjectManager.
         */
        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        private native AamvaBarcodeVerificationStatus native_getVerificationStatus(long _nativeRef);

        @Override
        public AamvaBarcodeVerificationStatus getVerificationStatus() {
            return native_getVerificationStatus(this.nativeRef);
        }

        private native boolean native_allChecksPassed(long _nativeRef);

        @Override
        public boolean allChecksPassed() {
            return native_allChecksPassed(this.nativeRef);
        }

        private native String native_toJson(long _nativeRef);

        @Override
        public String toJson() {
            return native_toJson(this.nativeRef);
        }
    }
}
