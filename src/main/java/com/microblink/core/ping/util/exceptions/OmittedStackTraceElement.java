/*
 * Stands for a run of skipped stack frames as one placeholder element whose class is "..." and
 * whose method text carries the count.
 */
package com.microblink.core.ping.util.exceptions;

/**
 * Element representing multiple omitted lines of the stack trace.
 */
final class OmittedStackTraceElement extends IntermediateStackTraceElement {
    private final int omittedCount;

    public OmittedStackTraceElement(int omittedCount) {
        // For example, an omittedCount of 5 gives the method "<5 frames omitted>", with no file
        // and line -1.
        super(
                new StackTraceElement("...", "<" + omittedCount + " frames omitted>", null, -1)
        );
        this.omittedCount = omittedCount;
    }

    public final int getOmittedCount() {
        return omittedCount;
    }
}
