/*
 * Holds one barcode handed over from the native layer: its symbology, its raw payload bytes and
 * its location quadrilateral. Each field is set once in the constructor and read back through a
 * getter.
 */
package com.belritra.datacapture.barcode.internal.sdk.data;

import androidx.annotation.NonNull;

import com.belritra.datacapture.barcode.data.Symbology;
import com.belritra.datacapture.core.common.geometry.Quadrilateral;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

@DjinniGenerated
public final class NativeBarcodeInfo {
    final Symbology symbology;
    final byte[] payload;
    final Quadrilateral location;

    /**
     * Stores the payload array reference as given, and getPayload returns that same array. A write
     * to the array through any holder is therefore visible to every holder, and to this object.
     */
    public NativeBarcodeInfo(@NonNull Symbology symbology, @NonNull byte[] payload, @NonNull Quadrilateral location) {
        this.symbology = symbology;
        this.payload = payload;
        this.location = location;
    }

    @NonNull
    public Quadrilateral getLocation() {
        return this.location;
    }

    @NonNull
    public byte[] getPayload() {
        return this.payload;
    }

    @NonNull
    public Symbology getSymbology() {
        return this.symbology;
    }

    @Override
    public String toString() {
        return "NativeBarcodeInfo{" +
                "symbology=" + symbology +
                "," + "payload=" + payload +
                "," + "location=" + location +
                "}";
    }
}
