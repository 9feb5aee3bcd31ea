/*
 * Tracks startup from callbacks that report only when each lifecycle step starts, inferring the
 * end of the previous phase at the timestamp of the next one's start. The startup completes when
 * ACTIVITY_RESUME_START follows ACTIVITY_START_START, and end-type instants reported by the caller
 * are ignored.
 */
package com.dynatrace.agent.lifecycle

import com.dynatrace.agent.OneAgentStartupEventDispatcher
import com.dynatrace.agent.common.time.TimeProvider
import com.dynatrace.agent.di.SessionInformationProvider
import com.dynatrace.agent.lifecycle.model.AppStartupInstant
import com.dynatrace.agent.lifecycle.model.AppStartupInstantType
import com.dynatrace.agent.lifecycle.model.VisibilityStatus
import com.dynatrace.agent.lifecycle.util.AppStartupLogger
import com.dynatrace.agent.view.NavigationTracker

class AppStartupManagerImplLegacy(
    timeProvider: TimeProvider,
    appStartupLogger: AppStartupLogger,
    rumEventDispatcher: OneAgentStartupEventDispatcher,
    sessionInformationProvider: SessionInformationProvider,
    navigationTracker: NavigationTracker,
    visibilityStatusProvider: () -> VisibilityStatus,
) : AppStartupManager(
        timeProvider,
        appStartupLogger,
        rumEventDispatcher,
        sessionInformationProvider,
        navigationTracker,
        visibilityStatusProvider,
    ) {
    override fun onInstant(appStartupInstantType: AppStartupInstantType) {
        if (!canProcessPhase()) {
            return
        }

        val time = timeProvider.millisSinceEpoch()
        when (appStartupInstantType) {
            AppStartupInstantType.APPLICATION_CREATE_START -> addInstant(
                AppStartupInstant(AppStartupInstantType.APPLICATION_CREATE_START, time),
            )
            AppStartupInstantType.ACTIVITY_CREATE_START -> {
                if (instants.isNotEmpty() && instants.last().type == AppStartupInstantType.APPLICATION_CREATE_START) {
                    addInstant(
                        AppStartupInstant(AppStartupInstantType.APPLICATION_CREATE_END, time),
                    )
                    logEndPhase()
                }
                addInstant(
                    AppStartupInstant(AppStartupInstantType.ACTIVITY_CREATE_START, time),
                )
            }
            AppStartupInstantType.ACTIVITY_START_START -> {
                // The synthesized create end takes this call's time; when the list is empty, the
                // start instant alone begins a HOT startup.
                if (instants.isNotEmpty() && instants.last().type == AppStartupInstantType.ACTIVITY_CREATE_START) {
                    addInstant(
                        AppStartupInstant(AppStartupInstantType.ACTIVITY_CREATE_END, time),
                    )
                    logEndPhase()
                }
                addInstant(
                    AppStartupInstant(AppStartupInstantType.ACTIVITY_START_START, time),
                )
            }
            AppStartupInstantType.ACTIVITY_RESUME_START -> {
                // Example: a cold startup beginning at 100 whose resume start arrives at 700 gets
                // ACTIVITY_START_END at 700 and dispatches a duration of 600. A resume start after
                // any other instant adds nothing and leaves the list untouched.
                if (instants.isNotEmpty() && instants.last().type == AppStartupInstantType.ACTIVITY_START_START) {
                    addInstant(
                        AppStartupInstant(AppStartupInstantType.ACTIVITY_START_END, time),
                    )
                    logEndPhase()
                    onStartupEnd()
                    // onStartupEnd has emptied the list, so returning here skips the begin check,
                    // which could not apply anyway.
                    return
                }
            }
            else -> return
        }

        if (instants.size == 1) {
            onStartupBegin()
        }
    }
}
