/*
 * Tracks startup from callbacks that report both the start and the end of each lifecycle step,
 * storing each as an instant and logging a phase at every end instant. ACTIVITY_RESUME_END
 * completes the startup and hands the list to onStartupEnd for dispatch.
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

class AppStartupManagerImpl(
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
            // An application-create end reported by the caller is ignored; it is synthesized below
            // when the activity's create start arrives.
            AppStartupInstantType.APPLICATION_CREATE_END -> return
            AppStartupInstantType.ACTIVITY_CREATE_START -> {
                // Only while the application phase is still open does the activity's create start
                // also close it, at the same timestamp, so a cold startup's first phase runs up to
                // the activity creation.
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
            AppStartupInstantType.ACTIVITY_CREATE_END -> {
                addInstant(
                    AppStartupInstant(AppStartupInstantType.ACTIVITY_CREATE_END, time),
                )
                // With an empty list this end instant is alone and is not a start type, so
                // logEndPhase returns without logging.
                logEndPhase()
            }
            AppStartupInstantType.ACTIVITY_START_START -> {
                addInstant(
                    AppStartupInstant(AppStartupInstantType.ACTIVITY_START_START, time),
                )
            }
            AppStartupInstantType.ACTIVITY_START_END -> {
                addInstant(
                    AppStartupInstant(AppStartupInstantType.ACTIVITY_START_END, time),
                )
                logEndPhase()
            }
            AppStartupInstantType.ACTIVITY_RESUME_START -> {
                addInstant(
                    AppStartupInstant(AppStartupInstantType.ACTIVITY_RESUME_START, time),
                )
            }
            AppStartupInstantType.ACTIVITY_RESUME_END -> {
                addInstant(
                    AppStartupInstant(AppStartupInstantType.ACTIVITY_RESUME_END, time),
                )
                logEndPhase()
                // onStartupEnd empties the list, so the size check below does not begin a new
                // startup.
                onStartupEnd()
            }
        }
        // True for the first instant and for the one left after addInstant cancels; for example,
        // ACTIVITY_START_START into an empty list begins a HOT startup.
        if (instants.size == 1) {
            onStartupBegin()
        }
    }
}
