/*
 * Replaces each original frame whose class name starts with one of a set of package prefixes by an
 * OmittedStackTraceElement counting one frame. Other original frames and existing omitted markers
 * pass through unchanged. As a StackTraceTrimmingStrategy, it maps one
 * IntermediateStackTraceElement list to another in a single forward pass.
 */
package com.microblink.core.ping.util.exceptions

/**
 * Filters out framework-related frames from stack traces.
 * Replaces each framework frame with an OmittedStackTraceElement placeholder.
 */
internal class FilterFrameworkStrategy(
    private val frameworkPackages: Set<String> = setOf(
        // Java core
        "java.lang.reflect",
        "java.lang.Thread",
        "java.util.concurrent",
        "java.lang.invoke",
        // Android framework
        "android.app",
        "android.os",
        "android.view",
        "android.widget",
        "android.content",
        "android.hardware",
        "com.android",
        // Android Jetpack
        "androidx.activity",
        "androidx.fragment",
        "androidx.lifecycle",
        "androidx.core",
        "androidx.appcompat",
        // Compose framework
        "androidx.compose.runtime.internal",
        "androidx.compose.ui",
        "androidx.compose.foundation",
        "androidx.compose.animation.core",
        // Coroutines
        "kotlinx.coroutines.internal",
        "kotlinx.coroutines.scheduling",
        "kotlinx.coroutines.EventLoop",
        "kotlin.coroutines.jvm.internal",
        // OkHttp
        "okhttp3.internal",
        "okio.internal",
        // Android ART runtime
        "dalvik.system",
        "art.runtime",
    ),
) : StackTraceTrimmingStrategy {

    /**
     * The output always has the same length and order as the input, so adjacent framework frames
     * become separate one-frame markers rather than one merged marker.
     */
    override fun trimStackTrace(stackTrace: List<IntermediateStackTraceElement>): List<IntermediateStackTraceElement> {
        val result = mutableListOf<IntermediateStackTraceElement>()

        for (element in stackTrace) {
            // Subtypes other than these two match no branch and are left out of the result.
            when (element) {
                is OriginalStackTraceElement -> {
                    val className = element.stackTraceElement.className
                    // This is a plain prefix test, so "java.lang.Thread" also matches
                    // "java.lang.ThreadLocal", and an empty set matches nothing.
                    val isFrameworkFrame = frameworkPackages.any { className.startsWith(it) }

                    if (isFrameworkFrame) {
                        // Replace framework frame with omitted element
                        result.add(OmittedStackTraceElement(1))
                    } else {
                        // Keep the element
                        result.add(element)
                    }
                }

                is OmittedStackTraceElement -> {
                    // Keep omitted elements as-is
                    result.add(element)
                }
            }
        }

        return result
    }
}
