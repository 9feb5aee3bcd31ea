/*
 * Shortens each arrow-separated segment whose name contains both "$lambda" and an underscore,
 * cutting at the first underscore while keeping any bracketed suffix.
 */
package com.dynatrace.agent.compose.userinteraction.utils

public class ItemUnderscoreWithLambdaProcessor : StringProcessor {
    override fun process(input: String): String {
        return input.split("->").joinToString(separator = "->") { segment ->
            val indexOfByteIndex = segment.indexOf('[')
            val namePart = if (indexOfByteIndex >= 0) segment.substring(0, indexOfByteIndex) else segment
            val bytePart = if (indexOfByteIndex >= 0) segment.substring(indexOfByteIndex) else ""

            // The cut uses the first underscore anywhere in the name, so "click$lambda_2[5]"
            // becomes "click$lambda[5]", but "my_item$lambda" becomes "my".
            val cleanedNamePart = when {
                namePart.contains("\$lambda") && namePart.contains('_') -> {
                    val indexOfUnderscore = namePart.indexOf('_')
                    namePart.substring(0, indexOfUnderscore)
                }
                else -> namePart
            }
            cleanedNamePart + bytePart
        }
    }
}
