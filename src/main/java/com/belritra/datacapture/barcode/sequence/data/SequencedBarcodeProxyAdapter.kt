package com.belritra.datacapture.barcode.sequence.data

import com.belritra.datacapture.barcode.data.Barcode
import com.belritra.datacapture.barcode.internal.module.sequence.capture.NativeSequencedBarcode
import com.belritra.datacapture.barcode.internal.sdk.data.NativeBarcode
import com.belritra.datacapture.tools.internal.sdk.ProxyCache
import com.belritra.datacapture.tools.internal.sdk.globalProxyCache

/**
 * Reads fields from a native sequenced barcode on every call. The barcode is turned into a Barcode
 * through the proxy cache, and orderOnTray is returned unchanged.
 */
@Suppress("TooManyFunctions")
class SequencedBarcodeProxyAdapter(
    private val impl: NativeSequencedBarcode,
    internal val proxyCache: ProxyCache = globalProxyCache
) : SequencedBarcodeProxy {
    override fun _impl(): NativeSequencedBarcode {
        return impl
    }

    override fun getBarcode(): Barcode {
        val internalType = impl.barcode
        // The native barcode is passed twice: as the cache lookup value, and wrapped in a
        // BarcodeConversion that converts it only when invoked.
        return proxyCache.getOrPut(NativeBarcode::class, null, internalType, BarcodeConversion(internalType))
    }

    override fun getOrderOnTray(): Int {
        return impl.orderOnTray
    }
}
