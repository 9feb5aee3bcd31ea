/*
 * Turns a SparkScanViewState into a string through the static native toString, matching in
 * signature the deserializer's fromString. The nested CppProxy only holds a handle that is checked
 * for zero before registration.
 */
package com.belritra.datacapture.barcode.spark.ui;

import androidx.annotation.NonNull;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

@DjinniGenerated()
public abstract class SparkScanViewStateSerializer {
    /**
     * Because this method is static and takes a parameter, it overloads Object.toString() rather
     * than overriding it.
     */
    @NonNull
    public static native String toString(@NonNull SparkScanViewState state);

    @DjinniGenerated()
    public static final class CppProxy extends SparkScanViewStateSerializer
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);
    }
}
