package com.belritra.datacapture.barcode.ar.ui.annotations;

import android.view.View;

import androidx.annotation.UiThread;

import com.belritra.datacapture.core.common.geometry.Quadrilateral;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * An AR annotation: its view is built once by createView and then repositioned through update.
 */
public interface BarcodeArAnnotation {

    /**
     * Returns the annotation trigger.
     */
    @NotNull
    BarcodeArAnnotationTrigger getAnnotationTrigger();

    void setAnnotationTrigger(@NotNull BarcodeArAnnotationTrigger annotationTrigger);

    /**
     * Runs on the UI thread; the returned view is the one later passed to update as
     * annotationView.
     */
    @UiThread
    @NotNull
    View createView();

    /**
     * Implement this method to re-calculate view position and scale.
     *
     * @param annotationQuadrilateral AR annotation position in view coordinates.
     * @param highlightQuadrilateral  AR highlight view position in view coordinates.
     * @param annotationView          Annotation view.
     */
    @UiThread
    void update(@NotNull Quadrilateral annotationQuadrilateral, @Nullable Quadrilateral highlightQuadrilateral, @NotNull View annotationView);

}
