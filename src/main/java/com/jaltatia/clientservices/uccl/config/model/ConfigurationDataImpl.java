/*
 * Holds one instance of each configuration group and answers whole-configuration questions by
 * asking every group in turn. Each group field starts as a freshly constructed group with its own
 * defaults. The setters swap in a whole group object without copying or checking it.
 * getConfigurationGroups builds a list of the current group references on each call. isUpdated,
 * isReLoginRequired, isClientChangeRequired and dump all walk that list, so a group counts for
 * them only if it appears there, and the three checks stop at the first group that answers true.
 */
package com.jaltatia.clientservices.uccl.config.model;

import java.util.Arrays;

/**
 * This class implements the toplevel configuration data object covering
 * all supported configuration data items.
 * <p>
 * This class contains accessors to all groups of configuration data.
 */

public final class ConfigurationDataImpl implements ConfigurationData{
    // Configurable items by configuration groups
    private AcsConfiguration acsConfiguration = new AcsConfiguration();
    private AdminConfiguration adminConfiguration = new AdminConfiguration();
    private AMMConfiguration ammConfiguration = new AMMConfiguration();
    private ConferenceConfiguration conferenceConfiguration = new ConferenceConfiguration();
    private DialingRulesConfiguration dialingRulesConfiguration = new DialingRulesConfiguration();
    private HttpConfiguration httpConfiguration = new HttpConfiguration();
    private MediaConfiguration mediaConfiguration = new MediaConfiguration();
    private PresenceConfiguration presenceConfiguration = new PresenceConfiguration();
    private SecurityConfiguration securityConfiguration = new SecurityConfiguration();
    private SipConfiguration sipConfiguration = new SipConfiguration();
    private AgentConfiguration agentConfiguration = new AgentConfiguration();
    private WcsConfiguration wcsConfiguration = new WcsConfiguration();
    private IpOfficeConfiguration ipOfficeConfiguration = new IpOfficeConfiguration();
    private ZangConfiguration zangConfiguration = new ZangConfiguration();
    private PexipMeetingConfiguration pexipMeetingConfiguration = new PexipMeetingConfiguration();
    private LocalContactConfiguration localContactConfiguration = new LocalContactConfiguration();
    private PushNotificationConfiguration pushNotificationConfiguration = new PushNotificationConfiguration();
    private JaltatiaMessagingConfiguration jaltatiaMessagingConfiguration = new JaltatiaMessagingConfiguration();
    /**
     * Every group field must also be listed in getConfigurationGroups. A field left out still has
     * a working getter and setter, but it is ignored by the update, re-login and client-change
     * checks and by dump.
     */
    private SimRingCallbackConfiguration simRingCallbackConfiguration = new SimRingCallbackConfiguration();

    /**
     * All group fields are filled by their initializers before this body runs, so on a new
     * instance no getter returns null unless a setter has since stored null.
     */
    public ConfigurationDataImpl() {
    }

    // ConfigurationGroup section
    @Override
    public AcsConfiguration getAcsConfiguration() {
        return acsConfiguration;
    }

    @Override
    public void setAcsConfiguration(AcsConfiguration acsConfiguration) {
        // Replaces the whole group, so the previous group and the updated flags on its items no
        // longer take part in later aggregate checks. Passing null stores null here and in every
        // other setter, and the loops below then fail with NullPointerException when they call a
        // method on that entry.
        this.acsConfiguration = acsConfiguration;
    }

    @Override
    public AMMConfiguration getAMMConfiguration() {
        return ammConfiguration;
    }

    @Override
    public void setAMMConfiguration(AMMConfiguration ammConfiguration) {
        this.ammConfiguration = ammConfiguration;
    }

    @Override
    public AdminConfiguration getAdminConfiguration() {
        return adminConfiguration;
    }

    @Override
    public void setAdminConfiguration(AdminConfiguration adminConfiguration) {
        this.adminConfiguration = adminConfiguration;
    }

    @Override
    public ConferenceConfiguration getConferenceConfiguration() {
        return conferenceConfiguration;
    }

    @Override
    public void setConferenceConfiguration(ConferenceConfiguration conferenceConfiguration)
    {
        this.conferenceConfiguration = conferenceConfiguration;
    }

    @Override
    public DialingRulesConfiguration getDialingRulesConfiguration() {
        return dialingRulesConfiguration;
    }

    @Override
    public void setDialingRulesConfiguration(DialingRulesConfiguration dialingRulesConfiguration)
    {
        this.dialingRulesConfiguration = dialingRulesConfiguration;
    }

    @Override
    public HttpConfiguration getHttpConfiguration() {
        return httpConfiguration;
    }

    @Override
    public void setHttpConfiguration(HttpConfiguration httpConfiguration)
    {
        this.httpConfiguration = httpConfiguration;
    }

    @Override
    public MediaConfiguration getMediaConfiguration() {
        return mediaConfiguration;
    }

    @Override
    public void setMediaConfiguration(MediaConfiguration mediaConfiguration)
    {
        this.mediaConfiguration = mediaConfiguration;
    }

    @Override
    public PresenceConfiguration getPresenceConfiguration() {
        return presenceConfiguration;
    }

    @Override
    public void setPresenceConfiguration(PresenceConfiguration presenceConfiguration)
    {
        this.presenceConfiguration = presenceConfiguration;
    }

    @Override
    public SecurityConfiguration getSecurityConfiguration() {
        return securityConfiguration;
    }

    @Override
    public void setSecurityConfiguration(SecurityConfiguration securityConfiguration)
    {
        this.securityConfiguration = securityConfiguration;
    }

