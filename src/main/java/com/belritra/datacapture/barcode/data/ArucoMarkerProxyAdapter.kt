/*
 * Reads ArUco marker data and size straight from the native marker on each access, so the adapter
 * itself keeps no copy that could go stale.
 */
package com.belritra.datacapture.barcode.data

import com.belritra.datacapture.barcode.internal.sdk.data.NativeArucoMarker
import com.belritra.datacapture.tools.internal.sdk.ProxyCache
import com.belritra.datacapture.tools.internal.sdk.globalProxyCache

internal class ArucoMarkerProxyAdapter(
    private val nativeMarker: NativeArucoMarker,
    internal val proxyCache: ProxyCache = globalProxyCache
) : ArucoMarkerProxy {

    override fun _impl(): NativeArucoMarker = nativeMarker

    override val data: ByteArray
        get() = nativeMarker.getBits()

    override val size: Int
        get() = nativeMarker.size
}
