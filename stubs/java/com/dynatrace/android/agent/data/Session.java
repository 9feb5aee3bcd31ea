package com.dynatrace.android.agent.data;

/**
 * Stand-in for the monitoring agent's session (the vendor agent is not served): the value handed
 * to {@link com.dynatrace.android.agent.AgentStateListener.SrParameterListener}.
 */
public class Session {
}
