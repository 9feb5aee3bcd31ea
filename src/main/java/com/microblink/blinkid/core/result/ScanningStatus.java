/*
 * Names the states a scan reports, from a side or barcode in progress to a side or document
 * scanned, or Cancelled, with cached entries.
 */
package com.microblink.blinkid.core.result;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ScanningStatus {
    ScanningSideInProgress,
    ScanningBarcodeInProgress,
    SideScanned,
    DocumentScanned,
    Cancelled,
    ;

    private static final EnumEntries<ScanningStatus> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ScanningStatus> getEntries() {
        return ENTRIES;
    }
}
