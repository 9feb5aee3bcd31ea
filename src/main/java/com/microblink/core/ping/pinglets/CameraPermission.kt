/*
 * Records one camera-permission event (a check, a request or the user's response) as a
 * serializable Pinglet, optionally carrying whether permission was granted.
 */
package com.microblink.core.ping.pinglets

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The opt-in is needed because EncodeDefault is an experimental serialization API.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
public data class CameraPermission(
    public val eventType: EventType,
    // Only written when a value is present.
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    public val cameraPermissionGranted: Boolean? = null,
) : Pinglet {
    /**
     * Constants are encoded under their PascalCase SerialName, so CAMERAPERMISSIONUSERRESPONSE is
     * written as "CameraPermissionUserResponse".
     */
    @Serializable
    public enum class EventType {
        @SerialName("CameraPermissionCheck")
        CAMERAPERMISSIONCHECK,

        @SerialName("CameraPermissionRequest")
        CAMERAPERMISSIONREQUEST,

        @SerialName("CameraPermissionUserResponse")
        CAMERAPERMISSIONUSERRESPONSE,
    }

    /**
     * The schema name and version are getter-only with no backing field, so they stay out of the
     * encoded fields and are constant across instances.
     */
    override val schemaName: String
        get() = "ping.sdk.camera.permission"
    override val schemaVersion: String
        get() = "1.0.0"
}
