/*
 * Reports the lighting outcome of image analysis, whether too bright, too dark, normal or not
 * available, with cached entries.
 */
package com.microblink.blinkid.core.result;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ImageAnalysisLightingStatus {
    NotAvailable,
    TooBright,
    TooDark,
    Normal,
    ;

    /**
     * Built once from values(), in declaration order.
     */
    private static final EnumEntries<ImageAnalysisLightingStatus> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ImageAnalysisLightingStatus> getEntries() {
        return ENTRIES;
    }
}
