/*
 * Plays sound and vibration feedback for a barcode sequence: scan feedback when a session update
 * adds sequenced tracked barcodes, and tap feedback when asked. startListening turns on both kinds
 * and registers the emitter as an internal listener. stopListening unregisters it, turns scan
 * feedback off and lets the caller choose whether tap feedback stays on. Nothing plays until
 * setFeedback supplies a feedback object, and soundEnabled and vibrationEnabled each gate one
 * channel.
 */
package com.belritra.datacapture.barcode.internal.module.sequence

import com.belritra.datacapture.barcode.internal.module.sequence.capture.BarcodeSequenceListenerInternal
import com.belritra.datacapture.barcode.sequence.capture.BarcodeSequence
import com.belritra.datacapture.barcode.sequence.capture.BarcodeSequenceSession
import com.belritra.datacapture.barcode.sequence.feedback.BarcodeSequenceFeedback
import com.belritra.datacapture.core.data.FrameData

class BarcodeSequenceFeedbackEmitter(
    private val barcodeSequence: BarcodeSequence,
    private val soundEnabled: Boolean,
    private val vibrationEnabled: Boolean
) : BarcodeSequenceListenerInternal {

    private var scanEnabled: Boolean = false
    private var tapEnabled: Boolean = false
    /**
     * Starting at -1 makes the first check pass, since any current time minus -1 is above 500.
     */
    private var lastEmitTime: Long = -1L
    private var feedback: BarcodeSequenceFeedback? = null

    override fun onSessionUpdated(barcodeSequence: BarcodeSequence, session: BarcodeSequenceSession, frameData: FrameData) {
        if (session.addedSequencedTrackedBarcodes.isNotEmpty()) {
            val now = System.currentTimeMillis()
            val since = now - lastEmitTime
            // At most one scan feedback every 500 ms: after a play at 1000, an update at 1400
            // (since 400) is skipped and one at 1501 (since 501) plays. The timestamp moves even
            // when feedback is null or both channels are off.
            if (since > 500 && scanEnabled) {
                feedback?.scanned?.let {
                    if (soundEnabled) it.emitSound()
                    if (vibrationEnabled) it.emitVibration()
                }
                lastEmitTime = System.currentTimeMillis()
            }
        }
    }

    fun setFeedback(userSetFeedback: BarcodeSequenceFeedback) {
        feedback = userSetFeedback
    }

    fun startListening() {
        barcodeSequence.apply {
            scanEnabled = true
            tapEnabled = true
            addInternalListener(this@BarcodeSequenceFeedbackEmitter)
        }
    }

    fun stopListening(tapFeedback: Boolean) {
        tapEnabled = tapFeedback
        scanEnabled = false
        barcodeSequence.removeInternalListener(this)
    }

    fun emitTapFeedback() {
        if (tapEnabled) {
            feedback?.tapped?.let {
                if (soundEnabled) it.emitSound()
                if (vibrationEnabled) it.emitVibration()
            }
        }
    }
}
