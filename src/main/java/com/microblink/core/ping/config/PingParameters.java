package com.microblink.core.ping.config;

// object holding ping parameters.
public final class PingParameters {
    private PingParameters(){}

    // maximal amount of storage that pinglets will take on device
    public static final long MAX_STORAGE_SIZE_BYTES;
    // percentage of envelopes that will be removed from storage when the max amount of storage
    // is reached
    public static final int ENVELOPES_PERCENTAGE_TO_DELETE;
    // initial batch size of envelopes
    public static final int INITIAL_BATCH_SIZE;
    public static final PingParameters INSTANCE;

    static {
        INSTANCE = new PingParameters();
        // 50 * 1024 * 1024 is 52,428,800 bytes and fits in an int before widening to long.
        // Changing a default means editing PingDefaultsKt, since these fields only copy it.
        MAX_STORAGE_SIZE_BYTES = PingDefaultsKt.MAX_STORAGE_SIZE_BYTES_DEFAULT;
        ENVELOPES_PERCENTAGE_TO_DELETE = PingDefaultsKt.ENVELOPES_PERCENTAGE_TO_DELETE_DEFAULT;
        INITIAL_BATCH_SIZE = PingDefaultsKt.INITIAL_BATCH_SIZE_DEFAULT;
    }
}
