/*
 * Converts a native scanned item into the public ScannedItem model. Each native component becomes
 * a ScannedBarcode when it carries barcode data, or a ScannedText when it carries text, and the
 * component order is kept. The item's definition identifier is optional. Each component's
 * definition identifier is required, and a component with neither kind of data aborts the whole
 * conversion.
 */
package com.belritra.datacapture.barcode.internal.module.usi

import com.belritra.datacapture.usi.capture.ScannedItem
import com.belritra.datacapture.usi.capture.component.barcode.ScannedBarcode
import com.belritra.datacapture.usi.capture.component.text.ScannedText
import com.belritra.datacapture.usi.capture.data.BarcodeIdentifier
import com.belritra.datacapture.usi.capture.data.ScanItemIdentifier
import com.belritra.datacapture.usi.capture.data.ScannedComponentIdentifier
import com.belritra.datacapture.usi.capture.data.ScannedItemIdentifier
import com.belritra.datacapture.usi.capture.data.TextIdentifier
import com.belritra.datacapture.usi.internal.module.capture.NativeScannedItem

fun NativeScannedItem.toScannedItem(): ScannedItem {
    val itemIdentifier = ScannedItemIdentifier(identifier)
    // A null definitionIdentifier gives a null ScanItemIdentifier rather than failing.
    val scanItemIdentifier = definitionIdentifier?.let { ScanItemIdentifier(it) }

    val components = this.components.map {
        val barcode = it.barcode
        // Barcode data is checked first, so a component that has both barcode and text becomes a
        // ScannedBarcode.
        if (barcode != null) {
            // The !! on definitionIdentifier throws NullPointerException for a component without
            // one, so every component must have it.
            ScannedBarcode(
                identifier = ScannedComponentIdentifier(it.identifier),
                definitionIdentifier = BarcodeIdentifier(it.definitionIdentifier!!),
                location = it.location,
                symbology = barcode.symbology,
                payloadData = barcode.payloadData,
                payloadString = barcode.payloadString,
                addOnPayloadString = barcode.addOnPayloadString,
                compositePayloadString = barcode.compositePayloadString,
                compositePayloadData = barcode.compositePayloadData,
                encodingRanges = barcode.encodingRanges,
                isGs1DataCarrier = barcode.isGs1DataCarrier,
                compositeFlag = barcode.compositeFlag,
                isColorInvertedBarcode = barcode.isColorInverted,
                symbolCount = barcode.symbolCount,
                frameId = barcode.frameId,
                isStructuredAppend = barcode.isStructuredAppend
            )
        } else {
            val text = it.text
            if (text != null) {
                ScannedText(
                    identifier = ScannedComponentIdentifier(it.identifier),
                    definitionIdentifier = TextIdentifier(it.definitionIdentifier!!),
                    location = it.location,
                    text = text.text
                )
            } else {
                // One unsupported component throws out of map, so the caller gets no partial list
                // of components.
                throw IllegalStateException("Unsupported item type")
            }
        }
    }

    return ScannedItem(itemIdentifier, scanItemIdentifier, components)
}
