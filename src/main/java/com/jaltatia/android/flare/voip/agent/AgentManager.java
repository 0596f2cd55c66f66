/*
 * Declares the app's view of the agent service. It offers read-only queries for state, work mode,
 * reason codes, features and capabilities. It offers requests to change work mode, send a call
 * work code and add or remove skills, whose results come back through completion handlers. It also
 * registers AgentInformationChangedListener callbacks. AgentManagerImpl is the implementation
 * shown, and AgentFeatureListAdapter uses it to build its rows.
 */
package com.jaltatia.android.flare.voip.agent;

import com.jaltatia.clientservices.agent.AgentFeature;
import com.jaltatia.clientservices.agent.AgentFeatureButtonLampCompletionHandler;
import com.jaltatia.clientservices.agent.AgentFeatureType;
import com.jaltatia.clientservices.agent.AgentInformation;
import com.jaltatia.clientservices.agent.AgentServiceCompletionHandler;
import com.jaltatia.clientservices.agent.AgentSkill;
import com.jaltatia.clientservices.agent.AgentState;
import com.jaltatia.clientservices.agent.AgentWorkMode;

import java.util.List;

/**
 * It is an interface for managing all AgentWorkMode-related operations
 */
public interface AgentManager {

    AgentState getAgentState();

    int getReasonCode();

    /**
     * In AgentManagerImpl, both reason code getters return -1 when no agent information is
     * available.
     */
    int getPendingReasonCode();

    AgentWorkMode getCurrentAgentWorkMode();

    AgentWorkMode getPendingAgentWorkMode();

    AgentInformation getAgentInformation();

    Boolean isSkillsCapabilityAllowed();

    void setAgentWorkMode(AgentWorkMode agentWorkMode, int reasonCode);

    boolean isAgentFeatureAvailable(AgentFeatureType agentFeatureType);

    List<AgentFeature> getAvailableAgentFeatures();

    boolean canSendCallWorkCode();

    void sendCallWorkCode(String CallWorkCode, AgentServiceCompletionHandler completionHandler);

    void addAgentInformationChangedListener(AgentInformationChangedListener agentWorkModeChangeListener);

    void removeAgentInformationChangedListener(AgentInformationChangedListener agentWorkModeChangeListener);

    void removeSkill(AgentSkill agentSkill, String skillValue, AgentFeatureButtonLampCompletionHandler completionHandler);

    void addSkill(AgentSkill agentSkill, String skillValue, AgentFeatureButtonLampCompletionHandler completionHandler);

}
