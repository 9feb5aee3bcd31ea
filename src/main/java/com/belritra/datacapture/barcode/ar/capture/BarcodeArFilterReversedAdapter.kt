/*
 * Lets a native filter hand its work to a public BarcodeArFilter. Each call converts the native
 * barcodes to public ones, runs the wrapped filter, and converts whatever it keeps back into
 * native barcodes.
 */
package com.belritra.datacapture.barcode.ar.capture

import com.belritra.datacapture.barcode.internal.module.ar.capture.NativeBarcodeArFilter
import com.belritra.datacapture.barcode.internal.sdk.BarcodeNativeTypeFactory
import com.belritra.datacapture.barcode.internal.sdk.data.NativeBarcode
import com.belritra.datacapture.tools.internal.sdk.ProxyCache
import com.belritra.datacapture.tools.internal.sdk.getGlobalProxyCache

class BarcodeArFilterReversedAdapter(
    private val _BarcodeArFilter: BarcodeArFilter,
    internal val proxyCache: ProxyCache = getGlobalProxyCache()
) : NativeBarcodeArFilter() {

    /**
     * Conversion runs twice per call: once on the input and once on the returned list. The wrapped
     * filter works only on the converted public barcodes.
     */
    override fun filterBarcodes(barcodes: ArrayList<NativeBarcode>): java.util.ArrayList<NativeBarcode> {
        return BarcodeNativeTypeFactory.convertBarcodeList(
            _BarcodeArFilter.filterBarcodes(BarcodeNativeTypeFactory.convertNativeBarcodeList(barcodes))
        )
    }
}
