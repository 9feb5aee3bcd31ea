package com.microblink.blinkid.core.utils.ping

import com.microblink.blinkid.core.BlinkIdSdk
import com.microblink.core.ping.PingManager
import com.microblink.core.ping.PingStatus
import com.microblink.core.ping.config.PING_ACTIVE_RETRY_SEND_TRIGGER_POINTS
import com.microblink.core.ping.config.PING_ACTIVE_SEND_TRIGGER_POINTS
import com.microblink.core.ping.config.PingRetrySendTriggerPoint
import com.microblink.core.ping.config.PingSendTriggerPoint
import kotlinx.coroutines.Deferred

/**
 * A null SDK, token, rights or `hasPing` all count as disabled. Only an explicit true enables
 * ping.
 */
internal fun BlinkIdSdk?.getPingEnabled() = this?.licenseToken?.licenseRights?.hasPing == true

/**
 * Triggers retry of sending locally stored pinglets if the defined switch point allows it.
 */

internal fun BlinkIdSdk.Companion.retrySendPingletsIfAllowed(
    triggerPoint: PingRetrySendTriggerPoint,
    callback: (() -> Unit)? = null
) {
    if (triggerPoint in PING_ACTIVE_RETRY_SEND_TRIGGER_POINTS
        && sdkInstance.getPingEnabled()
    ) {
        // When no `PingManager` instance exists, the callback is invoked directly.
        val pingManager = PingManager.instanceOrNull
        if (pingManager != null) {
            pingManager.retrySendPinglets(callback)
        } else {
            callback?.invoke()
        }
    } else {
        // The callback still runs when the retry is skipped, so callers waiting on it continue.
        callback?.invoke()
    }
}

/**
 * Triggers sending locally stored pinglets if the defined switch point allows it.
 */
internal fun BlinkIdSdk.Companion.sendPingletsIfAllowed(triggerPoint: PingSendTriggerPoint) {
    if (triggerPoint in PING_ACTIVE_SEND_TRIGGER_POINTS
        && sdkInstance.getPingEnabled()
    ) {
        PingManager.instanceOrNull?.sendPinglets()
    }
}

/**
 * Triggers sending locally stored pinglets if the defined switch point allows it.
 */
internal fun BlinkIdSdk.Companion.sendPingletsIfAllowedAsync(
    triggerPoint: PingSendTriggerPoint
): Deferred<PingStatus>? {
    if (triggerPoint in PING_ACTIVE_SEND_TRIGGER_POINTS
        && sdkInstance.getPingEnabled()
    ) {
        // Null means either that sending was not allowed or that no `PingManager` instance exists.
        // Callers cannot tell which.
        return PingManager.instanceOrNull?.sendPingletsAsync()
    } else {
        return null
    }
}
