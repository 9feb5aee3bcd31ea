/*
 * Names the nine states that NativeBarcodeSequenceListener.onBarcodeSequenceStateChanged can
 * receive; the enum has no fields or methods, so each constant carries only its name and position.
 */
package com.belritra.datacapture.barcode.internal.module.sequence.capture;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

@DjinniGenerated
public enum NativeBarcodeSequenceState {
    INITIALIZED,
    INITIALIZED_WITH_WRONG_ORIENTATION,
    INITIALIZED_WITH_DEVICE_NOT_FACING_SHELF,
    SEQUENCING,
    PAUSED,
    PAUSED_DUE_TO_ORIENTATION_CHANGE,
    PAUSED_DUE_TO_DEVICE_NOT_FACING_SHELF,
    PAUSED_DUE_TO_INACTIVITY,
    STOPPED,
}
