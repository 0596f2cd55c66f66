/*
 * Implements every AgentInformationChangedListener callback with an empty body. A subclass
 * overrides only the events it cares about, and any event it leaves alone is ignored without
 * error.
 */
package com.jaltatia.android.flare.voip.agent;

import com.jaltatia.clientservices.agent.AgentFeature;
import com.jaltatia.clientservices.agent.AgentInformation;
import com.jaltatia.clientservices.agent.AgentState;
import com.jaltatia.clientservices.agent.AgentWorkMode;

import java.util.List;

/**
 * Implementation of the AgentInformationChangedListener interface for easy adoption in extension.
 */
public class BaseAgentInformationChangedListener implements AgentInformationChangedListener {

    /**
     * An override here does not need to call super, because every method in this class does
     * nothing.
     */
    @Override
    public void onAgentInformationUpdated(AgentInformation agentInformation) {
    }

    @Override
    public void onAgentStateChanged(AgentState agentState) {
    }

    @Override
    public void onAgentWorkModeChanged(AgentWorkMode agentWorkMode) {
    }

    @Override
    public void onAgentFeatureListChanged(List<AgentFeature> list) {
    }
}
