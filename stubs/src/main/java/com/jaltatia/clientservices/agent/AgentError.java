// Stand-in for the client SDK's agent error reasons, see README.
package com.jaltatia.clientservices.agent;

public enum AgentError {
    INVALID_EAS_LOGIN_PASSWORD,
    AGENT_LOGIN_ELSEWHERE,
    FAILED
}
