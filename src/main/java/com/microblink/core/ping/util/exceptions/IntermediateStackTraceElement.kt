package com.microblink.core.ping.util.exceptions

/**
 * Base class for stack trace elements used in the intermediate representation.
 * This allows us to represent both original stack frames and omitted frames.
 */
internal abstract class IntermediateStackTraceElement(val stackTraceElement: StackTraceElement) {
    /**
     * Delegates to the wrapped frame, so subclasses print as that frame unless they override this.
     */
    override fun toString(): String {
        return stackTraceElement.toString()
    }
}
