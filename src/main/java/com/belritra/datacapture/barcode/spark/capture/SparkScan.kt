package com.belritra.datacapture.barcode.spark.capture

import androidx.annotation.VisibleForTesting
import com.belritra.datacapture.barcode.internal.module.spark.capture.SparkScanEnableDisableListener
import com.belritra.datacapture.barcode.internal.module.spark.capture.SparkScanModeViewListener
import com.belritra.datacapture.barcode.internal.module.spark.internal.SparkScanInternal
import com.belritra.datacapture.barcode.internal.module.spark.internal.SparkScanInternalListener
import com.belritra.datacapture.barcode.spark.internal.module.capture.NativeSparkScan
import com.belritra.datacapture.barcode.spark.serialization.SparkScanDeserializer
import com.belritra.datacapture.barcode.spark.ui.SparkScanScanningMode
import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.data.FrameData
import com.belritra.datacapture.core.internal.sdk.analytics.NativePropertyPushSource
import com.belritra.datacapture.core.internal.sdk.annotations.Mockable
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet

/**
 * SparkScan is a barcode capture mode that is added to a [DataCaptureContext] to perform scanning.
 *
 * To create it you can use the corresponding constructor, passing the settings object
 * you can create with [SparkScanSettings].
 *
 * @property [sparkScanLicenseInfo] It returns the license info of the mode.
 * @property [isEnabled] Whether the mode is enabled.
 */
