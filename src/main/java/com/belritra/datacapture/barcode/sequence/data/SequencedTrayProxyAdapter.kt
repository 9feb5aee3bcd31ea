/*
 * Reads a native tray on each call. Barcodes are converted from the native list by
 * BarcodeNativeTypeFactory, and orderOnShelf is returned unchanged.
 */
package com.belritra.datacapture.barcode.sequence.data

import com.belritra.datacapture.barcode.internal.module.sequence.capture.NativeSequencedTray
import com.belritra.datacapture.barcode.internal.sdk.BarcodeNativeTypeFactory
import com.belritra.datacapture.tools.internal.sdk.ProxyCache
import com.belritra.datacapture.tools.internal.sdk.globalProxyCache

@Suppress("TooManyFunctions")
class SequencedTrayProxyAdapter(
    private val impl: NativeSequencedTray,
    internal val proxyCache: ProxyCache = globalProxyCache
) : SequencedTrayProxy {
    override fun _impl(): NativeSequencedTray {
        return impl
    }

    override fun getBarcodes(): List<SequencedBarcode> {
        val internalType = impl.barcodes
        // The conversion goes straight to the factory without passing through proxyCache, and it
        // repeats on every call.
        return BarcodeNativeTypeFactory.convertSequencedBarcodeList(internalType)
    }

    override fun getOrderOnShelf(): Int {
        return impl.orderOnShelf
    }
}
