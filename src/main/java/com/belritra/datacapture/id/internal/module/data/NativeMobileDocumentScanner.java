/*
 * Holds a native scanner configuration: the two static native factories build it from an ISO flag,
 * an OCR flag and, in one of them, a set of data elements to retain. The nested CppProxy reads
 * those settings back by passing its native handle to matching native getters. No setter is
 * declared, so Java code chooses these settings only through the factories.
 */
package com.belritra.datacapture.id.internal.module.data;

import androidx.annotation.NonNull;

import com.belritra.datacapture.id.data.MobileDocumentDataElement;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

@DjinniGenerated
@SuppressWarnings("all")
public abstract class NativeMobileDocumentScanner {
    public abstract boolean isIso180135Enabled();

    public abstract boolean isOcrEnabled();

    @NonNull
    public abstract HashSet<MobileDocumentDataElement> getElementsToRetain();

    /**
     * This factory takes no retain set; what getElementsToRetain then returns is left to native
     * code.
     */
    @NonNull
    public static native NativeMobileDocumentScanner create(
            boolean enableIso,
            boolean enableOcr);

    @NonNull
    public static native NativeMobileDocumentScanner createWithElementsToRetain(
            boolean enableIso,
            boolean enableOcr,
            @NonNull HashSet<MobileDocumentDataElement> elementsToRetain);

    @DjinniGenerated
    public static final class CppProxy extends NativeMobileDocumentScanner {
        private final long nativeRef;

        private final @NonNull AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Construction follows the same order as in NativeMobileDocumentResult.CppProxy: a zero
         * handle throws before the handle is stored or registered.
         */
        private CppProxy(long nativeRef) {
            if (nativeRef == 0) {
                throw new RuntimeException("nativeRef is zero");
            }
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        private native boolean native_isIso180135Enabled(long _nativeRef);

        private native boolean native_isOcrEnabled(long _nativeRef);

        private native HashSet<MobileDocumentDataElement> native_getElementsToRetain(long _nativeRef);

        @Override
        public boolean isIso180135Enabled() {
            return native_isIso180135Enabled(this.nativeRef);
        }

        @Override
        public boolean isOcrEnabled() {
            return native_isOcrEnabled(this.nativeRef);
        }

        @Override
        @NonNull
        public HashSet<MobileDocumentDataElement> getElementsToRetain() {
            return native_getElementsToRetain(this.nativeRef);
        }

        /**
         * nativeDestroy takes the handle itself, so it needs no proxy instance; no method in this
         * class calls it.
         */
        public static native void nativeDestroy(long nativeRef);
    }
}
