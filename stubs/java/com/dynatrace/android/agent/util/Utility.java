package com.dynatrace.android.agent.util;

import android.util.Log;

/**
 * Stand-in for the monitoring agent's utility class (the vendor agent is not served): its
 * developer log, written to the Android log at debug level.
 */
public final class Utility {

    private Utility() {
    }

    public static void devLog(String tag, String message) {
        Log.d(tag, message);
    }

    public static void devLog(String tag, String message, Throwable throwable) {
        Log.d(tag, message, throwable);
    }
}
