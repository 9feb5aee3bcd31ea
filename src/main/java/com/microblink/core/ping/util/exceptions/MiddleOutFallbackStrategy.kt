package com.microblink.core.ping.util.exceptions

/**
 * A fallback strategy that applies multiple strategies in sequence:
 * 1. First applies all provided strategies
 * 2. If the result is still too long, applies MiddleOutStrategy as final fallback
 */
internal class MiddleOutFallbackStrategy(
    private val desiredMaxLength: Int = 1024,
    private val strategies: List<StackTraceTrimmingStrategy> = listOf(
        RemoveRepeatsStrategy(10),
    ),
) : StackTraceTrimmingStrategy {

    /**
     * Strategies run in list order, each seeing the previous one's output. With the default list,
     * repeats are collapsed before the length check.
     */
    override fun trimStackTrace(stackTrace: List<IntermediateStackTraceElement>): List<IntermediateStackTraceElement> {
        // Apply all primary strategies in sequence
        val result = strategies.fold(stackTrace) { acc, strategy ->
            strategy.trimStackTrace(acc)
        }

        // If still too long, apply MiddleOutStrategy as final fallback
        return if (result.size > desiredMaxLength) {
            // The limit counts list entries, placeholders included. This is built per call with
            // the same limit and its default kept packages.
            val middleOutStrategy = MiddleOutStrategy(desiredMaxLength)
            middleOutStrategy.trimStackTrace(result)
        } else {
            result
        }
    }
}
