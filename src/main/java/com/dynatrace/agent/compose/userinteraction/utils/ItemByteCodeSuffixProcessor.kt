/*
 * Strips everything from the first dash onward in the name part of each arrow-separated segment,
 * keeping any bracketed suffix intact and rejoining the segments with arrows.
 */
package com.dynatrace.agent.compose.userinteraction.utils

public class ItemByteCodeSuffixProcessor : StringProcessor {
    override fun process(input: String): String {
        return input.split("->").joinToString(separator = "->") { segment ->
            val indexOfByteIndex = segment.indexOf('[')
            val namePart = if (indexOfByteIndex >= 0) segment.substring(0, indexOfByteIndex) else segment
            val bytePart = if (indexOfByteIndex >= 0) segment.substring(indexOfByteIndex) else ""

            // For example "Foo-abc[3]" splits into "Foo-abc" and "[3]", and the dash at index 3
            // cuts the name to "Foo", giving "Foo[3]".
            val indexOfDash = namePart.indexOf('-')
            val cleanedNamePart = if (indexOfDash >= 0) namePart.substring(0, indexOfDash) else namePart
            cleanedNamePart + bytePart
        }
    }
}
