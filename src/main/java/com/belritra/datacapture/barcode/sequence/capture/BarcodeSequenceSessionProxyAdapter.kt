/*
 * Adapts a native sequence session to the session proxy interface. Each getter reads the current
 * value from the native session on every call. Added and updated barcodes and trays go through the
 * native type factory into Kotlin types, while removed entries come back as plain integer
 * identifiers. toJson and reset pass straight through, so apart from the session reference and a
 * proxy cache the adapter keeps no state of its own.
 */
package com.belritra.datacapture.barcode.sequence.capture

import com.belritra.datacapture.barcode.internal.module.sequence.capture.NativeBarcodeSequenceSession
import com.belritra.datacapture.barcode.internal.module.sequence.data.SequencedTrackedBarcode
import com.belritra.datacapture.barcode.internal.module.sequence.data.SequencedTrackedTray
import com.belritra.datacapture.barcode.internal.sdk.BarcodeNativeTypeFactory
import com.belritra.datacapture.tools.internal.sdk.ProxyCache
import com.belritra.datacapture.tools.internal.sdk.globalProxyCache

class BarcodeSequenceSessionProxyAdapter internal constructor(
    private val nativeSession: NativeBarcodeSequenceSession,
    internal val proxyCache: ProxyCache = globalProxyCache
) : BarcodeSequenceSessionProxy {
    /**
     * The map is keyed by Int as the native session provides it; nothing is cached here, so each
     * call runs the factory conversion again.
     */
    override fun getSequencedTrackedBarcodes(): Map<Int, SequencedTrackedBarcode> {
        val sequencedTrackedBarcodes = nativeSession.sequencedTrackedBarcodes
        return BarcodeNativeTypeFactory
            .convertSequencedTrackedBarcodeMap(sequencedTrackedBarcodes)
    }

    override fun getAddedSequencedTrackedBarcodes(): List<SequencedTrackedBarcode> {
        val addedSequencedTrackedBarcodes = nativeSession.addedSequencedTrackedBarcodes
        return BarcodeNativeTypeFactory.convertNativeSequencedTrackedBarcodeList(addedSequencedTrackedBarcodes)
    }

    /**
     * Returned as the native list of Int values with no factory conversion, unlike the added and
     * updated barcode lists.
     */
    override fun getRemovedSequencedTrackedBarcodes(): List<Int> {
        return nativeSession.removedSequencedTrackedBarcodes
    }

    override fun getUpdatedSequencedTrackedBarcodes(): List<SequencedTrackedBarcode> {
        val updatedSequencedTrackedBarcodes = nativeSession.updatedSequencedTrackedBarcodes
        return BarcodeNativeTypeFactory.convertNativeSequencedTrackedBarcodeList(updatedSequencedTrackedBarcodes)
    }

    override fun getUpdatedTrackedTrays(): List<SequencedTrackedTray> {
        val updatedTrackedTrays = nativeSession.updatedTrackedTrays
        return BarcodeNativeTypeFactory.convertNativeSequencedTrackedTrayList(updatedTrackedTrays)
    }

    override fun getAddedTrackedTrays(): List<SequencedTrackedTray> {
        val addedTrackedTrays = nativeSession.addedTrackedTrays
        return BarcodeNativeTypeFactory.convertNativeSequencedTrackedTrayList(addedTrackedTrays)
    }

    override fun getRemovedTrackedTrays(): List<Int> {
        return nativeSession.removedTrackedTrays
    }

    override fun toJson(): String {
        return nativeSession.toJson()
    }

    /**
     * Resets the native session itself, so every wrapper around that same native session sees the
     * cleared state.
     */
    override fun reset() {
        nativeSession.reset()
    }
}
