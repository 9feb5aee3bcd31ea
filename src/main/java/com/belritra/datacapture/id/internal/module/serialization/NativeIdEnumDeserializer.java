/*
 * Maps JSON string values to three ID UI enums: text hint position, layout style and layout line
 * style. The mapping runs through static native methods, so callers need no instance. CppProxy
 * adds no behaviour beyond holding a non-zero native handle and registering it with
 * NativeObjectManager.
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
public abstract class NativeIdEnumDeserializer {
    /**
     * The string-to-enum mapping, including what happens with an unrecognized string, is done
     * natively; the result is annotated non-null.
     */
    @NonNull public static native TextHintPosition textHintPositionFromJsonString(@NonNull String jsonValue);
    @NonNull public static native IdLayoutStyle idLayoutStyleFromJsonString(@NonNull String jsonValue);
    @NonNull public static native IdLayoutLineStyle idLayoutLineStyleFromJsonString(@NonNull String jsonValue);

    /** Proxy holding a reference to the object owned by native code. */
    @DjinniGenerated
    public static final class CppProxy extends NativeIdEnumDeserializer {
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        private final long nativeRef;

        private CppProxy(long nativeRef) {
            // A zero handle is rejected before the field is set or the proxy is registered.
            if (nativeRef == 0L) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static and taking only a handle; the proxy declares no other native methods.
         */
        public static native void nativeDestroy(long nativeRef);
    }
}
