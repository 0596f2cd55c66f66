// Stand-in for the client SDK's agent information (work mode, reason codes, skills), see README.
package com.jaltatia.clientservices.agent;

import java.util.ArrayList;
import java.util.List;

public class AgentInformation {
    private final String agentAddress;
    private final AgentWorkMode workMode;
    private final AgentWorkMode pendingAgentWorkMode;
    private final int reasonCode;
    private final int pendingReasonCode;
    private final List<AgentSkill> skills;

    public AgentInformation(String agentAddress, AgentWorkMode workMode, AgentWorkMode pendingAgentWorkMode,
                            int reasonCode, int pendingReasonCode, List<AgentSkill> skills) {
        this.agentAddress = agentAddress;
        this.workMode = workMode;
        this.pendingAgentWorkMode = pendingAgentWorkMode;
        this.reasonCode = reasonCode;
        this.pendingReasonCode = pendingReasonCode;
        this.skills = new ArrayList<>(skills);
    }

    public String getAgentAddress() {
        return agentAddress;
    }

    public AgentWorkMode getWorkMode() {
        return workMode;
    }

    public AgentWorkMode getPendingAgentWorkMode() {
        return pendingAgentWorkMode;
    }

    public int getReasonCode() {
        return reasonCode;
    }

    public int getPendingReasonCode() {
        return pendingReasonCode;
    }

    public List<AgentSkill> getSkills() {
        return skills;
    }
}
