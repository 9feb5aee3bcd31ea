/*
 * Turns barcode sequence state and shelf module updates into what the capture view shows: the
 * button bar, the single buttons, the view positioner and a rotate or point-at-shelf prompt.
 * onSequenceStateChanged stores the state, adjusts the bar for some states, then runs
 * updateButtons, updateButtonLayout and updatePrompt. onShelfSequencedModuleUpdated stores the
 * module and refreshes the buttons. Those update methods read the shared state, shelfModule and
 * shouldShow flags. attachButtonListeners wires each tap to tap feedback and to the action
 * listener or a reset dialog.
 */
package com.belritra.datacapture.barcode.internal.module.sequence.ui

import android.content.Context
import android.view.View
import com.belritra.datacapture.barcode.internal.module.sequence.capture.NativeBarcodeSequenceState
import com.belritra.datacapture.barcode.internal.module.sequence.ui.components.PromptView
import com.belritra.datacapture.barcode.internal.module.sequence.ui.components.RotationPromptView
import com.belritra.datacapture.barcode.internal.module.sequence.ui.components.SequenceButtonLayout
import com.belritra.datacapture.barcode.internal.module.sequence.ui.components.SequenceButtonsLayout
import com.belritra.datacapture.barcode.internal.module.sequence.ui.components.ShutterHintView
import com.belritra.datacapture.barcode.internal.module.ui.dialog.DefaultDialogCallback
import com.belritra.datacapture.barcode.internal.module.ui.dialog.DialogProvider
import com.belritra.datacapture.barcode.internal.module.ui.dialog.RedoDialogProvider
import com.belritra.datacapture.barcode.internal.module.ui.viewpositioner.DefaultViewPositioner
import com.belritra.datacapture.barcode.internal.module.ui.viewpositioner.PromptViewPositioner
import com.belritra.datacapture.barcode.internal.module.ui.viewpositioner.SequenceViewPositioner
import com.belritra.datacapture.barcode.sequence.capture.BarcodeSequence
import com.belritra.datacapture.barcode.sequence.data.SequencedShelfModule
import com.belritra.datacapture.barcode.sequence.ui.BarcodeSequenceViewDefaults
import com.belritra.datacapture.barcode.sequence.ui.BarcodeSequenceViewSettings
import com.belritra.datacapture.core.ui.icon.BelritraIcon

