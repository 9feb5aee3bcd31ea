/*
 * Read-only span of days, months and years held by a native object. The static native create sets
 * all three at once, and there are no setters, so a value never changes after creation. CppProxy
 * forwards each getter through its nonzero handle.
 */
package com.belritra.datacapture.id.internal.module.data;

import androidx.annotation.NonNull;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

@DjinniGenerated
public abstract class NativeDuration {
    public abstract int getDays();

    public abstract int getMonths();

    public abstract int getYears();

    /**
     * The arguments go in days, months, years order, smallest unit first. Since all three are
     * ints, passing them in year, month, day order still compiles.
     */
    public static native @NonNull NativeDuration create(int days, int months, int years);

    @DjinniGenerated
    public static final class CppProxy extends NativeDuration
    {
        private final long nativeRef;

        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Rejects a zero handle with a RuntimeException, then stores it and registers it with
         * NativeObjectManager.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);
        @Override
        public int getDays()
        {
            // Each getter returns a primitive int straight from native code, so there is no null
            // case to handle.
            return native_getDays(this.nativeRef);
        }
        private native int native_getDays(long _nativeRef);

        @Override
        public int getMonths()
        {
            return native_getMonths(this.nativeRef);
        }
        private native int native_getMonths(long _nativeRef);

        @Override
        public int getYears()
        {
            return native_getYears(this.nativeRef);
        }
        private native int native_getYears(long _nativeRef);
    }
}
