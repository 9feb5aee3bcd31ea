/*
 * Describes, through annotations, how SparkScan modes and settings are built from JSON by a native
 * deserializer. Each ProxyFunction method names the native call it maps to. The two NativeImpl
 * methods expose native objects: one is typed for SparkScan, and the other serves the generic
 * mode-deserializer contract inherited from DataCaptureModeDeserializer. The "from" calls take
 * only JSON, plus a context for modes. The "update" calls also take an existing mode or settings
 * object.
 */
package com.belritra.datacapture.barcode.spark.serialization;

import com.belritra.datacapture.barcode.internal.module.spark.serialization.SparkScanDeserializerHelper;
import com.belritra.datacapture.barcode.spark.capture.SparkScan;
import com.belritra.datacapture.barcode.spark.capture.SparkScanSettings;
import com.belritra.datacapture.barcode.spark.internal.module.serialization.NativeSparkScanDeserializer;
import com.belritra.datacapture.core.capture.DataCaptureContext;
import com.belritra.datacapture.core.capture.serialization.DataCaptureModeDeserializer;
import com.belritra.datacapture.core.internal.module.serialization.NativeDataCaptureModeDeserializer;
import com.belritra.datacapture.tools.internal.sdk.NativeImpl;
import com.belritra.datacapture.tools.internal.sdk.ProxyAdapter;
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction;

import org.jetbrains.annotations.NotNull;

@ProxyAdapter(value = NativeSparkScanDeserializer.class)
public interface SparkScanDeserializerProxy extends DataCaptureModeDeserializer {
    @NativeImpl
    @NotNull
    NativeSparkScanDeserializer _impl();

    /**
     * Maps to the native getHelper call, and the property attribute exposes the result under the
     * name _helper.
     */
    @ProxyFunction(nativeName = "getHelper", property = "_helper")
    @NotNull
    SparkScanDeserializerHelper get_helper();

    @Override
    @NativeImpl
    @NotNull
    NativeDataCaptureModeDeserializer _modeDeserializerImpl();

    @ProxyFunction(nativeName = "sparkScanFromJson")
    @NotNull
    SparkScan _modeFromJson(@NotNull DataCaptureContext dataCaptureContext, @NotNull String json);

    /**
     * Unlike _modeFromJson, this takes the existing SparkScan instead of a DataCaptureContext and
     * returns a SparkScan.
     */
    @ProxyFunction(nativeName = "updateSparkScanFromJson")
    @NotNull
    SparkScan _updateModeFromJson(@NotNull SparkScan mode, @NotNull String json);

    @ProxyFunction(nativeName = "settingsFromJson")
    @NotNull
    SparkScanSettings _settingsFromJson(@NotNull String json);

    @ProxyFunction(nativeName = "updateSettingsFromJson")
    @NotNull
    SparkScanSettings _updateSettingsFromJson(@NotNull SparkScanSettings settings, @NotNull String json);
}
