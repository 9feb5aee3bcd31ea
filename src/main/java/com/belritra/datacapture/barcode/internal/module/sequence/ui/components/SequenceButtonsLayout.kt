/*
 * Inflates the sequence capture button bar, made of a shutter, next, redo and view-list buttons
 * plus a record indicator, gives the buttons default labels and content descriptions, and routes
 * clicks to four optional listener properties. updateVisibility ties the shutter's recording state
 * to refreshTask: with continuous capture on and the shutter visible, it posts the task to a
 * main-thread handler; otherwise it clears every pending post on that handler and hides the record
 * indicator. All view references are resolved once in init, so the inflated layout must contain
 * all five ids.
 */
package com.belritra.datacapture.barcode.internal.module.sequence.ui.components

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.belritra.datacapture.barcode.R
import com.belritra.datacapture.barcode.internal.module.sequence.ui.NextButtonAction
import com.belritra.datacapture.barcode.internal.module.sequence.ui.NextButtonListener
import com.belritra.datacapture.barcode.internal.module.sequence.ui.ShowRedoDialogAction
import com.belritra.datacapture.barcode.internal.module.sequence.ui.ViewListButtonAction
import com.belritra.datacapture.barcode.internal.module.ui.shutterbutton.ShutterButtonView
import com.belritra.datacapture.barcode.internal.sdk.ui.IconButtonView
import com.belritra.datacapture.barcode.sequence.ui.BarcodeSequenceViewDefaults

internal class SequenceButtonsLayout constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : RelativeLayout(context, attrs, defStyleAttr),
    SequenceButtonLayout {

    /**
     * Created per instance on the main looper, so posted work runs on the UI thread, and clearing
     * this handler only affects what this layout posted.
     */
    internal val handler = Handler(Looper.getMainLooper())

    /**
     * Each listener may stay null; a click whose listener is null does nothing.
     */
    var nextListener: NextButtonListener? = null
    var redoListener: NextButtonAction? = null
    var viewListListener: ShowRedoDialogAction? = null
    var shutterListener: ViewListButtonAction? = null

    /**
     * These are read only once in init, so assigning them later does not change the button labels
     * in this class.
     */
    var nextButtonText: String = BarcodeSequenceViewDefaults.defaultNextButtonText
    var redoButtonText: String = BarcodeSequenceViewDefaults.defaultRedoButtonText
    var viewListButtonText: String = BarcodeSequenceViewDefaults.defaultViewListButtonText

    val shutterButton: ShutterButtonView
    val recordIndicator: View
    val nextButton: IconButtonView
    val redoButton: IconButtonView
    val viewListButton: IconButtonView
    /**
     * Holds a reference to this layout and is only ever posted by updateVisibility.
     */
    val refreshTask: ButtonsRefreshTask

    init {
        // Attaching to this layout makes the inflated views its children, which lets the
        // findViewById calls below resolve them.
        LayoutInflater.from(context).inflate(
            R.layout.sc_barcode_sequence_button_layout,
            this,
            true
        )
        shutterButton = findViewById(R.id.sc_shutter_button)
        recordIndicator = findViewById(R.id.sc_record_indicator)
        nextButton = findViewById(R.id.sc_next)
        redoButton = findViewById(R.id.sc_redo)
        viewListButton = findViewById(R.id.sc_view_list)

        // refreshTask is assigned further down, but the false branch never reads it; this call
        // also starts the shutter in the non-recording state with the indicator hidden.
        updateVisibility(false)

        nextButton.setText(nextButtonText)
        redoButton.setText(redoButtonText)
        viewListButton.setText(viewListButtonText)

        refreshTask = ButtonsRefreshTask(this)
        shutterButton.contentDescription = BarcodeSequenceViewDefaults.defaultShutterButtonContentDescription
        nextButton.contentDescription = BarcodeSequenceViewDefaults.defaultNextButtonContentDescription
        redoButton.contentDescription = BarcodeSequenceViewDefaults.defaultRedoButtonContentDescription
        viewListButton.contentDescription = BarcodeSequenceViewDefaults.defaultViewListButtonContentDescription

        shutterButton.setOnClickListener { onShutterClicked(it) }
        nextButton.setOnClickListener { onNextClicked(it) }
        redoButton.setOnClickListener { onRedoClicked(it) }
        viewListButton.setOnClickListener { onViewListClicked(it) }
    }

    private fun onShutterClicked(view: View) {
        nextListener?.invoke()
    }

    private fun onNextClicked(view: View) {
        redoListener?.invoke()
    }

    private fun onRedoClicked(view: View) {
        viewListListener?.invoke()
    }

    private fun onViewListClicked(view: View) {
        shutterListener?.invoke()
    }

    /**
     * Passing true while the shutter is not VISIBLE still marks the shutter as recording but takes
     * the else branch, so no refresh is posted and the indicator is hidden.
     */
    fun updateVisibility(isContinuousCaptureEnabled: Boolean) {
        shutterButton.setRecording(isContinuousCaptureEnabled)
        if (isContinuousCaptureEnabled && shutterButton.getVisibility() == VISIBLE) {
            handler.post(refreshTask)
        } else {
            // A null token removes all callbacks and messages on this handler, not only
            // refreshTask.
            handler.removeCallbacksAndMessages(null)
            recordIndicator.visibility = GONE
        }
    }
}
