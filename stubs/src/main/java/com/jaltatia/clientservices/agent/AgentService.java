// Stand-in for the client SDK's agent service (contact centre agent server); in-memory form: AgentServiceStandIn, see README.
package com.jaltatia.clientservices.agent;

import com.jaltatia.clientservices.common.Capability;

import java.util.List;

public interface AgentService {
    void addListener(AgentServiceListener agentServiceListener);

    void removeListener(AgentServiceListener agentServiceListener);

    boolean isAgentServiceAvailable();

    List<AgentFeature> getAvailableAgentFeatures();

    void setLabelForAgentFeature(AgentFeature agentFeature, String label, AgentServiceCompletionHandler completionHandler);

    boolean isAgentFeatureAvailable(AgentFeatureType agentFeatureType);

    void login(AgentServiceCompletionHandler completionHandler);

    void logout(int reasonCode, AgentServiceCompletionHandler completionHandler);

    int getAutoLogoutReasonCode();

    void setAutoLogoutReasonCode(int reasonCode);

    AgentState getAgentState();

    List<Integer> getAllowedAuxiliaryWorkModeReasonCodes();

    boolean isAgentWorkModeAvailable(AgentWorkMode agentWorkMode);

    void setAgentWorkMode(AgentWorkMode agentWorkMode, int reasonCode, AgentServiceCompletionHandler completionHandler);

    AgentWorkMode getAgentWorkMode();

    Capability getQueueStatisticsMonitoringCapability(int queueStatisticsSubscriptionId);

    List<QueueStatistics> getQueueStatisticsList();

    void startQueueStatisticsMonitoring(QueueStatistics queueStatistics, AgentServiceCompletionHandler completionHandler);

    void stopQueueStatisticsMonitoring(QueueStatistics queueStatistics, AgentServiceCompletionHandler completionHandler);

    void setQueueStatisticsRefreshInterval(int refreshIntervalInSeconds, AgentServiceCompletionHandler completionHandler);

    Capability getSendCallWorkCodeCapability();

    void sendCallWorkCode(String workCode, AgentServiceCompletionHandler completionHandler);

    void callSupervisor(int workMode, SupervisorAssistCompletionHandler completionHandler);

    Capability getCallSupervisorCapability(int workMode);

    void consultSupervisor(SupervisorAssistCompletionHandler completionHandler);

    Capability getConsultSupervisorCapability();

    Capability getChangeSkillCapability();

    void addSkill(AgentSkill skill, String number, AgentFeatureButtonLampCompletionHandler completionHandler);

    void removeSkill(AgentSkill skill, String number, AgentFeatureButtonLampCompletionHandler completionHandler);

    void setOverrideForcedLogout(AgentServiceCompletionHandler completionHandler);

    Capability getForcedLogoutOverrideCapability();

    AgentInformation getAgentInformation();
}
