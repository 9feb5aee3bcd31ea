/*
 * Receives taps on the list and next buttons, with a module that may be null, and state changes;
 * each method has an empty default, so an implementer overrides only what it needs.
 */
package com.belritra.datacapture.barcode.sequence.ui

import com.belritra.datacapture.barcode.sequence.capture.BarcodeSequenceState
import com.belritra.datacapture.barcode.sequence.data.SequencedShelfModule

interface BarcodeSequenceViewUIListener {
    fun onViewListButtonTapped(barcodeSequenceView: BarcodeSequenceView, module: SequencedShelfModule?) {}

    fun onNextButtonTapped(barcodeSequenceView: BarcodeSequenceView, module: SequencedShelfModule?) {}

    fun onStateChanged(barcodeSequenceView: BarcodeSequenceView, state: BarcodeSequenceState) {}
}
