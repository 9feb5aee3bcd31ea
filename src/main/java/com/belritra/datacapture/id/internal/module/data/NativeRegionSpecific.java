package com.belritra.datacapture.id.internal.module.data;

import androidx.annotation.NonNull;

import com.belritra.datacapture.id.data.RegionSpecificSubtype;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Native-backed document whose subtype is fixed when create() is called. No setter for it exists
 * on the Java side.
 */
@DjinniGenerated
public abstract class NativeRegionSpecific {
    
    /**
     * The subtype of the RegionSpecific document.
     */
    @NonNull
    public abstract RegionSpecificSubtype getSubtype();
    
    /**
     * Returns the inner NativeDocument base object.
     */
    @NonNull
    public abstract NativeDocument asDocument();
    
    /**
     * Creates object that can be used for generating NativeRegionSpecific instance.
     */
    @NonNull
    public static native NativeRegionSpecific create(@NonNull RegionSpecificSubtype subtype);
    
    /**
     * Proxy backed by a native object.
     */
    @DjinniGenerated
    public static final class CppProxy extends NativeRegionSpecific {
        
        /**
         * Handle to the native object. It is final and passed to both accessors.
         */
        private final long nativeRef;
        
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        
        /**
         * A zero handle is rejected before registration with the object manager.
         */
        private CppProxy(long nativeRef) {
            if (nativeRef == 0L) {
                throw new RuntimeException("nativeRef is zero");
            }
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }
        
        /**
         * Static and keyed by the handle, so release works without the proxy.
         */
        public static native void nativeDestroy(long nativeRef);
        
        @Override
        public RegionSpecificSubtype getSubtype() {
            return native_getSubtype(nativeRef);
        }
        
        /**
         * Each call asks native code for the base view, so do not assume the same Java instance is
         * returned every time.
         */
        @Override
        public NativeDocument asDocument() {
            return native_asDocument(nativeRef);
        }
        
        /**
         * Returns the inner NativeDocument base object.
         */
        private native NativeDocument native_asDocument(long _nativeRef);
        
        /**
         * The subtype of the RegionSpecific document.
         */
        private native RegionSpecificSubtype native_getSubtype(long _nativeRef);
    }
}
