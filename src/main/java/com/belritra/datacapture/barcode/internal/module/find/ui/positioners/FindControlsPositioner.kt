/*
 * Places the find screen's controls overlay in a RelativeLayout parent by building fresh layout
 * parameters on every updateLayout call from the injected getters for measurements, visibility and
 * torch position. Outside the small-screen case, landscape centres the controls horizontally above
 * the bottom edge and portrait centres them vertically before the end edge. Small screens without
 * a forced regular layout put the controls in a corner chosen from where the torch button sits.
 * The same pass also sets visibility and the compact flag, and it assigns the new parameters last.
 */
package com.belritra.datacapture.barcode.internal.module.find.ui.positioners

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.belritra.datacapture.barcode.find.ui.BarcodeFindViewDefaults
import com.belritra.datacapture.barcode.internal.module.find.ui.MeasurementsGetter
import com.belritra.datacapture.barcode.internal.module.find.ui.ProgressBarVisibilityGetter
import com.belritra.datacapture.barcode.internal.module.find.ui.ShouldShowGetter
import com.belritra.datacapture.barcode.internal.module.find.ui.TorchButtonPositionGetter
import com.belritra.datacapture.barcode.internal.module.find.ui.TorchButtonVisibilityGetter
import com.belritra.datacapture.barcode.internal.module.find.ui.FindViewDimens
import com.belritra.datacapture.barcode.internal.module.find.ui.camera.CameraOverlayView
import com.belritra.datacapture.barcode.internal.module.find.ui.positioners.utils.AnchorUtils
import com.belritra.datacapture.barcode.internal.module.ui.viewpositioner.ScreenSizeCategory
import com.belritra.datacapture.barcode.internal.module.ui.viewpositioner.ViewPositioner
import com.belritra.datacapture.core.common.geometry.Anchor

