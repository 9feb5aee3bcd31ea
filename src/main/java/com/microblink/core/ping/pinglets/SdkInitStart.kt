/*
 * Holds an SDK-start event as a kotlinx-serializable data class: the four constructor values form
 * the payload, and the schema name and version come from getters required by Pinglet. Both nested
 * enums encode as their SerialName strings.
 */
package com.microblink.core.ping.pinglets

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class SdkInitStart(
    val product: Product,
    val platform: Platform,
    val packageName: String,
    val userId: String
) : Pinglet {

    // Getters without backing fields, so they are not serialized
    override val schemaName: String
        get() = "ping.sdk.init.start"
    override val schemaVersion: String
        get() = "1.0.0"

    @Serializable
    public enum class Product {
        /**
         * Each constant is written under its SerialName, so BLINKID becomes "BlinkID"; renaming a
         * constant leaves the encoded value unchanged.
         */
        @SerialName("BlinkCard")
        BLINKCARD,
        @SerialName("BlinkID")
        BLINKID,
        @SerialName("BlinkInput")
        BLINKINPUT,
        @SerialName("Capture")
        CAPTURE,
        @SerialName("DocumentVerification")
        DOCUMENTVERIFICATION,
        @SerialName("Pdf417Mobi")
        PDF417MOBI,
        @SerialName("PhotoPay")
        PHOTOPAY,
    }

    @Serializable
    public enum class Platform {
        @SerialName("iOS")
        IOS,
        @SerialName("Android")
        ANDROID,
        @SerialName("Emscripten")
        EMSCRIPTEN,
        @SerialName("MacOS")
        MACOS,
        @SerialName("Linux")
        LINUX,
        @SerialName("Windows")
        WINDOWS,
    }

    public companion object {
        /**
         * A companion member belongs to no instance, so this zero is never serialized with an
         * event.
         */
        public const val SESSION_NUMBER: Int = 0
    }

}
