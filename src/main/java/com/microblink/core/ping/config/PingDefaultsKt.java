package com.microblink.core.ping.config;

// default values for various ping-related settings
public final class PingDefaultsKt {
    // default value of max storage size
    public static final long MAX_STORAGE_SIZE_BYTES_DEFAULT = 50 * 1024 * 1024;
    // default value of percentage of envelopes to delete when storage is full
    public static final int ENVELOPES_PERCENTAGE_TO_DELETE_DEFAULT = 10;
    // default value of initial batch size
    public static final int INITIAL_BATCH_SIZE_DEFAULT = 20;
}
