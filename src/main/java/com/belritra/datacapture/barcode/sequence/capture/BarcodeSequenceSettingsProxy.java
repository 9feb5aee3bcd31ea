/*
 * Settings interface bound to NativeBarcodeSequenceSettings. Callers toggle symbologies singly or
 * as a set, read per-symbology settings, and get or replace the filter settings. _impl returns the
 * wrapped native settings object.
 */
package com.belritra.datacapture.barcode.sequence.capture;

import com.belritra.datacapture.barcode.capture.SymbologySettings;
import com.belritra.datacapture.barcode.data.Symbology;
import com.belritra.datacapture.barcode.filter.capture.BarcodeFilterSettings;
import com.belritra.datacapture.barcode.internal.module.sequence.capture.NativeBarcodeSequenceSettings;
import com.belritra.datacapture.tools.internal.sdk.NativeImpl;
import com.belritra.datacapture.tools.internal.sdk.ProxyAdapter;
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("unused")
@ProxyAdapter(value = NativeBarcodeSequenceSettings.class)
public interface BarcodeSequenceSettingsProxy {

    @NativeImpl
    @NotNull
    NativeBarcodeSequenceSettings _impl();

    @NotNull
    @ProxyFunction(property = "enabledSymbologies")
    Set<Symbology> getEnabledSymbologies();

    /**
     * The Java name differs from the native one: nativeName maps this call to setSymbologyEnabled,
     * so the two names must be kept paired when renaming.
     */
    @ProxyFunction(nativeName = "setSymbologyEnabled")
    void enableSymbology(@NotNull Symbology symbology, boolean enabled);

    /**
     * Accepts a Set of any Symbology subtype and, unlike enableSymbology, takes no enabled flag.
     */
    @ProxyFunction
    void enableSymbologies(@NotNull Set<? extends Symbology> symbologies);

    @NotNull
    @ProxyFunction
    SymbologySettings getSymbologySettings(@NotNull Symbology symbology);

    @NotNull
    @ProxyFunction(property = "filterSettings")
    BarcodeFilterSettings getFilterSettings();

    /**
     * Uses the same filterSettings property as getFilterSettings and acts as its setter half.
     */
    @ProxyFunction(property = "filterSettings")
    void setFilterSettings(@NotNull BarcodeFilterSettings filterSettings);
}
