/*
 * Turns JSON strings into an IdCapture mode, its settings or its overlay by handing the work to a
 * NativeIdCaptureDeserializer. The native side calls back through an IdCaptureDeserializerHelper
 * to create and update the objects, and reports progress through a listener. The public fromJson
 * methods come from the delegated proxy. After each successful call the helper's recorded objects
 * are cleared, so the next call starts with no references kept from the last one.
 */
package com.belritra.datacapture.id.capture.serialization

import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.capture.serialization.DataCaptureDeserializerHelper
import com.belritra.datacapture.core.capture.serialization.DataCaptureModeDeserializer
import com.belritra.datacapture.core.json.JsonValue
import com.belritra.datacapture.core.source.CameraSettings
import com.belritra.datacapture.core.ui.DataCaptureView
import com.belritra.datacapture.id.capture.IdCapture
import com.belritra.datacapture.id.capture.IdCaptureFeedback
import com.belritra.datacapture.id.capture.IdCaptureSettings
import com.belritra.datacapture.id.internal.module.serialization.NativeIdCaptureDeserializer
import com.belritra.datacapture.id.ui.overlay.IdCaptureOverlay
import java.lang.ref.WeakReference

class IdCaptureDeserializer
internal constructor(
    helper: IdCaptureDeserializerHelper,
    impl: NativeIdCaptureDeserializer =
        NativeIdCaptureDeserializer.create(
            IdCaptureDeserializerHelperReversedAdapter(helper)
    )
) :
    DataCaptureModeDeserializer,
    IdCaptureDeserializerProxy by IdCaptureDeserializerProxyAdapter(impl) {

    // Overrides a supertype's _helper. The public fromJson methods below call clear on it.
    override val _helper: IdCaptureDeserializerHelper = helper

    // The native side only holds this object, which reaches the deserializer through a weak
    // reference. The listener is looked up again on every event, so replacing or nulling listener
    // takes effect at once. If the deserializer has been collected, or no listener is set, the
    // event is dropped.
    private class ForwardingListener(owner: IdCaptureDeserializer) : IdCaptureDeserializerListener {

        private val owner: WeakReference<IdCaptureDeserializer> = WeakReference(owner)

        override fun onModeDeserializationStarted(
            deserializer: IdCaptureDeserializer,
            mode: IdCapture,
            json: JsonValue
        ) {
            owner.get()?.listener?.onModeDeserializationStarted(deserializer, mode, json)
        }

        override fun onModeDeserializationFinished(
            deserializer: IdCaptureDeserializer,
            mode: IdCapture,
            json: JsonValue
        ) {
            owner.get()?.listener?.onModeDeserializationFinished(deserializer, mode, json)
        }

        override fun onSettingsDeserializationStarted(
            deserializer: IdCaptureDeserializer,
            settings: IdCaptureSettings,
            json: JsonValue
        ) {
            owner.get()?.listener?.onSettingsDeserializationStarted(deserializer, settings, json)
        }

        override fun onSettingsDeserializationFinished(
            deserializer: IdCaptureDeserializer,
            settings: IdCaptureSettings,
            json: JsonValue
        ) {
            owner.get()?.listener?.onSettingsDeserializationFinished(deserializer, settings, json)
        }

        override fun onOverlayDeserializationStarted(
            deserializer: IdCaptureDeserializer,
            overlay: IdCaptureOverlay,
            json: JsonValue
        ) {
            owner.get()?.listener?.onOverlayDeserializationStarted(deserializer, overlay, json)
        }

        override fun onOverlayDeserializationFinished(
            deserializer: IdCaptureDeserializer,
            overlay: IdCaptureOverlay,
            json: JsonValue
        ) {
            owner.get()?.listener?.onOverlayDeserializationFinished(deserializer, overlay, json)
        }
    }

    init {
        // Registers the forwarder during construction, so events from the first call are already
        // routed.
        impl.setListener(IdCaptureDeserializerListenerReversedAdapter(ForwardingListener(this), this))
    }

    // The default helper builds real mode, settings and overlay objects and keeps the mode and
    // settings it created until clear is called.
    public class Helper : IdCaptureDeserializerHelper, DataCaptureDeserializerHelper {

        private var deserializedMode: IdCapture? = null

        private var deserializedSettings: IdCaptureSettings? = null

        private var deserializedOverlay: IdCaptureOverlay? = null

        override fun clear() {
            deserializedMode = null
            deserializedSettings = null
            deserializedOverlay = null
        }

        /**
         * Builds the mode bound to the context and records it as the current result.
         */
        override fun createMode(context: DataCaptureContext, settings: IdCaptureSettings) =
            IdCapture.forDataCaptureContext(context, settings)
                .also { deserializedMode = it }

        override fun applySettings(mode: IdCapture, settings: IdCaptureSettings) {
            mode.applySettings(settings)
        }

        override fun updateModeFromJson(mode: IdCapture, json: JsonValue) {
            // The feedback is replaced only when "feedback" is present as an object; otherwise the
            // mode keeps its current feedback.
            json.getByKeyAsObject("feedback", null)?.let {
                mode.feedback = IdCaptureFeedback.fromJson(it)
            }
            // This is always overwritten: a missing key or "" gives null, and "abc" gives "abc".
            mode.externalTransactionId =
                json.getByKeyAsString("externalTransactionId", "")
                    .takeIf { it.isNotEmpty() }
        }

        override fun createSettings(): IdCaptureSettings {
            // Each call makes fresh default settings and replaces the recorded ones.
            deserializedSettings = IdCaptureSettings()

            return deserializedSettings!!
        }

        override fun createRecommendedCameraSettings(): CameraSettings {
            return IdCapture.createRecommendedCameraSettings()
        }

        override fun createOverlay(mode: IdCapture): IdCaptureOverlay {
            return IdCaptureOverlay.newInstance(mode, null)
        }

        /**
         * No overlay properties are read from the JSON.
         */
        override fun updateOverlayFromJson(overlay: IdCaptureOverlay, json: JsonValue) {
            // Do nothing
        }

        override fun changeOverlayAddedToView(
            overlay: IdCaptureOverlay,
            view: DataCaptureView,
            added: Boolean
        ) {
            // Passing true adds the overlay to the view, and false removes it.
            if (added) {
                view.addOverlay(overlay)
            } else {
                view.removeOverlay(overlay)
            }
        }
    }

    // Public entry point that uses the built-in Helper.
    constructor() : this(Helper())

    var listener: IdCaptureDeserializerListener? = null

    // clear runs only after the native call returns; if it throws, also is skipped and the
    // recorded objects stay until the next successful call.
    fun modeFromJson(dataCaptureContext: DataCaptureContext, jsonData: String): IdCapture =
        _modeFromJson(dataCaptureContext, jsonData).also {
            _helper.clear()
        }

    fun settingsFromJson(jsonData: String): IdCaptureSettings =
        _settingsFromJson(jsonData).also {
            _helper.clear()
        }

    fun overlayFromJson(mode: IdCapture, jsonData: String): IdCaptureOverlay =
        _overlayFromJson(mode, jsonData).also {
            _helper.clear()
        }
}
