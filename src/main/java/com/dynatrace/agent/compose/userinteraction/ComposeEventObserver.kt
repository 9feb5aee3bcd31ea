/*
 * Observer contract for Compose touch events, with a do-nothing default onTouch.
 */
package com.dynatrace.agent.compose.userinteraction

import com.dynatrace.agent.compose.userinteraction.model.ComposeTouchEvent

internal interface ComposeEventObserver {
    fun onTouch(composeTouchEvent: ComposeTouchEvent) {
        // ignored by default
    }
}
