/*
 * Declares the callbacks a sequence mode reports to, which implementations receive after being
 * passed to NativeBarcodeSequence.addListenerAsync. Four callbacks carry the NativeBarcodeSequence
 * that raised them, so one listener can tell several modes apart.
 */
package com.belritra.datacapture.barcode.internal.module.sequence.capture;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belritra.datacapture.core.internal.sdk.data.NativeFrameData;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

@DjinniGenerated
public abstract class NativeBarcodeSequenceListener {
    public abstract void onBarcodeSequenceStateChanged(@NonNull NativeBarcodeSequence sequenceMode,
                                                       @NonNull NativeBarcodeSequenceState state);

    public abstract void onObservationStarted(@NonNull NativeBarcodeSequence sequenceMode);

    public abstract void onObservationStopped(@NonNull NativeBarcodeSequence sequenceMode);

    public abstract void onSessionUpdated(@NonNull NativeBarcodeSequence sequenceMode,
                                          @NonNull NativeBarcodeSequenceSession updatedSession,
                                          @NonNull NativeFrameData frameData);

    /**
     * The only callback without the mode argument, and its module may be null, so implementations
     * must handle a null shelf module.
     */
    public abstract void onShelfSequencedModuleUpdated(@Nullable NativeSequencedShelfModule sequencedShelfModule);
}
