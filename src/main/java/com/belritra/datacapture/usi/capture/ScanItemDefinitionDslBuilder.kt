/*
 * Collects barcode and text component definitions, in the order the DSL block calls for them, for
 * one scan item identifier, and then produces a ScanItemDefinition. Each component is built by the
 * component package's own DSL function from an identifier and a configure lambda. build copies the
 * list, so later calls do not change a definition that has already been built, and then attaches
 * the onScan callback. The callback starts from the same shared default that
 * ScanItemDefinitionBuilder uses.
 */
package com.belritra.datacapture.usi.capture

import com.belritra.datacapture.usi.capture.component.ScanComponentDefinition
import com.belritra.datacapture.usi.capture.component.barcode.BarcodeDefinitionDslBuilder
import com.belritra.datacapture.usi.capture.component.barcode.barcodeDefinition as createBarcodeDefinition
import com.belritra.datacapture.usi.capture.component.text.TextDefinitionDslBuilder
import com.belritra.datacapture.usi.capture.component.text.textDefinition as createTextDefinition
import com.belritra.datacapture.usi.capture.data.BarcodeIdentifier
import com.belritra.datacapture.usi.capture.data.ScanItemIdentifier
import com.belritra.datacapture.usi.capture.data.TextIdentifier
import com.belritra.datacapture.usi.capture.data.UnifiedScannerMarker

@UnifiedScannerMarker
class ScanItemDefinitionDslBuilder internal constructor(private val identifier: ScanItemIdentifier) {

    private val components: MutableList<ScanComponentDefinition<*>> = mutableListOf()
    /**
     * Passing null to onScan replaces this default with no callback at all.
     */
    private var onScan: ((ScannedItem) -> Unit)? = ScanItemDefinitionDefaults.INSTANCE.getON_SCAN()

    fun barcodeDefinition(
        identifier: BarcodeIdentifier,
        configure: BarcodeDefinitionDslBuilder.() -> Unit,
    ) {
        // Identifiers are not checked for duplicates: every call appends another entry.
        components.add(createBarcodeDefinition(identifier, configure))
    }

    fun textDefinition(
        identifier: TextIdentifier,
        configure: TextDefinitionDslBuilder.() -> Unit,
    ) {
        components.add(createTextDefinition(identifier, configure))
    }

    @JvmSynthetic
    internal fun build(): ScanItemDefinition = ScanItemDefinition(identifier, components.toList()).apply {
        // The qualified this is needed because inside apply a bare onScan would refer to the
        // definition's own property.
        onScan = this@ScanItemDefinitionDslBuilder.onScan
    }

    /**
     * Assigns a custom onScan callback to the built [ScanItemDefinition].
     * This callback is called once the definition is scanned.
     *
     * @param onScan The callback to be invoked when the definition is scanned.
     */
    fun onScan(onScan: ((ScannedItem) -> Unit)?) {
        this.onScan = onScan
    }
}
