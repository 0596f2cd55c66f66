// Stand-in for the client SDK's agent service listener, see README.
package com.jaltatia.clientservices.agent;

import java.util.List;

public interface AgentServiceListener {
    void onAgentServiceAvailable(AgentService agentService);

    void onAgentServiceUnavailable(AgentService agentService);

    void onAgentLoggedIn(AgentService agentService);

    void onAgentLoggedOut(AgentService agentService);

    void onAgentAutoLoginSucceeded(AgentService agentService);

    void onAgentAutoLoginFailed(AgentService agentService, AgentException e);

    void onAgentAutoLogoutSucceeded(AgentService agentService);

    void onAgentAutoLogoutFailed(AgentService agentService, AgentException e);

    void onAgentCapabilitiesChanged(AgentService agentService);

    void onAgentFeatureListChanged(AgentService agentService);

    void onAgentInformationUpdated(AgentService agentService, AgentInformation agentInformation);

    void onAgentStateChanged(AgentService agentService, AgentState agentState);

    void onAgentWorkModeChanged(AgentService agentService, AgentWorkMode agentWorkMode, int reasonCode);

    void onQueueStatisticsListChanged(AgentService agentService, List<QueueStatisticsImpl> list);
}
