/*
 * Public tracked-object type that passes every member to a TrackedObjectProxyAdapter, built once
 * from the native object when this instance is constructed. The ProxyFunction annotations name the
 * property each getter backs, and for data they also name the native method getUtf8String. Nothing
 * else is stored, so every property read reaches the native object anew.
 */
package com.belritra.datacapture.barcode.batch.data

import com.belritra.datacapture.barcode.batch.internal.module.data.NativeTrackedObject
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.tools.internal.sdk.NativeImpl
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction

class TrackedObject(impl: NativeTrackedObject) : TrackedObjectProxy {

    /**
     * Every overridden member goes through this adapter, and so does locationIgnoringLicense,
     * which uses it via _impl.
     */
    private val proxyAdapter: TrackedObjectProxyAdapter = TrackedObjectProxyAdapter(impl)

    // Location read from the native object without applying license restrictions.
    internal val locationIgnoringLicense: Quadrilateral
        get() = _impl().getLocationIgnoringLicense()

    override val data: String?
        @ProxyFunction(nativeName = "getUtf8String", property = "data")
        get() = proxyAdapter.data

    override val identifier: Int
        @ProxyFunction(property = "identifier")
        get() = proxyAdapter.identifier

    override val location: Quadrilateral
        @ProxyFunction(property = "location")
        get() = proxyAdapter.location

    @ProxyFunction
    override fun toJson(): String {
        return proxyAdapter.toJson()
    }

    @NativeImpl
    override fun _impl(): NativeTrackedObject {
        return proxyAdapter._impl()
    }
}
