package com.microblink.core.ping.util.exceptions;

import java.util.List;

/**
 * Strategy for trimming a stack trace - with the goal of reducing its size or preserving only relevant parts.
 */
interface StackTraceTrimmingStrategy {
    /**
     * Trims the given stack trace and returns the resulting list of stack trace elements.
     *
     * @param originalStackTrace The original stack trace to trim.
     * @return The trimmed stack trace as a list of {@link IntermediateStackTraceElement}.
     */
    public List<IntermediateStackTraceElement> trimStackTrace(
            List<? extends IntermediateStackTraceElement> originalStackTrace);
}
