/*
 * Declares abstract status callbacks for a barcode pick; a subclass must implement all six, four
 * taking no arguments and two receiving the pick itself.
 */
package com.belritra.datacapture.barcode.internal.module.pick.capture;

import androidx.annotation.NonNull;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

@DjinniGenerated
public abstract class NativeBarcodePickStatusListener {
    public abstract void onStarted();
    public abstract void onPaused();
    public abstract void onFreezed();
    public abstract void onStopped();
    /**
     * Only the two observation callbacks receive the non-null NativeBarcodePick they concern.
     */
    public abstract void onObservationStarted(@NonNull NativeBarcodePick barcodePick);
    public abstract void onObservationStopped(@NonNull NativeBarcodePick barcodePick);
}
