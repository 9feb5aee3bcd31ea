/*
 * Callback for a tap on a barcode's highlight, receiving the BarcodeAr instance, the tapped
 * Barcode, its highlight object and the View that shows it.
 */
package com.belritra.datacapture.barcode.ar.ui;

import android.view.View;

import com.belritra.datacapture.barcode.ar.capture.BarcodeAr;
import com.belritra.datacapture.barcode.ar.ui.highlight.BarcodeArHighlight;
import com.belritra.datacapture.barcode.data.Barcode;

import org.jetbrains.annotations.NotNull;

public interface BarcodeArViewUiListener {

    void onHighlightForBarcodeTapped(@NotNull BarcodeAr barcodeAr, @NotNull Barcode barcode, @NotNull BarcodeArHighlight highlight, @NotNull View highlightView);
}
