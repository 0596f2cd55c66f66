// Stand-in for the client SDK's agent work modes, see README.
package com.jaltatia.clientservices.agent;

public enum AgentWorkMode {
    NONE,
    AUTO_IN,
    MANUAL_IN,
    AFTER_CALL_WORK,
    AUXILIARY
}
