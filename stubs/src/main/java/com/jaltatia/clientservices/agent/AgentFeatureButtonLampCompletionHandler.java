// Stand-in for the client SDK's agent feature button completion handler, see README.
package com.jaltatia.clientservices.agent;

public interface AgentFeatureButtonLampCompletionHandler {
    void onSuccess(ButtonLampState lampState);

    void onError(ButtonLampState lampState, AgentException error);
}
