// Stand-in for the client SDK's configuration types (plain data, kept in memory): see README.
package com.jaltatia.clientservices.provider.sip;

import com.jaltatia.clientservices.credentials.CredentialProvider;
import com.jaltatia.clientservices.call.MediaEncryptionType;
import com.jaltatia.clientservices.common.ConnectionPolicy;
import com.jaltatia.clientservices.user.CallDenialPolicy;
import com.jaltatia.clientservices.user.MediaAddressMode;
import com.jaltatia.clientservices.user.MediaTransportPreference;
import com.jaltatia.clientservices.user.OutboundSubscriptionConfiguration;
import com.jaltatia.clientservices.user.SignalingAddressMode;

import java.util.List;

/** SIP (telephony server) settings of the user. */
public class SIPUserConfiguration {
    private final SIPClientConfiguration sipClientConfiguration = new SIPClientConfiguration();
    private final SIPAgentConfiguration sipAgentConfiguration = new SIPAgentConfiguration();
    private boolean enabled;
    private boolean incomingVoipCallsBarred;
    private String domain;
    private SignalingAddressMode signalingAddressMode;
    private MediaAddressMode mediaAddressMode;
    private boolean videoEnabled;
    private MobilityMode mobilityMode;
    private String alternateNetwork;
    private String alternateAddressOfRecord;
    private String userId;
    private CredentialProvider credentialProvider;
    private ConnectionPolicy connectionPolicy;
    private MediaTransportPreference voIPCallingPreference;
    private boolean srtcpEnabled;
    private List<MediaEncryptionType> mediaEncryptionTypeList;
    private boolean useSIPSURIOverTLSEnabled;
    private boolean macAddressInfoInSIPRegistrationEnabled;
    private CallDenialPolicy callDenialPolicy;
    private String language;
    private int maxSimultaneousRegistrations;
    private boolean automaticLineReservationEnabled;
    private OutboundSubscriptionConfiguration outboundSubscriptionConfig;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setIncomingVoipCallsBarred(boolean incomingVoipCallsBarred) {
        this.incomingVoipCallsBarred = incomingVoipCallsBarred;
    }

    public boolean isIncomingVoipCallsBarred() {
        return incomingVoipCallsBarred;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getDomain() {
        return domain;
    }

    public void setSignalingAddressMode(SignalingAddressMode signalingAddressMode) {
        this.signalingAddressMode = signalingAddressMode;
    }

    public SignalingAddressMode getSignalingAddressMode() {
        return signalingAddressMode;
    }

    public void setMediaAddressMode(MediaAddressMode mediaAddressMode) {
        this.mediaAddressMode = mediaAddressMode;
    }

    public MediaAddressMode getMediaAddressMode() {
        return mediaAddressMode;
    }

    public void setVideoEnabled(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    public void setMobilityMode(MobilityMode mobilityMode) {
        this.mobilityMode = mobilityMode;
    }

    public MobilityMode getMobilityMode() {
        return mobilityMode;
    }

    public void setAlternateNetwork(String alternateNetwork) {
        this.alternateNetwork = alternateNetwork;
    }

    public String getAlternateNetwork() {
        return alternateNetwork;
    }

    public void setAlternateAddressOfRecord(String alternateAddressOfRecord) {
        this.alternateAddressOfRecord = alternateAddressOfRecord;
    }

    public String getAlternateAddressOfRecord() {
        return alternateAddressOfRecord;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setCredentialProvider(CredentialProvider credentialProvider) {
        this.credentialProvider = credentialProvider;
    }

    public CredentialProvider getCredentialProvider() {
        return credentialProvider;
    }

    public void setConnectionPolicy(ConnectionPolicy connectionPolicy) {
        this.connectionPolicy = connectionPolicy;
    }

    public ConnectionPolicy getConnectionPolicy() {
        return connectionPolicy;
    }

    public void setVoIPCallingPreference(MediaTransportPreference voIPCallingPreference) {
        this.voIPCallingPreference = voIPCallingPreference;
    }

    public MediaTransportPreference getVoIPCallingPreference() {
        return voIPCallingPreference;
    }

    public void setSrtcpEnabled(boolean srtcpEnabled) {
        this.srtcpEnabled = srtcpEnabled;
    }

    public boolean isSrtcpEnabled() {
        return srtcpEnabled;
    }

    public void setMediaEncryptionTypeList(List<MediaEncryptionType> mediaEncryptionTypeList) {
        this.mediaEncryptionTypeList = mediaEncryptionTypeList;
    }

    public List<MediaEncryptionType> getMediaEncryptionTypeList() {
        return mediaEncryptionTypeList;
    }

    public void setUseSIPSURIOverTLSEnabled(boolean useSIPSURIOverTLSEnabled) {
        this.useSIPSURIOverTLSEnabled = useSIPSURIOverTLSEnabled;
    }

    public boolean isUseSIPSURIOverTLSEnabled() {
        return useSIPSURIOverTLSEnabled;
    }

    public void setMacAddressInfoInSIPRegistrationEnabled(boolean macAddressInfoInSIPRegistrationEnabled) {
        this.macAddressInfoInSIPRegistrationEnabled = macAddressInfoInSIPRegistrationEnabled;
    }

    public boolean isMacAddressInfoInSIPRegistrationEnabled() {
        return macAddressInfoInSIPRegistrationEnabled;
    }

    public void setCallDenialPolicy(CallDenialPolicy callDenialPolicy) {
        this.callDenialPolicy = callDenialPolicy;
    }

    public CallDenialPolicy getCallDenialPolicy() {
        return callDenialPolicy;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }

    public void setMaxSimultaneousRegistrations(int maxSimultaneousRegistrations) {
        this.maxSimultaneousRegistrations = maxSimultaneousRegistrations;
    }

    public int getMaxSimultaneousRegistrations() {
        return maxSimultaneousRegistrations;
    }

    public void setAutomaticLineReservationEnabled(boolean automaticLineReservationEnabled) {
        this.automaticLineReservationEnabled = automaticLineReservationEnabled;
    }

    public boolean isAutomaticLineReservationEnabled() {
        return automaticLineReservationEnabled;
    }

    public void setOutboundSubscriptionConfig(OutboundSubscriptionConfiguration outboundSubscriptionConfig) {
        this.outboundSubscriptionConfig = outboundSubscriptionConfig;
    }

    public OutboundSubscriptionConfiguration getOutboundSubscriptionConfig() {
        return outboundSubscriptionConfig;
    }

    public SIPClientConfiguration getSIPClientConfiguration() {
        return sipClientConfiguration;
    }

    public SIPAgentConfiguration getSIPAgentConfiguration() {
        return sipAgentConfiguration;
    }
}
