/*
 * Declares the internal callbacks through which orientation changes, raw motion events, view
 * clicks and Compose touches reach the agent.
 */
package com.dynatrace.agent.userinteraction

import android.view.MotionEvent
import android.view.View
import com.dynatrace.agent.compose.userinteraction.model.ComposeTouchEvent

internal interface OneAgentUserInteractionManager {
    fun onOrientationChanged(orientation: Int)
    fun onMotionEvent(
        view: View,
        motionEvent: MotionEvent,
    )

    fun onViewClick(view: View)
    fun onComposeTouch(composeTouchEvent: ComposeTouchEvent)
}
