/*
 * Serializable log pinglet reported under schema ping.log version 1.0.0, holding a level and
 * message.
 */
package com.microblink.core.ping.pinglets

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class Log(
    val logLevel: LogLevel,
    val logMessage: String,
) : Pinglet {

    override val schemaName: String
        get() = "ping.log"
    override val schemaVersion: String
        get() = "1.0.0"

    @Serializable
    internal enum class LogLevel {
        /**
         * Encoded as Info rather than the constant name.
         */
        @SerialName("Info")
        INFO,
        @SerialName("Warning")
        WARNING

    }
}
