/*
 * Declares abstract callbacks, paired as started and finished, for deserializing barcode pick
 * settings and a barcode pick mode from JSON. Each of the four receives the deserializer, the
 * target object and the source JSON value, all marked non-null.
 */
package com.belritra.datacapture.barcode.internal.module.pick.serialization;

import androidx.annotation.NonNull;

import com.belritra.datacapture.barcode.internal.module.pick.capture.NativeBarcodePick;
import com.belritra.datacapture.barcode.internal.module.pick.capture.NativeBarcodePickSettings;
import com.belritra.datacapture.core.internal.sdk.json.NativeJsonValue;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

@DjinniGenerated
public abstract class NativeBarcodePickDeserializerListener {
    /**
     * The settings pair passes the NativeBarcodePickSettings instance along with the JSON value it
     * is read from.
     */
    public abstract void onSettingsDeserializationStarted(@NonNull NativeBarcodePickDeserializer barcodePickDeserializer, @NonNull NativeBarcodePickSettings barcodePickSettings, @NonNull NativeJsonValue jsonValue);
    public abstract void onSettingsDeserializationFinished(@NonNull NativeBarcodePickDeserializer barcodePickDeserializer, @NonNull NativeBarcodePickSettings barcodePickSettings, @NonNull NativeJsonValue jsonValue);
    /**
     * The mode pair passes the NativeBarcodePick instead of settings, and the deserializer
     * argument identifies which deserializer is reporting.
     */
    public abstract void onModeDeserializationStarted(@NonNull NativeBarcodePickDeserializer barcodePickDeserializer, @NonNull NativeBarcodePick barcodePick, @NonNull NativeJsonValue jsonValue);
    public abstract void onModeDeserializationFinished(@NonNull NativeBarcodePickDeserializer barcodePickDeserializer, @NonNull NativeBarcodePick barcodePick, @NonNull NativeJsonValue jsonValue);
}
