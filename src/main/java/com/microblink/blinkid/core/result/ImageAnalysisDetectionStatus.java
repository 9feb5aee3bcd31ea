/*
 * Gives a three-way detection result for image analysis: NotAvailable, NotDetected or Detected,
 * with a cached entries list.
 */
package com.microblink.blinkid.core.result;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ImageAnalysisDetectionStatus {
    NotAvailable,
    NotDetected,
    Detected,
    ;

    private static final EnumEntries<ImageAnalysisDetectionStatus> ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * Returns the same list instance on every call.
     */
    public static EnumEntries<ImageAnalysisDetectionStatus> getEntries() {
        return ENTRIES;
    }
}
