/*
 * Builds a tracestate header value from a shared context of key prefix, instance, session and
 * application identifiers. Callers set the whole context with setTracestateContext, may later
 * replace only the session pair with updateSessionContext, and calculateTracestateHeader returns
 * null until all four fields and the parent id are non-empty.
 */
package com.dynatrace.agent.events

import com.dynatrace.android.agent.util.Utility

object TracestateHeader {

    @Volatile
    var isTraceContextEnabled: Boolean = true

    private const val DTR_MARKER = "@dtr=1"
    private const val CAPTURE = 0

    /**
     * The whole immutable context is swapped in one write, so readers never see a half-updated set
     * of fields.
     */
    @Volatile
    private var context = TracestateContext()
    private data class TracestateContext(
        val tracestateKeyPrefix: String = "",
        val instanceId: String = "",
        val userSessionId: String = "",
        val applicationId: String = "",
    )

    fun setTracestateContext(
        tracestateKeyPrefix: String,
        instanceId: String,
        userSessionId: String,
        applicationId: String,
    ) {
        context = TracestateContext(tracestateKeyPrefix, instanceId, userSessionId, applicationId)
    }

    fun updateSessionContext(instanceId: String, userSessionId: String) {
        context = context.copy(instanceId = instanceId, userSessionId = userSessionId)
    }

    fun hasContext(): Boolean {
        val context = context
        return context.tracestateKeyPrefix.isNotEmpty() && context.instanceId.isNotEmpty() && context.userSessionId.isNotEmpty() && context.applicationId.isNotEmpty()
    }

    fun calculateTracestateHeader(vendorKeyValue: String?, parentId: String): String? {
        // Reading the volatile field once means every check and the built entry below use the same
        // snapshot, even if a setter runs at the same time.
        val context = context
        if (context.tracestateKeyPrefix.isEmpty() || context.instanceId.isEmpty() ||
            context.userSessionId.isEmpty() || context.applicationId.isEmpty() || parentId.isEmpty()
        ) {
            Utility.devLog(
                "dtxWebRequestHeader",
                "Tracestate header cannot be generated, not enough context is set",
            )
            return null
        }

        // With prefix "ab", parentId "p1" and applicationId "1111-2222-3333-4444", this gives
        // "ab@dtr=1;p1;0;111122223333;inst;sess".
        val dtEntry =
            "${context.tracestateKeyPrefix}$DTR_MARKER;$parentId;$CAPTURE;${formatUuid(context.applicationId)};${context.instanceId};${context.userSessionId}"
        val tracestateValue = if (vendorKeyValue != null) "$dtEntry,$vendorKeyValue" else dtEntry
        val truncatedTracestate = truncateFinalTracestate(tracestateValue)

        Utility.devLog("dtxWebRequestHeader", "Tracestate header is generated $truncatedTracestate")
        return truncatedTracestate
    }

    private fun truncateFinalTracestate(
        tracestate: String,
        maxTotalChars: Int = 512,
        maxIndividualEntryLength: Int = 128,
    ): String {
        // Entries longer than 128 characters are dropped from front to back, stopping once the
        // joined string fits in 512. Then entries are dropped from the end until it fits. For a
        // 100-character own entry plus a 600-character vendor entry, only the own entry is kept.
        // The result can be an empty string.
        if (tracestate.length <= maxTotalChars) return tracestate

        val entries = tracestate.split(",").toMutableList()

        // 1) Remove oversized individual entries
        val iterator = entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (entry.length > maxIndividualEntryLength) {
                if (entries.joinToString(",").length <= maxTotalChars) break
                iterator.remove()
            }
        }

        // 2) Remove entries from the end until fits
        while (entries.joinToString(",").length > maxTotalChars && entries.isNotEmpty()) {
            entries.removeAt(entries.size - 1)
        }

        return entries.joinToString(",")
    }


    /**
     * Formats a UUID by removing dashes and extracting a specified number of segments.
     *
     * @param guid The UUID string to format
     * @param segments Number of segments to extract from the UUID (defaults to 3)
     * @return A string containing the first [segments] parts of the UUID with dashes removed
     */
    private fun formatUuid(guid: String, segments: Int = 3): String =
        guid.split("-").take(segments).joinToString("")
}
