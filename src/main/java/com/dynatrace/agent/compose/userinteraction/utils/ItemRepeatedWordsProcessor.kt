/*
 * Removes repeated segments from an arrow-separated path, comparing only the name before any
 * bracket and keeping the last occurrence of each name.
 */
package com.dynatrace.agent.compose.userinteraction.utils

public class ItemRepeatedWordsProcessor : StringProcessor {
    override fun process(input: String): String {
        val segments = input.split("->")
        val uniqueSegmentsReverse = mutableListOf<String>()
        val seenInReverse = mutableSetOf<String>()

        // Walking backwards makes the last occurrence win: "A[1]->B->A[2]" collects A[2], then B,
        // skips A[1], and reversing back yields "B->A[2]".
        for (segment in segments.asReversed()) {
            val indexOfByteIndex = segment.indexOf('[')
            val namePart = if (indexOfByteIndex >= 0) segment.substring(0, indexOfByteIndex) else segment

            if (namePart !in seenInReverse) {
                seenInReverse.add(namePart)
                uniqueSegmentsReverse.add(segment)
            }
        }

        val processedSegments = uniqueSegmentsReverse.asReversed()
        return processedSegments.joinToString("->")
    }
}
