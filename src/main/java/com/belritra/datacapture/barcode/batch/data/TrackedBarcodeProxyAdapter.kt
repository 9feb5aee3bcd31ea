/*
 * Wraps a native tracked barcode in the TrackedBarcodeProxy interface. Each member forwards
 * directly to the wrapped native object, and the adapter keeps no state besides that object and a
 * proxy cache, which defaults to globalProxyCache.
 */
package com.belritra.datacapture.barcode.batch.data

import com.belritra.datacapture.barcode.batch.internal.module.data.NativeTrackedBarcode
import com.belritra.datacapture.core.common.geometry.Anchor
import com.belritra.datacapture.core.common.geometry.Point
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.tools.internal.sdk.ProxyCache
import com.belritra.datacapture.tools.internal.sdk.globalProxyCache

internal class TrackedBarcodeProxyAdapter(
    private val nativeTrackedBarcode: NativeTrackedBarcode,
    internal val proxyCache: ProxyCache = globalProxyCache
) : TrackedBarcodeProxy {

    override fun getAnchorPosition(anchor: Anchor): Point {
        return nativeTrackedBarcode.getAnchorPosition(anchor)
    }

    /**
     * This is a computed getter, so each read calls the native object again and no value is kept
     * here.
     */
    override val identifier: Int
        get() = nativeTrackedBarcode.getIdentifier()

    override val location: Quadrilateral
        get() = nativeTrackedBarcode.getLocation()

    override fun toJson(): String {
        return nativeTrackedBarcode.toJson()
    }

    /**
     * Returns the same native instance that was passed to the constructor.
     */
    override fun _impl(): NativeTrackedBarcode {
        return nativeTrackedBarcode
    }
}
