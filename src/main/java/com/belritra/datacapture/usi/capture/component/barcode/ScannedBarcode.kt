/*
 * Holds one scanned barcode, linked through definitionIdentifier to a barcode definition. It
 * carries the barcode's location, symbology, raw and decoded payloads, composite data, encoding
 * ranges and frame details. toNative rebuilds the native scanned component from these fields.
 */
package com.belritra.datacapture.usi.capture.component.barcode

import com.belritra.datacapture.barcode.data.CompositeFlag
import com.belritra.datacapture.barcode.data.Symbology
import com.belritra.datacapture.core.common.buffer.EncodingRange
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.core.internal.sdk.extensions.toArrayList
import com.belritra.datacapture.usi.capture.component.ScannedComponent
import com.belritra.datacapture.usi.capture.data.BarcodeIdentifier
import com.belritra.datacapture.usi.capture.data.ScannedComponentIdentifier
import com.belritra.datacapture.usi.data.ScannedComponentType
import com.belritra.datacapture.usi.internal.module.capture.NativeScannedBarcode
import com.belritra.datacapture.usi.internal.module.capture.NativeScannedComponent

class ScannedBarcode internal constructor(
    override val identifier: ScannedComponentIdentifier,
    override val definitionIdentifier: BarcodeIdentifier,
    override val location: Quadrilateral,
    val symbology: Symbology,
    val payloadData: ByteArray,
    val payloadString: String?,
    val addOnPayloadString: String?,
    val compositePayloadString: String?,
    val compositePayloadData: ByteArray?,
    val encodingRanges: List<EncodingRange>,
    val isGS1DataCarrier: Boolean,
    val compositeFlag: CompositeFlag,
    val isColorInverted: Boolean,
    val symbolCount: Int,
    val frameId: Long,
    val isStructuredAppend: Boolean,
) : ScannedComponent<BarcodeIdentifier> {

    /**
     * Unwraps both identifiers to their raw values and tags the component as a barcode. The native
     * barcode takes payloadString before payloadData, which is the reverse of the constructor
     * order, so any change to the argument order must follow the native signature. Encoding ranges
     * are converted to an array list.
     */
    fun toNative() = NativeScannedComponent(
        identifier.identifier,
        definitionIdentifier.identifier,
        location,
        ScannedComponentType.BARCODE,
        NativeScannedBarcode(
            symbology,
            payloadString,
            payloadData,
            addOnPayloadString,
            compositePayloadString,
            compositePayloadData,
            encodingRanges.toArrayList(),
            isGS1DataCarrier,
            compositeFlag,
            isColorInverted,
            symbolCount,
            frameId,
            isStructuredAppend,
        ),
        null,
        null,
    )
}
