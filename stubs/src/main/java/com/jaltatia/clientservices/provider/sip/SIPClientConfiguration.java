// Stand-in for the client SDK's configuration types (plain data, kept in memory): see README.
package com.jaltatia.clientservices.provider.sip;

import com.jaltatia.clientservices.common.Layer2PriorityMarking;

/** SIP stack settings. */
public class SIPClientConfiguration {
    private boolean automaticDSCPConfigurationEnabled;
    private int signalingDSCP;
    private boolean exactSIPDomainComparison;
    private Layer2PriorityMarking layer2PriorityMarking;
    private int failedSessionRemovalTimeout;

    public void setAutomaticDSCPConfigurationEnabled(boolean automaticDSCPConfigurationEnabled) {
        this.automaticDSCPConfigurationEnabled = automaticDSCPConfigurationEnabled;
    }

    public boolean isAutomaticDSCPConfigurationEnabled() {
        return automaticDSCPConfigurationEnabled;
    }

    public void setSignalingDSCP(int signalingDSCP) {
        this.signalingDSCP = signalingDSCP;
    }

    public int getSignalingDSCP() {
        return signalingDSCP;
    }

    public void setExactSIPDomainComparison(boolean exactSIPDomainComparison) {
        this.exactSIPDomainComparison = exactSIPDomainComparison;
    }

    public boolean isExactSIPDomainComparison() {
        return exactSIPDomainComparison;
    }

    public void setLayer2PriorityMarking(Layer2PriorityMarking layer2PriorityMarking) {
        this.layer2PriorityMarking = layer2PriorityMarking;
    }

    public Layer2PriorityMarking getLayer2PriorityMarking() {
        return layer2PriorityMarking;
    }

    public void setFailedSessionRemovalTimeout(int failedSessionRemovalTimeout) {
        this.failedSessionRemovalTimeout = failedSessionRemovalTimeout;
    }

    public int getFailedSessionRemovalTimeout() {
        return failedSessionRemovalTimeout;
    }
}
