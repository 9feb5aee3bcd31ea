/*
 * Keeps one process-wide manager that encodes pinglets to JSON and hands them to a native queue,
 * then flushes that queue into an envelope for the repository to send. Adding runs on the caller's
 * thread. Sending and retrying run as coroutines on an IO scope backed by a supervisor job. A
 * counter of registered SDKs decides shutdown, which closes the repository and clears the
 * instance, so the next getInstance call builds a fresh one.
 */
package com.microblink.core.ping

import android.content.Context
import android.util.Log

import com.microblink.core.NativeLibraryLoader
import com.microblink.core.ping.pinglets.Pinglet
import com.microblink.core.ping.pinglets.PingletEnvelope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.serialization.json.ClassDiscriminatorMode
import kotlinx.serialization.json.Json

class PingManager private constructor(context: Context) {
    /**
     * Polymorphic Pinglet values are encoded without a class discriminator field, so the JSON
     * carries only the concrete pinglet's own properties.
     */
    private val jsonConfigured = Json { classDiscriminatorMode = ClassDiscriminatorMode.NONE }
    private val scope: CoroutineScope
    private val pingRepository: PingRepository

    companion object {
        private const val TAG = "PingManager"

        @Volatile
        private var INSTANCE: PingManager? = null

        private var registeredSdksCount: Int = 0

        fun getInstance(context: Context): PingManager =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: PingManager(context).also { INSTANCE = it }
            }

        fun getInstanceOrNull(): PingManager? = INSTANCE

        private fun shutdown() {
            synchronized(this) {
                INSTANCE?.pingRepository?.close()
                INSTANCE = null
            }
        }

        internal fun registerSdkInitAndInitialize(context: Context) {
            registeredSdksCount++

            getInstance(context)
        }

        internal fun registerSdkTerminate() {
            // Example: two SDKs register, giving a count of 2; the first terminate brings it to 1
            // and keeps the instance, and the second brings it to 0 and shuts it down.
            registeredSdksCount--

            if (registeredSdksCount <= 0) {
                shutdown()
            }
        }
    }

    init {
        // Only the application context reaches storage, so the long-lived singleton does not keep
        // a caller's Activity alive.
        val appContext = context.applicationContext

        val storage = SQLitePingStorage(appContext)
        val service = OkHttpPingService()

        pingRepository = PingRepository(storage, service)

        // With a supervisor job, one failed coroutine does not cancel the scope or the other
        // launched ones.
        scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

        NativeLibraryLoader.ensureNativeLibraryLoaded()
    }

    fun <P : Pinglet> add(pinglet: P, priority: Int) {
        val pingletAsJson = jsonConfigured.encodeToString<Pinglet>(pinglet)

        val resultId =
            nativeAddPingletToCppQueue(
                pingletAsJson,
                pinglet.schemaName,
                pinglet.schemaVersion,
                priority,
            )
        // The native return value is used as an ordinal of AddPingletStatus, so native codes must
        // follow the enum's declaration order; a value outside the entries range throws.
        val result = AddPingletStatus.entries[resultId]

        when (result) {
            AddPingletStatus.Success, AddPingletStatus.PingDisabledByLicense -> {
                return
            }
            AddPingletStatus.StringNotJson, AddPingletStatus.StringTooLarge -> {
                Log.w(TAG, "Failed to add Pinglet ${pinglet::class.java.simpleName} for tracking, reason: ${result.name}")
            }
        }
    }

    fun getTraceId() = nativeGetTraceId()

    fun retrySendPinglets(actionOnFinish: (() -> Unit)? = null) {
        scope.launch {
            try {
                pingRepository.retrySendEnvelopes()
            } catch (_: Throwable) {
                // Failures are ignored; the callback is invoked either way.
            }

            actionOnFinish?.invoke()
        }
    }

    fun sendPinglets() {
        scope.launch {
            // Flushing takes the queued pinglets and asks for session and installation ids to be
            // added; a null or empty result means nothing was queued.
            val pingletsEnvelope = nativeFlushCppQueue(true, true)
            if (pingletsEnvelope.isNullOrEmpty()) {
                return@launch
            }

            val pingletEnvelope = PingletEnvelope(pingletsEnvelope)
            pingRepository.sendEnvelopeRetryable(pingletEnvelope)
        }
    }

    fun sendPingletsAsync(): Deferred<PingStatus> {
        return scope.async {
            val pingletsEnvelope = nativeFlushCppQueue(true, true)
            if (pingletsEnvelope.isNullOrEmpty()) {
                return@async PingStatus.Success
            }

            val pingletEnvelope = PingletEnvelope(pingletsEnvelope)
            pingRepository.sendEnvelopeRetryable(pingletEnvelope)
        }
    }

    internal fun setPingProxyUrl(url: String) {
        pingRepository.setPingProxyUrl(url)
    }

    private external fun nativeAddPingletToCppQueue(
        pingletAsJson: String,
        schemaName: String,
        schemaVersion: String,
        priority: Int,
    ): Int

    private external fun nativeFlushCppQueue(
        addSessionId: Boolean,
        addInstallationId: Boolean,
    ): String?

    private external fun nativeGetTraceId(): String
}
