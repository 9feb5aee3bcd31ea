package com.microblink.core.ping.util.exceptions

/**
 * Generates stack traces that are trimmed according to defined strategies to match platforms and
 * limit data usage.
 */
object PingStackTraceProcessor {
    // To add more strategies, implement a StackTraceTrimmingStrategy class and add it to the chain.
    // Refer to provided strategy implementations to see how strategies can nest each other (e.g. the fallback strategy).
    private val trimmingStrategy = MiddleOutFallbackStrategy(
        desiredMaxLength = 100,
        strategies = listOf(
            // first try filtering out framework elements
            FilterFrameworkStrategy(),
            // then try removing repeating elements
            RemoveRepeatsStrategy(maxRepeats = 5)
        )
    )

    /**
     * Appends the stack trace line for the given [element] to the [builder] string.
     */
    private fun appendStackTraceElementLine(builder: StringBuilder, element: StackTraceElement) {
        // Uses the JVM's own "\tat frame" layout so the output reads like a standard printed stack
        // trace.
        builder.append("\tat $element") // same format as in JVMs
        builder.appendLine()
    }

    /**
     * Merges runs of omitted markers into one marker with their summed count, e.g. omitted 3 then
     * omitted 2 becomes a single marker of 5.
     */
    private fun finalize(list: List<IntermediateStackTraceElement>): Array<StackTraceElement> {
        val optimizedList = ArrayList<StackTraceElement>()
        var omittedCount = 0
        list.forEach { elem ->
            when (elem) {
                is OriginalStackTraceElement -> {
                    // Emits the pending merged marker before the next real frame so the gap stays
                    // where the frames were removed.
                    if (omittedCount > 0) {
                        optimizedList.add(OmittedStackTraceElement(omittedCount).stackTraceElement)
                        omittedCount = 0
                    }

                    optimizedList.add(elem.stackTraceElement)
                }
                is OmittedStackTraceElement -> {
                    omittedCount += elem.omittedCount
                }
            }
        }
        // Flushes a marker left over after the last real frame.
        if (omittedCount > 0) {
            optimizedList.add(OmittedStackTraceElement(omittedCount).stackTraceElement)
        }
        return optimizedList.toTypedArray()
    }

    /**
     * Generates and returns a String representation of the stack trace of the given [Throwable] object,
     * prettified using configured stack trace trimming strategies.
     */
    fun optimizeStackTrace(
        exception: Throwable
    ): String {
        val stackTrace = exception.stackTrace.map {
            OriginalStackTraceElement(it)
        }
        val trimmedStackTrace = trimmingStrategy.trimStackTrace(stackTrace)
        val optimizedStackTrace = finalize(trimmedStackTrace)

        val sb = StringBuilder()
        // The header uses the simple class name, and a null message prints as "null".
        sb.appendLine("${exception::class.java.simpleName}: ${exception.message}")
        optimizedStackTrace.forEach { ste ->
            appendStackTraceElementLine(sb, ste)
        }

        // Walks the cause chain and trims each cause's frames independently with the same
        // strategy.
        var cause = exception.cause
        while (cause != null) {
            sb.appendLine("Caused by: ${cause::class.java.simpleName}: ${cause.message}")

            val causeStackTrace = cause.stackTrace.map {
                OriginalStackTraceElement(it)
            }
            val causeTrimmedStackTrace = trimmingStrategy.trimStackTrace(causeStackTrace)
            val causeOptimizedStackTrace = finalize(causeTrimmedStackTrace)
            causeOptimizedStackTrace.forEach { ste ->
                appendStackTraceElementLine(sb, ste)
            }
            cause = cause.cause
        }

        return sb.toString()
    }
}
