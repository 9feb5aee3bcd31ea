/*
 * Shortens a stack trace toward a target length by keeping every original frame from the
 * keep-prefixes and only the first and last of the remaining frames. Frames are tagged with their
 * input index and split into kept, omittable and already-omitted groups. After trimming they are
 * re-sorted by index, and each index gap is filled with an OmittedStackTraceElement carrying the
 * number of skipped frames.
 */
package com.microblink.core.ping.util.exceptions

/**
 * Middle-out strategy that keeps all frames from the kept packages and the first and last
 * frames of the remaining ones, replacing each gap with an OmittedStackTraceElement.
 */
internal class MiddleOutStrategy(
    private val desiredMaxLength: Int = 1024,
    private val keepPackages: Set<String> = setOf(
        "com.microblink",
    ),
) : StackTraceTrimmingStrategy {
    /**
     * The input position survives partitioning, so the merge can restore order and measure the
     * gaps.
     */
    data class IndexedFrame(val originalIndex: Int, val element: IntermediateStackTraceElement)

    override fun trimStackTrace(stackTrace: List<IntermediateStackTraceElement>): List<IntermediateStackTraceElement> {
        // Partition into kept, omittable and already omitted frames
        val kept = mutableListOf<IndexedFrame>()
        val omitted = mutableListOf<IndexedFrame>()
        val existingOmitted = mutableListOf<IndexedFrame>()

        stackTrace.forEachIndexed { index, element ->
            val indexedFrame = IndexedFrame(index, element)

            when (element) {
                is OriginalStackTraceElement -> {
                    val shouldKeep = shouldKeepFrame(element)

                    if (shouldKeep) {
                        kept.add(indexedFrame)
                    } else {
                        omitted.add(indexedFrame)
                    }
                }

                is OmittedStackTraceElement -> existingOmitted.add(indexedFrame)
            }
        }

        // Calculate how many frames we can keep
        val totalFramesToKeep = kept.size + omitted.size
        /**
         * Existing omitted markers are not counted here, so the returned list can be longer than
         * desiredMaxLength.
         */
        if (totalFramesToKeep <= desiredMaxLength) {
            return stackTrace
        }

        val result = mutableListOf<IndexedFrame>()

        /**
         * When there are too many kept frames, only those are returned: no gap markers are added,
         * earlier markers are dropped, and the size may exceed the limit.
         */
        if (kept.size >= desiredMaxLength) {
            return kept.map { it.element }
        } else {
            val remainingSpan = desiredMaxLength - kept.size

            val processedOmitted = if (omitted.size > remainingSpan) {
                // An odd span favours the tail: with a max of 10 and 5 kept frames the span is 5,
                // so 2 head frames and 3 tail frames survive.
                val preserve = remainingSpan / 2

                val head = omitted.take(preserve)
                val tail = omitted.takeLast(remainingSpan - preserve)
                head + tail
            } else {
                omitted
            }

            result.addAll(
                (kept + processedOmitted + existingOmitted)
                    .sortedBy { it.originalIndex },
            )
        }

        val finalResult = mutableListOf<IntermediateStackTraceElement>()
        var lastIncludedIndex = -1
        for (wrapper in result) {
            // Starting from -1 means that dropped frames before the first included frame or after
            // the last one get no marker. Indices 2 then 7 yield a marker of 4 covering indices 3
            // to 6.
            if (lastIncludedIndex != -1 && wrapper.originalIndex > lastIncludedIndex + 1) {
                val omittedCount = wrapper.originalIndex - lastIncludedIndex - 1
                finalResult.add(OmittedStackTraceElement(omittedCount))
            }
            finalResult.add(wrapper.element)
            lastIncludedIndex = wrapper.originalIndex
        }

        return finalResult
    }

    private fun shouldKeepFrame(element: IntermediateStackTraceElement): Boolean {
        val className = element.stackTraceElement.className
        if (keepPackages.isEmpty()) return false
        return keepPackages.any { className.startsWith(it) }
    }
}
