package com.dynatrace.android.agent;

import java.net.HttpURLConnection;

/**
 * Stand-in for the monitoring agent's web request timing (the vendor agent is not served): a
 * timing made for a request tag, or for a connection.
 */
public class WebRequestTiming {

    protected final String requestTag;
    protected final HttpURLConnection connection;

    public WebRequestTiming(String requestTag) {
        this(requestTag, false);
    }

    public WebRequestTiming(String requestTag, boolean forward) {
        this.requestTag = requestTag;
        this.connection = null;
    }

    public WebRequestTiming(HttpURLConnection connection) {
        this.requestTag = null;
        this.connection = connection;
    }
}
