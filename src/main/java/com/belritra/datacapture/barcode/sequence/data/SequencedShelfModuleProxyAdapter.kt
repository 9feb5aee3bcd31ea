/*
 * Reads the trays of a native shelf module and converts the native list into SequencedTray objects
 * through BarcodeNativeTypeFactory.
 */
package com.belritra.datacapture.barcode.sequence.data

import com.belritra.datacapture.barcode.internal.module.sequence.capture.NativeSequencedShelfModule
import com.belritra.datacapture.barcode.internal.sdk.BarcodeNativeTypeFactory
import com.belritra.datacapture.tools.internal.sdk.ProxyCache
import com.belritra.datacapture.tools.internal.sdk.globalProxyCache

@Suppress("TooManyFunctions")
class SequencedShelfModuleProxyAdapter(
    private val impl: NativeSequencedShelfModule,
    internal val proxyCache: ProxyCache = globalProxyCache
) : SequencedShelfModuleProxy {
    override fun _impl(): NativeSequencedShelfModule {
        return impl
    }

    override fun getTrays(): List<SequencedTray> {
        // The list is read and converted on every call, so callers get a new list each time, and
        // proxyCache is not used on this path.
        val internalType = impl.trays
        return BarcodeNativeTypeFactory.convertSequencedTrayList(internalType)
    }
}
