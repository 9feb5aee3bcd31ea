/*
 * Thins a touch sequence by dropping each touch closer than minDistance to the last kept touch.
 * The first touch is always kept, and an empty list gives an empty result.
 */
@file:JvmName("TouchEventKt")

package com.dynatrace.agent.userinteraction.model

import kotlin.math.hypot

fun List<TouchEvent>.filterDistantTouches(minDistance: Int = 100): List<TouchEvent> {
    if (isEmpty()) return emptyList()
    val filteredTouches = this.toMutableList()
    var lastFilteredTouch = this.first()
    var removedCount = 0

    this.drop(1).forEachIndexed { index, currentTouch ->
        val distance =
            hypot(
                (lastFilteredTouch.x - currentTouch.x).toDouble(),
                (lastFilteredTouch.y - currentTouch.y).toDouble(),
            )

        if (distance < minDistance) {
            // index starts at the second touch, so index + 1 is its original position; subtracting
            // removedCount accounts for the earlier removals shifting the list left.
            filteredTouches.removeAt(index + 1 - removedCount)
            removedCount++
        } else {
            lastFilteredTouch = currentTouch
        }
    }

    return filteredTouches
}
