/*
 * Public wrapper over a native tray that gives its barcodes and its position on the shelf. Both
 * getters forward to a SequencedTrayProxyAdapter made once in the constructor from the same native
 * object.
 */
package com.belritra.datacapture.barcode.sequence.data

import com.belritra.datacapture.barcode.internal.module.sequence.capture.NativeSequencedTray
import com.belritra.datacapture.core.internal.sdk.annotations.Mockable
import com.belritra.datacapture.tools.internal.sdk.NativeImpl
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction

@Mockable
@Suppress("TooManyFunctions")
class SequencedTray(
    impl: NativeSequencedTray
) : SequencedTrayProxy {
    private val adapter: SequencedTrayProxyAdapter = SequencedTrayProxyAdapter(impl)

    @NativeImpl
    override fun _impl(): NativeSequencedTray {
        return adapter._impl()
    }

    @ProxyFunction(property = "barcodes")
    override fun getBarcodes(): List<SequencedBarcode> {
        // Each call yields a freshly converted list of SequencedBarcode wrappers.
        return adapter.getBarcodes()
    }

    @ProxyFunction(property = "orderOnShelf")
    override fun getOrderOnShelf(): Int {
        return adapter.getOrderOnShelf()
    }
}
