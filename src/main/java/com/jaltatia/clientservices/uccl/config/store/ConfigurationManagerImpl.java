/*
 * Holds the client's configuration in one map keyed by ConfigurationAttribute and answers
 * readiness checks (ACS, AMM, SIP, IP Office, WCS) from it. Typed configuration groups are built
 * by creating a fresh group and copying in whichever attributes the map holds. Saving goes the
 * other way: every item of every group is written back into the map. After that, the save path
 * either notifies the registered listeners or pushes presence settings straight to the current
 * user. Entries appear only after saveConfigurationData or saveApplicationData put them there, so
 * the boolean and integer getters throw AssertionError if they are called before those.
 */
package com.jaltatia.clientservices.uccl.config.store;

import android.os.Build;
import android.text.TextUtils;

import com.jaltatia.android.flare.credentials.AuthenticationType;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;
import com.jaltatia.clientservices.uccl.UCClient;
import com.jaltatia.clientservices.uccl.config.model.AMMConfiguration;
import com.jaltatia.clientservices.uccl.config.model.AbstractConfigurationGroup;
import com.jaltatia.clientservices.uccl.config.model.AcsConfiguration;
import com.jaltatia.clientservices.uccl.config.model.AdminConfiguration;
import com.jaltatia.clientservices.uccl.config.model.AgentConfiguration;
import com.jaltatia.clientservices.uccl.config.model.ApplicationData;
import com.jaltatia.clientservices.uccl.config.model.JaltatiaMessagingConfiguration;
import com.jaltatia.clientservices.uccl.config.model.ConferenceConfiguration;
import com.jaltatia.clientservices.uccl.config.model.ConfigurationAttribute;
import com.jaltatia.clientservices.uccl.config.model.ConfigurationData;
import com.jaltatia.clientservices.uccl.config.model.ConfigurationDataImpl;
import com.jaltatia.clientservices.uccl.config.model.ConfigurationItem;
import com.jaltatia.clientservices.uccl.config.model.ConfigurationItemImpl;
import com.jaltatia.clientservices.uccl.config.model.DialingRulesConfiguration;
import com.jaltatia.clientservices.uccl.config.model.HttpConfiguration;
import com.jaltatia.clientservices.uccl.config.model.IpOfficeConfiguration;
import com.jaltatia.clientservices.uccl.config.model.LocalContactConfiguration;
import com.jaltatia.clientservices.uccl.config.model.MediaConfiguration;
import com.jaltatia.clientservices.uccl.config.model.PexipMeetingConfiguration;
import com.jaltatia.clientservices.uccl.config.model.PresenceConfiguration;
import com.jaltatia.clientservices.uccl.config.model.PushNotificationConfiguration;
import com.jaltatia.clientservices.uccl.config.model.SecurityConfiguration;
import com.jaltatia.clientservices.uccl.config.model.ServerData;
import com.jaltatia.clientservices.uccl.config.model.SimRingCallbackConfiguration;
import com.jaltatia.clientservices.uccl.config.model.SipConfiguration;
import com.jaltatia.clientservices.uccl.config.model.WcsConfiguration;
import com.jaltatia.clientservices.uccl.config.model.ZangConfiguration;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.clientservices.user.User;

import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import static com.jaltatia.clientservices.uccl.config.model.ConfigurationAttribute.*;

/**
 * <p>Implementation of Configuration Manager</p>
 */
public class ConfigurationManagerImpl implements ConfigurationManager {
    /**
     * Only the debug dump on save, the trace of applied presence timeouts and the error for a
     * missing key are written here.
     */
    private final Logger log = LoggerFactory.getLogger(ConfigurationManagerImpl.class);
    /**
     * Used only to reach the current User when settings are applied without relogin.
     */
    private final UCClient ucClient;

    /**
     * A map which contains all configuration data values
     */
    private final Map<ConfigurationAttribute, Object> configData =
            new EnumMap<ConfigurationAttribute, Object>(ConfigurationAttribute.class);

    /**
     * A copy-on-write set lets notifyChangeListeners iterate a snapshot, so a listener may add or
     * remove listeners while being notified without a ConcurrentModificationException; adding the
     * same listener twice keeps one entry.
     */
    private final Set<ConfigurationChangeListener> changeListeners = new CopyOnWriteArraySet<ConfigurationChangeListener>();

    public ConfigurationManagerImpl(UCClient ucClient) {
        this.ucClient = ucClient;
    }

    @Override
    public void addConfigurationChangeListener(ConfigurationChangeListener listener) {
        changeListeners.add(listener);
    }

