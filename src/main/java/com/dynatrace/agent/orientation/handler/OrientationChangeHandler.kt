/*
 * Contract for receiving an orientation reported as a plain integer.
 */
package com.dynatrace.agent.orientation.handler

internal interface OrientationChangeHandler {
    fun notifyChange(newOrientation: Int)
}
