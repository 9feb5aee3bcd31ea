/*
 * Holds the two feedbacks played when an ID is captured or rejected, and converts them to and from
 * JSON. Replacing either one through its setter releases the feedback it replaces. fromJson starts
 * from defaultFeedback and overrides only the keys present, so missing entries keep the defaults.
 */
package com.belritra.datacapture.id.capture

import com.belritra.datacapture.core.common.feedback.Feedback
import com.belritra.datacapture.core.common.feedback.ResourceSound
import com.belritra.datacapture.core.common.feedback.Sound
import com.belritra.datacapture.core.common.feedback.Vibration
import com.belritra.datacapture.core.internal.sdk.common.feedback.FeedbackDeserializer
import com.belritra.datacapture.core.json.JsonValue
import com.belritra.datacapture.id.R

import org.json.JSONObject

class IdCaptureFeedback private constructor(idCaptured: Feedback, idRejected: Feedback) {
    var idCaptured: Feedback = idCaptured
        set(value) {
            // The previous feedback is released before the new one takes its place.
            field.release()
            field = value
        }

    var idRejected: Feedback = idRejected
        set(value) {
            field.release()
            field = value
        }

    constructor() : this(Feedback(), Feedback())

    /**
     * Exhaustive over Action, so adding an Action value requires a branch here.
     */
    internal fun getFeedbackByAction(action: Action): Feedback = when (action) {
        Action.ID_CAPTURED -> idCaptured
        Action.ID_REJECTED -> idRejected
    }

    fun toJson(): String = JSONObject()
        .apply {
            put("idCaptured", JSONObject(idCaptured.toJson()))
            put("idRejected", JSONObject(idRejected.toJson()))
        }
        .toString()

    enum class Action {
        ID_CAPTURED,
        ID_REJECTED
    }

    companion object {
        @JvmStatic
        fun defaultFeedback(): IdCaptureFeedback {
            // Capture gets the default vibration plus the success sound; rejection stays an empty
            // Feedback.
            return IdCaptureFeedback(
                Feedback(Vibration.defaultVibration(), defaultSuccessSound()),
                Feedback()
            )
        }

        @JvmStatic
        fun defaultSuccessSound(): Sound {
            return ResourceSound(R.raw.sc_id_captured)
        }

        @JvmStatic
        fun defaultFailureSound(): Sound {
            return ResourceSound(R.raw.sc_id_rejected)
        }

        @JvmStatic
        fun fromJson(json: JsonValue): IdCaptureFeedback {
            val feedback = defaultFeedback()

            // An absent key yields null, so the default for that action is kept.
            json.getByKeyAsObject("idCaptured", null)?.let {
                // Goes through the setter, so the default feedback built above is released.
                feedback.idCaptured = FeedbackDeserializer.fromJson(it)
            }

            json.getByKeyAsObject("idRejected", null)?.let {
                feedback.idRejected = FeedbackDeserializer.fromJson(it)
            }

            return feedback
        }
    }
}
