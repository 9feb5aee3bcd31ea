/*
 * Marker interface whose nested enum names the touch and rotation handler kinds.
 */
package com.dynatrace.agent.userinteraction.handler

interface UserInteractionHandler {
    enum class Type {
        TOUCH,
        ROTATION,
    }
}
