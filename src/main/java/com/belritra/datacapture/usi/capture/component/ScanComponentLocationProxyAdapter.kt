/*
 * Satisfies the proxy interface by reading each property from the wrapped native location on every
 * access, so values are not held in fields of the adapter.
 */
package com.belritra.datacapture.usi.capture.component

import com.belritra.datacapture.core.common.geometry.Rect
import com.belritra.datacapture.tools.internal.sdk.ProxyCache
import com.belritra.datacapture.tools.internal.sdk.globalProxyCache
import com.belritra.datacapture.usi.internal.module.capture.NativeScanComponentLocation
import com.belritra.datacapture.usi.internal.module.data.ScanLocationFieldLocationType

internal class ScanComponentLocationProxyAdapter(
    private val nativeLocation: NativeScanComponentLocation,
    internal val proxyCache: ProxyCache = globalProxyCache
) : ScanComponentLocationProxy {

    override val locationType: ScanLocationFieldLocationType
        get() = nativeLocation.locationType

    /**
     * When the native location has no rectangle, this returns null unchanged.
     */
    override val rect: Rect?
        get() = nativeLocation.rect
}
