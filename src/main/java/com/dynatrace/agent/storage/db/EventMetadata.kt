/*
 * Holds an event's id, timestamp, priority flag and size in bytes as read-only fields.
 */
package com.dynatrace.agent.storage.db

internal data class EventMetadata(
    val id: Long,
    val timestamp: Long,
    val isPriorityData: Boolean,
    val eventSizeBytes: Int,
)
