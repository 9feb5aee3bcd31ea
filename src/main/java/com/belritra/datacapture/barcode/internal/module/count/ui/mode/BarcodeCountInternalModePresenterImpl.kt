package com.belritra.datacapture.barcode.internal.module.count.ui.mode

import com.belritra.datacapture.barcode.count.capture.BarcodeCount
import com.belritra.datacapture.barcode.internal.module.count.ui.LayerManager
import com.belritra.datacapture.barcode.internal.module.count.ui.handlers.BarcodeCountUiPresenter
import com.belritra.datacapture.barcode.internal.module.count.ui.mappingflow.MappingFlowStep
import com.belritra.datacapture.barcode.internal.module.count.ui.mappingflow.SplashViewHolderImpl
import com.belritra.datacapture.barcode.internal.module.count.ui.mappingflow.SplashVisibility
import com.belritra.datacapture.barcode.internal.module.count.ui.mappingflow.StepBackGuidanceViewHolderImpl
import com.belritra.datacapture.barcode.internal.module.count.ui.mappingflow.StepBackVisibility
import com.belritra.datacapture.barcode.internal.module.count.ui.viewholders.CountViewLayoutHelper
import java.lang.ref.WeakReference

/**
 * Implementation of the [BarcodeCountInternalModePresenter] interface.
 *
 * This presenter manages the visual presentation of different BarcodeCount modes by controlling
 * the visibility and content of various UI elements (splash screen, guidance views).
 *
 * @param barcodeCountUiPresenter The presenter responsible for the main UI elements
 * @param layerManager Manager for UI layers, provides access to the root layout
 * @param barcodeCount The BarcodeCount instance used for mode operations
 * @param layoutHelper Helper for layout positioning and constraints
 */