    @Override
    public void removeConfigurationChangeListener(ConfigurationChangeListener listener) {
        changeListeners.remove(listener);
    }

    @Override
    public boolean isAcsConfigured() {
        // All four checks must pass, and && stops at the first false one, so later keys are read
        // only when earlier ones hold. A missing ACS_ENABLED or ACS_LOGIN entry throws
        // AssertionError rather than returning false. A null or empty server string counts as not
        // configured.
        return (getBooleanConfigValue(ACS_ENABLED)
                && getBooleanConfigValue(ACS_LOGIN)
                && (!TextUtils.isEmpty(getStringConfigValue(ACS_SRVR)))
                && hasAcsCredentials());
    }

    /**
     * @return true if ACS configured with some credentials or SSO supported
     */
    private boolean hasAcsCredentials() {
        // Either a non-empty username or the JALTATIA_AUTHENTICATION_SERVICE sign-on type counts as
        // credentials. The check is an identity comparison against that enum constant.
        return (!TextUtils.isEmpty(getStringConfigValue(ACS_USERNAME))
                || getConfigValue(ACS_SSO) == AuthenticationType.JALTATIA_AUTHENTICATION_SERVICE);
    }

    @Override
    public boolean isAMMConfigured() {
        // Unlike ACS there is no separate login flag: enabled, a non-empty server and credentials
        // are enough.
        return getBooleanConfigValue(ESM_ENABLED)
                && (!TextUtils.isEmpty(getStringConfigValue(ESM_SRVR)))
                && hasAMMCredentials();
    }

    /**
     * Same rule as hasAcsCredentials: a non-empty username, or the ESM_SSO value being the
     * JALTATIA_AUTHENTICATION_SERVICE constant, counts as credentials.
     */
    private boolean hasAMMCredentials() {
        return (!TextUtils.isEmpty(getStringConfigValue(ESM_USERNAME))
                || getConfigValue(ESM_SSO) == AuthenticationType.JALTATIA_AUTHENTICATION_SERVICE);
    }

    @Override
    public boolean isSipConfigured() {
        // The controller-list check comes last and cannot throw, because getSipControllerList
        // returns an empty list when the entry is absent. A missing SIP_ENABLED or SIP_LOGIN entry
        // still throws AssertionError.
        return getBooleanConfigValue(SIP_ENABLED)
                && getBooleanConfigValue(SIP_LOGIN)
                && !TextUtils.isEmpty(getStringConfigValue(SIP_USERNAME))
                && !TextUtils.isEmpty(getStringConfigValue(SIP_DOMAIN))
                && !getSipControllerList().isEmpty();
    }

    /**
     * <p>Returns true if SIP is enabled and at least one SIP controller is configured.</p>
     *
     * @return true if SIP is to be enabled
     */
    @Override
    public boolean isSipEnabled() {
        // Looser than isSipConfigured: the login flag, username and domain are not consulted.
        return getBooleanConfigValue(SIP_ENABLED) && !getSipControllerList().isEmpty();
    }

    @Override
    public boolean isIpoEnabled() {
        // If ENABLE_IPOFFICE is false, SIP_LOGIN is never read; otherwise both entries must exist
        // or AssertionError is thrown.
        return getBooleanConfigValue(ENABLE_IPOFFICE) && getBooleanConfigValue(SIP_LOGIN);
    }

    @Override
    public int getNumSimultaneousRegistration() {
        // Unboxes the stored Integer: an absent key throws AssertionError, and a key stored with a
        // null value throws NullPointerException.
        return getIntegerConfigValue(ConfigurationAttribute.SIMULTANEOUS_REGISTRATIONS);
    }

    @Override
    public boolean isWcsConfigured() {
        return getBooleanConfigValue(WCS_ENABLED);
    }

    @Override
    public ConfigurationData getConfiguration() {
        // Each call returns a new snapshot built from the map. Edits to the returned object do not
        // reach the store until it is passed back to one of the save methods.
        ConfigurationData cd = new ConfigurationDataImpl();
        cd.setAcsConfiguration(getAcsConfiguration());
        cd.setAdminConfiguration(getAdminConfiguration());
        cd.setAMMConfiguration(getAMMConfiguration());
        cd.setConferenceConfiguration(getConferenceConfiguration());
        cd.setDialingRulesConfiguration(getDialingRulesConfiguration());
        cd.setHttpConfiguration(getHttpConfiguration());
        cd.setMediaConfiguration(getMediaConfiguration());
        cd.setPresenceConfiguration(getPresenceConfiguration());
        cd.setSecurityConfiguration(getSecurityConfiguration());
        cd.setSipConfiguration(getSipConfiguration());
        cd.setAgentConfiguration(getAgentConfiguration());
        cd.setWcsConfiguration(getWcsConfiguration());
        cd.setIpOfficeConfiguration(getIpOfficeConfiguration());
        cd.setZangConfiguration(getZangConfiguration());
        cd.setPexipMeetingConfiguration(getPexipMeetingConfiguration());
        cd.setLocalContactConfiguration(getLocalContactConfiguration());
        cd.setPushNotificationConfiguration(getPushNotificationConfiguration());
        cd.setJaltatiaMessagingConfiguration(getJaltatiaMessagingConfiguration());
        cd.setSimRingCallbackConfiguration(getSimRingCallbackConfiguration());
        return cd;
    }

