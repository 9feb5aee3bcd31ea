/*
 * A scanned result that holds its own identifier, the identifier of the definition it matched
 * (which may be null), and the scanned components. Components are looked up by the identifier of
 * the definition they came from. JSON output goes through toNative, so serialization follows the
 * same conversion rules as the native form.
 */
package com.belritra.datacapture.usi.capture

import com.belritra.datacapture.core.internal.sdk.extensions.toArrayList
import com.belritra.datacapture.usi.capture.component.ScannedComponent
import com.belritra.datacapture.usi.capture.component.barcode.ScannedBarcode
import com.belritra.datacapture.usi.capture.component.text.ScannedText
import com.belritra.datacapture.usi.capture.data.BarcodeIdentifier
import com.belritra.datacapture.usi.capture.data.ScanItemIdentifier
import com.belritra.datacapture.usi.capture.data.ScannedItemIdentifier
import com.belritra.datacapture.usi.capture.data.TextIdentifier
import com.belritra.datacapture.usi.internal.module.capture.NativeScannedComponent
import com.belritra.datacapture.usi.internal.module.capture.NativeScannedItem
import com.belritra.datacapture.usi.internal.module.capture.NativeScannedItemSerializer

class ScannedItem internal constructor(
    val identifier: ScannedItemIdentifier,
    val definitionIdentifier: ScanItemIdentifier?,
    val components: List<ScannedComponent<*>>,
) {

    /**
     * find returns the first component whose definition identifier matches. The result is null if
     * there is no match, or if that first match is not a ScannedBarcode.
     */
    fun barcodeForIdentifier(identifier: BarcodeIdentifier): ScannedBarcode? =
        components.find { identifier == it.definitionIdentifier } as? ScannedBarcode

    fun textForIdentifier(identifier: TextIdentifier): ScannedText? =
        components.find { identifier == it.definitionIdentifier } as? ScannedText

    /**
     * Because this converts through toNative first, a component of an unsupported type makes it
     * throw UnsupportedOperationException.
     */
    fun toJson(): String = NativeScannedItemSerializer.toJson(this.toNative())

    @JvmSynthetic
    internal fun toNative(): NativeScannedItem {
        val nativeIdentifier = this.identifier.toNative()
        // A null definition identifier stays null in the native item.
        val nativeDefinitionIdentifier = this.definitionIdentifier?.toNative()
        // Keeps component order and handles only ScannedBarcode and ScannedText. Any other
        // ScannedComponent subtype throws.
        val nativeComponents: ArrayList<NativeScannedComponent> =
            this.components.map { definition ->
                when (definition) {
                    is ScannedBarcode -> definition.toNative()
                    is ScannedText -> definition.toNative()
                    else -> throw UnsupportedOperationException("Unsupported type of definition")
                }
            }.toArrayList()
        return NativeScannedItem(nativeIdentifier, nativeDefinitionIdentifier, nativeComponents)
    }
}
