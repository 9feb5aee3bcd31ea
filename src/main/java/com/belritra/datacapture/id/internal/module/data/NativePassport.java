package com.belritra.datacapture.id.internal.module.data;

import androidx.annotation.NonNull;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Represents the data acquired from the passport.
 */
@DjinniGenerated
public abstract class NativePassport {
    
    /**
     * Returns the inner NativeDocument base object.
     */
    @NonNull
    public abstract NativeDocument asDocument();
    
    /**
     * Create a Passport object.
     */
    @NonNull
    public static native NativePassport create();
    
    /**
     * Proxy backed by a native object.
     */
    @DjinniGenerated
    public static final class CppProxy extends NativePassport {
        
        /**
         * Handle to the native passport. It is final and passed to every native call.
         */
        private final long nativeRef;
        
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        
        /**
         * A zero handle is rejected before registration, so no proxy ever wraps a missing native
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
         * Static and keyed by the handle, so release does not need the proxy instance.
         */
        public static native void nativeDestroy(long nativeRef);
        
        /**
         * Each call goes to native code, so do not rely on getting the same Java instance back
         * every time.
         */
        @Override
        public NativeDocument asDocument() {
            return native_asDocument(nativeRef);
        }
        
        /**
         * Returns the inner NativeDocument base object.
         */
        private native NativeDocument native_asDocument(long _nativeRef);
    }
}
