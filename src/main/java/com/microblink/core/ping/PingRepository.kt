/*
 * Keeps ping envelopes in local storage until the server accepts them, and deletes each one only
 * after a successful send. sendEnvelopeRetryable stores an envelope first and then sends it, while
 * retrySendEnvelopes resends whatever is left in batches of 20 that are halved on failure. Both
 * paths share a concurrent map of envelope ids, which stops the same envelope from being sent
 * twice at the same time. When storage passes 50 MB, the oldest tenth of the envelopes is dropped.
 */
package com.microblink.core.ping

import com.microblink.core.ping.pinglets.PingletEnvelope
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PingRepository internal constructor(
    private val pingStorage: PingStorage,
    private val pingService: PingService) {
    /**
     * Holds the ids of envelopes that are currently in flight; only the presence of a key matters,
     * and putIfAbsent works as an atomic claim.
     */
    private val envelopesBeingSent = ConcurrentHashMap<String, Boolean>()

    internal fun setPingProxyUrl(url: String) {
        pingService.setPingServerUrl(url)
    }

    internal fun close() {
        pingStorage.close()
        envelopesBeingSent.clear()
    }

    private suspend fun checkStorageAndCleanup() {
        val stats = pingStorage.getStorageStats()
        // 50 MB storage limit
        if (stats.totalSizeBytes <= 52428800L) {
            return
        }

        // Storage exceeds the limit. Delete oldest 10 percent of stored objects
        val envelopes = pingStorage.getStoredEnvelopes()
        val sortedByTimestamp = envelopes.sortedBy { it.timestamp }
        // For example, 25 envelopes give 25*10/100 = 2 deletions, while fewer than 10 give 0,
        // which is raised to 1 so something is always removed once the limit is passed.
        val deleteCount = (sortedByTimestamp.size * 10 / 100).coerceAtLeast(minimumValue = 1)
        val envelopesToDelete = sortedByTimestamp.take(deleteCount)

        pingStorage.deleteStoredEnvelopes(envelopesToDelete)
    }

    suspend fun retrySendEnvelopes(): PingStatus {
        return withContext(Dispatchers.IO) {
            try {
                val allStoredPings = pingStorage.getStoredEnvelopes()
                if (allStoredPings.isEmpty()) return@withContext PingStatus.Success

                // filter out pings that are currently being sent
                val pingsToSend = allStoredPings.filterNot { envelopesBeingSent.containsKey(it.id) }

                if (pingsToSend.isEmpty()) return@withContext PingStatus.Success

                return@withContext sendEnvelopesInBatches(pingsToSend, batchSize = 20)
            } catch (_: Exception) {
                PingStatus.Failure
            }
        }
    }

    private suspend fun sendEnvelopesInBatches(envelopes: List<PingletEnvelope>, batchSize: Int): PingStatus {
        if (batchSize <= 0) return PingStatus.Failure

        var overallStatus = PingStatus.Success

        envelopes.chunked(batchSize).forEach { batch ->
            val envelopesToSend = mutableListOf<PingletEnvelope>()

            batch.forEach { envelope ->
                // check if envelope is not being sent, mark as being sent and add it to the list
                if (envelopesBeingSent.putIfAbsent(envelope.id, true) == null) {
                    envelopesToSend.add(envelope)
                }
            }

            // A batch whose envelopes are all claimed by another sender is skipped and leaves
            // overallStatus unchanged.
            if (envelopesToSend.isEmpty()) return@forEach

            // Send the envelopes to the server
            val status = try {
                if (envelopesToSend.size == 1) {
                    pingService.sendEnvelope(envelopesToSend.first())
                } else {
                    pingService.sendEnvelopes(envelopesToSend)
                }
            } finally {
                // remove from being sent map
                for (envelope in envelopesToSend) {
                    // This runs even when the send throws, so claims are always released; the
                    // exception still reaches the catch in retrySendEnvelopes, and the envelopes
                    // stay stored.
                    envelopesBeingSent.remove(envelope.id)
                }
            }

            when(status) {
                PingStatus.Success -> {
                    pingStorage.deleteStoredEnvelopes(envelopesToSend)
                }
                // on failure, try splitting the batch
                else -> {
                    // For example, a failing batch of 20 is retried as batches of 10, then 5, then
                    // 2 (5/2), then 1; only a failed single send or a failed sub-batch changes
                    // overallStatus, and the remaining chunks are still sent.
                    if(batchSize > 1) {
                        val retryStatus = sendEnvelopesInBatches(
                            envelopes = envelopesToSend,
                            batchSize = batchSize / 2 // Split the batch in half
                        )
                        if (retryStatus != PingStatus.Success) {
                            overallStatus = retryStatus
                        }
                    }
                    else {
                        overallStatus = status
                    }
                }
            }
        }

        return overallStatus
    }

    suspend fun sendEnvelopeRetryable(envelope: PingletEnvelope): PingStatus {
        return withContext(Dispatchers.IO) {
            try {
                // Cleanup runs before the store, so the new envelope can't be among the ones
                // deleted here.
                checkStorageAndCleanup()
                pingStorage.storeEnvelope(envelope)

                // Ensure the envelope is not already being sent
                if (envelopesBeingSent.putIfAbsent(envelope.id, true) != null) {
                    return@withContext PingStatus.Success // Already being sent
                }

                val status = pingService.sendEnvelope(envelope)
                if (status == PingStatus.Success) {
                    pingStorage.deleteStoredEnvelopes(listOf(envelope))
                }

                // Remove from being sent map
                envelopesBeingSent.remove(envelope.id)
                return@withContext status
            } catch (_: Exception) {
                // Releases the claim so that retrySendEnvelopes can pick up the stored copy later.
                envelopesBeingSent.remove(envelope.id)
                return@withContext PingStatus.Failure
            }
        }
    }
}
