// Stand-in for the client SDK's agent feature (a feature button of the agent), see README.
package com.jaltatia.clientservices.agent;

public class AgentFeature {
    private final AgentFeatureType agentFeatureType;

    public AgentFeature(AgentFeatureType agentFeatureType) {
        this.agentFeatureType = agentFeatureType;
    }

    public AgentFeatureType getAgentFeatureType() {
        return agentFeatureType;
    }
}
