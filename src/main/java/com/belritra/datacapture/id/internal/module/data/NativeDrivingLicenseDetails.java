/*
 * Holds driving-licence details: a list of category records and two optional text fields,
 * restrictions and endorsements, all stored in a native object. Two static native factories exist:
 * an empty create and createWithBlinkIdData, which builds from three strings. CppProxy forwards
 * every read and write through its nonzero handle, with no Java-side caching.
 */
package com.belritra.datacapture.id.internal.module.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

@DjinniGenerated
public abstract class NativeDrivingLicenseDetails {
    /**
     * The list is declared non-null, so an absence of categories shows up as an empty ArrayList
     * rather than null. Each element is a NativeDrivingLicenseCategory.
     */
    public abstract @NonNull ArrayList<NativeDrivingLicenseCategory> getDrivingLicenseCategories();

    /**
     * Restrictions and endorsements are nullable on read, and their setters accept null.
     */
    public abstract @Nullable String getRestrictions();

    public abstract @Nullable String getEndorsements();

    /**
     * Takes a concrete ArrayList, not a general List, so callers holding another List type must
     * copy it into an ArrayList first.
     */
    public abstract void setDrivingLicenseCategories(@NonNull ArrayList<NativeDrivingLicenseCategory> categories);

    public abstract void setRestrictions(@Nullable String restriction);

    public abstract void setEndorsements(@Nullable String endorsements);

    public static native @NonNull NativeDrivingLicenseDetails create();

    /**
     * The parameters go in the order categories, endorsements, restriction, which differs from the
     * getter order, where restrictions come before endorsements. All three are Strings, so
     * swapping them still compiles.
     */
    public static native @NonNull NativeDrivingLicenseDetails createWithBlinkIdData(@NonNull String categories, @NonNull String endorsements, @NonNull String restriction);

    @DjinniGenerated
    public static final class CppProxy extends NativeDrivingLicenseDetails
    {
        private final long nativeRef;

        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * A zero handle raises a RuntimeException. Otherwise the handle is stored and then
         * registered with NativeObjectManager.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);
        @Override
        public ArrayList<NativeDrivingLicenseCategory> getDrivingLicenseCategories()
        {
            // Returns the ArrayList produced natively as-is. The Java side makes no copy.
            return native_getDrivingLicenseCategories(this.nativeRef);
        }
        private native ArrayList<NativeDrivingLicenseCategory> native_getDrivingLicenseCategories(long _nativeRef);

        @Override
        public String getRestrictions()
        {
            return native_getRestrictions(this.nativeRef);
        }
        private native String native_getRestrictions(long _nativeRef);

        @Override
        public String getEndorsements()
        {
            return native_getEndorsements(this.nativeRef);
        }
        private native String native_getEndorsements(long _nativeRef);

        @Override
        public void setDrivingLicenseCategories(ArrayList<NativeDrivingLicenseCategory> categories)
        {
            // Passes the caller's ArrayList to native code along with the handle. Nothing is
            // retained in Java.
            native_setDrivingLicenseCategories(this.nativeRef, categories);
        }
        private native void native_setDrivingLicenseCategories(long _nativeRef, ArrayList<NativeDrivingLicenseCategory> categories);

        @Override
        public void setRestrictions(String restriction)
        {
            native_setRestrictions(this.nativeRef, restriction);
        }
        private native void native_setRestrictions(long _nativeRef, String restriction);

        @Override
        public void setEndorsements(String endorsements)
        {
            native_setEndorsements(this.nativeRef, endorsements);
        }
        private native void native_setEndorsements(long _nativeRef, String endorsements);
    }
}
