/*
 * Describes a selection of documents grouped by IdCaptureRegion, in which each region maps to a
 * set of NativeDocument values held on the native side. The static create() hands a whole map to
 * native code and returns an instance. getSelection() asks native code for the map again, using
 * the handle stored in the CppProxy.
 */
package com.belritra.datacapture.id.internal.module.data;

import androidx.annotation.NonNull;

import com.belritra.datacapture.id.data.IdCaptureRegion;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

@DjinniGenerated()
public abstract class NativeIdCaptureDocumentsSelection {
    @NonNull
    public static native NativeIdCaptureDocumentsSelection create(@NonNull HashMap<IdCaptureRegion, HashSet<NativeDocument>> selection);

    @NonNull
    public abstract HashMap<IdCaptureRegion, HashSet<NativeDocument>> getSelection();

    @DjinniGenerated()
    public static final class CppProxy extends NativeIdCaptureDocumentsSelection {
        private final long nativeRef;

        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Rejects a zero handle with a RuntimeException before storing it, so every later native
         * call from this proxy gets a nonzero value.
         */
        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public HashMap<IdCaptureRegion, HashSet<NativeDocument>> getSelection() {
            return native_getSelection(this.nativeRef);
        }
        private native HashMap<IdCaptureRegion, HashSet<NativeDocument>> native_getSelection(long _nativeRef);
    }
}
