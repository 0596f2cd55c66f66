/*
 * Declares the full client configuration as nineteen configuration groups, each with a getter and
 * a setter. It also declares whole-configuration queries with the same names as the per-group
 * methods isUpdated, isReLoginRequired, isClientChangeRequired and dump. getConfigurationGroups
 * returns the groups as one iterable of AbstractConfigurationGroup, so callers can walk them
 * without naming each type. The interface itself sets no rule for how the answers of the separate
 * groups are combined.
 */
package com.jaltatia.clientservices.uccl.config.model;

public interface ConfigurationData {

    HttpConfiguration getHttpConfiguration();

    SipConfiguration getSipConfiguration();

    IpOfficeConfiguration getIpOfficeConfiguration();

    DialingRulesConfiguration getDialingRulesConfiguration();

    PresenceConfiguration getPresenceConfiguration();

    SecurityConfiguration getSecurityConfiguration();

    ZangConfiguration getZangConfiguration();

    WcsConfiguration getWcsConfiguration();

    AgentConfiguration getAgentConfiguration();

    AcsConfiguration getAcsConfiguration();

    JaltatiaMessagingConfiguration getJaltatiaMessagingConfiguration();

    AMMConfiguration getAMMConfiguration();

    LocalContactConfiguration getLocalContactConfiguration();

    SimRingCallbackConfiguration getSimRingCallbackConfiguration();

    MediaConfiguration getMediaConfiguration();

    ConferenceConfiguration getConferenceConfiguration();

    PushNotificationConfiguration getPushNotificationConfiguration();

    AdminConfiguration getAdminConfiguration();

    PexipMeetingConfiguration getPexipMeetingConfiguration();

    /**
     * At group level the answer depends on the type. AMM, ACS, conference and messaging groups say
     * yes on any update, the agent group only when its state or login ID changes, and the admin
     * group keeps the base answer of false.
     */
    boolean isReLoginRequired();

    Iterable<AbstractConfigurationGroup> getConfigurationGroups();

    boolean isUpdated();

    void setHttpConfiguration(HttpConfiguration httpConfiguration);

    void setSipConfiguration(SipConfiguration sipConfiguration);

    void setIpOfficeConfiguration(IpOfficeConfiguration ipOfficeConfiguration);

    void setDialingRulesConfiguration(DialingRulesConfiguration dialingRulesConfiguration);

    void setPresenceConfiguration(PresenceConfiguration presenceConfiguration);

    void setSecurityConfiguration(SecurityConfiguration securityConfiguration);

    void setZangConfiguration(ZangConfiguration zangConfiguration);

    void setWcsConfiguration(WcsConfiguration wcsConfiguration);

    void setAgentConfiguration(AgentConfiguration agentConfiguration);

    void setAcsConfiguration(AcsConfiguration acsConfiguration);

    void setJaltatiaMessagingConfiguration(JaltatiaMessagingConfiguration jaltatiaMessagingConfiguration);

    void setAMMConfiguration(AMMConfiguration AMMConfiguration);

    void setLocalContactConfiguration(LocalContactConfiguration localContactConfiguration);

    void setSimRingCallbackConfiguration(SimRingCallbackConfiguration simRingCallbackConfiguration);

    void setMediaConfiguration(MediaConfiguration mediaConfiguration);

    void setConferenceConfiguration(ConferenceConfiguration conferenceConfiguration);

    void setPushNotificationConfiguration(PushNotificationConfiguration pushNotificationConfiguration);

    void setAdminConfiguration(AdminConfiguration adminConfiguration);

    void setPexipMeetingConfiguration(PexipMeetingConfiguration pexipMeetingConfiguration);

    StringBuilder dump(StringBuilder sb);

    /**
     * At group level, AdminConfiguration answers true when analytics enablement or the TLS version
     * changes. The AMM, ACS, agent, conference and messaging groups keep the base answer of false.
     */
    boolean isClientChangeRequired();
}
