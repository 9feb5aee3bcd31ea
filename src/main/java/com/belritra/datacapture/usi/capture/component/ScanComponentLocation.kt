/*
 * Exposes a native component location through the public proxy interface by forwarding both
 * properties to an adapter that wraps the native object.
 */
package com.belritra.datacapture.usi.capture.component

import com.belritra.datacapture.core.common.geometry.Rect
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction
import com.belritra.datacapture.usi.internal.module.capture.NativeScanComponentLocation
import com.belritra.datacapture.usi.internal.module.data.ScanLocationFieldLocationType

class ScanComponentLocation internal constructor(impl: NativeScanComponentLocation) :
    ScanComponentLocationProxy {

    /**
     * Created once per instance, and every property read goes through it to the native location,
     * so nothing is cached in this class.
     */
    private val adapter = ScanComponentLocationProxyAdapter(impl)

    @get:ProxyFunction(property = "locationType")
    override val locationType: ScanLocationFieldLocationType
        get() = adapter.locationType

    @get:ProxyFunction(property = "rect")
    override val rect: Rect?
        get() = adapter.rect
}
