package com.microblink.core.ping.config;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Contains points of SDK lifecycle in which retrying to send pinglets that failed to be sent in a
 * previous session can be triggered.
 */
public enum PingRetrySendTriggerPoint {
    /** SDK initialization. */
    SdkInitialization,
    /** SDK termination. */
    SdkTermination,
    /** Network becomes available again. */
    NetworkBecomesAvailable;

    /**
     * All three constants appear in PING_ACTIVE_RETRY_SEND_TRIGGER_POINTS, so a new constant stays
     * inactive until it is added there too.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<PingRetrySendTriggerPoint> getEntries() {
        return $ENTRIES;
    }
}
