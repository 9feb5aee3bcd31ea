/*
 * Declares the hooks for setting up barcode batch objects from JSON: factories for the mode, its
 * settings, basic and advanced overlays and recommended camera settings, plus update methods that
 * apply a JsonValue to an object that already exists. A mode has to come first, since both overlay
 * factories and applySettings take a BarcodeBatch. Settings and overlays are then filled in from
 * JSON, and overlays are attached to or detached from a DataCaptureView. Every method is marked
 * @ProxyFunction, and the interface is tied to NativeBarcodeTrackingDeserializerHelper through
 * @ProxyReversedAdapter.
 */
package com.belritra.datacapture.barcode.batch.capture;

import com.belritra.datacapture.barcode.batch.internal.module.serialization.NativeBarcodeTrackingDeserializerHelper;
import com.belritra.datacapture.barcode.batch.ui.overlay.BarcodeBatchAdvancedOverlay;
import com.belritra.datacapture.barcode.batch.ui.overlay.BarcodeBatchBasicOverlay;
import com.belritra.datacapture.barcode.batch.ui.overlay.BarcodeBatchBasicOverlayStyle;
import com.belritra.datacapture.core.capture.DataCaptureContext;
import com.belritra.datacapture.core.capture.serialization.DataCaptureDeserializerHelper;
import com.belritra.datacapture.core.json.JsonValue;
import com.belritra.datacapture.core.source.CameraSettings;
import com.belritra.datacapture.core.ui.DataCaptureView;
import com.belritra.datacapture.tools.internal.sdk.ProxyCacheResult;
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction;
import com.belritra.datacapture.tools.internal.sdk.ProxyReversedAdapter;

import org.jetbrains.annotations.NotNull;

@ProxyReversedAdapter(NativeBarcodeTrackingDeserializerHelper.class)
public interface BarcodeBatchDeserializerHelper extends DataCaptureDeserializerHelper {

    /**
     * @noinspection UnusedReturnValue
     */
    @ProxyFunction
    @ProxyCacheResult
    @NotNull
    BarcodeBatch createMode(@NotNull DataCaptureContext dataCaptureContext);

    /**
     * Works on a mode that already exists, such as one from createMode, and returns nothing.
     */
    @ProxyFunction
    void updateModeFromJson(@NotNull BarcodeBatch mode, @NotNull JsonValue json);

    /**
     * Pushes a settings object, for example one from createSettings after updateSettingsFromJson,
     * onto the given mode.
     */
    @ProxyFunction
    void applySettings(@NotNull BarcodeBatch mode, @NotNull BarcodeBatchSettings settings);


    /**
     * @noinspection UnusedReturnValue
     */
    @ProxyFunction
    @NotNull
    @ProxyCacheResult
    BarcodeBatchSettings createSettings();

    @ProxyFunction
    void updateSettingsFromJson(@NotNull BarcodeBatchSettings settings, @NotNull JsonValue json);


    /**
     * @noinspection UnusedReturnValue
     */
    @ProxyFunction
    @ProxyCacheResult
    @NotNull
    BarcodeBatchBasicOverlay createBasicOverlay(@NotNull BarcodeBatch mode, @NotNull BarcodeBatchBasicOverlayStyle style);

    /**
     * Applies JSON to an overlay made earlier, for example by createBasicOverlay.
     */
    @ProxyFunction
    void updateBasicOverlayFromJson(@NotNull BarcodeBatchBasicOverlay overlay, @NotNull JsonValue json);

    /**
     * A single call covers both directions: isAdded set to true attaches the overlay to the view,
     * and false takes it off.
     */
    @ProxyFunction
    void changeBasicOverlayAddedToView(@NotNull BarcodeBatchBasicOverlay overlay, @NotNull DataCaptureView view, boolean isAdded);


    /**
     * @noinspection UnusedReturnValue
     */
    @ProxyFunction
    @ProxyCacheResult
    @NotNull
    BarcodeBatchAdvancedOverlay createAdvancedOverlay(@NotNull BarcodeBatch mode);

    @ProxyFunction
    void updateAdvancedOverlayFromJson(@NotNull BarcodeBatchAdvancedOverlay overlay, @NotNull JsonValue json);

    /**
     * The same attach and detach rule as for the basic overlay, keyed on isAdded.
     */
    @ProxyFunction
    void changeAdvancedOverlayAddedToView(@NotNull BarcodeBatchAdvancedOverlay overlay, @NotNull DataCaptureView view, boolean isAdded);

    /**
     * @noinspection UnusedReturnValue
     */
    @ProxyFunction
    @NotNull
    CameraSettings createRecommendedCameraSettings();

}
