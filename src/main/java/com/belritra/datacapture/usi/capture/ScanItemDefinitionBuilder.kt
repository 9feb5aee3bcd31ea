package com.belritra.datacapture.usi.capture

import com.belritra.datacapture.usi.capture.component.ScanComponentDefinition
import com.belritra.datacapture.usi.capture.component.barcode.BarcodeDefinition
import com.belritra.datacapture.usi.capture.component.text.TextDefinition
import com.belritra.datacapture.usi.capture.data.ScanItemIdentifier

class ScanItemDefinitionBuilder(private val identifier: ScanItemIdentifier) {

    /**
     * Components keep the order of the add calls. Duplicate definitions are neither checked nor
     * removed.
     */
    private val components: MutableList<ScanComponentDefinition<*>> = mutableListOf()
    /**
     * Starts from the shared default, so build without setOnScan still carries
     * ScanItemDefinitionDefaults.ON_SCAN.
     */
    private var onScan: ((ScannedItem) -> Unit)? = ScanItemDefinitionDefaults.INSTANCE.getON_SCAN()

    fun addBarcodeDefinition(barcodeDefinition: BarcodeDefinition): ScanItemDefinitionBuilder {
        components.add(barcodeDefinition)
        return this
    }

    fun addTextDefinition(textDefinition: TextDefinition): ScanItemDefinitionBuilder {
        components.add(textDefinition)
        return this
    }

    /**
     * Builds the [ScanItemDefinition] with the added components and the onScan callback configured previously.
     *
     * @see [setOnScan]
     */
    fun build(): ScanItemDefinition = ScanItemDefinition(identifier, components.toList()).apply {
        // The list is copied at build time, so later adds on this builder do not change
        // definitions already built. The builder can be reused.
        onScan = this@ScanItemDefinitionBuilder.onScan
    }

    /**
     * Assigns a custom onScan callback to the built [ScanItemDefinition].
     * This callback is called once the definition is scanned.
     *
     * @param onScan The callback to be invoked when the definition is scanned.
     * @return The builder instance with the updated onScan callback.
     */
    fun setOnScan(onScan: ((ScannedItem) -> Unit)?): ScanItemDefinitionBuilder = apply {
        // Passing null clears the callback, including the default.
        this.onScan = onScan
    }
}
