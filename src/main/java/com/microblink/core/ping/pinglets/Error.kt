/*
 * Serializable error pinglet reported under schema ping.error version 1.0.0, carrying the error
 * kind, its message and an optional stack trace.
 */
package com.microblink.core.ping.pinglets

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@OptIn(ExperimentalSerializationApi::class)
@Serializable
internal data class Error(
    val errorType: ErrorType,
    val errorMessage: String,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val stackTrace: String? = null,
) : Pinglet {

    override val schemaName: String
        get() = "ping.error"
    override val schemaVersion: String
        get() = "1.0.0"

    @Serializable
    internal enum class ErrorType {
        @SerialName("NonFatal")
        NONFATAL,

        @SerialName("Crash")
        CRASH,
    }
}
