package com.microblink.core.ping.util.exceptions

import com.microblink.core.ping.PingStatus
import com.microblink.core.ping.util.PingletTracker
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

/**
 * Global exception handler for Ping SDK.
 * Captures uncaught exceptions from SDK internals and sends pinglets synchronously before the handler chain continues.
 */
object PingGlobalExceptionHandler {
    private var originalHandler: Thread.UncaughtExceptionHandler? = null
    private var isRegistered = false
    private var registerCount = 0
    private var sendPingletsAction: (() -> Deferred<PingStatus>)? = null

    /**
     * Handles uncaught exceptions by sending pinglets and then deferring to original handler.
     */
    private fun handleUncaughtException(thread: Thread, throwable: Throwable) {
        // The original handler runs in finally, so the chain continues even when tracking or
        // sending throws.
        try {
            // Check if this exception came from SDK code by examining the stack trace
            if (isSdkException(throwable)) {
                // Track the crash
                PingletTracker.Error.trackCrashIfManagerExists(throwable, 0)
            }

            // Try to send pinglets synchronously
            sendPingletsSync()
        } catch (_: Exception) {
            // Ignore any exceptions - we need to deliver the crash no matter what
        } finally {
            // Always defer to the original handler, even if we couldn't send pinglets
            originalHandler?.uncaughtException(thread, throwable)
        }
    }

    /**
     * Checks if the exception originated from SDK code by examining its stack trace.
     * Returns true if any frame in the stack trace starts with "com.microblink"
     */
    private fun isSdkException(throwable: Throwable): Boolean {
        // Check main exception stack trace
        if (throwable.stackTrace.any { it.className.startsWith("com.microblink") }) {
            return true
        }

        // Check cause chain
        var cause = throwable.cause
        // Walks the cause chain to its end; a match in any cause counts as an SDK exception.
        while (cause != null) {
            if (cause.stackTrace.any { it.className.startsWith("com.microblink") }) {
                return true
            }
            cause = cause.cause
        }

        return false
    }

    /**
     * Sends pinglets synchronously, blocking until complete or timeout.
     */
    private fun sendPingletsSync() {
        try {
            // The action is started on the crashing thread before it blocks.
            val deferred = sendPingletsAction?.invoke()

            runBlocking {
                // Blocks the crashing thread for at most 5000 ms. A timeout throws, is caught
                // below, and the handler chain still continues. A null action means no wait.
                withTimeout(5000) {
                    // Await completion of the sending action
                    deferred?.await()
                }
            }
        } catch (_: Exception) {
            // Ignore
        }
    }

    /**
     * Registers the global exception handler. Can be called multiple times - each call increments the register count.
     * The first call will set up the handler.
     *
     * @param sendPingletsAction Action to invoke to send pinglets. Can be called multiple times.
     */
    @Synchronized
    fun register(sendPingletsAction: () -> Deferred<PingStatus>) {
        // The latest action replaces any earlier one, even on calls that return early below.
        this.sendPingletsAction = sendPingletsAction
        registerCount++

        if (isRegistered) return

        // Captured only on first registration, so this handler is never stored as its own
        // predecessor.
        originalHandler = Thread.getDefaultUncaughtExceptionHandler()

        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            handleUncaughtException(thread, throwable)
        }

        isRegistered = true
    }

    /**
     * Unregisters the global exception handler. Decrements the register count.
     * When the count reaches zero, actually unregisters the handler.
     */
    @Synchronized
    fun unregister() {
        // Extra unregister calls after teardown return here, so the count never goes below zero.
        if (!isRegistered) return

        registerCount--

        // Only unregister when count reaches 0
        if (registerCount > 0) return

        Thread.setDefaultUncaughtExceptionHandler(originalHandler)

        isRegistered = false
        // Cleared so the next first registration captures the then-current default anew.
        originalHandler = null
    }
}
