/*
 * Exposes a NativeBarcodeArSession through the BarcodeArSessionProxy interface by forwarding each
 * member to it. The tracked-barcode getters run their conversion again on every read. Removed
 * barcodes, reset and toJson pass straight through.
 */
package com.belritra.datacapture.barcode.ar.capture

import com.belritra.datacapture.barcode.batch.data.TrackedBarcode
import com.belritra.datacapture.barcode.internal.module.ar.capture.NativeBarcodeArSession
import com.belritra.datacapture.barcode.internal.sdk.BarcodeNativeTypeFactory
import com.belritra.datacapture.tools.internal.sdk.ProxyCache
import com.belritra.datacapture.tools.internal.sdk.getGlobalProxyCache

class BarcodeArSessionProxyAdapter(
    private val _NativeBarcodeArSession: NativeBarcodeArSession,
    internal val proxyCache: ProxyCache = getGlobalProxyCache()
) : BarcodeArSessionProxy {
    override val addedTrackedBarcodes: List<TrackedBarcode>
        get() = BarcodeNativeTypeFactory.convertNativeTrackedBarcodeList(_NativeBarcodeArSession.addedTrackedBarcodes)

    /**
     * Removed entries come back as plain Int values, the same type as the keys of trackedBarcodes,
     * with no conversion.
     */
    override val removedTrackedBarcodes: List<Int>
        get() = _NativeBarcodeArSession.removedTrackedBarcodes

    /**
     * Callers should read this once and keep the result, since each access converts the whole
     * native map again.
     */
    override val trackedBarcodes: MutableMap<Int, TrackedBarcode>
        get() = BarcodeNativeTypeFactory.convert(_NativeBarcodeArSession.trackedBarcodes)

    override fun reset() {
        _NativeBarcodeArSession.reset()
    }

    override fun toJson(): String {
        return _NativeBarcodeArSession.toJson()
    }
}
