/*
 * Exposes a native data-consistency result as three sets of checks (passed, skipped and failed),
 * an optional front review image, an overall pass flag and a JSON form. CppProxy forwards every
 * getter to native code with its stored handle, so each call asks native code again instead of
 * reading a Java-side copy. No static factory is declared and the constructor is private, so
 * instances reach Java only from native methods, for example
 * NativeVerificationResult.getDataConsistencyResult.
 */
package com.belritra.datacapture.id.internal.module.verification;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belritra.datacapture.id.verification.DataConsistencyCheck;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

@DjinniGenerated
public abstract class NativeDataConsistencyResult {
    /**
     * Each of the three getters returns a mutable HashSet of DataConsistencyCheck and makes its
     * own native call.
     */
    @NonNull
    public abstract HashSet<DataConsistencyCheck> getPassedChecks();

    @NonNull
    public abstract HashSet<DataConsistencyCheck> getSkippedChecks();

    @NonNull
    public abstract HashSet<DataConsistencyCheck> getFailedChecks();

    @Nullable
    public abstract byte[] getFrontReviewImage();

    /**
     * The flag comes from native code and is not derived in Java from the failed or skipped sets,
     * so how skipped checks count toward it cannot be seen here.
     */
    public abstract boolean allChecksPassed();

    @NonNull
    public abstract String toJson();

    @DjinniGenerated
    public static final class CppProxy extends NativeDataConsistencyResult {
        private final long nativeRef;

        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * A zero handle throws RuntimeException before the field is set or
         * NativeObjectManager.register runs.
         */
        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        private native HashSet<DataConsistencyCheck> native_getPassedChecks(long _nativeRef);

        @Override
        public HashSet<DataConsistencyCheck> getPassedChecks() {
            return native_getPassedChecks(this.nativeRef);
        }

        private native HashSet<DataConsistencyCheck> native_getSkippedChecks(long _nativeRef);

        @Override
        public HashSet<DataConsistencyCheck> getSkippedChecks() {
            return native_getSkippedChecks(this.nativeRef);
        }

        private native HashSet<DataConsistencyCheck> native_getFailedChecks(long _nativeRef);

        @Override
        public HashSet<DataConsistencyCheck> getFailedChecks() {
            return native_getFailedChecks(this.nativeRef);
        }

        private native byte[] native_getFrontReviewImage(long _nativeRef);

        @Override
        public byte[] getFrontReviewImage() {
            return native_getFrontReviewImage(this.nativeRef);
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
