/*
 * Draws freehand cluster selections over the count view and passes each finished stroke to the
 * native cluster editor. attach builds the selection view through the positioner's factory, adds
 * it to the layer container and places it. refresh then turns drawing on only for the manual
 * clustering modes while editable is true, and applyStyle sets the stroke color. beginCluster
 * opens an editing session on the overlay and handleCluster feeds it the points and closes it.
 * refresh and applyStyle cast the positioner's view, so attach must run before either of them.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui.cluster

import android.content.Context
import android.graphics.Color
import com.belritra.datacapture.barcode.count.capture.BarcodeCount
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeClusterLiveEditor
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayColorScheme
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayStyle
import com.belritra.datacapture.barcode.count.ui.overlay.BarcodeCountBasicOverlay
import com.belritra.datacapture.barcode.internal.module.count.ui.LayerManager
import com.belritra.datacapture.barcode.internal.module.count.ui.viewholders.BarcodeCountViewHolder
import com.belritra.datacapture.barcode.internal.module.extensions.withAlpha
import com.belritra.datacapture.barcode.internal.module.ui.viewpositioner.ViewPositioner
import com.belritra.datacapture.core.common.geometry.Point
import com.belritra.datacapture.core.data.ClusteringMode
import com.belritra.datacapture.core.internal.sdk.extensions.toArrayList

internal class FreehandClusterPresenter(
    context: Context,
    private val mode: BarcodeCount,
    private val overlay: BarcodeCountBasicOverlay,
    private val layerManager: LayerManager,
) : BarcodeCountViewHolder, ClusterEditorListener {

    private val viewPositioner = ViewPositioner(
        ViewPlacement(),
        FreehandViewFactory(context, this)
    )

    /**
     * Holds the session only between beginCluster and handleCluster. While it is null, for example
     * when beginClusterEditing returned null, the ?. calls in handleCluster do nothing.
     */
    private var editor: NativeBarcodeClusterLiveEditor? = null

    /**
     * Read only by refresh, so a change shows on the view only after refresh runs again.
     */
    var editable: Boolean = true

    override fun refresh() {
        viewPositioner.placement.place(viewPositioner.view, viewPositioner.parent)
        (viewPositioner.view as FreehandSelectionView).run {
            // For example, MANUAL with editable false keeps drawing off, and AUTO keeps it off
            // whatever editable is.
            freehandEnabled = when (mode.clusteringMode) {
                ClusteringMode.DISABLED, ClusteringMode.AUTO -> false
                ClusteringMode.MANUAL,
                ClusteringMode.AUTO_WITH_MANUAL_CORRECTION -> editable
            }

            // Dropping the path also stops the view's ACTION_UP from handing a half-drawn stroke
            // to handleCluster.
            if (!freehandEnabled) {
                points.clear()
                path = null
            }

            invalidate()
        }
    }

    override fun attach() {
        val parent = layerManager.container
        // The view and parent are stored before place is called, because place reads both fields
        // from the positioner.
        val view = viewPositioner.viewFactory.invoke(parent.context)
        viewPositioner.view = view
        parent.addView(view)
        viewPositioner.parent = parent
        viewPositioner.placement.place(viewPositioner.view, viewPositioner.parent)
    }

    fun applyStyle(
        style: NativeBarcodeCountBasicOverlayStyle,
        colorScheme: NativeBarcodeCountBasicOverlayColorScheme,
    ) {
        (viewPositioner.view as FreehandSelectionView).run {
            // The accessible scheme or the dot style tints the stroke from the recognized brush's
            // fill color. It falls back to transparent when no recognized brush is set.
            paint.color = if (colorScheme == NativeBarcodeCountBasicOverlayColorScheme.ACCESSIBLE ||
                style == NativeBarcodeCountBasicOverlayStyle.DOT
            ) {
                this@FreehandClusterPresenter.overlay.recognizedBrush?.let {
                    withAlpha(it.fillColor, 77)
                } ?: Color.TRANSPARENT
            } else {
                FreehandStyle.DEFAULT_COLOR
            }
        }
    }

    override fun beginCluster() {
        editor = overlay.beginClusterEditing()
        editor?.beginFreehand()
    }

    /**
     * The points go to the editor once, then freehand and editing are ended in that order.
     * Clearing the field makes the next stroke open a fresh session.
     */
    override fun handleCluster(points: List<Point>) {
        editor?.updateFreehand(points.toArrayList())
        editor?.endFreehand()
        editor?.endEditing()
        editor = null
    }
}
