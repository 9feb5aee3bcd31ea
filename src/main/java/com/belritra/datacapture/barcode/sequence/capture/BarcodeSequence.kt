package com.belritra.datacapture.barcode.sequence.capture

import androidx.annotation.VisibleForTesting
import com.belritra.datacapture.barcode.internal.module.sequence.BarcodeSequenceFeedbackEmitter
import com.belritra.datacapture.barcode.internal.module.sequence.capture.BarcodeSequenceInternal
import com.belritra.datacapture.barcode.internal.module.sequence.capture.BarcodeSequenceListenerInternal
import com.belritra.datacapture.barcode.internal.module.sequence.capture.NativeBarcodeSequence
import com.belritra.datacapture.barcode.sequence.feedback.BarcodeSequenceFeedback
import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.internal.sdk.annotations.Mockable
import com.belritra.datacapture.core.source.CameraSettings
import com.belritra.datacapture.core.source.FocusGestureStrategy
import com.belritra.datacapture.core.source.VideoResolution

/**
 * Capture mode that tracks barcodes and trays in a sequence.
 *
 * @see BarcodeSequenceListener
 */
@Mockable
class BarcodeSequence(private val sequenceInternal: BarcodeSequenceInternal) {

    /**
     * A recommended [CameraSettings] to be used when using the [BarcodeSequence].
     */
    companion object {
        /**
         * JvmStatic lets Java callers use this as a static method on BarcodeSequence without going
         * through Companion.
         */
        @JvmStatic
        fun createRecommendedCameraSettings(): CameraSettings {
            // A new CameraSettings is built on every call, so callers can change the result
            // without affecting later calls.
            return CameraSettings().apply {
                preferredResolution = VideoResolution.QUAD_HD

                focusGestureStrategy = FocusGestureStrategy.NONE
                zoomGestureZoomFactor = 2.0f

                // These tuning properties are set by name and passed through as given. Changing a
                // key or value alters camera behaviour with no compile-time check.
                setProperty("focusStrategy", "continuousUntilNoScan")
                setProperty("scanPhaseNoSreTimeout", 3f)
                setProperty("exposureTargetBias", -1f)
                setProperty("api", 2)

                // Leave defaults for other properties
            }
        }
    }

    init {
        // `this` is handed to setMode before the constructor has finished, so setMode must not
        // depend on state set later in construction.
        @Suppress("LeakingThis")
        sequenceInternal.setMode(this)
    }

    /**
     * The feedback that the barcode sequence emits.
     */
    @get:JvmName("getFeedback")
    @set:JvmName("setFeedback")
    var feedback: BarcodeSequenceFeedback
        get() = sequenceInternal.getFeedback()
        set(value) {
            sequenceInternal.setFeedback(value)
        }

    /**
     * Creates a new barcode sequence for the given context with the given settings.
     */
    constructor(context: DataCaptureContext, settings: BarcodeSequenceSettings) : this(
        BarcodeSequenceInternal(
            NativeBarcodeSequence.create(context._impl(), settings._impl())
        )
    )

    /**
     * Adds a [BarcodeSequenceListener] to listen to changes in the barcode sequence session.
     */
    fun addListener(listener: BarcodeSequenceListener) {
        // onObservationStarted fires only when the internal addListener returns true, so a
        // listener is notified only on an add the internal object accepts.
        if (sequenceInternal.addListener(listener)) {
            listener.onObservationStarted(this)
        }
    }

    /**
     * Removes a previously added [BarcodeSequenceListener], so it will no longer listen to the
     * barcode sequence anymore.
     */
    fun removeListener(listener: BarcodeSequenceListener) {
        // onObservationStopped fires only when the internal remove succeeds, so removing an
        // unknown listener calls nothing on it.
        if (sequenceInternal.removeListener(listener)) {
            listener.onObservationStopped(this)
        }
    }

    /**
     * Applies potentially updated settings to the barcode sequence.
     * @param settings The settings to be applied.
     * @param completion An optional callback that is passed along with the settings.
     */
    @JvmOverloads
    fun applySettings(settings: BarcodeSequenceSettings, completion: Runnable? = null) {
        sequenceInternal.applySettings(settings, completion)
    }

    internal fun addInternalListener(listener: BarcodeSequenceListenerInternal) {
        // Internal listeners follow the same rule as public ones: a callback fires only on an
        // accepted add.
        if (sequenceInternal.addInternalListener(listener)) {
            listener.onObservationStarted(this)
        }
    }

    internal fun removeInternalListener(listener: BarcodeSequenceListenerInternal) {
        if (sequenceInternal.removeInternalListener(listener)) {
            listener.onObservationStopped(this)
        }
    }

    internal fun _impl(): NativeBarcodeSequence {
        return sequenceInternal.getNative()
    }

    /**
     * Exposes the wrapped internal object for tests only.
     */
    @VisibleForTesting
    internal fun getBarcodeSequenceInternal(): BarcodeSequenceInternal {
        return sequenceInternal
    }

    internal fun getFeedbackEmitter(): BarcodeSequenceFeedbackEmitter {
        return sequenceInternal.getFeedbackEmitter()
    }

    @JvmSynthetic
    internal fun setFeedbackEmitter(emitter: BarcodeSequenceFeedbackEmitter) {
        sequenceInternal.setFeedbackEmitter(emitter)
    }
}
