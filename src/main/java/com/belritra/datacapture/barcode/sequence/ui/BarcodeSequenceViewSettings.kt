/*
 * Exposes the barcode sequence view's feedback, guidance, tray indicator and highlight settings as
 * Kotlin properties backed by a native settings object. Each read and write is forwarded to a
 * proxy adapter that wraps that object, so this class stores no values of its own. clone, equals,
 * hashCode and toJson each go through the same eight properties by way of the getters, so a new
 * property has to be added to all four.
 */
package com.belritra.datacapture.barcode.sequence.ui

import com.belritra.datacapture.barcode.internal.module.sequence.ui.NativeBarcodeSequenceViewSettings
import com.belritra.datacapture.core.ui.style.Brush
import com.belritra.datacapture.core.ui.style.BrushSerializer
import com.belritra.datacapture.tools.internal.sdk.NativeImpl
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction

import org.json.JSONObject

/**
 * Passing in an existing native object wraps that object. The no-arg constructor gets a new one
 * from NativeBarcodeSequenceViewSettings.create(), which supplies the starting values.
 */
class BarcodeSequenceViewSettings(impl: NativeBarcodeSequenceViewSettings) :
    BarcodeSequenceViewSettingsProxy {

    /**
     * The adapter is the only path to impl, and _impl() returns that same native object.
     */
    private val adapter = BarcodeSequenceViewSettingsProxyAdapter(
        impl
    )

    // region constructor
    constructor() : this(NativeBarcodeSequenceViewSettings.create())
    // endregion constructor

    // region override fun _impl()
    @NativeImpl
    override fun _impl(): NativeBarcodeSequenceViewSettings = adapter._impl()
    // endregion override fun _impl()

    // region properties
    @get:ProxyFunction(property = "soundEnabled")
    @set:ProxyFunction(property = "soundEnabled")
    override var soundEnabled: Boolean
        get() = adapter.soundEnabled
        set(value) {
            // This class does no range checking, so the getter returns whatever the adapter
            // stored.
            adapter.soundEnabled = value
        }

    @get:ProxyFunction(property = "hapticEnabled")
    @set:ProxyFunction(property = "hapticEnabled")
    override var hapticEnabled: Boolean
        get() = adapter.hapticEnabled
        set(value) {
            adapter.hapticEnabled = value
        }

    @get:ProxyFunction(property = "shouldShowInitialGuidance")
    @set:ProxyFunction(property = "shouldShowInitialGuidance")
    override var shouldShowInitialGuidance: Boolean
        get() = adapter.shouldShowInitialGuidance
        set(value) {
            adapter.shouldShowInitialGuidance = value
        }

    @get:ProxyFunction(property = "trayIndicatorLineColor")
    @set:ProxyFunction(property = "trayIndicatorLineColor")
    override var trayIndicatorLineColor: Int
        get() = adapter.trayIndicatorLineColor
        set(value) {
            adapter.trayIndicatorLineColor = value
        }

    @get:ProxyFunction(property = "trayIndicatorLineSize")
    @set:ProxyFunction(property = "trayIndicatorLineSize")
    override var trayIndicatorLineSize: Float
        get() = adapter.trayIndicatorLineSize
        set(value) {
            adapter.trayIndicatorLineSize = value
        }

    @get:ProxyFunction(property = "trayIndicatorText")
    @set:ProxyFunction(property = "trayIndicatorText")
    override var trayIndicatorText: String
        get() = adapter.trayIndicatorText
        set(value) {
            adapter.trayIndicatorText = value
        }

    @get:ProxyFunction(property = "highlightBrush")
    @set:ProxyFunction(property = "highlightBrush")
    override var highlightBrush: Brush
        get() = adapter.highlightBrush
        set(value) {
            // The brush reference is passed to the adapter unchanged, and clone and equals later
            // read it back through the getter.
            adapter.highlightBrush = value
        }

    @get:ProxyFunction(property = "highlightTextColor")
    @set:ProxyFunction(property = "highlightTextColor")
    override var highlightTextColor: Int
        get() = adapter.highlightTextColor
        set(value) {
            adapter.highlightTextColor = value
        }
    // endregion properties

    // region clone
    internal fun clone() = BarcodeSequenceViewSettings().apply {
        // Each value is read from the original through its getter and written into the object
        // built by the no-arg constructor, so the copy gets a native object from create() rather
        // than this one's impl.
        soundEnabled = this@BarcodeSequenceViewSettings.soundEnabled
        hapticEnabled = this@BarcodeSequenceViewSettings.hapticEnabled
        shouldShowInitialGuidance = this@BarcodeSequenceViewSettings.shouldShowInitialGuidance
        trayIndicatorLineColor = this@BarcodeSequenceViewSettings.trayIndicatorLineColor
        trayIndicatorLineSize = this@BarcodeSequenceViewSettings.trayIndicatorLineSize
        trayIndicatorText = this@BarcodeSequenceViewSettings.trayIndicatorText
        highlightBrush = this@BarcodeSequenceViewSettings.highlightBrush
        highlightTextColor = this@BarcodeSequenceViewSettings.highlightTextColor
    }
    // endregion clone

    // region equals
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BarcodeSequenceViewSettings) return false

        // Equality compares the values of the eight properties, not native identity, so a clone
        // equals its source.
        if (soundEnabled != other.soundEnabled) return false
        if (hapticEnabled != other.hapticEnabled) return false
        if (shouldShowInitialGuidance != other.shouldShowInitialGuidance) return false
        if (trayIndicatorLineColor != other.trayIndicatorLineColor) return false
        if (trayIndicatorLineSize != other.trayIndicatorLineSize) return false
        if (trayIndicatorText != other.trayIndicatorText) return false
        if (highlightBrush != other.highlightBrush) return false
        if (highlightTextColor != other.highlightTextColor) return false

        return true
    }
    // endregion equals

    // region hashCode
    override fun hashCode(): Int {
        // This uses the same properties as equals, so equal settings hash alike. Each step
        // multiplies by 31 and adds the next hash. For example, with both flags true, 31 * 1231 +
        // 1231 = 39392 before the third term is added.
        var result = soundEnabled.hashCode()
        result = 31 * result + hapticEnabled.hashCode()
        result = 31 * result + shouldShowInitialGuidance.hashCode()
        // The Int colors are added directly because an Int's hash is its own value, and any
        // overflow wraps around.
        result = 31 * result + trayIndicatorLineColor
        result = 31 * result + trayIndicatorLineSize.hashCode()
        result = 31 * result + trayIndicatorText.hashCode()
        result = 31 * result + highlightBrush.hashCode()
        result = 31 * result + highlightTextColor
        return result
    }
    // endregion hashCode

    // region toJson
    fun toJson(): String {
        val root = JSONObject()
        root.put("soundEnabled", soundEnabled)
        root.put("hapticEnabled", hapticEnabled)
        root.put("shouldShowInitialGuidance", shouldShowInitialGuidance)
        root.put("trayIndicatorLineColor", trayIndicatorLineColor)
        root.put("trayIndicatorLineSize", trayIndicatorLineSize)
        root.put("trayIndicatorText", trayIndicatorText)

        // BrushSerializer returns a string, so it is parsed into a JSONObject to nest the brush as
        // an object. Putting the string directly would store it as escaped text.
        BrushSerializer.toJson(highlightBrush).let { json ->
            root.put("highlightBrush", JSONObject(json))
        }

        root.put("highlightTextColor", highlightTextColor)

        return root.toString()
    }
    // endregion toJson
}
