/*
 * Hosts a small, movable and resizable camera preview inside a SparkScanView, along with its
 * buttons, controls strip and overlays. attachToContainer must run first: it stores the container,
 * registers with the state manager, adds the child views and then posts the first control refresh,
 * sizing and positioning. showPreview builds a fresh DataCaptureView in the bottom bar whenever
 * the preview goes from hidden to shown, and attaches the frame overlay to it. Each button's
 * visibility comes from a local flag combined with state-manager values, and updatePreviewLayout
 * works out the next size and position before the animator applies them.
 */
package com.belritra.datacapture.barcode.internal.module.spark.ui.minipreview

import android.content.Context
import android.graphics.PointF
import android.graphics.drawable.GradientDrawable
import android.util.Size
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import com.belritra.datacapture.barcode.internal.module.spark.data.MiniPreviewStateListener
import com.belritra.datacapture.barcode.internal.module.spark.data.SparkScanStateManager
import com.belritra.datacapture.barcode.internal.module.spark.data.SparkScanViewCameraManager
import com.belritra.datacapture.barcode.internal.module.spark.smartscan.ui.SmartScanSelectionOverlay
import com.belritra.datacapture.barcode.internal.module.spark.ui.MiniPreviewConstants
import com.belritra.datacapture.barcode.internal.module.spark.ui.SparkScanOverlayController
import com.belritra.datacapture.barcode.internal.module.spark.ui.SparkScanViewPresenter
import com.belritra.datacapture.barcode.internal.module.ui.MiniPreviewElevationView
import com.belritra.datacapture.barcode.spark.capture.SparkScan
import com.belritra.datacapture.barcode.spark.capture.SparkScanViewDefaults
import com.belritra.datacapture.barcode.spark.internal.module.ui.NativeSparkScanOverlayStyle
import com.belritra.datacapture.barcode.spark.internal.module.ui.NativeSparkScanSmartScanSelectionOverlayDelegate
import com.belritra.datacapture.barcode.spark.ui.SparkScanMiniPreviewSize
import com.belritra.datacapture.barcode.spark.ui.SparkScanScanningMode
import com.belritra.datacapture.barcode.spark.ui.SparkScanView
import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.common.geometry.Anchor
import com.belritra.datacapture.core.common.geometry.MeasureUnit
import com.belritra.datacapture.core.common.geometry.PointWithUnit
import com.belritra.datacapture.core.internal.sdk.CoreNativeTypeFactory
import com.belritra.datacapture.core.internal.sdk.extensions.getCorrectedViewSize
import com.belritra.datacapture.core.source.CameraPosition
import com.belritra.datacapture.core.source.TorchState
import com.belritra.datacapture.core.ui.DataCaptureView
import com.belritra.datacapture.core.ui.LogoStyle
import com.belritra.datacapture.core.ui.orientation.DeviceOrientation
import com.belritra.datacapture.core.ui.style.Brush
import java.lang.ref.WeakReference

/**
 * Container for the SparkScan mini preview.
 */
