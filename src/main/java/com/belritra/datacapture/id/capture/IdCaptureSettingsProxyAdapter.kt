/*
 * Implements the proxy contract by forwarding each call unchanged to one native settings object;
 * _impl returns that same object, so IdCaptureSettings property reads and writes land on it
 * directly.
 */
package com.belritra.datacapture.id.capture

import com.belritra.datacapture.id.data.IdImageType
import com.belritra.datacapture.id.internal.module.settings.NativeIdCaptureSettings
import com.belritra.datacapture.tools.internal.sdk.ProxyCache
import com.belritra.datacapture.tools.internal.sdk.getGlobalProxyCache

/**
 * The native object is fixed for the adapter's lifetime; proxyCache falls back to the global cache
 * when not given.
 */
internal class IdCaptureSettingsProxyAdapter constructor(
    private val nativeSettings: NativeIdCaptureSettings,
    internal val proxyCache: ProxyCache = getGlobalProxyCache(),
) : IdCaptureSettingsProxy {

    override fun _impl(): NativeIdCaptureSettings {
        return nativeSettings
    }

    override fun getShouldPassImageTypeToResult(type: IdImageType): Boolean {
        return nativeSettings.getShouldPassImageTypeToResult(type)
    }

    override fun setShouldPassImageTypeToResult(
        type: IdImageType,
        enabled: Boolean,
    ) {
        nativeSettings.setShouldPassImageTypeToResult(type, enabled)
    }
}
