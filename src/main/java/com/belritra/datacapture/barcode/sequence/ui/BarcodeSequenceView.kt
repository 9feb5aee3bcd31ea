/*
 * Hosts the camera preview, overlays, initial-guidance prompt, rotation message and button row for
 * barcode sequencing, all inside one FrameLayout. The constructor builds these pieces, makes the
 * camera the context's frame source and adds itself to the given parent. Each public UI property
 * is written both to the presenter or its widgets, so the screen changes, and to the native view,
 * which most getters read back. onResume saves the IMU setting, registers the sequence listener
 * and sets the mode; onPause reverses those steps and restores the saved IMU value. Each session
 * given to onSession becomes augmentation items and tray-line updates, and the augmentation
 * manager calls back into requestHighlight, requestAnnotation and onHighlightTap.
 */
package com.belritra.datacapture.barcode.sequence.ui

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.UiThread
import com.belritra.datacapture.barcode.R
import com.belritra.datacapture.barcode.internal.module.sequence.BarcodeSequenceFeedbackEmitter
import com.belritra.datacapture.barcode.internal.module.sequence.capture.NativeBarcodeSequenceState
import com.belritra.datacapture.barcode.internal.module.sequence.ui.BarcodeSequenceViewPresenterImpl
import com.belritra.datacapture.barcode.internal.module.sequence.ui.NativeBarcodeSequenceView
import com.belritra.datacapture.barcode.internal.module.sequence.ui.SequenceViewController
import com.belritra.datacapture.barcode.internal.module.sequence.ui.augmentations.HighlightBrushProvider
import com.belritra.datacapture.barcode.internal.module.sequence.ui.augmentations.SequencedBarcodeItem
import com.belritra.datacapture.barcode.internal.module.sequence.ui.augmentations.SequencedTrackedItem
import com.belritra.datacapture.barcode.internal.module.sequence.ui.augmentations.SequencedTrayPointItem
import com.belritra.datacapture.barcode.internal.module.sequence.ui.components.RotationPromptView
import com.belritra.datacapture.barcode.internal.module.sequence.ui.components.SequenceButtonsLayout
import com.belritra.datacapture.barcode.internal.module.sequence.ui.components.TrayLinesOverlay
import com.belritra.datacapture.barcode.internal.module.sequence.ui.components.TrayLinesUpdate
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.AnnotationTrigger
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.PopoverAnnotation
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.popover.PopoverAnnotationButton
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.overlay.AugmentationManagerFactory
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.overlay.AugmentationOverlayView
import com.belritra.datacapture.barcode.internal.module.ui.viewpositioner.PromptViewPositioner
import com.belritra.datacapture.barcode.internal.module.ui.viewpositioner.SequenceViewPositioner
import com.belritra.datacapture.barcode.internal.module.ui.viewpositioner.ViewPositionerLayoutParams
import com.belritra.datacapture.barcode.internal.module.shared.ImuState
import com.belritra.datacapture.barcode.internal.sdk.ui.InternalPropertyManager
import com.belritra.datacapture.barcode.sequence.capture.BarcodeSequence
import com.belritra.datacapture.barcode.sequence.capture.BarcodeSequenceSession
import com.belritra.datacapture.barcode.sequence.capture.BarcodeSequenceState
import com.belritra.datacapture.barcode.sequence.data.SequencedShelfModule
import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.common.geometry.Anchor
import com.belritra.datacapture.core.internal.sdk.extensions.removeFromSuperview
import com.belritra.datacapture.core.internal.sdk.extensions.runOnMainThread
import com.belritra.datacapture.core.source.Camera
import com.belritra.datacapture.core.source.CameraSettings
import com.belritra.datacapture.core.ui.DataCaptureView
import com.belritra.datacapture.core.ui.icon.BelritraIconBuilder
import com.belritra.datacapture.core.ui.icon.BelritraIconType
import com.belritra.datacapture.core.ui.style.Brush

