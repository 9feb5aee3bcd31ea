/*
 * Passes orientation changes on to the metrics repository and the user-interaction manager,
 * dropping repeated values.
 */
package com.dynatrace.agent.orientation.handler

import com.dynatrace.agent.metrics.MetricsRepository
import com.dynatrace.agent.userinteraction.OneAgentUserInteractionManager

internal class OrientationChangeHandlerImpl(
    private val metricsRepository: MetricsRepository,
    private val oneAgentUserInteractionManager: OneAgentUserInteractionManager,
) : OrientationChangeHandler {
    /**
     * Remembers the last value passed on. Because it starts at -1, the first report of any other
     * value goes through.
     */
    private var lastOrientation = UNKNOWN_ORIENTATION

    private companion object {
        @Deprecated("Marks an orientation that is not known yet")
        internal const val UNKNOWN_ORIENTATION = -1
    }

    override fun notifyChange(newOrientation: Int) {
        // Only consecutive duplicates are dropped, so reports of 1, 1, 2, 1 pass on 1, 2, 1.
        if (newOrientation == lastOrientation) return
        lastOrientation = newOrientation

        // Metrics are updated before the interaction manager is told of the change.
        metricsRepository.updateOrientation(newOrientation)
        oneAgentUserInteractionManager.onOrientationChanged(newOrientation)
    }
}
