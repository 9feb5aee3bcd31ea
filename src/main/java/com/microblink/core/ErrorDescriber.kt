/*
 * Formats failed resource checks into one message string, which both the corrupted-asset and
 * resource-download exceptions use.
 */
package com.microblink.core

import com.microblink.core.resources.ResourceCheckResult

internal object ErrorDescriber {
    internal fun describeCorruptedAssets(
        corruptedAssets: List<ResourceCheckResult>
    ): String {
        return StringBuilder().also {
            // Each check adds one newline-terminated line, so an empty list yields an empty
            // string.
            corruptedAssets.forEach { corrupted ->
                it.append("${corrupted.fileName} expected hash is '${corrupted.expectedHash}', but actual is '${corrupted.actualHash}'\n")
            }
        }.toString()
    }
}
