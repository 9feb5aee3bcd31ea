/*
 * Adapts the native sequence view settings to the BarcodeSequenceViewSettingsProxy interface: each
 * property reads and writes straight through to the wrapped native object, so the adapter keeps no
 * values of its own. The Int colors and the highlight Brush pass through
 * CoreNativeTypeFactory.convert in both directions. Booleans, text and the line size are handed
 * over as they are.
 */
package com.belritra.datacapture.barcode.sequence.ui

import com.belritra.datacapture.barcode.internal.module.sequence.ui.NativeBarcodeSequenceViewSettings
import com.belritra.datacapture.core.internal.sdk.CoreNativeTypeFactory
import com.belritra.datacapture.core.ui.style.Brush
import com.belritra.datacapture.tools.internal.sdk.ProxyCache
import com.belritra.datacapture.tools.internal.sdk.globalProxyCache

internal class BarcodeSequenceViewSettingsProxyAdapter(
    private val _NativeBarcodeSequenceViewSettings: NativeBarcodeSequenceViewSettings,
    internal val proxyCache: ProxyCache = globalProxyCache
) : BarcodeSequenceViewSettingsProxy {

    override var hapticEnabled: Boolean
        get() = _NativeBarcodeSequenceViewSettings.hapticEnabled
        set(value) {
            _NativeBarcodeSequenceViewSettings.hapticEnabled = value
        }

    override var shouldShowInitialGuidance: Boolean
        get() = _NativeBarcodeSequenceViewSettings.shouldShowInitialGuidance
        set(value) {
            _NativeBarcodeSequenceViewSettings.shouldShowInitialGuidance = value
        }

    override var soundEnabled: Boolean
        get() = _NativeBarcodeSequenceViewSettings.soundEnabled
        set(value) {
            _NativeBarcodeSequenceViewSettings.soundEnabled = value
        }

    /**
     * Converted on every get and set; there is no cached Int, so a read always reflects the
     * current native color.
     */
    override var highlightTextColor: Int
        get() = CoreNativeTypeFactory.convert(_NativeBarcodeSequenceViewSettings.highlightTextColor)
        set(value) {
            _NativeBarcodeSequenceViewSettings.highlightTextColor = CoreNativeTypeFactory.convert(value)
        }

    /**
     * Assigning a Brush stores only its native conversion, and each read converts the native brush
     * back.
     */
    override var highlightBrush: Brush
        get() = CoreNativeTypeFactory.convert(_NativeBarcodeSequenceViewSettings.highlightBrush)
        set(value) {
            _NativeBarcodeSequenceViewSettings.highlightBrush = CoreNativeTypeFactory.convert(value)
        }

    override var trayIndicatorText: String
        get() = _NativeBarcodeSequenceViewSettings.trayIndicatorText
        set(value) {
            _NativeBarcodeSequenceViewSettings.trayIndicatorText = value
        }
    override var trayIndicatorLineColor: Int
        get() = CoreNativeTypeFactory.convert(
            _NativeBarcodeSequenceViewSettings.trayIndicatorLineColor
        )
        set(value) {
            _NativeBarcodeSequenceViewSettings.trayIndicatorLineColor = CoreNativeTypeFactory.convert(value)
        }
    /**
     * Passed through unconverted, unlike the line color above it.
     */
    override var trayIndicatorLineSize: Float
        get() = _NativeBarcodeSequenceViewSettings.trayIndicatorLineSize
        set(value) {
            _NativeBarcodeSequenceViewSettings.trayIndicatorLineSize = value
        }
    /**
     * Returns the wrapped native settings, the same object that all the properties here read and
     * write.
     */
    public override fun _impl(): NativeBarcodeSequenceViewSettings = _NativeBarcodeSequenceViewSettings
}
