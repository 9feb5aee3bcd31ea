/*
 * Declares the barcode AR settings operations that are mapped onto a native settings object, which
 * is reachable through _impl. The operations read the enabled symbologies, fetch the settings for
 * one symbology, switch symbologies on or off, and read or write whether only unique barcodes are
 * expected. The native names and property names given in the annotations join each Java method to
 * its native counterpart.
 */
package com.belritra.datacapture.barcode.ar.capture;

import com.belritra.datacapture.barcode.capture.SymbologySettings;
import com.belritra.datacapture.barcode.data.Symbology;
import com.belritra.datacapture.barcode.internal.module.ar.capture.NativeBarcodeArSettings;
import com.belritra.datacapture.tools.internal.sdk.NativeImpl;
import com.belritra.datacapture.tools.internal.sdk.ProxyAdapter;
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

@ProxyAdapter(NativeBarcodeArSettings.class)
public interface BarcodeArSettingsProxy {

    @NativeImpl
    @NotNull
    NativeBarcodeArSettings _impl();

    @NotNull
    @ProxyFunction(property = "enabledSymbologies")
    Set<Symbology> getEnabledSymbologies();

    @ProxyFunction
    @NotNull
    SymbologySettings getSymbologySettings(@NotNull Symbology symbology);

    @ProxyFunction
    void enableSymbologies(@NotNull Set<? extends Symbology> symbologies);

    /**
     * The Java name differs from the native name setSymbologyEnabled, so the annotation names it
     * explicitly; passing false turns the symbology off.
     */
    @ProxyFunction(nativeName = "setSymbologyEnabled")
    void enableSymbology(@NotNull Symbology symbology, boolean enabled);

    /**
     * The getter and setter give the same property name, which pairs them as one
     * expectsOnlyUniqueBarcodes property.
     */
    @ProxyFunction(nativeName = "expectsOnlyUniqueBarcodes", property = "expectsOnlyUniqueBarcodes")
    boolean getExpectsOnlyUniqueBarcodes();

    @ProxyFunction(nativeName = "setExpectsOnlyUniqueBarcodes", property = "expectsOnlyUniqueBarcodes")
    void setExpectsOnlyUniqueBarcodes(boolean expectsOnlyUniqueBarcodes);
}
