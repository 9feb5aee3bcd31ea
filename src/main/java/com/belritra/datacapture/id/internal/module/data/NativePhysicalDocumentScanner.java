package com.belritra.datacapture.id.internal.module.data;

import androidx.annotation.NonNull;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Interface for configuring the physical document scanner options depending on which side you want to scan.
 * Either constructs an instance of single side physical document scanner
 * or a full physical document scanner.
 */
@DjinniGenerated
public abstract class NativePhysicalDocumentScanner {
    
    /**
     * Whether barcode recognition is enabled on the document.
     */
    public abstract boolean isBarcodeEnabled();
    
    /**
     * Whether MRZ recognition is enabled on the document.
     */
    public abstract boolean isMrzEnabled();
    
    /**
     * Whether VIZ recognition is enabled on the document.
     */
    public abstract boolean isVizEnabled();
    
    /**
     * Whether this is a full document scanner.
     */
    public abstract boolean isFull();
    
    /**
     * Create a scanner for single side documents.
     */
    @NonNull
    public static native NativePhysicalDocumentScanner singleSide(boolean barcodeEnabled, boolean mrzEnabled, boolean vizEnabled);
    
    /**
     * Create a full document scanner.
     */
    @NonNull
    public static native NativePhysicalDocumentScanner full();
    
    /**
     * Proxy backed by a native object.
     */
    @DjinniGenerated
    public static final class CppProxy extends NativePhysicalDocumentScanner {
        
        /**
         * Handle to the native scanner configuration. It is final and never zero after
         * construction.
         */
        private final long nativeRef;
        
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        
        /**
         * A zero handle is rejected first, so the object manager only registers valid handles.
         */
        private CppProxy(long nativeRef) {
            if (nativeRef == 0L) {
                throw new RuntimeException("nativeRef is zero");
            }
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }
        
        /**
         * Static and keyed by the raw handle, so the native object can be released without this
         * proxy.
         */
        public static native void nativeDestroy(long nativeRef);
        
        /**
         * The flags are read-only from Java because no setters exist. Their values are whatever
         * the native object was created with by singleSide() or full().
         */
        @Override
        public boolean isBarcodeEnabled() {
            return native_isBarcodeEnabled(nativeRef);
        }
        
        @Override
        public boolean isMrzEnabled() {
            return native_isMrzEnabled(nativeRef);
        }
        
        @Override
        public boolean isVizEnabled() {
            return native_isVizEnabled(nativeRef);
        }
        
        /**
         * This flag tells a full() scanner apart from a singleSide() one. The other flags are
         * queried separately and are not derived from it on the Java side.
         */
        @Override
        public boolean isFull() {
            return native_isFull(nativeRef);
        }
        
        /**
         * Whether barcode recognition is enabled on the document.
         */
        private native boolean native_isBarcodeEnabled(long _nativeRef);
        
        /**
         * Whether MRZ recognition is enabled on the document.
         */
        private native boolean native_isMrzEnabled(long _nativeRef);
        
        /**
         * Whether VIZ recognition is enabled on the document.
         */
        private native boolean native_isVizEnabled(long _nativeRef);
        
        /**
         * Whether this is a full document scanner.
         */
        private native boolean native_isFull(long _nativeRef);
    }
}
