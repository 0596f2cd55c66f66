// Stand-in for the client SDK's agent states, see README.
package com.jaltatia.clientservices.agent;

public enum AgentState {
    NONE,
    AVAILABLE,
    ON_CALL,
    AFTER_CALL_WORK,
    AUXILIARY
}
