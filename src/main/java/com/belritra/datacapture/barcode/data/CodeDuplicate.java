/*
 * Exposes two fixed TimeInterval constants through static getters, on a class whose only object is
 * INSTANCE.
 */
package com.belritra.datacapture.barcode.data;

import com.belritra.datacapture.core.time.TimeInterval;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class CodeDuplicate {

    @NotNull
    public static final CodeDuplicate INSTANCE = new CodeDuplicate();

    /**
     * Both intervals are created once when the class loads, from the distinct negative millisecond
     * counts -1 and -2, and the getters always return these same objects.
     */
    private static final TimeInterval reportDataAndSymbologyOnlyOnce = TimeInterval.Companion.millis(-1L);

    private static final TimeInterval defaultDuplicateFilter = TimeInterval.Companion.millis(-2L);

    @NotNull
    public static final TimeInterval getDefaultDuplicateFilter() {
        return defaultDuplicateFilter;
    }

    @NotNull
    public static final TimeInterval getReportDataAndSymbologyOnlyOnce() {
        return reportDataAndSymbologyOnlyOnce;
    }

    @JvmStatic
    public static void getReportDataAndSymbologyOnlyOnce$annotations() {
    }

    @JvmStatic
    public static void getDefaultDuplicateFilter$annotations() {
    }

    /**
     * Private, so no code outside this class can create another instance; the class holds no
     * per-instance state.
     */
    private CodeDuplicate() {
    }
}
