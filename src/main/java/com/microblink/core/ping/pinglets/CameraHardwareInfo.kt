package com.microblink.core.ping.pinglets

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents all available cameras and their abilities.
 */
@Serializable
data class CameraHardwareInfo(
    val availableCameras: List<AvailableCamerasItem>,
) : Pinglet {

    /**
     * Getter-only with no backing field, so it is never written as a serialized property.
     */
    override val schemaName: String
        get() = "ping.hardware.camera.info"

    override val schemaVersion: String
        get() = "1.0.2"

    /**
     * Opting in is needed for EncodeDefault. With Mode.NEVER, a null focus or availableResolutions
     * is left out of the output instead of being written as null.
     */
    @OptIn(ExperimentalSerializationApi::class)
    @Serializable
    data class AvailableCamerasItem(
        /**
         * Indicates whether the camera is front or back facing.
         */
        val cameraFacing: CameraFacing,
        /**
         * Indicates whether the autofocus is supported.
         */
        @EncodeDefault(EncodeDefault.Mode.NEVER)
        val focus: Focus? = null,
        /**
         * All available capture resolutions from camera.
         */
        @EncodeDefault(EncodeDefault.Mode.NEVER)
        val availableResolutions: List<AvailableResolutionsItem>? = null,
    )

    @Serializable
    data class AvailableResolutionsItem(
        val width: Long,
        val height: Long,
    )

    /**
     * Indicates whether the camera is front or back facing.
     */
    @Serializable
    enum class CameraFacing {
        /**
         * The SerialName strings, not the constant names, appear in the serialized form, so
         * constants can be renamed without changing the output.
         */
        @SerialName("Front")
        FRONT,

        @SerialName("Back")
        BACK,

        @SerialName("Unknown")
        UNKNOWN,
    }

    /**
     * Indicates whether the autofocus is supported.
     */
    @Serializable
    enum class Focus {
        @SerialName("Auto")
        AUTO,

        @SerialName("Fixed")
        FIXED,
    }
}
