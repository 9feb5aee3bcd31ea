package com.belritra.datacapture.id.capture

import androidx.annotation.VisibleForTesting
import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.capture.DataCaptureMode
import com.belritra.datacapture.core.internal.module.source.NativeNoiseReduction
import com.belritra.datacapture.core.internal.module.source.NativePreferredFrameRateRange
import com.belritra.datacapture.core.internal.sdk.AppAndroidEnvironment
import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureMode
import com.belritra.datacapture.core.internal.sdk.capture.NativeFeedback
import com.belritra.datacapture.core.source.CameraSettings
import com.belritra.datacapture.core.source.FocusGestureStrategy
import com.belritra.datacapture.core.source.VideoResolution
import com.belritra.datacapture.id.capture.IdCaptureFeedback.Action
import com.belritra.datacapture.id.capture.serialization.IdCaptureDeserializer
import com.belritra.datacapture.id.data.CapturedId
import com.belritra.datacapture.id.data.RejectionReason
import com.belritra.datacapture.id.internal.module.IdCaptureImageProcessor
import com.belritra.datacapture.id.internal.module.NativeIdCaptureBackend
import com.belritra.datacapture.id.internal.module.capture.NativeExternalIdBackends
import com.belritra.datacapture.id.internal.module.capture.NativeIdCapture
import com.belritra.datacapture.id.internal.module.capture.NativeIdCaptureCreator
import com.belritra.datacapture.id.internal.module.capture.NativeIdCaptureFeedback
import com.belritra.datacapture.id.internal.module.capture.NativeIdCaptureFeedbackAction
import com.belritra.datacapture.id.internal.module.isomdl.IsoMdlBleBackend
import com.belritra.datacapture.id.verification.tryEnableOfflineVerification
import com.belritra.datacapture.tools.internal.sdk.NativeImpl
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.jvm.JvmStatic

/**
 * A data capture mode that scans identity documents.
 */
class IdCapture(impl: NativeIdCapture) : DataCaptureMode, IdCaptureProxy {
    companion object {
        /**
         * Keys passed to CameraSettings.setProperty.
         */
        private const val NOISE_REDUCTION_MODE_KEY = "noiseReductionMode"
        private const val PREFERRED_FRAME_RATE_RANGE = "preferredFrameRateRange"

        /**
         * Creates an [IdCapture] mode from the provided settings and adds it to the data
         * capture context.
         *
         * The VIZ/BlinkID backend is included when it can be resolved from the classpath, and
         * an ISO mDL BLE backend is always attached.
         *
         * @param context - The [DataCaptureContext] the mode will be attached to. If
         *     the mode should not be attached to a context (for advanced use cases), one
         *     can pass `null` instead.
         * @param settings - The settings instance to configure the mode.
         */
        @JvmStatic
        fun forDataCaptureContext(
            context: DataCaptureContext?,
            settings: IdCaptureSettings,
        ): IdCapture = forDataCaptureContext(
            context = context,
            settings = settings,
            vizBackend = blinkIdBackendOrNull(),
            isoMdlBleBackend = IsoMdlBleBackend(AppAndroidEnvironment.applicationContext),
        )

        /**
         * Internal factory with explicit backend parameters. Public entry point is
         * [IdCapture.forDataCaptureContext]; this form lets tests inject backends.
         */
        @JvmStatic
        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        internal fun forDataCaptureContext(
            context: DataCaptureContext?,
            settings: IdCaptureSettings,
            vizBackend: NativeIdCaptureBackend? = blinkIdBackendOrNull(),
            isoMdlBleBackend: IsoMdlBleBackend? = null,
        ): IdCapture {
            val backends = NativeExternalIdBackends.create()
            // A null backend is simply not registered. The ISO mDL BLE backend defaults to null
            // here, so this overload attaches none unless one is passed.
            vizBackend?.let { backends.setVizBackend(it) }
            isoMdlBleBackend?.let { backends.setIsoMdlBleBackend(it) }
            val nativeIdCapture = NativeIdCaptureCreator.create(
                context?._impl(),
                backends,
                settings._impl(),
                IdCaptureImageProcessor(),
            )
            // The mode is built before it is handed to the context. With a null context it stays
            // unattached.
            val idCapture = IdCapture(nativeIdCapture)
            context?.setMode(idCapture)
            return idCapture
        }

        /**
         * Creates recommended camera settings for identity document capture.
         *
         * @return A new [CameraSettings] instance with recommended values for ID capture.
         */
        @JvmStatic
        fun createRecommendedCameraSettings(): CameraSettings {
            return CameraSettings().apply {
                preferredResolution = VideoResolution.FULL_HD
                focusGestureStrategy = FocusGestureStrategy.MANUAL_UNTIL_CAPTURE
                // Untyped properties set by key, since CameraSettings exposes no typed fields for
                // them.
                setProperty(NOISE_REDUCTION_MODE_KEY, NativeNoiseReduction.FAST)
                setProperty(PREFERRED_FRAME_RATE_RANGE, NativePreferredFrameRateRange.HIGHEST_WIDEST)
            }
        }

        /**
         * Creates an [IdCapture] instance from a JSON string.
         *
         * @param dataCaptureContext The [DataCaptureContext] instance to be used by the [IdCapture].
         * @param jsonData A String in a valid JSON format containing the serialized mode.
         * @return An [IdCapture] mode instance deserialized from the given JSON string.
         */
        @JvmStatic
        fun fromJson(dataCaptureContext: DataCaptureContext, jsonData: String): IdCapture =
            IdCaptureDeserializer().modeFromJson(dataCaptureContext, jsonData)
    }

    private var _dataCaptureContext: DataCaptureContext? = null

