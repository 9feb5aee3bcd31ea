package com.microblink.core.ping;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Only Success means the pinglet was kept. The other three each name a distinct reason it was
 * rejected.
 */
public enum AddPingletStatus {
    /** Status returned if pinglet has been successfully added. */
    Success,
    /** Status returned if text blob passed to [addPinglet] method is not valid JSON. */
    StringNotJson,
    /** Status returned if individual pinglet is too large for the ping service to store. */
    StringTooLarge,
    /** Status returned if sending pings is disabled by the license. */
    PingDisabledByLicense;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<AddPingletStatus> getEntries() {
        return $ENTRIES;
    }
}
