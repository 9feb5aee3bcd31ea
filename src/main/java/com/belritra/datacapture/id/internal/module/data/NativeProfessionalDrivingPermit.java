package com.belritra.datacapture.id.internal.module.data;

import androidx.annotation.NonNull;

import com.belritra.datacapture.core.internal.module.common.date.NativeDate;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The data extracted from a Professional Driving Permit.
 */
@DjinniGenerated
public abstract class NativeProfessionalDrivingPermit {
    
    /**
     * Date of expiry of the permit.
     */
    public abstract void setDateOfExpiry(@NonNull NativeDate dateOfExpiry);
    
    /**
     * Codes of the professional driving permit.
     */
    public abstract void setCodes(@NonNull ArrayList<String> codes);
    
    /**
     * Codes of the professional driving permit.
     */
    @NonNull
    public abstract ArrayList<String> getCodes();
    
    /**
     * Date of expiry of the permit.
     */
    @NonNull
    public abstract NativeDate getDateOfExpiry();
    
    /**
     * Creates Professional Driving Permit object used for generating NativeProfessionalDrivingPermit object.
     */
    @NonNull
    public static native NativeProfessionalDrivingPermit create();
    
    /**
     * Proxy backed by a native object.
     */
    @DjinniGenerated
    public static final class CppProxy extends NativeProfessionalDrivingPermit {
        
        /**
         * Handle to the native permit. It is final and passed to every accessor.
         */
        private final long nativeRef;
        
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        
        /**
         * A zero handle is rejected before registration, so a proxy always wraps a real native
         * object.
         */
        private CppProxy(long nativeRef) {
            if (nativeRef == 0L) {
                throw new RuntimeException("nativeRef is zero");
            }
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }
        
        /**
         * Static and keyed by the handle, so cleanup does not need a live proxy.
         */
        public static native void nativeDestroy(long nativeRef);
        
        @Override
        public NativeDate getDateOfExpiry() {
            return native_getDateOfExpiry(nativeRef);
        }
        
        @Override
        public ArrayList<String> getCodes() {
            return native_getCodes(nativeRef);
        }
        
        @Override
        public void setDateOfExpiry(NativeDate dateOfExpiry) {
            native_setDateOfExpiry(nativeRef, dateOfExpiry);
        }
        
        /**
         * Takes an ArrayList rather than any List because the native bridge method is declared
         * with that concrete type.
         */
        @Override
        public void setCodes(ArrayList<String> codes) {
            native_setCodes(nativeRef, codes);
        }
        
        /**
         * Date of expiry of the permit.
         */
        private native NativeDate native_getDateOfExpiry(long _nativeRef);
        
        /**
         * Codes of the professional driving permit.
         */
        private native ArrayList<String> native_getCodes(long _nativeRef);
        
        /**
         * Date of expiry of the permit.
         */
        private native void native_setDateOfExpiry(long _nativeRef, NativeDate dateOfExpiry);
        
        /**
         * Codes of the professional driving permit.
         */
        private native void native_setCodes(long _nativeRef, ArrayList<String> codes);
    }
}
