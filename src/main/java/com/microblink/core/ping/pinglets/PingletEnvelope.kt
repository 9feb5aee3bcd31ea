package com.microblink.core.ping.pinglets

import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * Wraps a pinglet's JSON representation together with a creation
 * timestamp and a unique id.
 */
@Serializable
data class PingletEnvelope(
    val envelopeJson: String,
    val timestamp: Long = System.currentTimeMillis(),
    val id: String = UUID.randomUUID().toString(),
)