    @Override
    public SipConfiguration getSipConfiguration() {
        return sipConfiguration;
    }

    @Override
    public void setSipConfiguration(SipConfiguration sipConfiguration)
    {
        this.sipConfiguration = sipConfiguration;
    }

    @Override
    public AgentConfiguration getAgentConfiguration() {
        return agentConfiguration;
    }

    @Override
    public void setAgentConfiguration(AgentConfiguration agentConfiguration) {
        this.agentConfiguration = agentConfiguration;
    }

    @Override
    public WcsConfiguration getWcsConfiguration() {
        return wcsConfiguration;
    }

    @Override
    public void setWcsConfiguration(WcsConfiguration wcsConfiguration)
    {
        this.wcsConfiguration = wcsConfiguration;
    }

  @Override
  public IpOfficeConfiguration getIpOfficeConfiguration() {
    return ipOfficeConfiguration;
  }

  @Override
  public void setIpOfficeConfiguration(final IpOfficeConfiguration ipOfficeConfiguration) {
    this.ipOfficeConfiguration = ipOfficeConfiguration;
  }

    @Override
    public ZangConfiguration getZangConfiguration() {
        return zangConfiguration;
    }

    @Override
    public void setZangConfiguration(ZangConfiguration zangConfiguration)
    {
        this.zangConfiguration = zangConfiguration;
    }

    @Override
    public PexipMeetingConfiguration getPexipMeetingConfiguration() { return pexipMeetingConfiguration; }

    @Override
    public void setPexipMeetingConfiguration(PexipMeetingConfiguration conf) {
        pexipMeetingConfiguration = conf;
    }

    @Override
    public LocalContactConfiguration getLocalContactConfiguration() { return localContactConfiguration; }

    @Override
    public void setLocalContactConfiguration(LocalContactConfiguration localContactConfiguration) {
        this.localContactConfiguration = localContactConfiguration;
    }

    @Override
    public PushNotificationConfiguration getPushNotificationConfiguration() {
        return this.pushNotificationConfiguration;
    }

    @Override
    public void setPushNotificationConfiguration(PushNotificationConfiguration pushNotificationConfiguration) {
        this.pushNotificationConfiguration = pushNotificationConfiguration;
    }

    @Override
    public JaltatiaMessagingConfiguration getJaltatiaMessagingConfiguration() {
        return jaltatiaMessagingConfiguration;
    }

    @Override
    public void setJaltatiaMessagingConfiguration(JaltatiaMessagingConfiguration jaltatiaMessagingConfiguration) {
        this.jaltatiaMessagingConfiguration = jaltatiaMessagingConfiguration;

    }

    @Override
    public SimRingCallbackConfiguration getSimRingCallbackConfiguration() {
        return simRingCallbackConfiguration;
    }

    @Override
    public void setSimRingCallbackConfiguration(SimRingCallbackConfiguration simRingCallbackConfiguration) {
        this.simRingCallbackConfiguration = simRingCallbackConfiguration;
    }

    // Other methods
    @Override
    public Iterable<AbstractConfigurationGroup> getConfigurationGroups() {
        // Arrays.asList wraps a new array of the current references, so the list is fixed-size and
        // does not follow later setter calls. For example, after setSipConfiguration(x), a list
        // fetched earlier still holds the old SIP group. Its order, acs first and simRingCallback
        // last, is the order in which dump writes groups and the checks below visit them.
        return Arrays.asList(acsConfiguration, adminConfiguration, ammConfiguration,
                conferenceConfiguration, dialingRulesConfiguration, httpConfiguration,
                mediaConfiguration, presenceConfiguration, securityConfiguration,
                sipConfiguration, agentConfiguration, wcsConfiguration,
                ipOfficeConfiguration, zangConfiguration, pexipMeetingConfiguration,
                localContactConfiguration, pushNotificationConfiguration,
                jaltatiaMessagingConfiguration, simRingCallbackConfiguration);
    }

    @Override
    public boolean isUpdated() {
        // Returns true as soon as one group reports an update. For example, if only the HTTP group
        // returns true from isUpdated(), the loop stops at the sixth entry and never asks the
        // media group or any later one.
        for (AbstractConfigurationGroup group : getConfigurationGroups()) {
            if (group.isUpdated()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isReLoginRequired() {
        // Check whether any configuration group needs re-login.
        for (AbstractConfigurationGroup group : getConfigurationGroups()) {
            // HttpConfiguration and IpOfficeConfiguration answer this with their own isUpdated(),
            // so any updated HTTP or IP Office group makes the whole configuration need re-login.
            if (group.isReLoginRequired())
                return true;
        }

        return false;
    }

    @Override
    public boolean isClientChangeRequired() {
        // Check whether any configuration group requires a client change.
        for (AbstractConfigurationGroup group : getConfigurationGroups()) {
            // For HttpConfiguration this is true only when mediaHttpTunnelEnforced or
            // httpProxyEnabled was updated, and for IpOfficeConfiguration only when
            // ipoDesktopModeEnabled was. Other HTTP or IP Office changes do not count here,
            // although they do count for re-login.
            if (group.isClientChangeRequired())
                return true;
        }

        return false;
    }

    @Override
    public StringBuilder dump(StringBuilder stringBuilder) {
        // Groups are dumped in the order returned by getConfigurationGroups()
        for (AbstractConfigurationGroup configurationGroup : getConfigurationGroups())
            configurationGroup.dump(stringBuilder);

        // The builder passed in is returned after each group has appended to it, so calls can be
        // chained. Nothing is inserted between groups here, so any separation has to come from
        // each group's own dump.
        return stringBuilder;
    }
}
