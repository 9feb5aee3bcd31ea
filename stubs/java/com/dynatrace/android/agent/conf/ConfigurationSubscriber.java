package com.dynatrace.android.agent.conf;

import java.util.Map;

/**
 * Stand-in for the monitoring agent's configuration callback (the vendor agent is not served):
 * told the agent's configuration values when they change.
 */
public interface ConfigurationSubscriber {
    void notify(Map values);
}
