package com.belritra.datacapture.barcode.sequence.feedback

import com.belritra.datacapture.barcode.R
import com.belritra.datacapture.core.common.feedback.Feedback
import com.belritra.datacapture.core.common.feedback.ResourceSound
import com.belritra.datacapture.core.common.feedback.Vibration
import com.belritra.datacapture.core.internal.sdk.common.feedback.FeedbackDeserializer
import com.belritra.datacapture.core.json.JsonValue
import com.belritra.datacapture.core.time.TimeInterval

import org.json.JSONObject

/**
 * Defines feedback to be emitted by the BarcodeSequence when the user performs an action.
 *
 * The default feedback for each of them consists of a beep sound (only for the scanned action) and a vibration of 50ms.
 *
 * @see Feedback
 */
class BarcodeSequenceFeedback private constructor(
    scanned: Feedback,
    tapped: Feedback
) {
    /**
     * Both feedbacks get no vibration and no sound, so this instance starts silent.
     * defaultFeedback() supplies the 50 ms vibration and the scan beep.
     */
    constructor() : this(Feedback(null, null), Feedback(null, null))

    /**
     * This feedback roughly corresponds to the device having scanned a particular
     * Barcode. The previous feedback is released when replaced.
     */
    var scanned: Feedback = scanned
        set(value) {
            // The held feedback is released before it is dropped, so this instance owns whatever
            // is assigned here.
            field.release()
            field = value
        }

    /**
     * This feedback corresponds to a tap action. The previous feedback is released
     * when replaced.
     */
    var tapped: Feedback = tapped
        set(value) {
            field.release()
            field = value
        }

    /**
     * Returns the JSON representation of this instance.
     */
    fun toJson(): String {
        return JSONObject().apply {
            // Each Feedback serializes to a string. Parsing it back nests it as a JSON object
            // rather than an escaped string.
            put("scanned", JSONObject(scanned.toJson()))
            put("tapped", JSONObject(tapped.toJson()))
        }.toString()
    }

    companion object {
        /**
         * Default state for this class.
         *
         * @return the default BarcodeSequenceFeedback
         */
        @JvmStatic
        fun defaultFeedback(): BarcodeSequenceFeedback {
            val scanned = Feedback(
                Vibration().apply { duration = TimeInterval.millis(50L) },
                ResourceSound(R.raw.sc_barcode_scan_click)
            )
            val tapped = Feedback(
                Vibration().apply { duration = TimeInterval.millis(50L) },
                null
            )
            return BarcodeSequenceFeedback(scanned, tapped)
        }

        /**
         * Creates a new instance from its JSON representation.
         *
         * @param json String containing a valid json representation of the component
         * @return a fully initialized BarcodeSequenceFeedback
         */
        @JvmStatic
        fun fromJson(json: String): BarcodeSequenceFeedback {
            val root = JsonValue(json)

            // Starting from the defaults means a missing key keeps its default. A present key
            // replaces it, and the setter releases the default.
            return defaultFeedback().also { feedback ->
                root.getByKeyAsObject("tapped", null)?.let {
                    feedback.tapped = FeedbackDeserializer.fromJson(it)
                }

                root.getByKeyAsObject("scanned", null)?.let {
                    feedback.scanned = FeedbackDeserializer.fromJson(it)
                }
            }
        }
    }
}
