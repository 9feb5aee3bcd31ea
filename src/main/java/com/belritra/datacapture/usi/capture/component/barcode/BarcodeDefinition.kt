/*
 * Describes one barcode component that a scan should look for, and converts it to and from the
 * native definition. Instances come from the public builders or from fromNative. fromNative sends
 * the native fields through the same chained builder, so defaults and assignment order match the
 * public path. toNative maps the fields back: the optional flag becomes a mandatory instance
 * count, and a quadrilateral location becomes a rectangle-based native location.
 */
package com.belritra.datacapture.usi.capture.component.barcode

import com.belritra.datacapture.barcode.data.Symbology
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.core.internal.sdk.common.geometry.toQuadrilateral
import com.belritra.datacapture.core.internal.sdk.common.geometry.toRect
import com.belritra.datacapture.core.internal.sdk.extensions.toArrayList
import com.belritra.datacapture.usi.capture.component.ScanComponentDefinition
import com.belritra.datacapture.usi.capture.data.BarcodeIdentifier
import com.belritra.datacapture.usi.data.ScanComponentBarcodePreset
import com.belritra.datacapture.usi.internal.module.capture.NativeScanComponentBarcodeDefinition
import com.belritra.datacapture.usi.internal.module.capture.NativeScanComponentDefinition
import com.belritra.datacapture.usi.internal.module.capture.NativeScanComponentLocation
import com.belritra.datacapture.usi.internal.module.data.ScanComponentType
import com.belritra.datacapture.usi.internal.module.data.ScanLocationFieldLocationType
import kotlin.jvm.JvmStatic

class BarcodeDefinition internal constructor(
    override val identifier: BarcodeIdentifier,
    val symbologies: Set<Symbology>,
) : ScanComponentDefinition<BarcodeIdentifier> {

    override var optional = false

    var preset: ScanComponentBarcodePreset? = null

    var hiddenProperties: String = ""

    var valueRegexes: List<String> = emptyList()

    override var location: Quadrilateral? = null
    var anchorRegexes: List<String> = emptyList()

    companion object {
        @JvmStatic
        fun builder(identifier: BarcodeIdentifier) = BarcodeDefinitionBuilder(identifier)

        // A native count of 0 makes the definition optional, and any other count, for example 2,
        // makes it mandatory, which toNative writes back as 1. Only the rect of the native
        // location is read, so its location type is not kept, and a null rect gives a null
        // location. Missing barcode data gives a null preset and an empty symbology set, and
        // missing data type patterns give an empty anchor list.
        @JvmStatic
        internal fun fromNative(definition: NativeScanComponentDefinition) =
            BarcodeDefinitionBuilder(BarcodeIdentifier(definition.identifier))
                .setPreset(definition.barcode?.preset)
                .setValueRegexes(definition.patterns)
                .setSymbologies(definition.barcode?.symbologies?.toSet() ?: emptySet())
                .setAnchorRegexes(definition.dataTypePatterns ?: emptyList())
                .setHiddenProperties(definition.hiddenProperties)
                .setOptional(definition.numberOfMandatoryInstances == 0)
                .setLocation(definition.location?.rect?.toQuadrilateral())
                .build()
    }

    /**
     * Optional maps to 0 mandatory instances and required maps to 1. A null location stays null,
     * and any other location is turned into a rectangle tagged FROM_RECT. Symbologies and both
     * regex lists are converted to array lists before they are passed to the native definition.
     */
    internal fun toNative() = NativeScanComponentDefinition(
        identifier.identifier,
        if (optional) 0 else 1,
        hiddenProperties,
        valueRegexes.toArrayList(),
        location?.let {
            NativeScanComponentLocation(
                ScanLocationFieldLocationType.FROM_RECT,
                it.toRect()
            )
        },
        anchorRegexes.toArrayList(),
        ScanComponentType.BARCODE,
        NativeScanComponentBarcodeDefinition(
            symbologies.toArrayList(),
            preset
        ),
        null
    )
}
