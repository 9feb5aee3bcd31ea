/*
 * Defines the message text for events discarded when no session exists.
 */
package com.dynatrace.agent

private const val NO_SESSION_ERROR: String = "session is null, discarding event"
