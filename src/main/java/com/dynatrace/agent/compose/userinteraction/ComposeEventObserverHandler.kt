/*
 * Keeps one shared observer set and passes each touch event to every subscriber.
 */
package com.dynatrace.agent.compose.userinteraction

import com.dynatrace.agent.compose.userinteraction.model.ComposeTouchEvent

internal object ComposeEventObserverHandler {

    /**
     * As a set, subscribing twice adds nothing; each observer gets one call per touch.
     */
    private val observers = mutableSetOf<ComposeEventObserver>()

    fun subscribe(observer: ComposeEventObserver) {
        observers.add(observer)
    }

    fun unsubscribe(observer: ComposeEventObserver) {
        observers.remove(observer)
    }

    internal fun notifyTouch(composeTouchEvent: ComposeTouchEvent) {
        for (observer in observers) {
            observer.onTouch(composeTouchEvent)
        }
    }
}
