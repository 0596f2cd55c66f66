// Stand-in for the client SDK's agent service exception, see README.
package com.jaltatia.clientservices.agent;

public class AgentException extends Exception {
    private final AgentError reason;

    public AgentException(AgentError reason) {
        super(String.valueOf(reason));
        this.reason = reason;
    }

    public AgentError getReason() {
        return reason;
    }
}
