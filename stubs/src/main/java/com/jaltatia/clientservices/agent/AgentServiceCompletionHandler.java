// Stand-in for the client SDK's agent service completion handler, see README.
package com.jaltatia.clientservices.agent;

public interface AgentServiceCompletionHandler {
    void onSuccess();

    void onError(AgentException exception);
}
