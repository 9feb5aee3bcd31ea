package com.dynatrace.android.agent;

import com.dynatrace.android.agent.data.Session;

/**
 * Stand-in for the monitoring agent's state listener types (the vendor agent is not served): the
 * .NET bindings implement its session-replay parameter callback.
 */
public interface AgentStateListener {

    /**
     * Told the session-replay parameter of a session once it is known.
     */
    interface SrParameterListener {
        void onSrParameterReady(Session session, String parameter);
    }
}
