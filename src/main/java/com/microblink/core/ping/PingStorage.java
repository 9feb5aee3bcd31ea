package com.microblink.core.ping;

import com.microblink.core.ping.pinglets.PingletEnvelope;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

// internal interface for storing and reading pings from local storage
public interface PingStorage {
    // method that frees all resources used by PingStorage implementation
    void close();

    // stores a [PingletEnvelope] inside local storage
    Object storeEnvelope(PingletEnvelope envelope, Continuation<? super Unit> continuation);

    // deletes a list of stored envelopes from local storage.
    Object deleteStoredEnvelopes(List<PingletEnvelope> envelopes, Continuation<? super Unit> continuation);

    // returns all the stored envelopes
    Object getStoredEnvelopes(Continuation<? super List<PingletEnvelope>> continuation);

    // gets useful statistics regarding the internal state of local storage
    Object getStorageStats(Continuation<? super StorageStats> continuation);
}
