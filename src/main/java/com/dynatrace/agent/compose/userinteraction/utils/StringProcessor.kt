/*
 * Defines a string-to-string transform and chains several of them over one string.
 */
package com.dynatrace.agent.compose.userinteraction.utils

public interface StringProcessor {
    public fun process(input: String): String
}

/**
 * Processors run in argument order, each on the previous output, and with none the receiver is
 * returned unchanged.
 */
public fun String.postProcess(vararg postProcessors: StringProcessor): String {
    var result = this
    postProcessors.forEach { processor ->
        result = processor.process(result)
    }
    return result
}
