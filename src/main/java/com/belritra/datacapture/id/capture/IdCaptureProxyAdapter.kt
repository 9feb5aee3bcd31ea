/*
 * Adapts a NativeIdCapture to IdCaptureProxy: isEnabled reads and writes the native flag with no
 * local copy, and _impl returns the wrapped native object itself.
 */
package com.belritra.datacapture.id.capture

import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureMode
import com.belritra.datacapture.id.internal.module.capture.NativeIdCapture
import com.belritra.datacapture.tools.internal.sdk.ProxyCache
import com.belritra.datacapture.tools.internal.sdk.getGlobalProxyCache

internal class IdCaptureProxyAdapter(
    private val _NativeIdCapture: NativeIdCapture,
    internal val proxyCache: ProxyCache = getGlobalProxyCache(),
) : IdCaptureProxy {

    override var isEnabled: Boolean
        get() = _NativeIdCapture.isEnabled
        set(value) {
            _NativeIdCapture.setEnabled(value)
        }

    /**
     * Converted once when the adapter is built, so every _dataCaptureModeImpl call returns the
     * same object.
     */
    private val _dataCaptureModeImpl_impl_backing_field: NativeDataCaptureMode =
        _NativeIdCapture.asDataCaptureMode()

    override fun _impl(): NativeIdCapture {
        return _NativeIdCapture
    }

    override fun _dataCaptureModeImpl(): NativeDataCaptureMode {
        return _dataCaptureModeImpl_impl_backing_field
    }
}
