/*
 * Lists four ways of loading; this code only declares them and exposes them as a Kotlin
 * EnumEntries view.
 */
package com.belritra.datacapture.core.internal.sdk.init;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum LoadMethod {
    BY_SO_NAME,
    FROM_LOCAL_LIB_FOLDER,
    FROM_APK_EXTRACTION,
    FROM_DIRECT_ARM64_LIB_FOLDER;

    /**
     * Built once from values(), so getEntries returns the same list, in declaration order, on
     * every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<LoadMethod> getEntries() {
        return $ENTRIES;
    }
}
