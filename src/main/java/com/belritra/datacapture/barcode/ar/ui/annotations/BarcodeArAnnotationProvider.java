/*
 * Supplies an annotation for each barcode through a callback: annotationForBarcode runs on the UI
 * thread and hands its result to Callback.onData, which may receive null.
 */
package com.belritra.datacapture.barcode.ar.ui.annotations;

import android.content.Context;

import androidx.annotation.UiThread;

import com.belritra.datacapture.barcode.data.Barcode;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BarcodeArAnnotationProvider {

    @UiThread
    void annotationForBarcode(@NotNull Context context, @NotNull Barcode barcode, @NotNull Callback callback);

    interface Callback {

        void onData(@Nullable BarcodeArAnnotation annotation);
    }
}
