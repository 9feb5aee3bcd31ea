/*
 * Holds the omitted-frame class placeholder and the SDK package prefix.
 */
package com.microblink.core.ping.util.exceptions;

public final class PingStackTraceProcessingKt {
    private static final String OMITTED_CLASS_NAME = "...";
    public static final String SDK_PACKAGE_PREFIX = "com.microblink";
}
