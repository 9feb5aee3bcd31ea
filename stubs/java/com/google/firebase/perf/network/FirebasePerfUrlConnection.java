package com.google.firebase.perf.network;

/**
 * Stand-in for Firebase Performance's URL connection instrumentation, which reports to Google's
 * servers: the connection is handed back as it is.
 */
public final class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}
