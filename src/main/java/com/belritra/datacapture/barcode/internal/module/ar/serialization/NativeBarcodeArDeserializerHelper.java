/*
 * Declares abstract operations for creating a barcode AR mode and its settings, applying settings
 * to a mode, and updating either object from a JSON value. No behavior is given here, so each
 * method's effect depends on the subclass that implements it. A caller can create settings, fill
 * them from JSON, create a mode for a capture context, then apply the settings to that mode.
 */
package com.belritra.datacapture.barcode.internal.module.ar.serialization;

import androidx.annotation.NonNull;

import com.belritra.datacapture.barcode.internal.module.ar.capture.NativeBarcodeAr;
import com.belritra.datacapture.barcode.internal.module.ar.capture.NativeBarcodeArSettings;
import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureContext;
import com.belritra.datacapture.core.internal.sdk.json.NativeJsonValue;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

@DjinniGenerated
public abstract class NativeBarcodeArDeserializerHelper {
    public abstract void applySettings(@NonNull NativeBarcodeAr mode,
                                       @NonNull NativeBarcodeArSettings settings);

    public abstract void updateSettingsFromJson(@NonNull NativeBarcodeArSettings settings,
                                                @NonNull NativeJsonValue jsonValue);

    public abstract void updateModeFromJson(@NonNull NativeBarcodeAr mode,
                                            @NonNull NativeJsonValue jsonValue);

    @NonNull
    public abstract NativeBarcodeArSettings createSettings();

    /**
     * Unlike createSettings, this needs a capture context, and both factories are declared never
     * to return null.
     */
    @NonNull
    public abstract NativeBarcodeAr createMode(@NonNull NativeDataCaptureContext context);
}
