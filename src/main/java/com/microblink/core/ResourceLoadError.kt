/*
 * Pairs a readable description of a resource with the load result it ended in.
 */
package com.microblink.core

internal data class ResourceLoadError(
    val description: String,
    val loadResult: ResourceLoadResult
)