internal class BarcodeSequenceViewPresenterImpl(
    context: Context,
    val settings: BarcodeSequenceViewSettings,
    val barcodeSequence: BarcodeSequence
) : BarcodeSequenceViewPresenter {

    /**
     * When set, updateButtonLayout swaps its positioner to fit the bar and requests a layout.
     * While null, that step is skipped.
     */
    var positionerView: SequenceViewPositioner? = null

    /**
     * Stays null until the first state change, and while null, isPaused is false.
     */
    var state: NativeBarcodeSequenceState? = null
    var listener: SequenceViewActionListener? = null
    /**
     * While null, the redo, next and view-list buttons stay hidden and the badge shows 0.
     */
    var shelfModule: SequencedShelfModule? = null

    val buttonLayout: SequenceButtonLayout = SequenceButtonsLayout(context)

    val dialogProvider: DialogProvider = RedoDialogProvider(context)

    val rotationPrompt: PromptView = RotationPromptView(context)

    /**
     * Called on each update, so every refresh reads the orientation at that moment.
     */
    val isLandscapeGetter: () -> Boolean = LandscapeStateProvider(context)

    val promptView = ShutterHintView(context).apply {
        listener = ShutterHintListener(this@BarcodeSequenceViewPresenterImpl)
    }

    /**
     * These texts are read only when the prompt updates or the dialog opens, so a change shows on
     * the next update or show.
     */
    var rotateDeviceText: String = BarcodeSequenceViewDefaults.defaultRotateDeviceToCaptureText
    var pointShelfText: String = BarcodeSequenceViewDefaults.defaultPointShelfToCaptureText
    var redoDialogTitle: String = BarcodeSequenceViewDefaults.defaultRedoDialogTitle
    var redoDialogMessage: String = BarcodeSequenceViewDefaults.defaultRedoDialogMessage
    var redoButtonText: String = BarcodeSequenceViewDefaults.defaultRedoButtonText
    var cancelButtonText: String = BarcodeSequenceViewDefaults.defaultCancelButtonText

    /**
     * The flags are read only by updateButtonLayout and updateButtons, so after a change one of
     * them must run before it shows.
     */
    var shouldShowShutterButton = BarcodeSequenceViewDefaults.defaultShouldShowShutterButton
    var shouldShowViewListButton = BarcodeSequenceViewDefaults.defaultShouldShowViewListButton
    var shouldShowNextButton = BarcodeSequenceViewDefaults.defaultShouldShowNextButton
    var shouldShowRedoButton = BarcodeSequenceViewDefaults.defaultShouldShowRedoButton

    /**
     * A null state counts as not paused.
     */
    val isPaused: Boolean
        get() = state == NativeBarcodeSequenceState.PAUSED ||
                state == NativeBarcodeSequenceState.PAUSED_DUE_TO_ORIENTATION_CHANGE ||
                state == NativeBarcodeSequenceState.PAUSED_DUE_TO_DEVICE_NOT_FACING_SHELF ||
                state == NativeBarcodeSequenceState.PAUSED_DUE_TO_INACTIVITY

    /**
     * Sets visibility from the flags before wiring, so the bar matches them before any tap. Each
     * listener emits tap feedback first, skipped if the sequence has no emitter, then passes on
     * the current shelfModule.
     */
    fun attachButtonListeners() {
        updateButtonLayout()
        updateButtons()
        with(buttonLayout) {
            nextListener = {
                barcodeSequence.feedbackEmitter?.emitTapFeedback()
                listener?.onDoneButtonTapped(shelfModule)
            }
            redoListener = {
                barcodeSequence.feedbackEmitter?.emitTapFeedback()
                listener?.onNextButtonTapped(shelfModule)
            }
            // Asks for confirmation before anything is reset. The cancel button only gets the
            // default callback.
            viewListListener = {
                barcodeSequence.feedbackEmitter?.emitTapFeedback()
                dialogProvider.show(
                    dialogTitle = redoDialogTitle,
                    message = redoDialogMessage,
                    okButton = redoButtonText,
                    cancelButton = cancelButtonText,
                    icon = DIALOG_ICON,
                    okButtonCallback = {
                        shelfModule = null
                        barcodeSequence.barcodeSequenceInternal.reset()
                    },
                    cancelButtonCallback = DefaultDialogCallback.instance,
                )
            }
            shutterListener = {
                barcodeSequence.feedbackEmitter?.emitTapFeedback()
                listener?.onViewListButtonTapped(shelfModule)
            }
        }
    }

    /**
     * For example, in portrait with every flag true the bar is GONE and the default positioner is
     * used.
     */
    fun updateButtonLayout() {
        val atLeastOneButtonVisible =
            shouldShowShutterButton || shouldShowNextButton || shouldShowRedoButton || shouldShowViewListButton
        // The bar shows only in landscape, and only if at least one button is enabled; while
        // paused it holds redo, next and view-list.
        val shouldBeVisible = atLeastOneButtonVisible && isLandscapeGetter()
        buttonLayout.visibility =
            if (shouldBeVisible) View.VISIBLE else View.GONE
        positionerView?.let {
            it.viewPositioner = if (shouldBeVisible) {
                PromptViewPositioner()
            } else {
                DefaultViewPositioner.instance
            }
            it.requestLayout()
        }
    }

    fun updateButtons() {
        buttonLayout.viewListButton.setBadgeCount(shelfModule?.trays?.size ?: 0)
        // Changes the shutter only when its flag and its current visibility differ. Hiding it
        // clears everything queued on the layout's handler and hides the record indicator.
        if (shouldShowShutterButton != (buttonLayout.shutterButton.visibility == View.VISIBLE)) {
            buttonLayout.shutterButton.visibility =
                if (shouldShowShutterButton) View.VISIBLE else View.GONE
            if (!shouldShowShutterButton) {
                buttonLayout.handler.removeCallbacksAndMessages(null)
                buttonLayout.recordIndicator.visibility = View.GONE
            }
        }
        // Each of these three buttons needs a paused state, a module and its own flag. When paused
        // with a module but shouldShowNextButton false, only next is GONE.
        buttonLayout.redoButton.visibility =
            if (isPaused && shelfModule != null && shouldShowRedoButton) View.VISIBLE else View.GONE
        buttonLayout.nextButton.visibility =
            if (isPaused && shelfModule != null && shouldShowNextButton) View.VISIBLE else View.GONE
        buttonLayout.viewListButton.visibility =
            if (isPaused && shelfModule != null && shouldShowViewListButton) View.VISIBLE else View.GONE

    }

    /**
     * The prompt shows while paused or in portrait. Not facing the shelf and inactivity get
     * pointShelfText, and every other case, portrait while running included, gets
     * rotateDeviceText. show and hide are called only on a change in visibility, while the text is
     * set on every call.
     */
    fun updatePrompt() {
        val isPromptVisible = rotationPrompt.visibility == View.VISIBLE
        if (isPaused || !isLandscapeGetter()) {
            val message = when (state) {
                NativeBarcodeSequenceState.PAUSED_DUE_TO_DEVICE_NOT_FACING_SHELF,
                NativeBarcodeSequenceState.PAUSED_DUE_TO_INACTIVITY -> pointShelfText

                else -> rotateDeviceText
            }
            rotationPrompt.promptText = message
            rotationPrompt.textView.text = message
            if (!isPromptVisible) {
                rotationPrompt.show()
            }
        } else if (isPromptVisible) {
            rotationPrompt.hide()
        }
    }

    override fun onShelfSequencedModuleUpdated(shelfModule: SequencedShelfModule?) {
        this.shelfModule = shelfModule
        updateButtons()
    }

    /**
     * The state is stored first because every update method below reads it.
     */
    override fun onSequenceStateChanged(state: NativeBarcodeSequenceState) {
        this.state = state
        // Branches follow the position of the state in NativeBarcodeSequenceState.
        when (state.ordinal) {
            // Hides the bar and enables all four buttons again.
            0 -> {
                with(buttonLayout) {
                    updateVisibility(isVisible = false)
                    shutterButton.isEnabled = true
                    nextButton.isEnabled = true
                    redoButton.isEnabled = true
                    viewListButton.isEnabled = true
                }
            }
            // Clears the module and shows the bar.
            3 -> {
                shelfModule = null
                buttonLayout.updateVisibility(isVisible = true)
            }
            4 -> {
                buttonLayout.updateVisibility(isVisible = false)
            }

            5, 6 -> {
                buttonLayout.updateVisibility(isVisible = false)
            }

            7 -> {
                buttonLayout.updateVisibility(isVisible = false)
            }

            // Clears the module but leaves the bar's visibility alone.
            8 -> {
                shelfModule = null
            }

            else -> {
                // no op
            }
        }

        // Runs after the branch so the refresh sees the new state and any module cleared above.
        updateButtons()
        updateButtonLayout()
        updatePrompt()
    }

    internal companion object {
        /**
         * Being in the companion, the icon is created once, on the first dialog show, and shared
         * by every presenter.
         */
        val DIALOG_ICON: BelritraIcon by lazy(DialogIconFactory.instance)
    }
}
