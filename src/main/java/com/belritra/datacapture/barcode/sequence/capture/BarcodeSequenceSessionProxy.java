/*
 * Read interface over a native barcode sequence session. Each getter is bound through its
 * annotation to a named property of NativeBarcodeSequenceSession. Added and updated trays and
 * barcodes come back as full objects. Removed ones come back only as lists of integers. A separate
 * map keyed by integer holds the sequenced tracked barcodes.
 */
package com.belritra.datacapture.barcode.sequence.capture;

import com.belritra.datacapture.barcode.internal.module.sequence.capture.NativeBarcodeSequenceSession;
import com.belritra.datacapture.barcode.internal.module.sequence.data.SequencedTrackedBarcode;
import com.belritra.datacapture.barcode.internal.module.sequence.data.SequencedTrackedTray;
import com.belritra.datacapture.tools.internal.sdk.ProxyAdapter;
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

@ProxyAdapter(value = NativeBarcodeSequenceSession.class)
@SuppressWarnings("unused")
public interface BarcodeSequenceSessionProxy {

    @NotNull
    @ProxyFunction(property = "addedTrackedTrays")
    List<SequencedTrackedTray> getAddedTrackedTrays();

    @NotNull
    @ProxyFunction(property = "addedSequencedTrackedBarcodes")
    List<SequencedTrackedBarcode> getAddedSequencedTrackedBarcodes();

    @NotNull
    @ProxyFunction(property = "updatedTrackedTrays")
    List<SequencedTrackedTray> getUpdatedTrackedTrays();

    @NotNull
    @ProxyFunction(property = "updatedSequencedTrackedBarcodes")
    List<SequencedTrackedBarcode> getUpdatedSequencedTrackedBarcodes();

    /**
     * Removed trays are reported only as integers, with no tray objects, so details of a removed
     * tray cannot be read from this list.
     */
    @NotNull
    @ProxyFunction(property = "removedTrackedTrays")
    List<Integer> getRemovedTrackedTrays();

    @NotNull
    @ProxyFunction(property = "removedSequencedTrackedBarcodes")
    List<Integer> getRemovedSequencedTrackedBarcodes();

    /**
     * The map is keyed by Integer, the same element type used for the removed lists.
     */
    @NotNull
    @ProxyFunction(property = "sequencedTrackedBarcodes")
    Map<Integer, SequencedTrackedBarcode> getSequencedTrackedBarcodes();

    /**
     * Serializes the session to a String, which is marked never null.
     */
    @NotNull
    @ProxyFunction
    String toJson();

    /**
     * Takes no arguments and returns nothing; it acts on session state instead of reporting it.
     */
    @ProxyFunction
    void reset();
}
