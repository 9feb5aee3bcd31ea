/*
 * Holds one touch sample: its action and its x, y position.
 */
package com.dynatrace.agent.userinteraction.model

data class TouchEvent(
    val action: TouchAction,
    val x: Float,
    val y: Float,
)
