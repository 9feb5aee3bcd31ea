/*
 * Wraps android.util.Log under one tag. Every level method goes through log, which prints only
 * when ENABLED is true; with it false, every call does nothing.
 */
package com.belritra.datacapture.id.internal.module.isomdl

import android.util.Log

object SdcLog {
    private const val TAG = "IsoMdlBle"
    private const val ENABLED = false

    fun d(message: String) = log(Log.DEBUG, message)
    fun i(message: String) = log(Log.INFO, message)
    fun e(message: String) = log(Log.ERROR, message)
    fun v(message: String) = log(Log.VERBOSE, message)
    fun w(message: String) = log(Log.WARN, message)

    private fun log(level: Int, message: String) {
        if (ENABLED) Log.println(level, TAG, message)
    }
}
