/*
 * Declares a single abstract operation, serialize, that turns a NativeFrameData into a non-null
 * String for whichever subclass implements it.
 */
package com.belritra.datacapture.id.internal.module.data;

import androidx.annotation.NonNull;

import com.belritra.datacapture.core.internal.sdk.data.NativeFrameData;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

@DjinniGenerated()
public abstract class NativeIdCaptureFrameDataSerializer {
    @NonNull
    public abstract String serialize(@NonNull NativeFrameData frameData);
}
