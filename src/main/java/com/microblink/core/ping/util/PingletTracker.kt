/*
 * Builds log, error and SDK-start pinglets and hands each to PingManager together with a dvisor
 * value that is passed through unchanged. Methods taking a Context resolve the manager through it.
 * The IfManagerExists variants need no Context and send nothing when no manager instance exists.
 * Error pinglets carry a message and a stack trace shortened by PingStackTraceProcessor.
 */
package com.microblink.core.ping.util

import android.content.Context
import com.microblink.core.ping.PingManager
import com.microblink.core.ping.pinglets.Error.ErrorType
import com.microblink.core.ping.pinglets.Log.LogLevel
import com.microblink.core.ping.pinglets.Pinglet
import com.microblink.core.ping.pinglets.SdkInitStart
import com.microblink.core.ping.util.exceptions.PingStackTraceProcessor

abstract class PingletTracker{
    object Log {
        /**
         * Log calls default dvisor to 0, and here it is only forwarded to PingManager.add.
         */
        fun trackInfo(context: Context, logMessage: String, dvisor: Int = 0) {
            trackLog(context, LogLevel.INFO, logMessage, dvisor)
        }

        fun trackWarning(context: Context, logMessage: String, dvisor: Int = 0) {
            trackLog(context, LogLevel.WARNING, logMessage, dvisor)
        }

        private fun trackLog(context: Context, level: LogLevel, logMessage: String, dvisor: Int ) {
            addPingletToQueue(context, com.microblink.core.ping.pinglets.Log(level, logMessage), dvisor)
        }
    }

    object Error {
        /**
         * Crashes go only through the IfManagerExists path, so a crash before any PingManager
         * exists is not recorded.
         */
        fun trackCrashIfManagerExists(error: Throwable, dvisor: Int) {
            addPingletToQueueIfManagerExists(com.microblink.core.ping.pinglets.Error(ErrorType.CRASH, getErrorMessage(error), getOptimizedStackTrace(error)), dvisor)
        }

        fun trackNonFatal(context: Context, error: Throwable, dvisor: Int) {
            addPingletToQueue(context, com.microblink.core.ping.pinglets.Error(ErrorType.NONFATAL, getErrorMessage(error), getOptimizedStackTrace(error)), dvisor)
        }

        fun trackNonFatalIfManagerExists(error: Throwable, dvisor: Int) {
            addPingletToQueueIfManagerExists(com.microblink.core.ping.pinglets.Error(ErrorType.NONFATAL, getErrorMessage(error), getOptimizedStackTrace(error)), dvisor)
        }

        /**
         * A throwable without a message, such as IllegalStateException(), is reported by its class
         * name, "IllegalStateException".
         */
        private fun getErrorMessage(error: Throwable) = error.message ?: error.javaClass.simpleName
        private fun getOptimizedStackTrace(error: Throwable) = PingStackTraceProcessor.optimizeStackTrace(error)
    }

    internal object SdkInit {
        fun trackSdkInitStart(
            context: Context,
            product: SdkInitStart.Product,
            userId: String) {

            // Platform is always ANDROID, the package name comes from the context, and dvisor is
            // fixed at 0.
            addPingletToQueue(
                context,
                SdkInitStart(product, SdkInitStart.Platform.ANDROID, context.packageName, userId),
                0
            )
        }
    }

    companion object {
        @JvmStatic
        fun addPingletToQueue(context: Context, pinglet: Pinglet, dvisor: Int) {
            PingManager.getInstance(context).add(pinglet, dvisor)
        }

        // Drops the pinglet when no PingManager has been created yet
        @JvmStatic
        fun addPingletToQueueIfManagerExists(pinglet: Pinglet, dvisor: Int) {
            PingManager.getInstanceOrNull()?.add(pinglet, dvisor)
        }
    }
}
