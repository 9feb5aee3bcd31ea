/*
 * Describes a highlight drawn over a barcode: createView builds its View, and update moves that
 * view to a given Quadrilateral, both on the UI thread.
 */
package com.belritra.datacapture.barcode.ar.ui.highlight;

import android.view.View;

import androidx.annotation.UiThread;

import com.belritra.datacapture.core.common.geometry.Quadrilateral;

import org.jetbrains.annotations.NotNull;

public interface BarcodeArHighlight {

    @UiThread
    @NotNull
    View createView();

    @UiThread
    void update(@NotNull View view, @NotNull Quadrilateral quadrilateral);
}
