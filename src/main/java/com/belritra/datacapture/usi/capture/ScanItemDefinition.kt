/*
 * Holds a scan item's identifier, its ordered component definitions and an optional onScan
 * callback, and converts the identifier and components to their native form. Both builders create
 * it from a copied list and then assign onScan after construction.
 */
package com.belritra.datacapture.usi.capture

import com.belritra.datacapture.core.internal.sdk.extensions.toArrayList
import com.belritra.datacapture.usi.capture.component.ScanComponentDefinition
import com.belritra.datacapture.usi.capture.component.barcode.BarcodeDefinition
import com.belritra.datacapture.usi.capture.component.text.TextDefinition
import com.belritra.datacapture.usi.capture.data.ScanItemIdentifier
import com.belritra.datacapture.usi.internal.module.capture.NativeScanComponentDefinition
import com.belritra.datacapture.usi.internal.module.capture.NativeScanItemDefinition

class ScanItemDefinition internal constructor(
    val identifier: ScanItemIdentifier,
    val components: List<ScanComponentDefinition<*>>,
) {

    /**
     * Stays on the Kotlin side: toNative does not pass it, so changing it never affects the native
     * definition.
     */
    var onScan: ((ScannedItem) -> Unit)? = null

    @JvmSynthetic
    internal fun toNative(): NativeScanItemDefinition {
        val nativeIdentifier = this.identifier.toNative()
        // Maps each component in order. Only BarcodeDefinition and TextDefinition are handled, so
        // any other ScanComponentDefinition subtype throws UnsupportedOperationException, and a
        // new component type needs its own branch here.
        val nativeComponents: ArrayList<NativeScanComponentDefinition> =
            this.components.map { definition ->
                when (definition) {
                    is BarcodeDefinition -> definition.toNative()
                    is TextDefinition -> definition.toNative()
                    else -> throw UnsupportedOperationException("Unsupported type of definition")
                }
            }.toArrayList()
        return NativeScanItemDefinition(nativeIdentifier, nativeComponents)
    }
}
