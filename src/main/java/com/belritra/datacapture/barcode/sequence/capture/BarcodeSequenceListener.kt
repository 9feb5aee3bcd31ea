package com.belritra.datacapture.barcode.sequence.capture

import com.belritra.datacapture.core.data.FrameData

/**
 * The [BarcodeSequenceListener] can be used to receive updates from a [BarcodeSequence].
 */
interface BarcodeSequenceListener {
    /**
     * @param barcodeSequence - The barcode sequence mode that invoked the callback.
     */
    fun onObservationStarted(barcodeSequence: BarcodeSequence) = Unit

    /**
     * @param barcodeSequence - The barcode sequence mode that invoked the callback.
     */
    fun onObservationStopped(barcodeSequence: BarcodeSequence) = Unit

    /**
     * @param barcodeSequence - The barcode sequence mode that invoked the callback.
     * @param session - The updated sequence session.
     * @param frameData - The frame data of the frame that was processed when this callback was
     * invoked.
     */
    fun onSessionUpdated(
        barcodeSequence: BarcodeSequence,
        session: BarcodeSequenceSession,
        frameData: FrameData
    ) = Unit
}
