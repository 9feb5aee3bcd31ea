package com.microblink.core.ping.util.exceptions

/**
 * Represents an original stack frame that was present in the stack trace.
 */
internal class OriginalStackTraceElement(stackTraceElement: StackTraceElement) : IntermediateStackTraceElement(stackTraceElement)
