package com.dynatrace.agent

import org.json.JSONObject

/**
 * Helper that fills in and validates the timing fields of event JSON.
 */
object EventJsonPreparer {

    /**
     * Sets start_time and duration, and applies or clears the API reported flag.
     */
    fun completeWithTimingAndApiReportedFlag(
        jsonObject: JSONObject,
        startTime: Long,
        duration: Long,
        isApiReported: Boolean = false
    ): JSONObject {
        jsonObject.put("start_time", startTime)
        jsonObject.put("duration", duration)

        if (isApiReported) {
            // The dotted name is one literal key, not a nested object.
            jsonObject.put("characteristics.is_api_reported", true)
        } else {
            // Removing the key, rather than setting false, clears a flag left by an earlier call.
            jsonObject.remove("characteristics.is_api_reported")
        }

        return jsonObject
    }

    /**
     * Sets start_time to the given time, sets duration to 0 and clears the API reported flag.
     */
    fun completeWithStartTimeOnly(
        jsonObject: JSONObject,
        createTime: Long
    ): JSONObject {
        jsonObject.put("start_time", createTime)
        // This Int 0 passes validateTimingFields, which accepts Int as well as Long.
        jsonObject.put("duration", 0)
        jsonObject.remove("characteristics.is_api_reported")
        return jsonObject
    }

    /**
     * Result of validating an event's JSON payload.
     */
    sealed class ValidationResult {
        data class Valid(val recordTimestamp: Long) : ValidationResult()
        data class Invalid(val errorMessage: String) : ValidationResult()
    }

    /**
     * Validates that start_time and duration are present and of correct types.
     */
    fun validateTimingFields(jsonObject: JSONObject): ValidationResult {
        // opt returns null for a missing key, so a missing field also fails the type check.
        val startTime = jsonObject.opt("start_time")
        // Only Int and Long pass, so a Double or string start_time is rejected.
        if (startTime !is Long && startTime !is Int) {
            return ValidationResult.Invalid("The given JSON event must have a valid start_time! json: $jsonObject")
        }

        val duration = jsonObject.opt("duration")
        if (duration !is Long && duration !is Int) {
            return ValidationResult.Invalid("The given JSON event must have a valid duration! json: $jsonObject")
        }

        // startTime is Int or Long here, so the cast cannot fail; an Int widens, e.g. 1500 becomes
        // 1500L.
        return ValidationResult.Valid((startTime as Number).toLong())
    }
}
