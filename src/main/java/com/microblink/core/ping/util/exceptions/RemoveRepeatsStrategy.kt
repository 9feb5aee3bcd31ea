package com.microblink.core.ping.util.exceptions

import java.util.LinkedHashMap

/**
 * Strategy that removes repeating stack trace elements (default - only if over 10 repeats).
 * Repeats are counted per trimmed stack trace.
 * Repeats are only removed based on frame class and method name.
 */
internal class RemoveRepeatsStrategy(
    /**
     * How many times a single [StackTraceElement] can appear in the stack trace.
     */
    private val maxRepeats: Int = 10
) : StackTraceTrimmingStrategy {

    /**
     * Trim repeats from error stack trace.
     */
    override fun trimStackTrace(
        stackTrace: List<IntermediateStackTraceElement>
    ): List<IntermediateStackTraceElement> {
        if (stackTrace.isEmpty()) return stackTrace
        val optimizedStackTrace = ArrayList<IntermediateStackTraceElement>()
        val repeatCounters = LinkedHashMap<String, Int>()
        stackTrace.forEach { ste ->
            when (ste) {
                is OriginalStackTraceElement -> {
                    // The key ignores file and line number, so different lines of the same method
                    // count as repeats of one another.
                    val key = "${ste.stackTraceElement.className}.${ste.stackTraceElement.methodName}"
                    val repeats = repeatCounters.getOrDefault(key, 0) + 1
                    repeatCounters[key] = repeats // increment counter
                    // Keeps the first maxRepeats occurrences anywhere in the trace, not only
                    // consecutive ones. With maxRepeats 5 and 7 matching frames, the last 2 are
                    // dropped and no omitted marker takes their place.
                    if (repeats <= maxRepeats) { // if no more than max repeats, add the original frame
                        optimizedStackTrace.add(ste)
                    } // otherwise skip frame
                }
                is OmittedStackTraceElement -> {
                    // forward frame
                    optimizedStackTrace.add(ste)
                }
            }
        }
        return optimizedStackTrace
    }
}
