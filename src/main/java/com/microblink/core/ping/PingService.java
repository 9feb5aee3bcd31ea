package com.microblink.core.ping;

import com.microblink.core.ping.pinglets.PingletEnvelope;

import java.util.List;

import kotlin.coroutines.Continuation;

// internal interface that keeps the contract exposed by the concrete PingService implementation
public interface PingService {
    // send a single complete data envelope to the backend
    Object sendEnvelope(PingletEnvelope envelope, Continuation<? super PingStatus> continuation);

    // send the array of data envelopes to the backend
    Object sendEnvelopes(List<PingletEnvelope> envelopes, Continuation<? super PingStatus> continuation);

    // configure the ping service with custom Ping server's URL address
    void setPingServerUrl(String url);
}
