/*
 * Declares paired Started and Finished callbacks for each of the three objects a
 * NativeIdCaptureDeserializer builds: settings, mode and overlay. Every callback receives the
 * deserializer, the object concerned and the JSON value it is read from, all annotated non-null.
 */
package com.belritra.datacapture.id.internal.module.serialization;

import androidx.annotation.NonNull;

import com.belritra.datacapture.core.internal.sdk.json.NativeJsonValue;
import com.belritra.datacapture.id.internal.module.capture.NativeIdCapture;
import com.belritra.datacapture.id.internal.module.settings.NativeIdCaptureSettings;
import com.belritra.datacapture.id.internal.module.ui.NativeIdCaptureOverlay;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

@DjinniGenerated
public abstract class NativeIdCaptureDeserializerListener {
    /**
     * Even the Started callback receives a non-null settings object, so the object already exists
     * when deserialization is reported as starting.
     */
    public abstract void onSettingsDeserializationStarted(@NonNull NativeIdCaptureDeserializer deserializer, @NonNull NativeIdCaptureSettings settings, @NonNull NativeJsonValue jsonValue);
    public abstract void onSettingsDeserializationFinished(@NonNull NativeIdCaptureDeserializer deserializer, @NonNull NativeIdCaptureSettings settings, @NonNull NativeJsonValue jsonValue);
    public abstract void onModeDeserializationStarted(@NonNull NativeIdCaptureDeserializer deserializer, @NonNull NativeIdCapture mode, @NonNull NativeJsonValue jsonValue);
    public abstract void onModeDeserializationFinished(@NonNull NativeIdCaptureDeserializer deserializer, @NonNull NativeIdCapture mode, @NonNull NativeJsonValue jsonValue);
    public abstract void onOverlayDeserializationStarted(@NonNull NativeIdCaptureDeserializer deserializer, @NonNull NativeIdCaptureOverlay overlay, @NonNull NativeJsonValue jsonValue);
    /**
     * Completes the overlay pair; the overlay instance received here is of the same type as in the
     * Started call.
     */
    public abstract void onOverlayDeserializationFinished(@NonNull NativeIdCaptureDeserializer deserializer, @NonNull NativeIdCaptureOverlay overlay, @NonNull NativeJsonValue jsonValue);
}
