package com.belritra.datacapture.barcode.sequence.data

import com.belritra.datacapture.barcode.data.Barcode
import com.belritra.datacapture.barcode.internal.module.sequence.capture.NativeSequencedBarcode
import com.belritra.datacapture.core.internal.sdk.annotations.Mockable
import com.belritra.datacapture.tools.internal.sdk.NativeImpl
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction

/**
 * Public wrapper over a native sequenced barcode that forwards each getter to a
 * SequencedBarcodeProxyAdapter built once from the same native object. The barcode therefore goes
 * through that adapter's proxy cache, while the tray order comes straight from the native object.
 */
@Mockable
@Suppress("TooManyFunctions")
class SequencedBarcode(
    impl: NativeSequencedBarcode
) : SequencedBarcodeProxy {
    /**
     * Uses the adapter's default proxyCache, globalProxyCache.
     */
    private val adapter: SequencedBarcodeProxyAdapter = SequencedBarcodeProxyAdapter(impl)

    @NativeImpl
    override fun _impl(): NativeSequencedBarcode {
        return adapter._impl()
    }

    @ProxyFunction(property = "barcode")
    override fun getBarcode(): Barcode {
        return adapter.getBarcode()
    }

    @ProxyFunction(property = "orderOnTray")
    override fun getOrderOnTray(): Int {
        return adapter.getOrderOnTray()
    }
}
