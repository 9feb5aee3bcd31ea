/*
 * Applies a new native sequence state to the view: it stores the state and tells the UI listener
 * in public enum form. It then switches feedback listening and the paused flag, and only after
 * that passes the state to the presenter.
 */
package com.belritra.datacapture.barcode.sequence.ui

import com.belritra.datacapture.barcode.internal.module.sequence.capture.NativeBarcodeSequenceState
import com.belritra.datacapture.barcode.sequence.capture.BarcodeSequence
import com.belritra.datacapture.barcode.sequence.capture.BarcodeSequenceState

internal class SequenceStateLambda(
    val view: BarcodeSequenceView,
    val state: NativeBarcodeSequenceState,
    val sequence: BarcodeSequence
) : (BarcodeSequenceView) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") barcodeSequenceView: BarcodeSequenceView) {
        view.nativeState = state
        view.uiListener?.onStateChanged(view, BarcodeSequenceState._fromNativeEnum(state))
        // Only SEQUENCING and PAUSED change view.paused; any other state stops listening but keeps
        // the earlier paused value, so the presenter gets whatever pause flag was last set.
        when (state) {
            NativeBarcodeSequenceState.SEQUENCING -> {
                sequence.feedbackEmitter?.startListening()
                view.paused = false
            }
            NativeBarcodeSequenceState.PAUSED -> {
                sequence.feedbackEmitter?.stopListening(true)
                view.paused = true
            }
            else -> {
                sequence.feedbackEmitter?.stopListening(true)
            }
        }
        view.presenter.updateState(state)
    }
}
