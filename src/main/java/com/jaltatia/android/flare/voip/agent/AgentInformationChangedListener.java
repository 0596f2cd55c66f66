/*
 * Callbacks through which AgentManagerImpl forwards agent service events to the UI: state, work
 * mode, feature list and full information updates. Each method is called once per registered
 * listener for each event.
 */
package com.jaltatia.android.flare.voip.agent;

import com.jaltatia.clientservices.agent.AgentFeature;
import com.jaltatia.clientservices.agent.AgentInformation;
import com.jaltatia.clientservices.agent.AgentState;
import com.jaltatia.clientservices.agent.AgentWorkMode;

import java.util.List;

/**
 * Common listener for all AgentInformationChanged events
 */

public interface AgentInformationChangedListener {

    void onAgentStateChanged(AgentState agentState);

    void onAgentWorkModeChanged(AgentWorkMode agentWorkMode);

    void onAgentFeatureListChanged(List<AgentFeature> agentFeatures);

    void onAgentInformationUpdated(AgentInformation agentInformation);
}