@SuppressLint("ViewConstructor")
class BarcodeSequenceView @JvmOverloads constructor(
    parentView: ViewGroup,
    private val barcodeSequence: BarcodeSequence,
    private val dataCaptureContext: DataCaptureContext,
    private val settings: BarcodeSequenceViewSettings,
    cameraSettings: CameraSettings? = null
) : FrameLayout(parentView.context) {

    /**
     * Holds the value behind most property getters; setters write it after updating the presenter
     * and its widgets.
     */
    private val nativeView: NativeBarcodeSequenceView
    private val dataCaptureView: DataCaptureView
    private val viewController: SequenceViewController
    /**
     * Its savedState map carries the IMU flag from onResume to onPause.
     */
    private val imuState: ImuState
    private val indicatorOverlay: TrayLinesOverlay
    /**
     * Created with references to this view's requestHighlight, requestAnnotation and
     * onHighlightTap, so those private methods run whenever the manager needs a brush, a popover
     * or tap handling.
     */
    internal val augmentationManager: AugmentationOverlayView
    private val sequenceListener: BarcodeSequenceViewSequenceListener
    internal val presenter: BarcodeSequenceViewPresenterImpl
    private val propertyManager: BarcodeSequenceViewPropertyManager

    internal val impl: NativeBarcodeSequenceView
        get() = nativeView

    /**
     * Nothing in this class assigns it; state maps null to INITIALIZED, and startSequencing and
     * pauseSequencing compare against SEQUENCING.
     */
    @Volatile
    internal var nativeState: NativeBarcodeSequenceState? = null

    /**
     * Get the current state of the view.
     */
    val state: BarcodeSequenceState
        get() = nativeState?.let { BarcodeSequenceState._fromNativeEnum(it) } ?: BarcodeSequenceState.INITIALIZED
    /**
     * Exposes propertyManager through the InternalPropertyManager type only.
     */
    val _internalPropertyManager: InternalPropertyManager
        get() = propertyManager

    @Volatile
    internal var paused = false

    /**
     * A [BarcodeSequenceViewUIListener], notified of events happening in the view.
     */
    var uiListener: BarcodeSequenceViewUIListener? = null

    /**
     * User interface property reflecting whether the next button should be shown.
     */
    var shouldShowNextButton: Boolean
        get() = nativeView.shouldShowNextButton
        set(shouldShowNextButton) {
            // If the value of the nextButton visibility needs to change, call updateButtonLayout to re-layout the view.
            // When visibility is false, also make sure the button is hidden.
            if (presenter.shouldShowNextButton != shouldShowNextButton) {
                // The relayout only runs on a real change, so setting true twice calls
                // updateButtonLayout once.
                presenter.shouldShowNextButton = shouldShowNextButton
                if (!shouldShowNextButton) {
                    // The cast assumes the presenter's buttonLayout is a SequenceButtonsLayout and
                    // would throw ClassCastException otherwise.
                    val buttonLayout = presenter.buttonLayout as SequenceButtonsLayout
                    buttonLayout.nextButton.visibility = View.GONE
                }
                presenter.updateButtonLayout()
            }

            // The native value is written even when the presenter already matched, so the getter
            // stays in step with the last assignment.
            nativeView.shouldShowNextButton = shouldShowNextButton
        }

    /**
     * User interface property reflecting text rendered on the initial guidance description.
     */
    var initialGuidanceDescriptionText: String
        get() = nativeView.initialGuidanceDescriptionText
        set(initialGuidanceDescriptionText) {
            // Both the stored text and the live TextView are set, so the change shows at once and
            // is also kept on the prompt view.
            presenter.promptView.instructionText = initialGuidanceDescriptionText
            presenter.promptView.instructionTextView.text = initialGuidanceDescriptionText
            nativeView.initialGuidanceDescriptionText = initialGuidanceDescriptionText
        }

    /**
     * User interface property reflecting text rendered on the initial guidance button.
     */
    var initialGuidanceButtonText: String
        get() = nativeView.initialGuidanceButtonText
        set(initialGuidanceButtonText) {
            // Same pattern as the description text: stored button text plus the visible dismiss
            // button label.
            presenter.promptView.buttonText = initialGuidanceButtonText
            presenter.promptView.dismissButtonView.text = initialGuidanceButtonText
            nativeView.initialGuidanceButtonText = initialGuidanceButtonText
        }

    /**
     * User interface property reflecting next shelf button's label.
     */
    var nextButtonText: String
        get() = nativeView.nextShelfButtonLabel
        set(nextButtonText) {
            (presenter.buttonLayout as SequenceButtonsLayout).nextButton.text = nextButtonText
            (presenter.buttonLayout as SequenceButtonsLayout).nextButtonText = nextButtonText
            // The getter reads this native label, not the button, so it returns the last value
            // assigned here.
            nativeView.nextShelfButtonLabel = nextButtonText
        }

    /**
     * User interface property reflecting redo shelf button's label.
     */
    var redoButtonText: String
        get() = nativeView.redoShelfButtonLabel
        set(redoButtonText) {
            (presenter.buttonLayout as SequenceButtonsLayout).redoButton.text = redoButtonText
            (presenter.buttonLayout as SequenceButtonsLayout).redoButtonText = redoButtonText
            // Kept on the native view after the button and the layout's stored text are updated.
            nativeView.redoShelfButtonLabel = redoButtonText
        }

    /**
     * User interface property reflecting whether the redo button should be shown.
     */
    var shouldShowRedoButton: Boolean
        get() = nativeView.shouldShowRedoButton
        set(shouldShowRedoButton) {
            // If the value of the redoButton visibility needs to change, call updateButtonLayout to re-layout the view.
            // When visibility is false, also make sure the button is hidden.
            if (presenter.shouldShowRedoButton != shouldShowRedoButton) {
                presenter.shouldShowRedoButton = shouldShowRedoButton
                if (!shouldShowRedoButton) {
                    val buttonLayout = presenter.buttonLayout as SequenceButtonsLayout
                    buttonLayout.redoButton.visibility = View.GONE
                }
                presenter.updateButtonLayout()
            }

            nativeView.shouldShowRedoButton = shouldShowRedoButton
        }

    /**
     * User interface property reflecting add barcode button's label.
     */
    var addBarcodeButtonText: String
        get() = nativeView.addBarcodeButtonText
        set(addBarcodeButtonText) {
            // Held only on the native view; requestAnnotation reads it through the getter each
            // time it builds a popover, so a new value affects popovers built afterwards.
            nativeView.addBarcodeButtonText = addBarcodeButtonText
        }

    /**
     * User interface property reflecting remove barcode button's label.
     */
    var removeBarcodeButtonText: String
        get() = nativeView.removeBarcodeButtonText
        set(removeBarcodeButtonText) {
            // Like the add text, this is read when a popover for an already-sequenced barcode is
            // built.
            nativeView.removeBarcodeButtonText = removeBarcodeButtonText
        }

    /**
     * User interface property reflecting initial guidance title text.
     */
    var initialGuidanceTitleText: String
        get() = nativeView.initialGuidanceTitleText
        set(initialGuidanceTitleText) {
            presenter.promptView.titleText = initialGuidanceTitleText
            presenter.promptView.titleTextView.text = initialGuidanceTitleText
            // Title follows the same stored-text plus TextView update as the other guidance
            // strings.
            nativeView.initialGuidanceTitleText = initialGuidanceTitleText
        }

    /**
     * User interface property reflecting text rendered on the redo shelf dialog accept button.
     */
    var redoShelfDialogAcceptButtonText: String
        get() = nativeView.redoShelfDialogAcceptButtonText
        set(value) {
            // Only the presenter's dialog string changes here; no widget is updated directly.
            presenter.redoButtonText = value
            nativeView.redoShelfDialogAcceptButtonText = value
        }

    /**
     * User interface property reflecting text rendered on the redo shelf dialog cancel button.
     */
    var redoShelfDialogCancelButtonText: String
        get() = nativeView.redoShelfDialogCancelButtonText
        set(value) {
            presenter.cancelButtonText = value
            nativeView.redoShelfDialogCancelButtonText = value
        }

    /**
     * User interface property reflecting text rendered on the redo shelf dialog description.
     */
    var redoShelfDialogDescriptionText: String
        get() = nativeView.redoShelfDialogDescriptionText
        set(value) {
            presenter.redoDialogMessage = value
            nativeView.redoShelfDialogDescriptionText = value
        }

    /**
     * User interface property reflecting text rendered on the redo shelf dialog title.
     */
    var redoShelfDialogTitleText: String
        get() = nativeView.redoShelfDialogTitleText
        set(value) {
            presenter.redoDialogTitle = value
            nativeView.redoShelfDialogTitleText = value
        }

    /**
     * User interface property reflecting rotate device to capture text.
     */
    var rotateDeviceToCaptureText: String
        get() = nativeView.rotateDeviceToCaptureText
        set(value) {
            // The rotation message text is kept on the presenter, which owns the
            // RotationPromptView added in init.
            presenter.rotateDeviceText = value
            nativeView.rotateDeviceToCaptureText = value
        }

    /**
     * User interface property reflecting point shelf to capture text.
     */
    var pointShelfToCaptureText: String
        get() = presenter.pointShelfText
        set(value) {
            // The native side is updated through a setter method rather than a property.
            presenter.pointShelfText = value
            nativeView.setPointShelfToCaptureText(value)
        }

    /**
     * User interface property reflecting whether the shutter button should be shown.
     */
    var shouldShowShutterButton: Boolean
        get() = nativeView.shouldShowShutterButton
        set(value) {
            // Unlike the other visibility setters, this one can also show the button: with the
            // presenter at false and the button GONE, setting true makes it VISIBLE before the
            // relayout.
            if (presenter.shouldShowShutterButton != value) {
                presenter.shouldShowShutterButton = value
                val buttonLayout = presenter.buttonLayout as SequenceButtonsLayout
                val isCurrentlyShown = buttonLayout.shutterButton.visibility == VISIBLE
                if (value != isCurrentlyShown) {
                    buttonLayout.shutterButton.visibility =
                        if (value) VISIBLE else View.GONE

                    if (!value) {
                        // A null token clears every pending callback and message on the indicator
                        // handler, so nothing queued there runs after the shutter is hidden; the
                        // record indicator is then hidden as well.
                        buttonLayout.indicatorHandler.removeCallbacksAndMessages(null)
                        buttonLayout.recordIndicator.visibility = View.GONE
                    }
                }
                presenter.updateButtonLayout()
            }

            nativeView.shouldShowShutterButton = value
        }

    /**
     * User interface property reflecting view list button's label.
     */
    var viewListButtonText: String
        get() = nativeView.viewListButtonLabel
        set(value) {
            (presenter.buttonLayout as SequenceButtonsLayout).viewListButton.text = value
            (presenter.buttonLayout as SequenceButtonsLayout).viewListButtonText = value
            nativeView.viewListButtonLabel = value
        }

    /**
     * User interface property reflecting whether the view list button should be shown.
     */
    var shouldShowViewListButton: Boolean
        get() = nativeView.shouldShowViewListButton
        set(value) {
            // If the value of the view list visibility needs to change, call updateButtonLayout to re-layout the view.
            // When visibility is false, also make sure the button is hidden.
            if (presenter.shouldShowViewListButton != value) {
                // Same rule as next and redo: relayout only on change, and hide the button
                // explicitly when turned off.
                presenter.shouldShowViewListButton = value
                if (!value) {
                    val buttonLayout = presenter.buttonLayout as SequenceButtonsLayout
                    buttonLayout.viewListButton.visibility = View.GONE
                }
                presenter.updateButtonLayout()
            }

            nativeView.shouldShowViewListButton = value
        }

    /**
     * Should torch control be displayed on the scanner view.
     */
    var shouldShowTorchControl: Boolean
        get() = viewController.dataCaptureView.shouldShowTorchControl
        set(value) {
            // updateTorch runs after the flag changes so the torch control reflects the new value.
            viewController.dataCaptureView.shouldShowTorchControl = value
            viewController.updateTorch()
        }

    /**
     * The position of the torch control on the scanner view.
     */
    var torchControlPosition: Anchor
        get() = viewController.dataCaptureView.torchControlPosition
        set(value) {
            // Written through the controller, while the getter reads the DataCaptureView directly.
            viewController.torchControlPosition = value
        }

    /**
     * The Sequenced Shelf Module used by Barcode Sequence.
     */
    val sequencedShelfModule: SequencedShelfModule?
        get() = presenter.shelfModule

    /**
     * Every val is assigned here; the camera uses the passed settings or, when none are given,
     * BarcodeSequence's recommended ones.
     */
    init {
        val camera = Camera.getDefaultCamera(
            cameraSettings ?: BarcodeSequence.createRecommendedCameraSettings()
        )

        dataCaptureView = DataCaptureView.newInstance(parentView.context, dataCaptureContext)
        presenter = BarcodeSequenceViewPresenterImpl(
            context = parentView.context,
            settings = settings,
            barcodeSequence = barcodeSequence
        )

        // The native view is created before viewController, which receives it as impl.
        nativeView = NativeBarcodeSequenceView.create()
        imuState = ImuState(dataCaptureContext)
        indicatorOverlay = TrayLinesOverlay(context, barcodeSequence, settings)
        // feedbackRequestedInRealtime always returns false for this view.
        augmentationManager = AugmentationManagerFactory.create(
            context = context,
            requestHighlight = ::requestHighlight,
            requestAnnotation = ::requestAnnotation,
            highlightTapped = ::onHighlightTap,
            feedbackRequestedInRealtime = { false }
        )
        // The listener receives this view; onResume registers it and onPause removes it.
        sequenceListener = BarcodeSequenceViewSequenceListener(this)
        viewController = SequenceViewController(
            impl = nativeView,
            dataCaptureView = dataCaptureView
        )
        propertyManager = BarcodeSequenceViewPropertyManager(this)

        // Wraps the DataCaptureView and the button row and is given a PromptViewPositioner before
        // layout is requested.
        val sequenceViewPositioner = SequenceViewPositioner(context = context, attrs = null, defStyleAttr = 0)
        val promptViewPositioner = PromptViewPositioner()
        sequenceViewPositioner.promptViewPositioner = promptViewPositioner
        sequenceViewPositioner.requestLayout()
        // Black fills any area the child views leave uncovered.
        setBackgroundColor(Color.BLACK)

        // The camera created above becomes the context's frame source as soon as the view is
        // constructed.
        dataCaptureContext.setFrameSource(camera)

        // Sound and haptics follow the settings; onResume starts and onPause stops this emitter's
        // listening.
        barcodeSequence.feedbackEmitter = BarcodeSequenceFeedbackEmitter(
            barcodeSequence, settings.soundEnabled, settings.hapticEnabled
        )

        (dataCaptureView.parent as? ViewGroup)?.removeView(dataCaptureView)
        // The view adds itself to parentView here, so callers must not add it again; Android
        // throws IllegalStateException for a child that already has a parent.
        parentView.addView(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // The preceding line detached dataCaptureView from any earlier parent, which addView
        // requires.
        sequenceViewPositioner.addView(dataCaptureView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(sequenceViewPositioner, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        presenter.listener =
            BarcodeSequenceViewPresenterListener(
                this
            )
        // Presenter gets the positioner before the button layout is placed in it below.
        presenter.positionerView = sequenceViewPositioner

        val layoutParams = ViewPositionerLayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.MATCH_PARENT
        )
        // The button row is positioned relative to the view with the shutter button id.
        layoutParams.anchorViewId = R.id.sc_shutter_button
        sequenceViewPositioner.addView(
            presenter.buttonLayout as SequenceButtonsLayout, layoutParams
        )
        // Added after the positioner, so the FrameLayout draws the message and the guidance prompt
        // above the preview and buttons.
        addView(presenter.messageView as RotationPromptView)
        addView(presenter.promptView)

        // Listeners are attached before the prompt state is refreshed; onConfigurationChanged
        // repeats the same two calls.
        presenter.attachButtonListeners()
        // The prompt is only made visible here when the settings ask for initial guidance;
        // otherwise its visibility is left unchanged.
        if (presenter.settings.shouldShowInitialGuidance) {
            presenter.promptView.visibility = VISIBLE
        }
        presenter.updatePrompt()

        // The tray-line overlay is added first and the augmentation overlay second.
        dataCaptureView.addOverlay(indicatorOverlay)
        dataCaptureView.addOverlay(augmentationManager.overlay())
        // Setting zoomGesture to null removes the zoom gesture from the preview.
        dataCaptureView.zoomGesture = null

        // The controller refreshes torch, overlay and visibility once all children and overlays
        // exist.
        viewController.updateTorch()
        viewController.updateOverlay()
        viewController.updateVisibility()
    }

    /**
     * After a configuration change, such as orientation, button listeners are attached again and
     * the prompt is refreshed.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        presenter.attachButtonListeners()
        presenter.updatePrompt()
    }

    /**
     * Starts sequencing unless sequencing is already in progress.
     */
    @UiThread
    fun startSequencing() {
        // Starting again while SEQUENCING does nothing; any other value, including null, calls
        // start.
        if (nativeState == NativeBarcodeSequenceState.SEQUENCING) {
            return
        }

        barcodeSequence.barcodeSequenceInternal.start()
    }

    /**
     * Pauses sequencing if sequencing is in progress.
     */
    @UiThread
    fun pauseSequencing() {
        // Pause is only sent from SEQUENCING; from null or any other state the call is ignored.
        if (nativeState != NativeBarcodeSequenceState.SEQUENCING) {
            return
        }

        barcodeSequence.barcodeSequenceInternal.pause()
    }

    /**
     * Resets sequencing when the sequence is attached to this view's data capture context.
     */
    @UiThread
    fun reset() {
        // If the sequence is attached to another context, reset does nothing.
        if (barcodeSequence.barcodeSequenceInternal.dataCaptureContext == dataCaptureContext) {
            barcodeSequence.barcodeSequenceInternal.reset()
        }
    }

    /**
     * Removes the initial guidance, stops sequencing and releases the augmentations.
     */
    @UiThread
    fun onDestroy() {
        // The dismiss listener is cleared before the prompt leaves its parent; stop and destroy
        // follow, but the listener and mode registered by onResume are not removed here.
        presenter.promptView.dismissListener = null
        presenter.promptView.removeFromSuperview()
        barcodeSequence.barcodeSequenceInternal.stop()
        augmentationManager.destroy()
    }

    /**
     * Makes the Barcode Sequence View inactive. This stops sequencing, detaches the mode from the context and
     * restores the saved IMU state.
     */
    @UiThread
    fun onPause() {
        // IMU use is switched off first and set back at the end from the value onResume saved; if
        // onResume never ran the key is missing and IMU stays off.
        barcodeSequence.barcodeSequenceInternal.stop()
        dataCaptureContext._setShouldUseImuData(false)

        barcodeSequence.feedbackEmitter?.stopListening(false)
        barcodeSequence.removeInternalListener(sequenceListener)
        dataCaptureContext.removeCurrentMode()

        augmentationManager.stop()
        // as? yields null both for a missing key and for a non-Boolean value, and then the restore
        // is skipped.
        val wasImuEnabled = imuState.savedState["isImuEnabled"] as? Boolean
        if (wasImuEnabled != null) {
            imuState.dataCaptureContext._setShouldUseImuData(wasImuEnabled)
        }
    }

    /**
     * Makes the Barcode Sequence View active and initializes its state.
     */
    @UiThread
    fun onResume() {
        // Remember the IMU setting so that onPause() can restore it.
        imuState.savedState["isImuEnabled"] = imuState.dataCaptureContext._impl().isImuEnabled()
        // The previous value was saved on the line above, before being overwritten with true.
        dataCaptureContext._setShouldUseImuData(true)

        barcodeSequence.feedbackEmitter?.startListening()
        barcodeSequence.addInternalListener(sequenceListener)
        // The sequence becomes the context's mode only after its listener is registered.
        dataCaptureContext.setMode(barcodeSequence.barcodeSequenceInternal)

        augmentationManager.start()
        // Reset runs last, after the mode and augmentations are active.
        barcodeSequence.barcodeSequenceInternal.reset()
    }

    /**
     * Only barcode highlights give tap feedback; tray point items are ignored.
     */
    private fun onHighlightTap(item: SequencedTrackedItem) {
        if (item is SequencedBarcodeItem) {
            barcodeSequence.feedbackEmitter?.emitTapFeedback()
        }
    }

    internal fun onSession(session: BarcodeSequenceSession) {
        // Each tray point becomes its own item with its index, so two trays of four points give
        // eight items with indexes 0 to 3 per tray.
        val trayItems = session.trackedTrays.flatMap { tray ->
            tray.points.mapIndexed { index, point -> SequencedTrayPointItem(tray, index, point) }
        }
        // One item per sequenced barcode; the combined list, trays first, goes to the augmentation
        // manager.
        val barcodeItems = session.sequencedTrackedBarcodes.values.map { SequencedBarcodeItem(it) }
        augmentationManager.updateItems(trayItems + barcodeItems)

        // paused is read once, so the colour chosen for this session cannot change halfway through
        // the method.
        val isPaused = paused
        val trays = session.trackedTrays
        // While paused every tray line uses the paused highlight colour; otherwise the overlay
        // settings' tray line colour.
        val lineColor = if (isPaused) {
            BarcodeSequenceViewDefaults.incorrectAndPausedHighlightColor
        } else {
            indicatorOverlay.settings.trayIndicatorLineColor
        }
        // Tray lines and the rest of the session are applied through posts to the main thread
        // rather than updated directly here.
        indicatorOverlay.runOnMainThread(TrayLinesUpdate(indicatorOverlay, lineColor, trays))
        runOnMainThread(SessionViewUpdate(session, this))
    }

    /**
     * Barcode items get a one-button popover through the callback; any other item gets null.
     */
    private fun requestAnnotation(item: SequencedTrackedItem, callback: (PopoverAnnotation?) -> Unit) {
        if (item is SequencedBarcodeItem) {
            // Button texts are read through the getters, so a popover built now uses the latest
            // assigned labels.
            val removeBarcodeButtonText = removeBarcodeButtonText
            val addBarcodeButtonText = addBarcodeButtonText
            val listener = BarcodeSequenceViewAnnotationListener(this)
            // Barcodes that are not part of the sequence get an "add" button, the others a "remove" button.
            val button = if (item.trackedBarcode.sequenceIndex < 0) {
                val icon = BelritraIconBuilder().withIcon(BelritraIconType.PLUS).withIconColor(Color.BLACK).build()
                PopoverAnnotationButton(icon, addBarcodeButtonText)
            } else {
                val icon = BelritraIconBuilder().withIcon(BelritraIconType.DELETE).withIconColor(Color.BLACK).build()
                PopoverAnnotationButton(icon, removeBarcodeButtonText)
            }
            button.textColor = Color.BLACK
            button.applyStyle()

            // The popover is titled with the barcode's data and holds the single button built
            // above.
            val annotation = PopoverAnnotation(item, listOf(button), item.trackedBarcode.barcode.data)
            // Opened by tapping the highlight; the popover itself is not tappable, and button
            // actions go to the listener.
            annotation.trigger = AnnotationTrigger.HIGHLIGHT_TAP
            annotation.isTappable = false
            annotation.listener = listener
            callback(annotation)
            return
        }
        callback(null)
    }

    private fun requestHighlight(callback: (Brush?) -> Unit, item: SequencedTrackedItem) {
        // The brush depends on the item, the settings and whether the view is paused, so pausing
        // changes the highlights requested afterwards.
        callback(HighlightBrushProvider.brushFor(context, settings, item, paused))
    }
}