internal class MiniPreviewView constructor(
    context: Context,
    val dataCaptureContext: DataCaptureContext,
    sparkScan: SparkScan,
    val stateManager: SparkScanStateManager,
    val cameraManager: SparkScanViewCameraManager
) : RelativeLayout(context), MiniPreviewStateListener, SparkScanViewMiniPreview {
    /**
     * Holds the weak container reference that attachToContainer sets, the size button and the last
     * SparkScanMiniPreviewSize applied here; updatePreviewLayout and updateMiniPreviewSize both
     * write that size.
     */
    private val layoutHelper = MiniPreviewLayoutHelper(this, this)
    /**
     * Each of these controllers exposes a button and a parentRef that the update*Button methods
     * use to add or remove the button; setPresenter gives them their presenter.
     */
    private val zoomSwitchController = ZoomSwitchController(this)
    private val previewActionController = PreviewActionController(this)
    private val closeButtonController = CloseButtonController(this)
    private val torchController = TorchController(this)
    /**
     * Runs the scheduled show/reset tasks and the size/position animation started by
     * updatePreviewLayout; cancel and pendingTask are used to drop queued work.
     */
    private val animator = PreviewAnimator(this)
    /**
     * The controls strip (guide, hint, status, logo, barcode hint, mode switch, margins);
     * updateControlsLayout shows it only while it reports itself expanded.
     */
    private val controlsLayout = ControlsLayout(context, stateManager)
    private val bottomBar = BottomBar(context)
    private val frameView = MiniPreviewFrame(this, stateManager)
    /**
     * Overlay drawn in FRAME style that receives the recognized and error brushes, single scan
     * mode and the viewfinder flag; updateOverlayForMode swaps it with smartScanOverlay.
     */
    private val overlayController = SparkScanOverlayController(
        sparkScan._sparkScanInternal,
        NativeSparkScanOverlayStyle.FRAME
    )
    /**
     * Receives the candidate, selected and error brushes for smart selection; the same delegate
     * backs smartScanOverlay.
     */
    private val selectionDelegate = NativeSparkScanSmartScanSelectionOverlayDelegate
        .create(sparkScan._sparkScanInternal.smartScanSelection())
    private val smartScanOverlay = SmartScanSelectionOverlay(selectionDelegate)
    private val dimmingView = DimmingView(context)
    /**
     * Starts GONE; showShade brings it to the front before showing it.
     */
    private val shadeView = MiniPreviewShade(context).apply {
        visibility = GONE
    }
    /**
     * Uses the same corner radius as this view's background; it is added at child index 0 so it
     * sits below every other child, and getElevation/setElevation go through it.
     */
    private val elevationView = MiniPreviewElevationView(context).apply {
        radius = MiniPreviewConstants.baseSize.value.toFloat()
        requestLayout()
    }

    /**
     * Set only by attachToContainer; updatePreviewLayout and updatePosition read it, so calling
     * them before attaching throws UninitializedPropertyAccessException.
     */
    private lateinit var container: SparkScanView
    /**
     * Null until the first showPreview; replaced with a new instance each time the preview turns
     * visible again.
     */
    private var dataCaptureView: DataCaptureView? = null
    /**
     * Cached so setBrush and init push the same value into the native overlay.
     */
    private var brush = SparkScanViewDefaults.getDefaultBrush()
    /**
     * These four flags are the caller's switches; the update*Button methods combine them with
     * state-manager conditions before attaching a button.
     */
    private var zoomSwitchVisible = SparkScanViewDefaults.getDefaultZoomSwitchControlVisible()
    private var previewSizeControlVisible = SparkScanViewDefaults.getDefaultPreviewSizeControlVisible()
    private var closeControlVisible = SparkScanViewDefaults.getDefaultPreviewCloseControlVisible()
    private var torchControlVisible = SparkScanViewDefaults.getDefaultTorchControlVisible()

    /**
     * Starting INVISIBLE makes isVisible false, so the first showPreview takes the branch that
     * creates the DataCaptureView.
     */
    init {
        SparkScanViewDefaults.getDefaultSmartSelectionCandidateBrush()

        // Rounded rectangle whose radius matches elevationView's radius.
        background = GradientDrawable().apply {
            cornerRadius = MiniPreviewConstants.baseSize.value.toFloat()
            shape = GradientDrawable.RECTANGLE
        }

        // Lets children draw outside this view's bounds.
        clipChildren = false
        // No child of the preview can take focus.
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
        visibility = INVISIBLE

        elevationView.elevation = MiniPreviewConstants.elevation.value.toFloat()
        setPresenter(stateManager.presenter())

        // Gives the native overlay the default brush so recognized items are drawn before any
        // setBrush call.
        overlayController.nativeOverlay.proxy.setBrushForRecognizedItems(
            CoreNativeTypeFactory.convert(brush)
        )
    }

    /**
     * Reads the child view's visibility directly; no separate flag is kept for the guide, hint,
     * status, logo, barcode hint or mode switch.
     */
    override fun isGuideVisible(): Boolean = controlsLayout.guideView.isVisible

    /**
     * Passes one presenter to five components: zoom, close and torch controllers, the layout
     * helper and the frame view.
     */
    override fun setPresenter(presenter: SparkScanViewPresenter?) {
        zoomSwitchController.presenter = presenter
        layoutHelper.presenter = presenter
        closeButtonController.presenter = presenter
        torchController.presenter = presenter
        frameView.presenter = presenter
    }

    /**
     * One-way switch; nothing here turns animation back off.
     */
    override fun enableLayoutAnimation() {
        animator.animationEnabled = true
    }

    /**
     * Like the other controls-strip setters, this changes the child's visibility, lets
     * controlsLayout rebuild, then updateControlsLayout re-evaluates whether the strip and the
     * bottom bar offset are shown.
     */
    override fun setModeSwitchVisible(visible: Boolean) {
        controlsLayout.modeSwitchView.isVisible = visible
        controlsLayout.refreshLayout()
        updateControlsLayout()
    }

    /**
     * updateTorchButton still checks camera position, torch state and availability, so true here
     * does not by itself show the button.
     */
    override fun setTorchControlVisible(visible: Boolean) {
        torchControlVisible = visible
        updateTorchButton()
    }

    override fun setSingleScanModeEnabled(enabled: Boolean) {
        overlayController.nativeOverlay.proxy.enableSingleScanMode(enabled)
    }

    /**
     * First attaches or removes each button according to its flags, then refreshes icons and
     * enabled state from the state manager, then pushes the current presenter again; icons are set
     * even on buttons that are currently detached.
     */
    override fun refreshControls() {
        updateControlsLayout()
        updateZoomSwitchButton()
        updateSizeButton()
        updateCloseButton()
        updateTorchButton()

        val isZoomEnabled = stateManager.isZoomSwitchEnabled
        zoomSwitchController.button.apply {
            imageView.setImageDrawable(
                MiniPreviewDrawables.zoomSwitchIcon(context, isZoomEnabled)
            )
        }

        // The close button stays attached but is disabled while the state manager reports close as
        // disabled.
        val isCloseDisabled = stateManager.isCloseDisabled
        closeButtonController.button.apply {
            imageView.setImageDrawable(
                MiniPreviewDrawables.closeIcon(context)
            )
            isEnabled = !isCloseDisabled
        }

        val torchState = stateManager.torchState
        torchController.button.apply {
            imageView.setImageDrawable(
                MiniPreviewDrawables.torchIcon(context, torchState)
            )
        }

        // Uses the size last applied by updatePreviewLayout or updateMiniPreviewSize, which can
        // lag behind the state manager's requested size.
        val previewSize = layoutHelper.miniPreviewSize
        layoutHelper.sizeButton.apply {
            imageView.setImageDrawable(
                MiniPreviewDrawables.previewSizeIcon(context, previewSize)
            )
        }

        // Re-syncs the presenter in case the state manager now holds a different one.
        setPresenter(stateManager.presenter())
    }

    /**
     * When requestLayout is true, the size and position update runs first with false, so the
     * animator is not asked to request a layout.
     */
    override fun showPreview(requestLayout: Boolean) {
        if (requestLayout) {
            updatePreviewLayout(false)
        }

        // Stops any running animation and drops a queued task, so a hide scheduled earlier cannot
        // run after this show.
        animator.cancel()
        animator.pendingTask = null

        // Runs while the preview is INVISIBLE or GONE: the previous DataCaptureView loses its
        // overlay and leaves the bottom bar before a new one takes its place.
        if (!isVisible) {
            dataCaptureView?.run {
                removeOverlay(overlayController)
                bottomBar.removeView(this)
            }

            // The new view has no zoom gesture, a minimal logo anchored at the bottom centre, and
            // fills the bottom bar.
            dataCaptureView = DataCaptureView.newInstance(context, dataCaptureContext).apply {
                setZoomGesture(null)
                layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
                )
                setLogoStyle(LogoStyle.MINIMAL)
                setLogoAnchor(Anchor.BOTTOM_CENTER)
            }.also { bottomBarView ->
                bottomBar.addView(
                    bottomBarView,
                    LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT
                    )
                )
            }

            // The frame overlay is attached here; the smart scan overlay is only swapped in by
            // updateOverlayForMode.
            dataCaptureView?.addOverlay(overlayController)
            visibility = VISIBLE
        }
        // Controls are refreshed on every call, whether or not a new DataCaptureView was built.
        refreshControls()
    }

    /**
     * Reports elevationView's elevation rather than this view's own; setElevation below redirects
     * the same way.
     */
    override fun getElevation(): Float = elevationView.elevation

    override fun isPreviewSizeControlVisible(): Boolean = previewSizeControlVisible

    override fun setCloseControlVisible(visible: Boolean) {
        closeControlVisible = visible
        updateCloseButton()
    }

    override fun hideShade() {
        shadeView.isVisible = false
    }

    override fun isLogoVisible(): Boolean = controlsLayout.logoView.isVisible

    override fun setGuideVisible(visible: Boolean) {
        controlsLayout.guideView.isVisible = visible
        controlsLayout.refreshLayout()
        updateControlsLayout()
    }

    override fun isTorchControlVisible(): Boolean = torchControlVisible

    override fun setPreviewSizeControlVisible(visible: Boolean) {
        previewSizeControlVisible = visible
        updateSizeButton()
    }

    /**
     * Dimming is nearly opaque while shown; hideDimmingView resets alpha to 0 and makes it GONE.
     */
    override fun showDimmingView() {
        dimmingView.alpha = 0.95f
        dimmingView.visibility = VISIBLE
    }

    override fun setHintVisible(visible: Boolean) {
        controlsLayout.hintView.isVisible = visible
        controlsLayout.refreshLayout()
        updateControlsLayout()
    }

    override fun isZoomSwitchVisible(): Boolean = zoomSwitchVisible

    override fun setBarcodeHintVisible(visible: Boolean) {
        controlsLayout.barcodeHintView.isVisible = visible
        controlsLayout.refreshLayout()
        updateControlsLayout()
    }

    override fun getTopMargin(): Int? = controlsLayout.topMargin

    override fun isStatusVisible(): Boolean = controlsLayout.statusView.isVisible

    override fun isCloseControlVisible(): Boolean = closeControlVisible

    override fun hideDimmingView() {
        dimmingView.alpha = 0f
        dimmingView.visibility = GONE
    }

    /**
     * Returns early only when INVISIBLE; a GONE or VISIBLE preview still gets the task scheduled
     * on the animator.
     */
    override fun hideWithAnimation() {
        if (visibility == INVISIBLE) {
            return
        }

        animator.schedule(ShowPreviewTask(this))
    }

    override fun showShade() {
        shadeView.bringToFront()
        shadeView.isVisible = true
    }

    override fun setBrush(value: Brush) {
        brush = value
        overlayController.nativeOverlay.proxy.setBrushForRecognizedItems(
            CoreNativeTypeFactory.convert(value)
        )
    }

    override fun setElevation(elevation: Float) {
        elevationView.setElevation(elevation)
    }

    /**
     * Resets previewActionController, the same controller that showFeedbackText uses.
     */
    override fun resetCloseController() {
        previewActionController.reset()
    }

    override fun getBottomMargin(): Int? = controlsLayout.bottomMargin

    /**
     * Clears four controllers' presenters, stops listening to the state manager and drops every
     * child, but leaves this view in its container, so a later attachToContainer returns early
     * because parent is still set.
     */
    override fun release() {
        zoomSwitchController.presenter = null
        layoutHelper.presenter = null
        torchController.presenter = null
        closeButtonController.presenter = null
        stateManager.removeListener(this)
        removeAllViews()
    }

    /**
     * Focuses the centre of the preview in fraction units; does nothing when there is no
     * DataCaptureView or it has no focus gesture.
     */
    override fun triggerCenterFocus() {
        dataCaptureView?.focusGesture?.triggerFocus(
            PointWithUnit(0.5f, 0.5f, MeasureUnit.FRACTION)
        )
    }

    override fun resetWithAnimation() {
        animator.schedule(ResetPreviewTask(this))
    }

    override fun isControlsExpanded(): Boolean = controlsLayout.expanded

    override fun setLogoVisible(visible: Boolean) {
        controlsLayout.logoView.isVisible = visible
        controlsLayout.refreshLayout()
        updateControlsLayout()
    }

    override fun setStatusVisible(visible: Boolean) {
        controlsLayout.statusView.isVisible = visible
        controlsLayout.refreshLayout()
        updateControlsLayout()
    }

    override fun isHintVisible(): Boolean = controlsLayout.hintView.isVisible

    override fun isBarcodeHintVisible(): Boolean = controlsLayout.barcodeHintView.isVisible

    /**
     * Unlike showPreview, leaves animator.pendingTask in place.
     */
    override fun cancelAnimation() {
        animator.cancel()
    }

    override fun isModeSwitchVisible(): Boolean = controlsLayout.modeSwitchView.isVisible

    /**
     * Margins are stored on controlsLayout; null is passed through unchanged.
     */
    override fun setBottomMargin(value: Int?) {
        controlsLayout.bottomMargin = value
    }

    override fun setTopMargin(value: Int?) {
        controlsLayout.topMargin = value
    }

    override fun setControlsListener(listener: ControlsListener?) {
        controlsLayout.controlsListener = listener
    }

    override fun setZoomSwitchControlVisible(visible: Boolean) {
        zoomSwitchVisible = visible
        updateZoomSwitchButton()
    }

    override fun getEdgeMargin(): Int? = controlsLayout.edgeMargin

    override fun setEdgeMargin(value: Int?) {
        controlsLayout.edgeMargin = value
    }

    /**
     * A null brush changes nothing; otherwise the same brush is used for both candidate and
     * selected items.
     */
    override fun setSmartSelectionBrush(brush: Brush?) {
        brush?.let {
            selectionDelegate.apply {
                setCandidateBrush(CoreNativeTypeFactory.convert(it))
                setSelectedBrush(CoreNativeTypeFactory.convert(it))
            }
        }
    }

    override fun setMiniPreviewElevation(elevation: Float) {
        elevationView.elevation = elevation
    }

    /**
     * The error brush goes to the frame overlay and the selection delegate; the smart scan overlay
     * is told about feedback only while smart selection is enabled.
     */
    override fun setErrorBrushAndFeedback(brush: Brush, emitFeedback: Boolean) {
        val nativeBrush = CoreNativeTypeFactory.convert(brush)
        overlayController.nativeOverlay.proxy.apply {
            setBrushForErrorItems(nativeBrush)
            onErrorFeedbackEmitted(emitFeedback)
        }
        if (stateManager.isSmartSelectionEnabled) {
            smartScanOverlay.nativeOverlay.proxy.onErrorFeedbackEmitted(emitFeedback)
        }
        selectionDelegate.setErrorBrush(CoreNativeTypeFactory.convert(brush))
    }

    /**
     * Schedules a reset animation before showing the text through previewActionController.
     */
    override fun showFeedbackText(text: String, textWidth: Int, textHeight: Int) {
        animator.schedule(ResetPreviewTask(this))
        previewActionController.showFeedback(text, textWidth, textHeight)
    }

    /**
     * Only the new mode matters; previousMode is not used.
     */
    override fun onScanningModeChanged(
        previousMode: SparkScanScanningMode,
        newMode: SparkScanScanningMode
    ) {
        updateOverlayForMode(newMode)
    }

    /**
     * The viewfinder is drawn only in Target mode; the overlay swap is skipped when no
     * DataCaptureView exists yet.
     */
    fun updateOverlayForMode(newMode: SparkScanScanningMode) {
        val viewfinderVisible = newMode is SparkScanScanningMode.Target
        overlayController.nativeOverlay.proxy.setShouldDrawViewFinder(viewfinderVisible)

        dataCaptureView?.apply {
            // Exactly one of the two overlays is left attached: the smart scan overlay while smart
            // selection is enabled, otherwise the frame overlay.
            if (stateManager.isSmartSelectionEnabled) {
                removeOverlay(overlayController)
                addOverlay(smartScanOverlay)
            } else {
                removeOverlay(smartScanOverlay)
                addOverlay(overlayController)
            }
        }
    }

    /**
     * Posting defers the work until after the current layout pass; size is applied before position
     * because updatePosition reads the width and height from the layout params.
     */
    override fun postLayoutUpdate() {
        post {
            updateMiniPreviewSize()
            updatePosition()
        }
    }

    /**
     * A non-null parent means this view is already in some container, so children and the listener
     * are never added twice.
     */
    override fun attachToContainer(container: SparkScanView) {
        if (parent != null) {
            // Already attached
            return
        }

        this.container = container
        // The helper keeps only a weak reference; when it has been cleared, updateMiniPreviewSize
        // returns early and updatePreviewLayout falls back to MATCH_PARENT sizes.
        layoutHelper.containerRef = WeakReference(container)
        container.addView(this)

        stateManager.addListener(this)
        id = MiniPreviewConstants.previewId

        // The controls strip has a fixed height and is pinned to the bottom of the preview.
        addView(
            controlsLayout,
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                MiniPreviewConstants.controlsHeight.value.toInt()
            ).apply {
                addRule(ALIGN_PARENT_BOTTOM)
            }
        )
        // Placed above the view with bottomBarId; while the controls are expanded, a negative
        // bottom margin of baseSize pulls the bar down by that amount.
        addView(
            bottomBar,
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(ABOVE, MiniPreviewConstants.bottomBarId)
                bottomMargin = if (controlsLayout.expanded) {
                    -MiniPreviewConstants.baseSize.value.toInt()
                } else {
                    0
                }
            }
        )
        // The frame's bottom edge is aligned with the view that has anchorId.
        addView(
            frameView,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
                addRule(ALIGN_BOTTOM, MiniPreviewConstants.anchorId)
            }
        )
        // Added after the other content, so dimming and then the shade draw above it.
        addView(dimmingView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(shadeView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Index 0 places the elevation view behind everything added before it.
        addView(elevationView, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        // Posted so that sizes and positions are computed after the container has laid this view
        // out.
        post {
            // After views are attached and laid out, update controls and sizes
            refreshControls()
            updateMiniPreviewSize()
            updatePosition()
        }
    }

    /**
     * Computes the target size from the requested preview size and the target top-left corner from
     * the stored or current position, saves that position, and hands both to the animator.
     */
    override fun updatePreviewLayout(requestLayout: Boolean) {
        // Throws ClassCastException if this view's layout params are not MarginLayoutParams.
        val layoutParams = layoutParams as MarginLayoutParams
        val previewSize = stateManager.getMiniPreviewSize()
        val isLandscape = stateManager.isLandscape
        val parentContainer = layoutHelper.containerRef.get()
        val currentSize: Size
        val desiredSize: Size
        // Both sizes become MATCH_PARENT (-1), so isExpanding is false and the shrinking branches
        // are used.
        if (parentContainer == null) {
            currentSize = Size(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            desiredSize = Size(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        } else {
            // The current size is read from the layout params before the animator changes them.
            currentSize = Size(
                layoutParams.width,
                layoutParams.height
            )
            val size = when (previewSize) {
                SparkScanMiniPreviewSize.EXPANDED ->
                    MiniPreviewLayoutHelper.expandedSize(parentContainer, isLandscape)

                SparkScanMiniPreviewSize.REGULAR ->
                    layoutHelper.regularSize(parentContainer, isLandscape)
            }
            layoutHelper.miniPreviewSize = previewSize
            desiredSize = Size(size.first, size.second)
        }
        val correctedViewSize = container.getCorrectedViewSize(stateManager.isLandscape)
        val correctedHeight = correctedViewSize.height
        val correctedWidth = correctedViewSize.width
        val positionHolder = frameView.positionHolder

        // X is kept within [sideMargin, containerWidth - desiredWidth - sideMargin], and Y is kept
        // within the same kind of range using the vertical margin.
        val verticalMargin = MiniPreviewConstants.verticalMargin.value
        val horizontalMargin = MiniPreviewConstants.sideMargin.value
        val minY = 0f + verticalMargin
        val minX = 0f + horizontalMargin
        val maxX = correctedWidth.toFloat() - desiredSize.width - horizontalMargin
        val maxY = correctedHeight.toFloat() - desiredSize.height - verticalMargin

        // Only the width decides whether the preview is growing.
        val isExpanding = desiredSize.width > currentSize.width
        // A stored position counts only when it is above 0; a position saved at exactly 0 falls
        // back to the view's current coordinate.
        val currentX = if (positionHolder.positionStore.savedX > 0f) {
            positionHolder.positionStore.savedX
        } else {
            positionHolder.view.x
        }
        val currentY = if (positionHolder.positionStore.savedY > 0f) {
            positionHolder.positionStore.savedY
        } else {
            positionHolder.view.y
        }

        // Growing keeps the right edge in place unless that would push the preview off the left side;
        // shrinking returns to the stored position when there is one.
        val diffWidth = if (isExpanding) {
            // Example: width 300 to 600, x 500, margin 16: 500-300-16 = 184 is not negative, so
            // diffWidth is -300 and x becomes 200, keeping the right edge at 800. With x 200 the
            // test is negative, so x stays 200.
            if (currentX - (desiredSize.width - currentSize.width) - horizontalMargin < 0f) {
                0
            } else {
                currentSize.width - desiredSize.width
            }
        } else {
            // When shrinking with a savedRight above 0, diffWidth makes x land exactly on
            // savedRight (for example, savedRight 500 and x 200 give +300).
            if (positionHolder.positionStore.savedRight > 0f) {
                (positionHolder.positionStore.savedRight - currentX).toInt()
            } else {
                currentSize.width - desiredSize.width
            }
        }

        // Y moves only when shrinking with a savedBottom above 0, and then lands exactly on
        // savedBottom; growing never moves Y.
        val diffHeight = if (!isExpanding) {
            if (positionHolder.positionStore.savedBottom > 0f) {
                (positionHolder.positionStore.savedBottom - currentY).toInt()
            } else {
                0
            }
        } else {
            0
        }

        // coerceIn throws IllegalArgumentException when the container is too small for the desired
        // size plus margins, because the maximum then falls below the minimum.
        val adjustedY = (currentY + diffHeight).coerceIn(minY, maxY)

        val adjustedX = (currentX + diffWidth).coerceIn(minX, maxX)

        // The clamped position is saved, so the next call starts from it instead of from the
        // view's animated coordinates.
        positionHolder.positionStore.savedX = adjustedX
        positionHolder.positionStore.savedY = adjustedY
        val nextPosition = PointF(adjustedX, adjustedY)

        animator.animateTo(
            this.layoutParams as MarginLayoutParams,
            nextPosition,
            currentSize,
            desiredSize,
            requestLayout,
            SizeChangeCallback(this)
        )

        // Buttons are restyled for the requested size right away, not when the animation ends.
        zoomSwitchController.button.updateForSize(stateManager.getMiniPreviewSize())
        closeButtonController.button.updateForSize(stateManager.getMiniPreviewSize())
        torchController.button.updateForSize(stateManager.getMiniPreviewSize())
        layoutHelper.sizeButton.updateForSize(stateManager.getMiniPreviewSize())
    }

    /**
     * The strip is visible only when expanded, and the bottom bar's margin follows the same rule
     * that attachToContainer applies.
     */
    fun updateControlsLayout() {
        controlsLayout.updateChildren()
        controlsLayout.isVisible = controlsLayout.expanded
        (bottomBar.layoutParams as? LayoutParams)?.let { params ->
            params.bottomMargin = if (controlsLayout.expanded) {
                -MiniPreviewConstants.baseSize.value.toInt()
            } else {
                0
            }
        }
    }

    /**
     * Places the preview without animation; it returns while the container has no measured size.
     */
    fun updatePosition() {
        val correctedViewSize = container.getCorrectedViewSize(stateManager.isLandscape)
        val correctedHeight = correctedViewSize.height
        val correctedWidth = correctedViewSize.width
        if (correctedWidth <= 0 || correctedHeight <= 0) {
            return
        }

        // The state manager's preview coordinates only decide whether a saved position exists; the
        // X and Y actually used come from the frame's position store, clamped to the margins.
        val position = if (stateManager.previewX > 0f && stateManager.previewY > 0f) {
            frameView.positionHolder.let { holder ->
                val maxX = correctedWidth.toFloat() - (this.layoutParams as MarginLayoutParams).width -
                    MiniPreviewConstants.sideMargin.value
                val maxY = correctedHeight.toFloat() - (this.layoutParams as MarginLayoutParams).height -
                    MiniPreviewConstants.verticalMargin.value
                val x = holder.positionStore.savedX.coerceIn(
                    0f + MiniPreviewConstants.sideMargin.value,
                    maxX
                )
                val y = holder.positionStore.savedY.coerceIn(
                    0f + MiniPreviewConstants.verticalMargin.value,
                    maxY
                )
                PointF(x, y)
            }
        } else {
            // Default corners: portrait and upside-down use top-right, LANDSCAPE_LEFT uses
            // bottom-right and LANDSCAPE_RIGHT uses top-left. For example, width 1080, preview 300
            // and side margin 16 give x = 764.
            val defaultPosition = when (stateManager.deviceOrientation) {
                DeviceOrientation.PORTRAIT_UPSIDE_DOWN,
                DeviceOrientation.PORTRAIT -> PointF(
                    (correctedWidth - (this.layoutParams as MarginLayoutParams).width).toFloat() -
                        MiniPreviewConstants.sideMargin.value,
                    MiniPreviewConstants.verticalMargin.value.toFloat()
                )

                DeviceOrientation.LANDSCAPE_LEFT -> PointF(
                    (correctedWidth - (this.layoutParams as MarginLayoutParams).width).toFloat() -
                        MiniPreviewConstants.sideMargin.value,
                    (correctedHeight - (this.layoutParams as MarginLayoutParams).height).toFloat() -
                        MiniPreviewConstants.verticalMargin.value
                )

                DeviceOrientation.LANDSCAPE_RIGHT -> PointF(
                    MiniPreviewConstants.sideMargin.value.toFloat(),
                    MiniPreviewConstants.verticalMargin.value.toFloat()
                )
            }
            // Only the regular size records the default position in the state manager, so an
            // expanded preview keeps using defaults on later calls.
            if (stateManager.getMiniPreviewSize() == SparkScanMiniPreviewSize.REGULAR) {
                stateManager.previewX = defaultPosition.x
                stateManager.previewY = defaultPosition.y
            }
            defaultPosition
        }
        // Cancels any running property animation first so it cannot overwrite the new x and y.
        animate().cancel()
        x = position.x
        y = position.y
    }

    /**
     * Shown only when both the local flag and the state manager allow it; an already attached
     * button is brought to front, otherwise it is added bottom-left, aligned with the anchor view.
     * Nothing happens when parentRef is empty.
     */
    fun updateSizeButton() {
        when (!previewSizeControlVisible || !stateManager.isPreviewSizeEnabled) {
            true -> layoutHelper.parentRef.get()?.removeView(layoutHelper.sizeButton)
            false -> layoutHelper.parentRef.get()?.also {
                when (it.isAttachedTo(layoutHelper.sizeButton)) {
                    true -> layoutHelper.sizeButton.bringToFront()
                    false ->
                        it.addView(
                            layoutHelper.sizeButton,
                            LayoutParams(
                                MiniPreviewConstants.buttonSize.value.toInt(),
                                MiniPreviewConstants.buttonSize.value.toInt()
                            ).apply {
                                addRule(ALIGN_PARENT_LEFT)
                                addRule(ALIGN_BOTTOM, MiniPreviewConstants.anchorId)
                            }
                        )
                }
            }
        }
    }

    /**
     * Depends only on the local flag; an attached button is brought to front, otherwise it is
     * added at the top-right.
     */
    fun updateCloseButton() {
        when (!closeControlVisible) {
            true -> closeButtonController.parentRef.get()?.removeView(closeButtonController.button)
            false -> closeButtonController.parentRef.get()?.also {
                when (it.isAttachedTo(closeButtonController.button)) {
                    true -> closeButtonController.button.bringToFront()
                    false ->
                        it.addView(
                            closeButtonController.button,
                            LayoutParams(
                                MiniPreviewConstants.buttonSize.value.toInt(),
                                MiniPreviewConstants.buttonSize.value.toInt()
                            ).apply {
                                addRule(ALIGN_PARENT_RIGHT)
                                addRule(ALIGN_PARENT_TOP)
                            }
                        )
                }
            }
        }
    }

    /**
     * Hidden for the user-facing camera, when the flag is off, when torch state is AUTO, or when a
     * camera exists but reports no torch; with no current camera the button can still show, at the
     * top-left.
     */
    fun updateTorchButton() {
        when (
            stateManager.cameraPosition == CameraPosition.USER_FACING ||
                !torchControlVisible ||
                stateManager.torchState == TorchState.AUTO ||
                !(cameraManager.isTorchAvailable || cameraManager.currentCamera == null)
        ) {
            true -> torchController.parentRef.get()?.removeView(torchController.button)
            false -> torchController.parentRef.get()?.also {
                when (it.isAttachedTo(torchController.button)) {
                    true -> torchController.button.bringToFront()
                    false ->
                        it.addView(
                            torchController.button,
                            LayoutParams(
                                MiniPreviewConstants.buttonSize.value.toInt(),
                                MiniPreviewConstants.buttonSize.value.toInt()
                            ).apply {
                                addRule(ALIGN_PARENT_LEFT)
                                addRule(ALIGN_PARENT_TOP)
                            }
                        )
                }
            }
        }
    }

    /**
     * Depends only on the local flag; an attached button is brought to front, otherwise it is
     * added bottom-right, aligned with the anchor view.
     */
    fun updateZoomSwitchButton() {
        when (!zoomSwitchVisible) {
            true -> zoomSwitchController.parentRef.get()?.removeView(zoomSwitchController.button)
            false -> zoomSwitchController.parentRef.get()?.also {
                when (it.isAttachedTo(zoomSwitchController.button)) {
                    true -> zoomSwitchController.button.bringToFront()
                    false ->
                        it.addView(
                            zoomSwitchController.button,
                            LayoutParams(
                                MiniPreviewConstants.buttonSize.value.toInt(),
                                MiniPreviewConstants.buttonSize.value.toInt()
                            ).apply {
                                addRule(ALIGN_PARENT_RIGHT)
                                addRule(ALIGN_BOTTOM, MiniPreviewConstants.anchorId)
                            }
                        )
                }
            }
        }
    }

    /**
     * Applies the requested size straight to the layout params without animation or position
     * changes; nothing happens once the container reference is gone.
     */
    fun updateMiniPreviewSize() {
        val layoutParams = layoutParams as MarginLayoutParams
        val requestedSize = stateManager.getMiniPreviewSize()
        val isLandscape = stateManager.isLandscape
        val parent = layoutHelper.containerRef.get() ?: return

        val size = when (requestedSize) {
            SparkScanMiniPreviewSize.EXPANDED ->
                MiniPreviewLayoutHelper.expandedSize(parent, isLandscape)

            SparkScanMiniPreviewSize.REGULAR ->
                layoutHelper.regularSize(parent, isLandscape)
        }
        layoutParams.width = size.first
        layoutParams.height = size.second

        layoutHelper.miniPreviewSize = requestedSize
    }
}
