/*
 * Creates the layered views of the count UI and attaches them in a fixed order: three full-size
 * layers go into the overlay and seven views into the container. Five of these views share layout
 * parameter updates and visibility toggling. The content layer, the float layer and the overlay
 * layers are left out of that group, so they keep their own params and stay visible.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.belritra.datacapture.barcode.count.ui.overlay.BarcodeCountBasicOverlay
import com.belritra.datacapture.barcode.count.ui.view.BarcodeCountView
import com.belritra.datacapture.core.internal.sdk.ui.hint.HintHolderV2

internal class LayerManager(context: Context) : BarcodeCountViewLayerManager {
    val overlayBottomLayer = FrameLayout(context)
    override val contentLayer = RelativeLayout(context)
    val floatLayer = RelativeLayout(context)
    val statusLayer = FrameLayout(context)
    val progressLayer = FrameLayout(context)
    val toolbarLayer = FrameLayout(context)
    val popoverLayer = FrameLayout(context)
    val overlayTopLayer = FrameLayout(context)
    val overlayMiddleLayer = FrameLayout(context)

    override val hintHolder = HintHolderV2.implementation(context)
    val hintView = hintHolder.asView()

    /**
     * Only these five views are affected by updateLayerParams and updateLayersVisibility.
     */
    private val layers = listOf(
        statusLayer,
        toolbarLayer,
        progressLayer,
        popoverLayer,
        hintView
    )

    /**
     * One params object is reused for all three overlay layers.
     */
    private val fullSizeParams = FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT
    )

    private val relativeFullSizeParams = RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.MATCH_PARENT
    )

    override fun addLayersTo(overlay: BarcodeCountBasicOverlay) {
        overlay.addView(overlayTopLayer, fullSizeParams)
        overlay.addView(overlayMiddleLayer, fullSizeParams)
        overlay.addView(overlayBottomLayer, fullSizeParams)
    }

    /**
     * The order sets the child index: the hint view comes first and the popover layer last. Under
     * default drawing order, the popover layer therefore draws above the rest.
     */
    override fun addLayersTo(container: BarcodeCountView) {
        container.addView(hintView, relativeFullSizeParams)
        container.addView(statusLayer, relativeFullSizeParams)
        container.addView(contentLayer, relativeFullSizeParams)
        container.addView(toolbarLayer, relativeFullSizeParams)
        container.addView(floatLayer, relativeFullSizeParams)
        container.addView(progressLayer, relativeFullSizeParams)
        container.addView(popoverLayer, relativeFullSizeParams)
    }

    /**
     * Assigns the same params instance to all five views, so a later change to that object affects
     * each of them.
     */
    override fun updateLayerParams(floatLayerLayoutParams: RelativeLayout.LayoutParams) {
        layers.forEach {
            it.layoutParams = floatLayerLayoutParams
        }
    }

    override fun updateLayersVisibility(visible: Boolean) {
        // Uses INVISIBLE rather than GONE, so hidden layers keep their place in layout.
        val visibility = if (visible) View.VISIBLE else View.INVISIBLE
        layers.forEach {
            it.visibility = visibility
        }
    }
}
