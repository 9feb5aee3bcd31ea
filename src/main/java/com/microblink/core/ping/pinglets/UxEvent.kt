/*
 * Describes one user-interface event as a Pinglet that kotlinx.serialization can encode. Each
 * event has a required event kind and up to three optional detail values, each taken from its own
 * nested enum. The schema name and version are fixed for the class, not set per instance. Nothing
 * in the class checks which detail field goes with which event kind.
 */
package com.microblink.core.ping.pinglets

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The opt-in is needed because EncodeDefault is marked experimental in kotlinx.serialization.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class UxEvent(
    val eventType: EventType,
    // Optional fields are left out of the encoded output while null.
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val errorMessageType: ErrorMessageType? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val alertType: AlertType? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val helpCloseType: HelpCloseType? = null,
) : Pinglet {
    /**
     * Getter-only properties have no backing field, so the serializer leaves these two values out
     * of the encoded event.
     */
    override val schemaName: String
        get() = "ping.sdk.ux.event"
    override val schemaVersion: String
        get() = "1.0.0"

    /**
     * Constants are encoded by their SerialName, so the PascalCase string, not the constant name,
     * appears in the output and must match when decoding.
     */
    @Serializable
    enum class EventType {
        @SerialName("CameraStarted")
        CAMERASTARTED,

        @SerialName("CameraClosed")
        CAMERACLOSED,

        @SerialName("OnboardingInfoDisplayed")
        ONBOARDINGINFODISPLAYED,

        @SerialName("CloseButtonClicked")
        CLOSEBUTTONCLICKED,

        @SerialName("HelpTooltipDisplayed")
        HELPTOOLTIPDISPLAYED,

        @SerialName("HelpOpened")
        HELPOPENED,

        @SerialName("HelpClosed")
        HELPCLOSED,

        @SerialName("AlertDisplayed")
        ALERTDISPLAYED,

        @SerialName("ErrorMessage")
        ERRORMESSAGE,

        @SerialName("StepTimeout")
        STEPTIMEOUT,

        @SerialName("AppMovedToBackground")
        APPMOVEDTOBACKGROUND,
    }

    @Serializable
    enum class HelpCloseType {
        @SerialName("ContentSkipped")
        CONTENTSKIPPED,

        @SerialName("ContentFullyViewed")
        CONTENTFULLYVIEWED,
    }

    @Serializable
    enum class AlertType {
        @SerialName("InvalidLicenseKey")
        INVALIDLICENSEKEY,

        @SerialName("NetworkError")
        NETWORKERROR,

        @SerialName("DocumentClassNotAllowed")
        DOCUMENTCLASSNOTALLOWED,

        /**
         * This uses the same StepTimeout string as EventType, but the enums are separate types, so
         * the field being decoded decides which one the string maps to.
         */
        @SerialName("StepTimeout")
        STEPTIMEOUT,
    }

    @Serializable
    enum class ErrorMessageType {
        @SerialName("MoveCloser")
        MOVECLOSER,

        @SerialName("MoveFarther")
        MOVEFARTHER,

        @SerialName("KeepVisible")
        KEEPVISIBLE,

        @SerialName("FlipSide")
        FLIPSIDE,

        @SerialName("AlignDocument")
        ALIGNDOCUMENT,

        @SerialName("MoveFromEdge")
        MOVEFROMEDGE,

        @SerialName("IncreaseLighting")
        INCREASELIGHTING,

        @SerialName("DecreaseLighting")
        DECREASELIGHTING,

        @SerialName("EliminateBlur")
        ELIMINATEBLUR,

        @SerialName("EliminateGlare")
        ELIMINATEGLARE,
    }
}
