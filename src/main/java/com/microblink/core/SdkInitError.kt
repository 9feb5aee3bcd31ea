/*
 * Models the reasons initialization can fail as a sealed hierarchy, and each case builds its own
 * message through describe(). The three cases are a license that lacks rights, a list of resource
 * load failures, and a failure to reserve enough memory.
 */
package com.microblink.core

import java.util.ArrayList

internal sealed class SdkInitError {
    abstract fun describe(): String

    data object LicenseError : SdkInitError() {
        override fun describe(): String = "The license key doesn't have the rights to unlock the SDK."
    }

    data class ResourceLoadErrors(val errorEntries: ArrayList<ResourceLoadError>) : SdkInitError() {
        override fun describe(): String {
            val sb = StringBuilder("Failed to load required resource files:\n")
            // Each line holds the description, a space, then the load result's name; an empty list
            // leaves only the header line.
            for (entry in errorEntries) {
                sb.append(entry.description).append(' ')
                    .append(entry.loadResult.name).append('\n')
            }
            return sb.toString()
        }
    }

    data class MemoryReserveError(val minRequiredMemory: Long) : SdkInitError() {
        override fun describe(): String =
            "Failed to reserve required amount of memory for processing. Minimum required bytes: $minRequiredMemory"
    }
}
