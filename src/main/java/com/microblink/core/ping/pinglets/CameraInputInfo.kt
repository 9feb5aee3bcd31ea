/*
 * Holds the camera setup behind one capture (facing, frame size, region-of-interest size and
 * viewport aspect ratio) as a serializable Pinglet that carries a fixed schema name and version.
 */
package com.microblink.core.ping.pinglets

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class CameraInputInfo(
    public val cameraFacing: CameraFacing,
    public val cameraFrameWidth: Long,
    public val cameraFrameHeight: Long,
    public val roiWidth: Long,
    public val roiHeight: Long,
    public val viewPortAspectRatio: Double,
) : Pinglet {
    /**
     * Each facing is encoded under its SerialName, so BACK is written as "Back".
     */
    @Serializable
    public enum class CameraFacing {
        @SerialName("Front")
        FRONT,

        @SerialName("Back")
        BACK,

        @SerialName("Unknown")
        UNKNOWN,
    }

    /**
     * These getters have no backing field, so they are not encoded and are the same for every
     * instance.
     */
    override val schemaName: String
        get() = "ping.sdk.camera.input.info"
    override val schemaVersion: String
        get() = "1.0.1"
}
