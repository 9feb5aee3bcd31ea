package com.microblink.core.ping;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

// internal status used by PingService to know result of sending a data envelope over network
public enum PingStatus {
    // ping has been sent successfully
    Success,
    // some error occurred during ping sending
    Failure,
    // ping was not sent and has to be retried again
    NetworkError;

    /**
     * Cached once, so getEntries() returns one shared immutable list instead of copying values()
     * on each call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<PingStatus> getEntries() {
        return $ENTRIES;
    }
}
