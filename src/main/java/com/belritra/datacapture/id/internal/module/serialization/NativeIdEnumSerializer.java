/*
 * Converts the same three ID UI enums to strings through static native methods, working in the
 * opposite direction to NativeIdEnumDeserializer's from-string methods. CppProxy only stores a
 * non-zero native handle and registers it with NativeObjectManager.
 */
package com.belritra.datacapture.id.internal.module.serialization;

import androidx.annotation.NonNull;

import com.belritra.datacapture.id.ui.IdLayoutLineStyle;
import com.belritra.datacapture.id.ui.IdLayoutStyle;
import com.belritra.datacapture.id.ui.TextHintPosition;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

@DjinniGenerated
public abstract class NativeIdEnumSerializer {
    /**
     * The enum-to-string mapping is done natively; both the argument and the result are annotated
     * non-null.
     */
    @NonNull public static native String textHintPositionToString(@NonNull TextHintPosition textHintPosition);
    @NonNull public static native String idLayoutStyleToString(@NonNull IdLayoutStyle style);
    @NonNull public static native String idLayoutLineStyleToString(@NonNull IdLayoutLineStyle style);

    /** Proxy holding a reference to the object owned by native code. */
    @DjinniGenerated
    public static final class CppProxy extends NativeIdEnumSerializer {
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        private final long nativeRef;

        private CppProxy(long nativeRef) {
            // A zero handle throws before the field is set or the proxy is registered.
            if (nativeRef == 0L) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static and taking only a handle; no proxy instance is needed to call it.
         */
        public static native void nativeDestroy(long nativeRef);
    }
}