    @Override
    public AcsConfiguration getAcsConfiguration() {
        AcsConfiguration group = new AcsConfiguration();
        populateConfigurationGroup(group);
        return group;
    }

    @Override
    public AdminConfiguration getAdminConfiguration() {
        AdminConfiguration group = new AdminConfiguration();
        populateConfigurationGroup(group);
        return group;
    }

    @Override
    public AMMConfiguration getAMMConfiguration() {
        AMMConfiguration group = new AMMConfiguration();
        populateConfigurationGroup(group);
        return group;
    }

    @Override
    public ConferenceConfiguration getConferenceConfiguration() {
        ConferenceConfiguration group = new ConferenceConfiguration();
        populateConfigurationGroup(group);
        return group;
    }

    @Override
    public DialingRulesConfiguration getDialingRulesConfiguration() {
        DialingRulesConfiguration group = new DialingRulesConfiguration();
        populateConfigurationGroup(group);
        return group;
    }

    @Override
    public HttpConfiguration getHttpConfiguration() {
        HttpConfiguration group = new HttpConfiguration();
        populateConfigurationGroup(group);
        return group;
    }

    @Override
    public MediaConfiguration getMediaConfiguration() {
        MediaConfiguration group = new MediaConfiguration();
        populateConfigurationGroup(group);
        return group;
    }

    @Override
    public PresenceConfiguration getPresenceConfiguration() {
        PresenceConfiguration group = new PresenceConfiguration();
        populateConfigurationGroup(group);
        return group;
    }

    @Override
    public SecurityConfiguration getSecurityConfiguration() {
        SecurityConfiguration group = new SecurityConfiguration();
        populateConfigurationGroup(group);
        return group;
    }

    @Override
    public SipConfiguration getSipConfiguration() {
        SipConfiguration group = new SipConfiguration();
        populateConfigurationGroup(group);
        return group;
    }

    @Override
    public AgentConfiguration getAgentConfiguration() {
        AgentConfiguration group = new AgentConfiguration();
        populateConfigurationGroup(group);
        return group;
    }

    @Override
    public WcsConfiguration getWcsConfiguration() {
        WcsConfiguration group = new WcsConfiguration();
        populateConfigurationGroup(group);
        return group;
    }

    @Override
    public IpOfficeConfiguration getIpOfficeConfiguration() {
        IpOfficeConfiguration group = new IpOfficeConfiguration();
        populateConfigurationGroup(group);
        return group;
    }

    @Override
    public ZangConfiguration getZangConfiguration() {
        ZangConfiguration group = new ZangConfiguration();
        populateConfigurationGroup(group);
        return group;
    }

    @Override
    public PexipMeetingConfiguration getPexipMeetingConfiguration() {
        PexipMeetingConfiguration group = new PexipMeetingConfiguration();
        populateConfigurationGroup(group);
        return group;
    }

    @Override
    public LocalContactConfiguration getLocalContactConfiguration() {
        LocalContactConfiguration group = new LocalContactConfiguration();
        populateConfigurationGroup(group);
        return group;
    }

    @Override
    public PushNotificationConfiguration getPushNotificationConfiguration() {
        PushNotificationConfiguration group = new PushNotificationConfiguration();
        populateConfigurationGroup(group);
        return group;
    }

    @Override
    public JaltatiaMessagingConfiguration getJaltatiaMessagingConfiguration() {
        JaltatiaMessagingConfiguration group = new JaltatiaMessagingConfiguration();
        populateConfigurationGroup(group);
        return group;
    }

    @Override
    public SimRingCallbackConfiguration getSimRingCallbackConfiguration() {
        SimRingCallbackConfiguration group = new SimRingCallbackConfiguration();
        populateConfigurationGroup(group);
        return group;
    }

