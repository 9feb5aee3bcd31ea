/*
 * Declares the operations a NativeIdCaptureDeserializer is created with. They cover creating
 * settings, recommended camera settings, a mode from a context and settings, and an overlay for a
 * mode. They also apply settings or JSON to an existing mode or overlay and change whether an
 * overlay is added to a view.
 */
package com.belritra.datacapture.id.internal.module.serialization;

import androidx.annotation.NonNull;

import com.belritra.datacapture.core.internal.module.source.NativeCameraSettings;
import com.belritra.datacapture.core.internal.module.ui.NativeDataCaptureView;
import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureContext;
import com.belritra.datacapture.core.internal.sdk.json.NativeJsonValue;
import com.belritra.datacapture.id.internal.module.capture.NativeIdCapture;
import com.belritra.datacapture.id.internal.module.settings.NativeIdCaptureSettings;
import com.belritra.datacapture.id.internal.module.ui.NativeIdCaptureOverlay;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

@DjinniGenerated
public abstract class NativeIdCaptureDeserializerHelper {
    /**
     * Applies a settings object to an existing mode, as opposed to createMode, which builds a new
     * mode from settings.
     */
    public abstract void applySettings(@NonNull NativeIdCapture idCapture, @NonNull NativeIdCaptureSettings settings);
    public abstract void updateModeFromJson(@NonNull NativeIdCapture idCapture, @NonNull NativeJsonValue jsonValue);
    /**
     * Needs a settings object up front, for example one from createSettings, so settings are
     * created before the mode.
     */
    @NonNull public abstract NativeIdCapture createMode(@NonNull NativeDataCaptureContext dataCaptureContext, @NonNull NativeIdCaptureSettings settings);
    @NonNull public abstract NativeIdCaptureSettings createSettings();
    @NonNull public abstract NativeCameraSettings createRecommendedCameraSettings();
    @NonNull public abstract NativeIdCaptureOverlay createOverlay(@NonNull NativeIdCapture idCapture);
    /**
     * A single boolean selects the overlay's added state for the given view, so the same method
     * covers both directions.
     */
    public abstract void changeOverlayAddedToView(@NonNull NativeIdCaptureOverlay overlay, @NonNull NativeDataCaptureView view, boolean addedToView);
    public abstract void updateOverlayFromJson(@NonNull NativeIdCaptureOverlay overlay, @NonNull NativeJsonValue jsonValue);
}
