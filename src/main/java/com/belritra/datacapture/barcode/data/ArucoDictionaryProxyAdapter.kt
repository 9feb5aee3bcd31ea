/*
 * Wraps a native ArUco dictionary behind the ArucoDictionaryProxy interface, and _impl returns
 * that same native object; proxyCache defaults to the shared globalProxyCache.
 */
package com.belritra.datacapture.barcode.data

import com.belritra.datacapture.barcode.internal.sdk.data.NativeArucoDictionary
import com.belritra.datacapture.tools.internal.sdk.ProxyCache
import com.belritra.datacapture.tools.internal.sdk.globalProxyCache

internal class ArucoDictionaryProxyAdapter(
    private val nativeDictionary: NativeArucoDictionary,
    internal val proxyCache: ProxyCache = globalProxyCache
) : ArucoDictionaryProxy {

    override fun _impl(): NativeArucoDictionary = nativeDictionary
}
