/*
 * Holds the active send and retry trigger points, each as a static array that lists every constant
 * of its enum in declaration order, exposed through two getters.
 */
package com.microblink.core.ping.config;

public final class PingSendTriggerPointsKt {
    /**
     * All fourteen PingSendTriggerPoint constants appear here, so none is excluded from sending.
     */
    private static final PingSendTriggerPoint[] PING_ACTIVE_SEND_TRIGGER_POINTS = {
            PingSendTriggerPoint.SdkInitFinish,
            PingSendTriggerPoint.SessionInitFinish,
            PingSendTriggerPoint.CameraPermissionCheck,
            PingSendTriggerPoint.CameraStarted,
            PingSendTriggerPoint.ScanStarted,
            PingSendTriggerPoint.FirstSideScanned,
            PingSendTriggerPoint.ScanSuccessful,
            PingSendTriggerPoint.SessionResultRetrieval,
            PingSendTriggerPoint.SessionTermination,
            PingSendTriggerPoint.SdkTermination,
            PingSendTriggerPoint.AppMovesToBackground,
            PingSendTriggerPoint.UnrecoverableCrash,
            PingSendTriggerPoint.CameraScreenClosed,
            PingSendTriggerPoint.PlatformScanTimeout
    };

    private static final PingRetrySendTriggerPoint[] PING_ACTIVE_RETRY_SEND_TRIGGER_POINTS = {
            PingRetrySendTriggerPoint.SdkInitialization,
            PingRetrySendTriggerPoint.SdkTermination,
            PingRetrySendTriggerPoint.NetworkBecomesAvailable
    };

    /**
     * Returns the stored array itself, not a copy, so every caller shares its contents.
     */
    public static final PingRetrySendTriggerPoint[] getPING_ACTIVE_RETRY_SEND_TRIGGER_POINTS() {
        return PING_ACTIVE_RETRY_SEND_TRIGGER_POINTS;
    }

    /**
     * Also returns the shared array rather than a copy.
     */
    public static final PingSendTriggerPoint[] getPING_ACTIVE_SEND_TRIGGER_POINTS() {
        return PING_ACTIVE_SEND_TRIGGER_POINTS;
    }
}