internal class BarcodeCountInternalModePresenterImpl(
    private val barcodeCountUiPresenter: BarcodeCountUiPresenter,
    layerManager: LayerManager,
    barcodeCount: BarcodeCount,
    layoutHelper: CountViewLayoutHelper
) : BarcodeCountInternalModePresenter {

    // Tracks the currently presented mode
    private var currentMode: BarcodeCountInternalMode? = null

    // View holder for the splash screen
    private val splashViewHolder = SplashViewHolderImpl(layerManager.rootLayout, layoutHelper)
    // View holder for step back guidance
    private val stepBackGuidanceViewHolder = StepBackGuidanceViewHolderImpl(layerManager.rootLayout, layoutHelper)

    // The BarcodeCount is only held weakly
    private val barcodeCountRef = WeakReference(barcodeCount)

    /**
     * Every call hides both extra views before showing any, so only the views for the newest mode
     * stay visible.
     */
    override fun presentMode(internalMode: BarcodeCountInternalMode) {
        // Stored first because the button and splash handlers act only while this holds a
        // MappingFlow, and they read its step.
        currentMode = internalMode

        // Update the main UI presenter
        barcodeCountUiPresenter.mode = internalMode
        // Only the mode changes here; the status passed back is the presenter's current one.
        barcodeCountUiPresenter.updateViews(barcodeCountUiPresenter.status, internalMode)
        barcodeCountUiPresenter.refreshViews()

        // Hide additional views by default, they'll be shown as needed below
        splashViewHolder.visibilityHandler.setVisibility(splashViewHolder.splashView, SplashVisibility.Hidden)
        stepBackGuidanceViewHolder.visibilityHandler.setVisibility(
            stepBackGuidanceViewHolder.guidanceView,
            StepBackVisibility.Hidden
        )

        // Do not show mode specific views for Idle mode
        if (internalMode == BarcodeCountInternalMode.Idle) {
            // Idle returns after both views are hidden, so Idle never shows the splash or the
            // guidance.
            return
        }

        // Handle specific mode presentations
        if (internalMode is BarcodeCountInternalMode.MappingFlow) {
            when (internalMode.step) {
                MappingFlowStep.Splash -> {
                    // Show splash screen with guidance text
                    splashViewHolder.hide()
                    // The splash is hidden while its text changes and shown again after.
                    val guidanceText = internalMode.texts.scanBarcodesGuidanceText
                    splashViewHolder.splashView?.guidanceTextView?.text = guidanceText
                    splashViewHolder.show()

                    // Start splash with completion callback
                    val onFinished = SplashFinishedCallback(this, internalMode)
                    splashViewHolder.splashView?.start(onFinished)
                }
                MappingFlowStep.Final -> {
                    // Show step back guidance and schedule its delayed runnable
                    stepBackGuidanceViewHolder.hide()
                    val stepBackText = internalMode.texts.stepBackGuidanceText
                    stepBackGuidanceViewHolder.guidanceView?.textView?.text = stepBackText
                    stepBackGuidanceViewHolder.show()
                    // Cancels a hide left pending by an earlier Final, so only one is queued and
                    // its delay starts over.
                    stepBackGuidanceViewHolder.guidanceView?.removeCallbacks(stepBackGuidanceViewHolder.hideRunnable)
                    // The delay is cut to whole milliseconds, so any fraction of a millisecond is
                    // dropped.
                    stepBackGuidanceViewHolder.guidanceView?.postDelayed(
                        stepBackGuidanceViewHolder.hideRunnable,
                        StepBackGuidanceViewHolderImpl.HIDE_DELAY.inWholeMilliseconds
                    )
                }
                // The Main step doesn't require additional views
                else -> Unit
            }
        }
    }

    /**
     * Handles the "Next" button press.
     * Progresses through MappingFlowSteps: Splash -> Main -> Final
     */
    override fun onNextPressed() {
        // A null or non-MappingFlow mode makes this a no-op.
        val mode = currentMode as? BarcodeCountInternalMode.MappingFlow ?: return

        when (mode.step) {
            MappingFlowStep.Splash -> {
                // Skip Splash -> go to Main
                splashViewHolder.splashView?.stop()
                splashViewHolder.visibilityHandler.setVisibility(splashViewHolder.splashView, SplashVisibility.Hidden)
                presentMode(BarcodeCountInternalMode.MappingFlow(mode.texts, MappingFlowStep.Main))
            }
            MappingFlowStep.Main -> {
                // Main -> Final
                presentMode(BarcodeCountInternalMode.MappingFlow(mode.texts, MappingFlowStep.Final))
            }
            // No action for the Final step
            else -> Unit
        }
    }

    /**
     * Handles the "Reset" button press.
     * Behavior depends on current step:
     * - Main: Resets the barcode count
     * - Final: Returns to Main and resets the barcode count
     * - Other steps: No action
     */
    override fun onResetPressed() {
         // A null or non-MappingFlow mode makes this a no-op.
         val mode = currentMode as? BarcodeCountInternalMode.MappingFlow ?: return

        when (mode.step) {
            MappingFlowStep.Main -> {
                // Reset the barcode count
                barcodeCountRef.get()?.reset()
            }
            MappingFlowStep.Final -> {
                // Return to Main and reset barcode count
                presentMode(BarcodeCountInternalMode.MappingFlow(mode.texts, MappingFlowStep.Main))
                barcodeCountRef.get()?.reset()
            }
            // No action for the Splash step
            else -> Unit
        }
    }

    /**
     * Handles the skipping of the splash.
     */
    override fun onSplashSkipped() {
        val mode = currentMode as? BarcodeCountInternalMode.MappingFlow ?: return
        // A skip that arrives after the flow has left Splash is ignored.
        if (mode.step == MappingFlowStep.Splash) {
            splashViewHolder.splashView?.stop()
            splashViewHolder.visibilityHandler.setVisibility(splashViewHolder.splashView, SplashVisibility.Hidden)
            presentMode(BarcodeCountInternalMode.MappingFlow(mode.texts, MappingFlowStep.Main))
        }
    }

    /**
     * Refreshes all managed views.
     */
    override fun refreshViews() {
        // This re-shows both holders but does not re-apply the current mode.
        splashViewHolder.show()
        stepBackGuidanceViewHolder.show()
    }
}
