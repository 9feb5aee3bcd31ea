/*
 * Declares the contract that IdCaptureSettings and its adapter share: exposing the native settings
 * object and getting or setting per-image-type pass-to-result flags, with annotations marking the
 * native accessor and forwarded functions.
 */
package com.belritra.datacapture.id.capture

import com.belritra.datacapture.id.data.IdImageType
import com.belritra.datacapture.id.internal.module.settings.NativeIdCaptureSettings
import com.belritra.datacapture.tools.internal.sdk.NativeImpl
import com.belritra.datacapture.tools.internal.sdk.ProxyAdapter
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction

@ProxyAdapter(NativeIdCaptureSettings::class)
interface IdCaptureSettingsProxy {
    @NativeImpl
    fun _impl(): NativeIdCaptureSettings

    @ProxyFunction
    fun getShouldPassImageTypeToResult(type: IdImageType): Boolean

    @ProxyFunction
    fun setShouldPassImageTypeToResult(type: IdImageType, enabled: Boolean)
}
