/*
 * A serializable pinglet describing one scan-condition update, with the optional orientation and
 * flashlight fields defaulting to null, under a fixed schema name and version.
 */
package com.microblink.core.ping.pinglets

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ScanningConditions(
    val updateType: UpdateType,
    val deviceOrientation: DeviceOrientation? = null,
    val flashlightOn: Boolean? = null,
) : Pinglet {
    /**
     * Constant getters, so every instance reports the same schema identity.
     */
    override val schemaName: String
        get() = "ping.sdk.scan.conditions"
    override val schemaVersion: String
        get() = "1.0.0"

    @Serializable
    enum class UpdateType {
        /**
         * Serialized as the SerialName text, not the constant name.
         */
        @SerialName("DeviceOrientation")
        DEVICEORIENTATION,

        @SerialName("FlashlightState")
        FLASHLIGHTSTATE,
    }

    @Serializable
    enum class DeviceOrientation {
        @SerialName("Portrait")
        PORTRAIT,

        @SerialName("LandscapeRight")
        LANDSCAPERIGHT,

        @SerialName("LandscapeLeft")
        LANDSCAPELEFT,

        @SerialName("PortraitUpside")
        PORTRAITUPSIDE,
    }
}
