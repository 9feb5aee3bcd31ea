package com.microblink.core.ping.config;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Contains points of SDK lifecycle in which ping servers can be contacted to send pinglets.
 */
public enum PingSendTriggerPoint {
    /** SDK initialization. */
    SdkInitFinish,
    /** Session initialization. */
    SessionInitFinish,
    /** Camera permission checking (only for SDKs that have camera flow)*/
    CameraPermissionCheck,
    /** Camera screen has started (only for SDKs that have camera flow). */
    CameraStarted,
    /** SDK has started to scan an individual item. */
    ScanStarted,
    /** A first item side has been scanned (only for SDKs that have scanning of a multiple sides flows). */
    FirstSideScanned,
    /** An item has been scanned successfully. */
    ScanSuccessful,
    /** Result retrieval has been performed by the SDK host application. */
    SessionResultRetrieval,
    /** A scanning session has been terminated successfully. */
    SessionTermination,
    /** SDK termination. */
    SdkTermination,
    /** Host application has moved to background. */
    AppMovesToBackground,
    /** Unrecoverable app crash. */
    UnrecoverableCrash,
    /** Scanning screen was closed without a successfully completed scan. */
    CameraScreenClosed,
    /** Internal scan timeout has been reached. */
    PlatformScanTimeout;

    /**
     * Every constant is listed in PING_ACTIVE_SEND_TRIGGER_POINTS in this same order. A new
     * trigger point stays inactive until it is added there as well. The entries list is built once
     * from values() at class load.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<PingSendTriggerPoint> getEntries() {
        return $ENTRIES;
    }
}
