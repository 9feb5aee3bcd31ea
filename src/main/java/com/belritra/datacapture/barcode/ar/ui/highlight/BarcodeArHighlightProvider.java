/*
 * Supplies a highlight for each barcode through a callback: highlightForBarcode runs on the UI
 * thread and passes its answer, possibly null, to Callback.onData.
 */
package com.belritra.datacapture.barcode.ar.ui.highlight;

import android.content.Context;

import androidx.annotation.UiThread;

import com.belritra.datacapture.barcode.data.Barcode;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BarcodeArHighlightProvider {

    @NotNull
    Companion companion = Companion.INSTANCE;

    @UiThread
    void highlightForBarcode(@NotNull Context context, @NotNull Barcode barcode, @NotNull Callback callback);

    interface Callback {

        void onData(@Nullable BarcodeArHighlight highlight);
    }

    /**
     * Has no members of its own; its one instance is made through the private constructor and is
     * exposed as the interface constant companion.
     */
    final class Companion {

        static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }
}