    /**
     * Groups are iterable over their items; each item is filled independently from the map.
     */
    private void populateConfigurationGroup(AbstractConfigurationGroup group) {
        for (ConfigurationItem item : group) {
            populateConfigurationItem(item);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> void populateConfigurationItem(ConfigurationItem<T> item) {
        // The cast assumes every item is a ConfigurationItemImpl, since only that type exposes
        // setValue; any other implementation would throw ClassCastException.
        ConfigurationItemImpl<T> bi = (ConfigurationItemImpl<T>) item;
        ConfigurationAttribute key = bi.getAttribute();
        // Only keys present in the map are copied, so an item whose attribute was never stored
        // keeps whatever value the group gave it. This also keeps getConfigValue from logging an
        // error for it. A key stored with null does overwrite the item with null.
        if (configData.containsKey(key)) {
            bi.setValue((T) getConfigValue(key));
        }
    }

    /**
     * A presence check that neither logs nor throws; callers use it before the throwing boolean
     * getter.
     */
    private boolean hasConfigItem(ConfigurationAttribute attribute) {
        return configData.containsKey(attribute);
    }

    @Override
    public Object getConfigValue(ConfigurationAttribute key) {
        // A missing key is only logged, and null is returned. This is the lenient path used by the
        // string, list and set getters.
        if (!configData.containsKey(key)) {
            log.error(missingItemMessage(key));
        }
        return configData.get(key);
    }

    @Override
    public boolean getBooleanConfigValue(ConfigurationAttribute key) {
        // AssertionError is an Error, so callers catching Exception will not intercept it.
        if (!configData.containsKey(key)) {
            throw new AssertionError(missingItemMessage(key));
        }
        // A stored null unboxes to NullPointerException, and a non-Boolean value throws
        // ClassCastException.
        return (Boolean) getConfigValue(key);
    }

    @Override
    public int getIntegerConfigValue(ConfigurationAttribute key) {
        if (!configData.containsKey(key)) {
            throw new AssertionError(missingItemMessage(key));
        }
        return (Integer) getConfigValue(key);
    }

    @Override
    public String getStringConfigValue(ConfigurationAttribute key) {
        // Returns null for a missing key after the error log. The readiness checks wrap this in
        // TextUtils.isEmpty, so null and "" both count as empty.
        return (String) getConfigValue(key);
    }

    @Override
    public List<Integer> getIntegerListConfigValue(ConfigurationAttribute key) {
        // Raw, unchecked cast: element types are not verified here, only when elements are used.
        return (List) getConfigValue(key);
    }

    @Override
    public Set<String> getStringSetConfigValue(ConfigurationAttribute key) {
        return (Set) getConfigValue(key);
    }

    @Override
    public List<ServerData> getSipControllerList() {
        // Checking presence first means a missing list yields an immutable empty list with no
        // error log, which lets the SIP checks call isEmpty directly.
        if (configData.containsKey(SIP_CONTROLLER_LIST)) {
            return (List) getConfigValue(SIP_CONTROLLER_LIST);
        } else {
            return Collections.emptyList();
        }
    }

    @Override
    public ServerData getSipProxyServer() {
        List<ServerData> serverDataList = getSipControllerList();
        // The first controller in the list is treated as the proxy; the method returns null when
        // the list is empty.
        return serverDataList.isEmpty() ? null : serverDataList.get(0);
    }

    @Override
    public String getUserAgentString(boolean includeModelNumberHeader) {
        // Builds "NAME/VERSION (BUILD; MODEL)", for example "App/1.0 (b42; X1)", and with the flag
        // set "App/1.0 (b42; X1; D9)". A missing application entry is appended as the text "null"
        // by StringBuilder.
        StringBuilder userAgentBuilder = new StringBuilder(128);
        userAgentBuilder
                .append(getStringConfigValue(APPLICATION_NAME))
                .append('/')
                .append(getStringConfigValue(APPLICATION_VERSION))
                .append(" (")
                .append(getStringConfigValue(BUILD_ID))
                .append("; ")
                .append(Build.MODEL);
        if (includeModelNumberHeader) {
            userAgentBuilder
                    .append("; ")
                    .append(DeskPhonePlatformFacade.getDeskphoneModelName());
        }
        userAgentBuilder.append(')');
        return userAgentBuilder.toString();
    }

    @Override
    public boolean isValidateTlsServerIdentity() {
        // Testing presence first turns an absent TLS_SRVR_ID into false instead of an
        // AssertionError.
        return (hasConfigItem(TLS_SRVR_ID)
                && getBooleanConfigValue(TLS_SRVR_ID));
    }

    @Override
    public void saveConfigurationDataSilently(ConfigurationData cd) {
        // Listeners are notified unconditionally, with only the client-change flag. No relogin
        // decision is made, and presence settings are not pushed to the user as in
        // saveConfiguration.
        saveConfigurationData(cd);
        notifyChangeListeners(cd.isClientChangeRequired());
    }

    @Override
    public void saveConfiguration(ConfigurationData cd, boolean forceNotifyChange) {
        // The store is updated before any notification or direct update, so listeners and the
        // presence service see the new values.
        saveConfigurationData(cd);

        boolean clientLoginChangeRequired = cd.isClientChangeRequired();
        // Any one of the three conditions forces the listener path. For example,
        // forceNotifyChange=true with no client change notifies listeners with false.
        boolean relogin = forceNotifyChange || cd.isReLoginRequired() || clientLoginChangeRequired;

        // The branches are exclusive: presence timeout and do-not-disturb settings are applied
        // directly only when no relogin is needed; otherwise listeners are expected to rebuild
        // from the store.
        if (relogin) {
            notifyChangeListeners(clientLoginChangeRequired);
        } else {
            updateSettingsNotRequiringRelogin(cd);
        }
    }

    @Override
    public void saveConfigurationData(ConfigurationData cd) {
        // Every item is written, whether or not it was updated, so existing entries are
        // overwritten. EnumMap accepts null values, so a null item value is stored as a present
        // key with null.
        for (AbstractConfigurationGroup group : cd.getConfigurationGroups()) {
            saveConfigurationGroup(group);
        }
        // The 10 KB dump buffer is built only when debug logging is on.
        if (log.isDebugEnabled()) {
            StringBuilder sb = new StringBuilder(10240);
            cd.dump(sb);
            log.debug("Saved configuration data:{}", sb);
        }
    }

    @Override
    public void saveApplicationData(ApplicationData ad) {
        // These four entries feed getUserAgentString; without them the user agent contains "null"
        // parts.
        configData.put(APPLICATION_NAME, ad.getApplicationName());
        configData.put(APPLICATION_SHORT_NAME, ad.getApplicationShortName());
        configData.put(APPLICATION_VERSION, ad.getApplicationVersion());
        configData.put(BUILD_ID, ad.getBuildIdentifier());
    }

    private void saveConfigurationGroup(AbstractConfigurationGroup group) {
        for (ConfigurationItem i : group) {
            saveConfigurationItem(i);
        }
    }

    private void saveConfigurationItem(ConfigurationItem<?> i) {
        // put replaces any earlier value for the attribute; the map never holds duplicates.
        configData.put(i.getAttribute(), i.get());
    }

    private void updateSettingsNotRequiringRelogin(ConfigurationData cd) {
        // Without a signed-in user nothing is applied, and the new values reach the presence
        // service only through later reads of the store.
        User user = ucClient.getUser();
        if (user != null) {
            ConfigurationItem<Integer> timeout = cd.getPresenceConfiguration().autoAwayTimeout;
            // Only items marked updated are pushed, so unchanged settings cause no
            // presence-service calls.
            if (timeout.isUpdated()) {
                // autoAwayTimeout value is stored in minutes
                int autoAwayTimeoutMs = timeout.get() * 60 * 1000;
                // The stored value is in minutes. For example, 15 minutes becomes 15*60*1000 =
                // 900000 ms. The product is int arithmetic, so values above 35791 minutes wrap
                // past Integer.MAX_VALUE.
                user.getPresenceService().setAutoAwayTimeout(autoAwayTimeoutMs);
                log.debug("autoAwayTimeout: {} ms", autoAwayTimeoutMs);
            }
            // Links do-not-disturb to sending all calls, pushed only when that item changed in
            // this save.
            if (cd.getPresenceConfiguration().dndSacLink.isUpdated()) {
                user.getPresenceService().setSendAllCallsOnDoNotDisturb(
                        cd.getPresenceConfiguration().dndSacLink.get()
                );
            }
        }
    }

    private void notifyChangeListeners(boolean clientChangeRequired) {
        // Listeners run synchronously in insertion order on the caller's thread. An exception from
        // one stops the remaining listeners and propagates to the save caller.
        for (ConfigurationChangeListener listener : changeListeners) {
            listener.onConfigurationChange(clientChangeRequired);
        }
    }

    /**
     * Shared by the error log in getConfigValue and the AssertionError in the typed getters, so
     * both report the same text naming the attribute.
     */
    private static String missingItemMessage(ConfigurationAttribute key) {
        return "Configuration store map does not contain entry for " + key;
    }
}