    /**
     * Must be initialized before the feedback property below. Its initializer calls
     * setNativeFeedback, which reaches _impl() through this adapter, and initializers run in
     * declaration order.
     */
    private val proxyAdapter: IdCaptureProxyAdapter = IdCaptureProxyAdapter(impl)

    init {
        // The native side keeps this listener. CompositeListener holds the mode only weakly, so
        // the registration does not keep this IdCapture alive.
        impl.addListenerAsync(IdCaptureListenerReversedAdapter(CompositeListener(this), this))
        tryEnableOfflineVerification()
    }

    /**
     * Adding a listener twice registers it once. Each dispatch iterates a snapshot, so listeners
     * added or removed during a callback do not affect the current dispatch.
     */
    internal val listeners: CopyOnWriteArraySet<IdCaptureListener> = CopyOnWriteArraySet()

    /**
     * The feedback that is emitted when a document is successfully scanned or rejected.
     */
    var feedback: IdCaptureFeedback = IdCaptureFeedback.defaultFeedback().also { setNativeFeedback(it) }
        set(value) {
            field = value
            // The native feedback is rebuilt and re-registered on every assignment, even when the
            // same value is set again.
            setNativeFeedback(field)
        }

    override val dataCaptureContext: DataCaptureContext?
        get() = _dataCaptureContext

    override fun _setDataCaptureContext(context: DataCaptureContext?) {
        _dataCaptureContext = context
    }

    /**
     * Applies the new settings to the capture mode.
     *
     * The VIZ/BlinkID backend is included when it can be resolved from the classpath, and
     * an ISO mDL BLE backend is always attached.
     *
     * @param settings The new [IdCaptureSettings] to apply to the [IdCapture] mode.
     */
    fun applySettings(settings: IdCaptureSettings) {
        // Backends are rebuilt on every call. Unlike the test factory overload, a fresh ISO mDL
        // BLE backend is always attached here.
        val backends = NativeExternalIdBackends.create()
        blinkIdBackendOrNull()?.let { backends.setVizBackend(it) }
        backends.setIsoMdlBleBackend(IsoMdlBleBackend(AppAndroidEnvironment.applicationContext))
        _impl().applySettings(settings._impl(), backends)
    }

    /**
     * Adds an [IdCaptureListener] to this mode.
     *
     * @param listener The listener to add.
     */
    fun addListener(listener: IdCaptureListener) {
        listeners.add(listener)
    }

    /**
     * Removes an [IdCaptureListener] from this mode.
     *
     * @param listener The listener to remove.
     */
    fun removeListener(listener: IdCaptureListener) {
        listeners.remove(listener)
    }

    /**
     * The wrapper captures this feedback object, so a later assignment to feedback takes effect
     * only through the re-registration done in the setter.
     */
    private fun toNative(
        captureFeedback: IdCaptureFeedback,
        action: Action,
    ): NativeFeedback = object : NativeFeedback() {
        override fun emit() {
            when (action) {
                Action.ID_CAPTURED -> captureFeedback.idCaptured.emit()
                Action.ID_REJECTED -> captureFeedback.idRejected.emit()
            }
        }
    }

    private fun setNativeFeedback(captureFeedback: IdCaptureFeedback) {
        val mode = _impl()
        // A fresh native feedback gets both actions registered before it is installed, so the mode
        // never receives a partial set.
        val idCaptureFeedback = NativeIdCaptureFeedback.create()
        idCaptureFeedback.registerFeedbackForAction(
            toNative(captureFeedback, Action.ID_CAPTURED),
            NativeIdCaptureFeedbackAction.ID_CAPTURED,
        )
        idCaptureFeedback.registerFeedbackForAction(
            toNative(captureFeedback, Action.ID_REJECTED),
            NativeIdCaptureFeedbackAction.ID_REJECTED,
        )
        mode.setFeedback(idCaptureFeedback)
    }

    /**
     * Causes the ID capture process to be reset.
     */
    fun reset() {
        _impl().reset()
    }

    /**
     * Sets the external transaction ID associated with the next scan session response.
     *
     * @param transactionId the external transaction ID to associate with the next scan session response.
     */
    fun setExternalTransactionId(transactionId: String?) {
        _impl().setExternalTransactionId(transactionId)
    }

    /**
     * Retrieves the external transaction ID currently associated with the next scan session response.
     *
     * @return the current external transaction ID, or null if none is set.
     */
    fun getExternalTransactionId(): String? = _impl().getExternalTransactionId()

    private class CompositeListener(
        owner: IdCapture,
    ) : IdCaptureListener {
        // Weak, so that the native listener registration does not keep the mode reachable.
        private val owner = WeakReference(owner)

        override fun onIdCaptured(
            mode: IdCapture,
            id: CapturedId,
        ) {
            // If the mode has been collected, the event is dropped and no listener is called.
            owner.get()?.listeners?.forEach {
                it.onIdCaptured(mode, id)
            }
        }

        override fun onIdRejected(
            mode: IdCapture,
            id: CapturedId?,
            reason: RejectionReason,
        ) {
            // If the mode has been collected, the rejection is dropped and no listener is called.
            owner.get()?.listeners?.forEach {
                it.onIdRejected(mode, id, reason)
            }
        }
    }

    @NativeImpl
    override fun _dataCaptureModeImpl(): NativeDataCaptureMode =
        proxyAdapter._dataCaptureModeImpl()

    @NativeImpl
    override fun _impl(): NativeIdCapture = proxyAdapter._impl()

    /**
     * Controls whether this mode is enabled or disabled.
     */
    @get:ProxyFunction(property = "isEnabled")
    @set:ProxyFunction(property = "isEnabled")
    override var isEnabled: Boolean
        get() = proxyAdapter.isEnabled
        set(value) {
            proxyAdapter.isEnabled = value
        }
}