@Mockable
class SparkScan private constructor(
    @get:VisibleForTesting
    internal val sparkScanInternal: SparkScanInternal,
    /**
     * The SparkScanSettings object applied to the mode.
     */
    @get:VisibleForTesting
    internal var sparkScanSettings: SparkScanSettings
) {

    /**
     * Settings are pushed to a new view listener as soon as it is set, so it never runs without
     * them. Setting null only detaches it.
     */
    internal var _sparkScanModeViewListener: SparkScanModeViewListener? = null
        set(value) {
            field = value
            value?.onApplySettings(sparkScanSettings)
        }

    internal var dataCaptureContext: DataCaptureContext? = null
        set(newContext) {
            // Reassigning the same context is a no-op, which avoids removing the mode and adding
            // it back.
            if (newContext == field) {
                return
            }
            val oldContext = field
            // The mode is removed from the old context first. It is attached to the new one only
            // if it is currently enabled, so a disabled mode never joins a context just by being
            // bound.
            oldContext?.removeMode(_sparkScanInternal)
            if (_sparkScanInternal.isEnabled() && newContext != null) {
                newContext.setMode(_sparkScanInternal)
            }
            field = newContext
        }

    /**
     * Construct a SparkScan with the given [SparkScanSettings]
     * to add to [com.belritra.datacapture.core.capture.DataCaptureContext] before use.
     * @param settings The [SparkScanSettings] for this SparkScan.
     */
    constructor(settings: SparkScanSettings) : this(
        SparkScanInternal(NativeSparkScan.create(null, settings._impl())),
        settings
    )

    /**
     * This uses default settings and does not read them back from the given internal mode.
     */
    internal constructor(sparkScanInternal: SparkScanInternal) : this(
        sparkScanInternal,
        SparkScanSettings()
    )

    /**
     * Construct a SparkScan with the default [SparkScanSettings]
     * to add to [com.belritra.datacapture.core.capture.DataCaptureContext] before use.
     */
    constructor() : this(SparkScanSettings())

    /**
     * Copy-on-write collections let listeners add or remove themselves during a callback without
     * breaking iteration. The list keeps duplicates, so a listener added twice is called twice.
     */
    private val listeners = CopyOnWriteArrayList<SparkScanListener>()
    /**
     * Being a set, each enable/disable listener is stored once.
     */
    private val enableDisableListeners = CopyOnWriteArraySet<SparkScanEnableDisableListener>()

    internal val _sparkScanInternal: SparkScanInternal

    init {
        sparkScanInternal.setSparkScan(this)
        val listener = object : SparkScanInternalListener {
            override fun onBarcodeScanned(
                sparkScan: SparkScanInternal,
                session: SparkScanSession,
                data: FrameData
            ) {
                // Listeners receive this SparkScan rather than the internal mode that raised the
                // event.
                this@SparkScan.listeners.forEach {
                    it.onBarcodeScanned(this@SparkScan, session, data)
                }
            }

            override fun onSessionUpdated(
                sparkScan: SparkScanInternal,
                session: SparkScanSession,
                data: FrameData
            ) {
                this@SparkScan.listeners.forEach {
                    it.onSessionUpdated(this@SparkScan, session, data)
                }
            }

            @ProxyFunction
            override fun onObservationStarted(sparkScan: SparkScanInternal) {
                // No-op
            }

            @ProxyFunction
            fun onObservationStopped(sparkScan: SparkScanInternal) {
                // No-op
            }
        }
        // A new SparkScan always starts disabled. It reaches the context only through _enable.
        sparkScanInternal.setEnabled(false)
        sparkScanInternal.addListener(listener)
        _sparkScanInternal = sparkScanInternal
    }

    fun addListener(listener: SparkScanListener) {
        this.listeners.add(listener)
    }

    fun applySettings(settings: SparkScanSettings) {
        this.sparkScanSettings = settings
        // With a view listener, the view gets the settings first, and the scanning-mode
        // adjustments are then applied before they are pushed. Without one, the settings are
        // pushed unchanged.
        _sparkScanModeViewListener?.let {
            it.onApplySettings(settings)
            _applyNewSettingsForScanningMode(it.scanningMode)
        } ?: _applySettings()
    }

    fun removeListener(listener: SparkScanListener) {
        this.listeners.remove(listener)
    }

    /**
     * This only notifies the enable/disable listeners and does not change the mode's own state.
     * With no listeners registered it does nothing.
     */
    fun setEnabled(enabled: Boolean) {
        this.enableDisableListeners.forEach { it.onEnabledChange(enabled) }
    }

    /**
     * This method is reserved for internal usage purposes only.
     * Please don't use this method.
     */
    internal fun _addEnableDisableListener(listener: SparkScanEnableDisableListener) {
        this.enableDisableListeners.add(listener)
    }

    /**
     * This method is reserved for internal usage purposes only.
     * Please don't use this method.
     */
    internal fun _applyNewSettingsForScanningMode(scanningMode: SparkScanScanningMode) {
        sparkScanSettings._applySettingsForScanningMode(scanningMode)
        _applySettings()
    }

    /**
     * This method is reserved for internal usage purposes only.
     * Please don't use this method.
     */
    internal fun _applySettings() {
        SparkScanInternal._applySettings(_sparkScanInternal, sparkScanSettings)
    }

    /**
     * This method is reserved for internal usage purposes only.
     * Please don't use this method.
     */
    internal fun _disable() {
        // A suppressed mode is also disabled and removed, even when it does not report itself as
        // enabled.
        if (_sparkScanInternal.isEnabled() || isSuppressed()) {
            _sparkScanInternal.setEnabled(false)
            dataCaptureContext?.removeMode(_sparkScanInternal)
        }
    }

    /**
     * This method is reserved for internal usage purposes only.
     * Please don't use this method.
     */
    internal fun _enable() {
        // When suppressed, enabling only lifts suppression and does not add the mode to the
        // context again.
        if (isSuppressed()) {
            _setResultSuppressionEnabled(false)
        } else if (!_sparkScanInternal.isEnabled()) {
            // The mode is set on the context before it is marked enabled. With no context bound,
            // it is only marked enabled.
            dataCaptureContext?.setMode(_sparkScanInternal)
            _sparkScanInternal.setEnabled(true)
        }
    }

    /**
     * This method is reserved for internal usage purposes only.
     * Please don't use this method.
     */
    internal fun _impl(): NativeSparkScan {
        return this.sparkScanInternal._impl()
    }

    /**
     * This method is reserved for internal usage purposes only.
     * Please don't use this method.
     */
    internal fun _removeEnableDisableListener(listener: SparkScanEnableDisableListener) {
        this.enableDisableListeners.remove(listener)
    }

    /**
     * This method is reserved for internal usage purposes only.
     * Please don't use this method.
     */
    internal fun _selectItemWithSmartScanSelection() {
        _sparkScanInternal.selectItemWithSmartScanSelection()
    }

    /**
     * This method is reserved for internal usage purposes only.
     * Please don't use this method.
     */
    internal fun _setResultSuppressionEnabled(enabled: Boolean) {
        _sparkScanInternal._impl().setResultSuppressionEnabled(enabled)
    }

    fun getSparkScanLicenseInfo(): SparkScanLicenseInfo? {
        return _sparkScanInternal.getLicenseInfo()
    }

    fun isEnabled(): Boolean {
        return _sparkScanInternal.isEnabled()
    }

    /**
     * This method is reserved for internal usage purposes only.
     * Please don't use this method.
     */
    internal fun isSuppressed(): Boolean {
        return _sparkScanInternal._impl().isSuppressed()
    }

    /**
     * Forwards the property push source to the native mode.
     */
    internal fun setPropertyPushSource(propertyPushSource: NativePropertyPushSource?) {
        _sparkScanInternal._impl().setPropertyPushSource(propertyPushSource)
    }

    /**
     * This method is reserved for internal usage purposes only.
     * Please don't use this method.
     */
    internal fun setSingleScanModeEnabled(enabled: Boolean) {
        return _sparkScanInternal.setSingleScanModeEnabled(enabled)
    }

    companion object {

        /**
         * Creates a [SparkScan] from the provided json string, binding it to the given [DataCaptureContext].
         * @param dataCaptureContext The [DataCaptureContext] to bind this [SparkScan] to.
         * @param jsonData The JSON serialization of the mode.
         * @return A new instance of [SparkScan] deserialized from the specified JSON string.
         */
        @JvmStatic
        fun fromJson(dataCaptureContext: DataCaptureContext, jsonData: String): SparkScan {
            return SparkScanDeserializer().modeFromJson(dataCaptureContext, jsonData)
        }
    }
}
