/*
 * Mutable category record with a non-null code and optional issue and expiry dates, all held by a
 * native object. CppProxy forwards each getter and setter through its handle to a private native
 * method and keeps no Java-side state. Instances come from the static native create, and
 * NativeDrivingLicenseDetails exposes lists of them.
 */
package com.belritra.datacapture.id.internal.module.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belritra.datacapture.core.internal.module.common.date.NativeDate;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

@DjinniGenerated
public abstract class NativeDrivingLicenseCategory {
    /**
     * The code is declared non-null on both read and write, so callers never need a null check on
     * getCode, and setCode must not receive null.
     */
    public abstract @NonNull String getCode();

    /**
     * Both dates are nullable on read, and their setters accept null, so a category can have
     * either date, both, or neither.
     */
    public abstract @Nullable NativeDate getDateOfIssue();

    public abstract @Nullable NativeDate getDateOfExpiry();

    public abstract void setCode(@NonNull String code);

    public abstract void setDateOfIssue(@Nullable NativeDate date);

    public abstract void setDateOfExpiry(@Nullable NativeDate date);

    public static native @NonNull NativeDrivingLicenseCategory create();

    @DjinniGenerated
    public static final class CppProxy extends NativeDrivingLicenseCategory
    {
        private final long nativeRef;

        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Fails fast with a RuntimeException on a zero handle, then stores the handle and
         * registers it with NativeObjectManager in that order.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);
        @Override
        public String getCode()
        {
            // Getters return the native result directly; there is no Java-side field to fall out
            // of sync with the native object.
            return native_getCode(this.nativeRef);
        }
        private native String native_getCode(long _nativeRef);

        @Override
        public NativeDate getDateOfIssue()
        {
            return native_getDateOfIssue(this.nativeRef);
        }
        private native NativeDate native_getDateOfIssue(long _nativeRef);

        @Override
        public NativeDate getDateOfExpiry()
        {
            return native_getDateOfExpiry(this.nativeRef);
        }
        private native NativeDate native_getDateOfExpiry(long _nativeRef);

        @Override
        public void setCode(String code)
        {
            // Setters forward the handle and new value without checks in Java. The base
            // annotations are the only statement of which arguments may be null.
            native_setCode(this.nativeRef, code);
        }
        private native void native_setCode(long _nativeRef, String code);

        @Override
        public void setDateOfIssue(NativeDate date)
        {
            native_setDateOfIssue(this.nativeRef, date);
        }
        private native void native_setDateOfIssue(long _nativeRef, NativeDate date);

        @Override
        public void setDateOfExpiry(NativeDate date)
        {
            native_setDateOfExpiry(this.nativeRef, date);
        }
        private native void native_setDateOfExpiry(long _nativeRef, NativeDate date);
    }
}
