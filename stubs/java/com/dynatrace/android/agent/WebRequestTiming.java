package com.dynatrace.android.agent;

import java.net.HttpURLConnection;

/**
 * Stand-in for the monitoring agent's web request timing (the vendor agent is not served): a
 * timing made for a request tag, or for a connection. With no agent to report to, it keeps
 * nothing.
 */
public class WebRequestTiming {

    public WebRequestTiming(String requestTag) {
    }

    public WebRequestTiming(String requestTag, boolean forward) {
    }

    public WebRequestTiming(HttpURLConnection connection) {
    }
}
