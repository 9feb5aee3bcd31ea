/*
 * Turns orientation changes into tracked rotation interactions. When the server configuration
 * enables rotation tracking, the first call is only marked as seen. Each later call logs a
 * rotation and passes the tracker a JSON object carrying the user-interaction flag and the name
 * rotation.
 */
package com.dynatrace.agent.userinteraction.handler

import com.dynatrace.agent.storage.preference.ServerConfigurationDataSource
import com.dynatrace.agent.userinteraction.util.UserInteractionLogger
import com.dynatrace.agent.userinteraction.util.UserInteractionTracker
import com.dynatrace.android.agent.util.Utility
import org.json.JSONObject

class RotationUserInteractionHandler
    constructor(
        private val userInteractionLogger: UserInteractionLogger,
        private val userInteractionTracker: UserInteractionTracker,
        private val serverConfigurationDataSource: ServerConfigurationDataSource,
    ) : UserInteractionHandler {
        // the first orientation change we get on Android is the initial orientation
        // but we don't want to track that one as a rotation
        private var hasSeenFirstOrientation = false

        fun onOrientationChanged() {
            // This check runs before the first-orientation flag is set, so calls made while
            // rotation tracking is disabled never use up the skip; the first call after it is
            // enabled is the one ignored.
            if (!serverConfigurationDataSource.serverConfiguration.isRotationUserInteractionEnabled) {
                Utility.devLog(
                    "dtxUserInteraction",
                    "Rotation User Interaction cannot be tracked, userInteractions config disabled for rotation",
                )
                return
            }

            if (!hasSeenFirstOrientation) {
                hasSeenFirstOrientation = true
                return
            }

            userInteractionLogger.logScreenRotationUserInteraction()
            userInteractionTracker.track(
                JSONObject().apply {
                    put("characteristics.has_user_interaction", true)
                    put("interaction.name", "rotation")
                },
            )
        }
    }