internal class FindControlsPositioner(
    private val view: CameraOverlayView,
    private val shouldShow: ShouldShowGetter,
    private val measurementsGetter: MeasurementsGetter,
    private val isShowingProgressBar: ProgressBarVisibilityGetter,
    private val isShowingTorchButton: TorchButtonVisibilityGetter,
    private val torchButtonPosition: TorchButtonPositionGetter,
) : ViewPositioner {
    override fun updateLayout() {
        // Every getter is read once into locals, so the whole pass works from one snapshot of the
        // measurements and flags.
        val measurements = measurementsGetter()
        val shouldShow = this.shouldShow()
        val screenSizeCategory = measurements.screenSizeCategory
        val isShowingTorchButton = this.isShowingTorchButton()
        val isShowingProgressBar = this.isShowingProgressBar()
        val isLandscape = measurements.isLandscape
        val forceRegularLayout = measurements.forceRegularLayout

        // Unsupported anchors fall back to the default torch position.
        var mainAlignment = torchButtonPosition()
            .takeIf(AnchorUtils.ANCHOR_PAIRS::containsKey)
            ?: BarcodeFindViewDefaults.defaultTorchControlPosition

        // Otherwise the anchor is mapped to its paired counterpart.
        if (!isLandscape) {
            // In portrait the SMALL-screen checks below compare against this paired anchor, not
            // the one the torch getter returned; a null pair lookup yields the landscape default.
            mainAlignment = AnchorUtils.ANCHOR_PAIRS[mainAlignment] ?: BarcodeFindViewDefaults.defaultTorchControlPositionLandscape
        }

        // A new params object is made on each call because addRule accumulates, so rules from a
        // previous orientation or size category would otherwise stay in force.
        val newParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        if (isLandscape) {
            view.orientation = LinearLayout.HORIZONTAL
            // The horizontal row takes the edge padding on its left and right sides and the inner
            // padding on top and bottom; portrait swaps the two.
            view.setPadding(
                edgePadding,
                innerPadding,
                edgePadding,
                innerPadding
            )

            if (forceRegularLayout) {
                val width = measurements.insetWidth
                newParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                newParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                // Lifts the row clear of the bottom inset; for example, a bottom offset of 10
                // (doubled to 20) with insetWidth 24 gives a bottomMargin of 44.
                newParams.bottomMargin = bottomOffset + width
            } else {
                when (screenSizeCategory) {
                    // LARGE and MEDIUM get the same placement as the forced regular layout above.
                    ScreenSizeCategory.LARGE,
                    ScreenSizeCategory.MEDIUM,
                        -> {
                        val width = measurements.insetWidth
                        newParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                        newParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                        newParams.bottomMargin = bottomOffset + width
                    }
                    ScreenSizeCategory.SMALL -> {
                        // Torch button at the top-left: move the controls to the top-end corner.
                        if (isShowingTorchButton && mainAlignment == Anchor.TOP_LEFT) {
                            // Landscape checks the unpaired anchor, so TOP_LEFT here means the
                            // torch button really occupies that corner.
                            newParams.alignTopEnd(isShowingProgressBar)
                        } else {
                            // Otherwise, stick it to the top-start corner
                            newParams.alignTopStart(isShowingProgressBar)
                        }
                    }
                }
            }
        } else {
            view.orientation = LinearLayout.VERTICAL
            view.setPadding(
                innerPadding,
                edgePadding,
                innerPadding,
                edgePadding
            )

            if (forceRegularLayout) {
                val width = measurements.insetWidth
                newParams.addRule(RelativeLayout.ALIGN_PARENT_END)
                newParams.addRule(RelativeLayout.CENTER_VERTICAL)
                // Mirrors the landscape case on the end edge: marginEnd is the doubled end offset
                // plus insetWidth.
                newParams.marginEnd = endOffset + width
            } else {
                when (screenSizeCategory) {
                    ScreenSizeCategory.LARGE,
                    ScreenSizeCategory.MEDIUM,
                        -> {
                        val width = measurements.insetWidth
                        newParams.addRule(RelativeLayout.ALIGN_PARENT_END)
                        newParams.addRule(RelativeLayout.CENTER_VERTICAL)
                        newParams.marginEnd = endOffset + width
                    }
                    ScreenSizeCategory.SMALL -> {
                        // This compares against the anchor after ANCHOR_PAIRS mapping.
                        if (isShowingTorchButton && mainAlignment == Anchor.BOTTOM_LEFT) {
                            newParams.alignTopStart(isShowingProgressBar)
                        } else {
                            // Otherwise, stick it to the bottom-start corner
                            newParams.addRule(RelativeLayout.ALIGN_PARENT_START)
                            newParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)

                            // Unlike the top corners, this bottom corner does not add the progress
                            // bar size, because that shift is applied only to the top margin.
                            newParams.marginStart = startOffset
                            newParams.bottomMargin = bottomOffsetLandscape
                        }
                    }
                }
            }
        }

        // INVISIBLE rather than GONE keeps the controls measured and in place while hidden.
        view.visibility = if (shouldShow) View.VISIBLE else View.INVISIBLE

        // Compact appearance only on small screens without the regular layout forced.
        val isCompact = screenSizeCategory == ScreenSizeCategory.SMALL && !forceRegularLayout
        // onCompactChanged runs only when the flag actually flips, so repeated layout passes with
        // the same size category do not redo the compact update.
        if (view.isCompact != isCompact) {
            view.isCompact = isCompact
            view.onCompactChanged()
        }
        // Assigned after the compact update, so the new position is applied together with the
        // view's changed compact state.
        view.layoutParams = newParams
    }

    /**
     * Both margins use startOffset; when the progress bar is shown the top margin grows by its
     * size, for example 16 + 48 gives 64.
     */
    private fun RelativeLayout.LayoutParams.alignTopEnd(isShowingProgressBar: Boolean) {
        addRule(RelativeLayout.ALIGN_PARENT_TOP)
        addRule(RelativeLayout.ALIGN_PARENT_END)

        marginEnd = startOffset
        topMargin = startOffset

        if (isShowingProgressBar) {
            topMargin += FindViewDimens.progress_bar_size.toInt()
        }
    }

    private fun RelativeLayout.LayoutParams.alignTopStart(isShowingProgressBar: Boolean) {
        addRule(RelativeLayout.ALIGN_PARENT_TOP)
        addRule(RelativeLayout.ALIGN_PARENT_START)

        marginStart = startOffset
        topMargin = startOffset

        if (isShowingProgressBar) {
            topMargin += FindViewDimens.progress_bar_size.toInt()
        }
    }

    private companion object {
        /**
         * Lazy companion values are read from FindViewDimens on first access and then shared by
         * every positioner instance.
         */
        val edgePadding by lazy {
            FindViewDimens.controls_view_padding
        }
        val innerPadding by lazy {
            FindViewDimens.controls_view_inner_padding
        }
        val bottomOffset by lazy {
            // Doubled, so the bottom gap is twice the configured dimension before insetWidth is
            // added.
            FindViewDimens.controls_view_bottom_offset * 2
        }
        val endOffset by lazy {
            FindViewDimens.controls_view_end_offset * 2
        }
        val startOffset by lazy {
            FindViewDimens.controls_view_start_offset
        }
        val bottomOffsetLandscape by lazy {
            FindViewDimens.controls_view_bottom_offset_landscape * 2
        }
    }
}
