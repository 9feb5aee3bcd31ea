/*
 * Helpers for the BLE backend: they parse UUID strings and send key/value payloads to a listener
 * as JSON journey-step events, and they log errors as steps with a details entry.
 */
@file:JvmName("IsoMdlBleBackendKt")

package com.belritra.datacapture.id.internal.module.isomdl

import com.belritra.datacapture.core.internal.sdk.json.NativeJsonValue
import com.belritra.datacapture.id.internal.module.iso_mdl.NativeIsoMdlBleError
import com.belritra.datacapture.id.internal.module.iso_mdl.NativeIsoMdlBleListener
import org.json.JSONObject
import java.util.UUID

/**
 * UUID.fromString throws IllegalArgumentException on malformed input, and callers catch it with
 * runCatching.
 */
fun String.asUuid(): UUID = UUID.fromString(this)

fun NativeIsoMdlBleListener.logJourneyStep(
    stepName: String,
    payload: Map<String, Any?> = emptyMap()
) {
    JSONObject().apply {
        // org.json's put removes the key when the value is null, so null entries are left out of
        // the payload.
        payload.forEach { (k, v) -> put(k, v) }
    }.also {
        val value = NativeJsonValue.fromString(it.toString())
        this.onJourneyStep(stepName, value)
    }
}

fun NativeIsoMdlBleListener.logJourneyStep(
    stepName: String,
    data: Pair<String, Any?>
) = logJourneyStep(stepName, mapOf(data))

fun NativeIsoMdlBleListener.logError(
    error: NativeIsoMdlBleError,
    details: String
) = logJourneyStep(error.toString().lowercase(), mapOf("details" to details))
