package com.belritra.datacapture.barcode.sequence.data

import com.belritra.datacapture.barcode.internal.module.sequence.capture.NativeSequencedShelfModule
import com.belritra.datacapture.core.internal.sdk.annotations.Mockable
import com.belritra.datacapture.tools.internal.sdk.NativeImpl
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction

/**
 * Public wrapper over a native shelf module that exposes its trays. Each call goes to a
 * SequencedShelfModuleProxyAdapter created once from the native object, and that adapter rebuilds
 * the tray list from native data every time.
 */
@Mockable
@Suppress("TooManyFunctions")
class SequencedShelfModule(
    impl: NativeSequencedShelfModule
) : SequencedShelfModuleProxy {
    /**
     * Built with the default globalProxyCache.
     */
    private val adapter: SequencedShelfModuleProxyAdapter = SequencedShelfModuleProxyAdapter(impl)

    @NativeImpl
    override fun _impl(): NativeSequencedShelfModule {
        return adapter._impl()
    }

    @ProxyFunction(property = "trays")
    override fun getTrays(): List<SequencedTray> {
        return adapter.getTrays()
    }
}
