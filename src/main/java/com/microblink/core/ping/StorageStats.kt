/*
 * Carries the stored envelope count and total JSON bytes, zero by default.
 */
package com.microblink.core.ping

data class StorageStats(
    val envelopeCount: Int = 0,
    val totalSizeBytes: Long = 0L,
)
