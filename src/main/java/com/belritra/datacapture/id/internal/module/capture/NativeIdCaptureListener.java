/*
 * Callback contract with two outcomes, each receiving the NativeIdCapture that produced it.
 * onIdCaptured gets a non-null captured id, and onIdRejected gets a reason.
 */
package com.belritra.datacapture.id.internal.module.capture;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belritra.datacapture.id.data.RejectionReason;
import com.belritra.datacapture.id.internal.module.data.NativeCapturedId;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

/**
 * A callback interface that handles ID capture related events.
 */
@DjinniGenerated()
public abstract class NativeIdCaptureListener {
    public abstract void onIdCaptured(@NonNull NativeIdCapture idCapture, @NonNull NativeCapturedId capturedId);

    /**
     * The rejected id is nullable, so handlers must cope with a rejection that carries only a
     * reason.
     */
    public abstract void onIdRejected(@NonNull NativeIdCapture idCapture,
                                      @Nullable NativeCapturedId rejectedId,
                                      @NonNull RejectionReason reason);
}
