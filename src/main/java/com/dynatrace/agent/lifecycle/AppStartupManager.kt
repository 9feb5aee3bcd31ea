/*
 * Collects timestamped startup instants in order, classifies the startup as cold, warm or hot by
 * its first instant, and on completion dispatches one event with each instant's offset from the
 * start plus the closed navigation's attributes. A subclass's onInstant gates each call with
 * canProcessPhase, appends through addInstant, calls onStartupBegin when the list holds exactly
 * one instant, and calls onStartupEnd when the sequence is complete. The instants list and
 * appStartNavigation are shared state that startupCancelled and onStartupEnd reset.
 */
package com.dynatrace.agent.lifecycle

import com.dynatrace.agent.OneAgentStartupEventDispatcher
import com.dynatrace.agent.common.time.TimeProvider
import com.dynatrace.agent.di.SessionInformationProvider
import com.dynatrace.agent.events.enrichment.putAllAttributesOf
import com.dynatrace.agent.lifecycle.model.AppStartupInstant
import com.dynatrace.agent.lifecycle.model.AppStartupInstantType
import com.dynatrace.agent.lifecycle.model.AppStartupType
import com.dynatrace.agent.lifecycle.model.VisibilityStatus
import com.dynatrace.agent.lifecycle.util.AppStartupLogger
import com.dynatrace.agent.view.NavigationEvent
import com.dynatrace.agent.view.NavigationTracker
import com.dynatrace.android.agent.util.Utility
import org.json.JSONObject

private const val DEV_LOG_TAG = "dtxLifecycle"

abstract class AppStartupManager(
    protected val timeProvider: TimeProvider,
    protected val appStartupLogger: AppStartupLogger,
    protected val rumEventDispatcher: OneAgentStartupEventDispatcher,
    protected val sessionInformationProvider: SessionInformationProvider,
    protected val navigationTracker: NavigationTracker,
    protected val visibilityStatusProvider: () -> VisibilityStatus,
) {
    @Volatile
    internal var appStartNavigation: NavigationEvent? = null

    /**
     * Latches to true once canProcessPhase sees the app in the background, and stays true even
     * after the app becomes visible, until onStartupEnd clears it.
     */
    @Volatile
    protected var isProcessingStartup: Boolean = false

    /**
     * Instants of the running startup in arrival order; the first one's time is the zero point for
     * every offset.
     */
    protected val instants: MutableList<AppStartupInstant> = mutableListOf()

    abstract fun onInstant(appStartupInstantType: AppStartupInstantType)

    // An instant that does not directly follow the previous one cancels the current startup
    protected fun addInstant(appStartupInstant: AppStartupInstant) {
        // Adjacency means the enum ordinal is exactly one higher, so the declaration order of
        // AppStartupInstantType is the expected sequence. After a cancel, the new instant becomes
        // the only entry and starts a fresh startup.
        if (instants.isNotEmpty() && instants.last().type.ordinal + 1 != appStartupInstant.type.ordinal) {
            startupCancelled()
        }
        instants.add(appStartupInstant)
    }

    protected fun canProcessPhase(): Boolean {
        // A foreground call with the latch unset is rejected, so only startups first seen before
        // the app is visible are tracked.
        if (visibilityStatusProvider() == VisibilityStatus.BACKGROUND) {
            isProcessingStartup = true
        }
        return isProcessingStartup
    }

    protected fun startupCancelled() {
        // getStartupType calls instants.first(), which throws on an empty list; addInstant calls
        // this only when the list is non-empty.
        getStartupType()?.let { appStartupLogger.logApplicationStartupCancel(it) }
        instants.clear()
        appStartNavigation = null
    }

    protected fun logStartupBegin() {
        getStartupType()?.let { appStartupLogger.logApplicationStartupBegin(it, instants.first().time) }
    }

    protected fun logEndPhase() {
        val type = getStartupType() ?: return
        // Needs two instants. A lone instant of a non-start type has already made getStartupType
        // return null, so this index is not reached with one entry.
        val startInstant = instants[instants.size - 2]
        val endInstant = instants.last()
        appStartupLogger.logPhase(type, startInstant, endInstant)
    }

    protected fun getStartupType(): AppStartupType? {
        // For example, APPLICATION_CREATE_START first gives COLD regardless of later instants; any
        // other first type yields null, which suppresses logging and dispatch.
        val startupType = instants.first().type
        return when (startupType) {
            AppStartupInstantType.APPLICATION_CREATE_START -> AppStartupType.COLD
            AppStartupInstantType.ACTIVITY_CREATE_START -> AppStartupType.WARM
            AppStartupInstantType.ACTIVITY_START_START -> AppStartupType.HOT
            else -> null
        }
    }

    protected fun onStartupBegin() {
        appStartNavigation = navigationTracker.startNavigation(null, null, false)
        logStartupBegin()
    }

    /**
     * Dispatches the collected startup event, but only if events can be captured and the session is active.
     * The collected instants are cleared in every case.
     */
    protected fun onStartupEnd() {
        // Reset before the early returns, so every ending, dispatched or not, needs a new
        // background observation before tracking resumes.
        isProcessingStartup = false
        val sessionInformation = sessionInformationProvider.collectSessionInfo()

        if (!sessionInformation.isGrailEventsCanBeCaptured) {
            Utility.devLog(DEV_LOG_TAG, "startup event cannot be tracked, isGrailEventsCanBeCaptured == false")
            appStartNavigation = null
            instants.clear()
            return
        }

        if (!sessionInformation.sessionActive) {
            Utility.devLog(DEV_LOG_TAG, "startup event cannot be tracked, session is disabled")
            appStartNavigation = null
            instants.clear()
            return
        }

        val startupType = getStartupType()

        startupType?.let {
            // Example: instants at 1000, 1200 and 1500 give offsets 0, 200 and 500 and end_time
            // 500, and the event is dispatched at timestamp 1000 with duration 500.
            val start = instants.first().time
            val end = instants.last().time
            appStartupLogger.logApplicationStartup(it, start, end)

            val eventData = JSONObject()
            eventData.put("characteristics.has_app_start", true)
            eventData.put("app_start.type", it.value)
            instants.forEach { instant ->
                eventData.put(
                    "app_start." + instant.type.value,
                    instant.time - start,
                )
            }
            eventData.put("app_start.start_time", 0)
            eventData.put("app_start.end_time", end - start)
            eventData.put("characteristics.has_visibility_change", true)
            eventData.put("visibility.state", VisibilityStatus.FOREGROUND.keyValue)
            val eventName =
                eventData
                    .putAllAttributesOf(getAndResetFinishedNavigationEvent(), listOf("start_time", "duration"))

            rumEventDispatcher.dispatchNativeEvent(
                eventName = eventName,
                timestamp = start,
                duration = end - start,
                sessionInformationMetrics = sessionInformation,
            )
        }
        instants.clear()
    }

    private fun getAndResetFinishedNavigationEvent(): JSONObject {
        val jsonAttributes = appStartNavigation?.close()?.toJson() ?: JSONObject()
        appStartNavigation = null
        return jsonAttributes
    }
}
