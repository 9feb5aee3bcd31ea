/*
 * Forwards the TrackedObjectProxy members to a native tracked object. Each call runs the matching
 * native method on every use and stores no result. TrackedObject delegates all its members here.
 */
package com.belritra.datacapture.barcode.batch.data

import com.belritra.datacapture.barcode.batch.internal.module.data.NativeTrackedObject
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.tools.internal.sdk.ProxyCache
import com.belritra.datacapture.tools.internal.sdk.globalProxyCache

internal class TrackedObjectProxyAdapter(
    private val nativeTrackedObject: NativeTrackedObject,
    internal val proxyCache: ProxyCache = globalProxyCache
) : TrackedObjectProxy {

    /**
     * Declared nullable, so callers reading data must handle null.
     */
    override val data: String?
        get() = nativeTrackedObject.getUtf8String()

    override val identifier: Int
        get() = nativeTrackedObject.getIdentifier()

    override val location: Quadrilateral
        get() = nativeTrackedObject.getLocation()

    override fun toJson(): String {
        return nativeTrackedObject.toJson()
    }

    override fun _impl(): NativeTrackedObject {
        return nativeTrackedObject
    }
}
