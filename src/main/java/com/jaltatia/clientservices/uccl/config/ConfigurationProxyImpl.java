/*
 * Answers configuration queries from ConfigurationManager and starts configuration retrieval. URL,
 * custom URI and raw-data requests each get a new AsyncAutoConfigRunner from the replaceable
 * runner factory, started with a listener from createConfigurationListener. That listener clears
 * the shared autoConfigRunner field before forwarding success or failure to the UCCLListener. So
 * the field holds the most recently started runner until it reports back or
 * cancelConfigurationUpdateByURL clears it. configureByURL also records the URL as the settings
 * file URL, and the last-URL refresh methods read it back from there.
 */
package com.jaltatia.clientservices.uccl.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.util.NetworkStatusProvider;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.messaging.enums.RefreshType;
import com.jaltatia.clientservices.uccl.ConfigurationListener;
import com.jaltatia.clientservices.uccl.UCCLListener;
import com.jaltatia.clientservices.uccl.autoconfig.AsyncAutoConfigRunner;
import com.jaltatia.clientservices.uccl.autoconfig.AsyncAutoConfigRunnerImpl;
import com.jaltatia.clientservices.uccl.autoconfig.AutoConfigAsyncTaskFactory;
import com.jaltatia.clientservices.uccl.autoconfig.RetrieveConfigurationResult;
import com.jaltatia.clientservices.uccl.config.model.AMMConfiguration;
import com.jaltatia.clientservices.uccl.config.model.AcsConfiguration;
import com.jaltatia.clientservices.uccl.config.model.AdminConfiguration;
import com.jaltatia.clientservices.uccl.config.model.AgentConfiguration;
import com.jaltatia.clientservices.uccl.config.model.JaltatiaMessagingConfiguration;
import com.jaltatia.clientservices.uccl.config.model.ConferenceConfiguration;
import com.jaltatia.clientservices.uccl.config.model.ConfigurationAttribute;
import com.jaltatia.clientservices.uccl.config.model.ConfigurationData;
import com.jaltatia.clientservices.uccl.config.model.DialingRulesConfiguration;
import com.jaltatia.clientservices.uccl.config.model.HttpConfiguration;
import com.jaltatia.clientservices.uccl.config.model.IpOfficeConfiguration;
import com.jaltatia.clientservices.uccl.config.model.LocalContactConfiguration;
import com.jaltatia.clientservices.uccl.config.model.MediaConfiguration;
import com.jaltatia.clientservices.uccl.config.model.PexipMeetingConfiguration;
import com.jaltatia.clientservices.uccl.config.model.PresenceConfiguration;
import com.jaltatia.clientservices.uccl.config.model.PushNotificationConfiguration;
import com.jaltatia.clientservices.uccl.config.model.SecurityConfiguration;
import com.jaltatia.clientservices.uccl.config.model.SimRingCallbackConfiguration;
import com.jaltatia.clientservices.uccl.config.model.SipConfiguration;
import com.jaltatia.clientservices.uccl.config.model.WcsConfiguration;
import com.jaltatia.clientservices.uccl.config.model.ZangConfiguration;
import com.jaltatia.clientservices.uccl.config.store.ConfigurationManager;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.clientservices.uccl.prefs.UCCLPreferencesManager;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * <p>Provides access to configuration data used by various UC mechanisms.</p>
 */
public class ConfigurationProxyImpl implements ConfigurationProxy, UCConfigurationMethod {
    private final Logger log = LoggerFactory.getLogger(ConfigurationProxyImpl.class);
    private final ConfigurationManager configurationManager;
    private final UCCLPreferencesManager preferencesManager;
    private final UCCLListener listener;
    /**
     * Written by every start method, by the callbacks of createConfigurationListener and by
     * cancelConfigurationUpdateByURL. Each new start replaces the reference, so cancel reaches
     * only the most recently started runner.
     */
    private AsyncAutoConfigRunner autoConfigRunner;
    private final NetworkStatusProvider networkStatusProvider;
    private final SharedPreferences sharedPreferences;

    /**
     * Not final, so setRunnerFactory can replace how runners are built after construction. The
     * constructor sets the default, which builds runners from the Context.
     */
    private AsyncAutoConfigRunnerFactory runnerFactory;

    public ConfigurationProxyImpl(Context context,
                                  @DefaultSharedPreferences SharedPreferences sharedPreferences,
                                  ConfigurationManager configurationManager,
                                  UCCLPreferencesManager preferencesManager,
                                  UCCLListener listener,
                                  NetworkStatusProvider networkStatusProvider
                                  ) {
        runnerFactory = new DefaultAsyncAutoConfigRunnerFactory(context);
        this.sharedPreferences = sharedPreferences;
        this.configurationManager = configurationManager;
        this.preferencesManager = preferencesManager;
        this.listener = listener;
        this.networkStatusProvider = networkStatusProvider;
    }

    AsyncAutoConfigRunner getAutoConfigRunner() {
        // Returns null when no runner has been started, or after the last one reported back or was
        // cancelled.
        return autoConfigRunner;
    }

    void setRunnerFactory(AsyncAutoConfigRunnerFactory runnerFactory) {
        this.runnerFactory = runnerFactory;
    }

    @Override
    public ConfigurationData getConfiguration() {
        // This getter and the sub-configuration getters below pass straight through to
        // ConfigurationManager and keep no copy here.
        return configurationManager.getConfiguration();
    }

    @Override
    public SipConfiguration getSipConfiguration() {
        return configurationManager.getSipConfiguration();
    }

    @Override
    public AgentConfiguration getAgentConfiguration() {
        return configurationManager.getAgentConfiguration();
    }

    @Override
    public DialingRulesConfiguration getDialingRulesConfiguration() {
        return configurationManager.getDialingRulesConfiguration();
    }

    @Override
    public ConferenceConfiguration getConferenceConfiguration() {
        return configurationManager.getConferenceConfiguration();
    }

    @Override
    public HttpConfiguration getHttpConfiguration() {
        return configurationManager.getHttpConfiguration();
    }

    @Override
    public AcsConfiguration getAcsConfiguration() {
        return configurationManager.getAcsConfiguration();
    }

    @Override
    public WcsConfiguration getWcsConfiguration() {
        return configurationManager.getWcsConfiguration();
    }

    @Override
    public IpOfficeConfiguration getIpOfficeConfiguration() {
        return configurationManager.getIpOfficeConfiguration();
    }

    @Override
    public SecurityConfiguration getSecurityConfiguration() {
        return configurationManager.getSecurityConfiguration();
    }

    @Override
    public PresenceConfiguration getPresenceConfiguration() {
        return configurationManager.getPresenceConfiguration();
    }

    @Override
    public MediaConfiguration getMediaConfiguration() {
        return configurationManager.getMediaConfiguration();
    }

    @Override
    public AdminConfiguration getAdminConfiguration() {
        return configurationManager.getAdminConfiguration();
    }

    @Override
    public AMMConfiguration getAMMConfiguration(){
        return configurationManager.getAMMConfiguration();
    }

    @Override
    public ZangConfiguration getZangConfiguration() {
        return configurationManager.getZangConfiguration();
    }

    @Override
    public PexipMeetingConfiguration getPexipMeetingConfiguration() {
        return configurationManager.getPexipMeetingConfiguration();
    }

    @Override
    public LocalContactConfiguration getLocalContactConfiguration() {
        return configurationManager.getLocalContactConfiguration();
    }

    @Override
    public PushNotificationConfiguration getPushNotificationConfiguration() {
        return configurationManager.getPushNotificationConfiguration();
    }

    @Override
    public JaltatiaMessagingConfiguration getJaltatiaMessagingConfiguration() {
        return configurationManager.getJaltatiaMessagingConfiguration();
    }

    @Override
    public SimRingCallbackConfiguration getSimRingCallbackConfiguration() {
        return configurationManager.getSimRingCallbackConfiguration();
    }

    @Override
    public void configureByURL(URL configUrl) {
        log.debug("Retrieving auto-configuration from <{}>", configUrl);

        // The URL is recorded before the runner starts, so refreshConfigurationByLastURL can reuse
        // it whether or not the retrieval succeeds.
        preferencesManager.setSettingsFileURL(configUrl);
        autoConfigRunner = runnerFactory.createAsyncAutoConfigRunner(ConfigurationRequestType.REGULAR);
        autoConfigRunner.startRetrieveConfiguration(configUrl, createConfigurationListener());
    }

    /**
     * Unlike configureByURL, this does not record the URL, so the stored last-configuration URL
     * stays as it was. The request type tells the runner which kind of request it is handling.
     */
    private void configureByURLWithConfirmation(URL configUrl, ConfigurationRequestType configType) {
        log.debug("Retrieving auto-configuration from <{}>", configUrl);
        autoConfigRunner = runnerFactory.createAsyncAutoConfigRunner(configType);
        autoConfigRunner.startRetrieveConfiguration(configUrl, createConfigurationListener());
    }

    @Override
    public void refreshConfigurationByLastURLWithConfirmation() {
        URL configUrl = preferencesManager.getSettingsFileURL();
        // With no stored URL there is nothing to refresh. The method logs and returns without
        // starting a runner or reporting to the listener.
        if (configUrl == null) {
            log.warn("Last auto-configuration URL is null, aborting");
            return;
        }
        configureByURLWithConfirmation(configUrl, ConfigurationRequestType.SCHEDULED_REFRESH);
    }

    @Override
    public void refreshConfigurationByLastURL() {
        URL configUrl = preferencesManager.getSettingsFileURL();
        if (configUrl == null) {
            log.warn("Last auto-configuration URL is null, aborting");
            return;
        }
        // Going through configureByURL stores the same URL again and starts a REGULAR request,
        // unlike the SCHEDULED_REFRESH type used by the confirmation variant.
        configureByURL(configUrl);
    }


    @Override
    public void applyCustomUriConfigurationWithConfirmation(URL configUrl) {
        // The custom URI URL is passed straight to the runner and never becomes the stored
        // last-configuration URL.
        configureByURLWithConfirmation(configUrl, ConfigurationRequestType.CUSTOM_URI);
    }

    @Override
    public void applyCustomUriConfiguration() {
        // When offline, the custom URI preferences are reset and nothing is queued, so this
        // pending request will not run later on its own.
        if (!networkStatusProvider.isConnected()) {
            log.info("Cannot proceed with configuration. Network unavailable.");
            PreferencesUtil.resetCustomConfigUriPreferences(sharedPreferences);
            return;
        }

        boolean skipConfigurationPage = sharedPreferences.getBoolean("prefs_custom_uri_config_reset_required", false);
        // The URL must be read before the branch below, because both the full clear and the custom
        // URI reset run first and the value would be lost if read afterwards.
        String configURL = PreferencesUtil.getStringPreference(sharedPreferences, "prefs_custom_uri_config_url");

        // The reset-required flag picks between wiping all preferences except the four restored
        // below and resetting only the custom URI preferences.
        if (skipConfigurationPage) {
            // clear all preferences but keep EULA, emergency numbers and tutorial state
            String eulaAcceptedVersion = PreferencesUtil.getStringPreference(sharedPreferences, "end_user_license_accepted");
            boolean eulaEmergencyNumbersAccepted = sharedPreferences.getBoolean("emergency_numbers_accepted", false);
            boolean prefs_enable_tutorial = sharedPreferences.getBoolean("prefs_enable_tutorial", false);
            String tutorial_shown_version = PreferencesUtil.getStringPreference(sharedPreferences, "tutorial_shown");

            // SharedPreferences applies clear() before the puts in the same edit, whatever their
            // order in the chain, so the four saved values survive the wipe. A missing value read
            // earlier is put back as whatever the read returned.
            sharedPreferences
                    .edit()
                    .clear()
                    .putString("end_user_license_accepted", eulaAcceptedVersion)
                    .putBoolean("emergency_numbers_accepted", eulaEmergencyNumbersAccepted)
                    .putBoolean("prefs_enable_tutorial", prefs_enable_tutorial)
                    .putString("tutorial_shown", tutorial_shown_version)
                    .apply();
        } else {
            PreferencesUtil.resetCustomConfigUriPreferences(sharedPreferences);
        }

        // If the stored text is not a valid URL, only a warning is logged. The preferences have
        // already been cleared or reset by then, and no runner starts.
        try {
            configureByURL(new URL(configURL));
        } catch (MalformedURLException e) {
            log.warn("Failed to create configUrl. Error = {}", e.getMessage());
        }
    }


    @Override
    public void configureManually(ConfigurationData configData) {
        log.debug("Received manual configuration from application");
        // No runner is involved, so manual configuration does not touch autoConfigRunner or notify
        // the listener from here.
        configurationManager.saveConfigurationDataSilently(configData);
    }

    @Override
    public void updateConfiguration(ConfigurationData configData, boolean keepCredentials) {
        log.debug("Received updated configuration from application");
        // keepCredentials is passed through unchanged, and the decision about keeping stored
        // credentials is left to ConfigurationManager.
        configurationManager.saveConfiguration(configData, keepCredentials);
    }

    @Override
    public void updateConfigurationByURL(URL configUrl) {
        // Identical to configureByURL, so this also replaces the stored last-configuration URL.
        configureByURL(configUrl);
    }

    @Override
    public void configureWithProvidedData(String configData, boolean automaticallyUpdateConfig, boolean includeCredentials) {
        // Raw configuration text goes to the runner instead of a URL, so no URL is recorded. The
        // two flags are forwarded without change.
        autoConfigRunner = runnerFactory.createAsyncAutoConfigRunner(ConfigurationRequestType.REGULAR);
        autoConfigRunner.startRetrieveConfiguration(configData, automaticallyUpdateConfig, includeCredentials,
                createConfigurationListener());
    }

    @Override
    public void cancelConfigurationUpdateByURL() {
        // The null check makes a second cancel, or a cancel after the runner reported back, do
        // nothing. Clearing the field keeps later cancels from reaching a runner that was already
        // cancelled.
        if (autoConfigRunner != null) {
            autoConfigRunner.cancel();
            autoConfigRunner = null;
        }
    }

    @Override
    public boolean isAcsConfigured() {
        return configurationManager.isAcsConfigured();
    }

    @Override
    public boolean isWcsConfigured() {
        return configurationManager.isWcsConfigured();
    }

    @Override
    public boolean isSipConfigured() {
        return configurationManager.isSipConfigured();
    }

    @Override
    public String toString() {
        String fullName = super.toString();
        // Drops the package prefix from Object.toString, e.g.
        // "com.jaltatia.clientservices.uccl.config.ConfigurationProxyImpl@1b2c3d" becomes
        // "ConfigurationProxyImpl@1b2c3d". The hex hash part contains no dot.
        return fullName.substring(fullName.lastIndexOf('.') + 1);
    }

    @Override
    public RefreshType getAmmRefreshModeType() {
        // The ESM_REFRESH value is read as a polling interval in minutes and then bucketed into a
        // RefreshType.
        int pollingInterval = configurationManager.getIntegerConfigValue(ConfigurationAttribute.ESM_REFRESH);
        return getRefreshTypeFromPollingInterval(pollingInterval);
    }

    interface AsyncAutoConfigRunnerFactory {
        /**
         * Called once per retrieval request, so every start gets a fresh runner rather than
         * reusing the previous one.
         */
        AsyncAutoConfigRunner createAsyncAutoConfigRunner(ConfigurationRequestType requestType);
    }

    private ConfigurationListener createConfigurationListener() {
        return new ConfigurationListener() {
            @Override
            public void onConfigurationSuccess() {
                // The field is cleared before the outer listener is called, so a cancel issued
                // from inside that callback finds no runner to cancel.
                autoConfigRunner = null;
                listener.onConfigurationSuccess();
            }

            @Override
            public void onConfigurationFailure(RetrieveConfigurationResult result, UCConfigurationMethod method) {
                autoConfigRunner = null;
                listener.onConfigurationFailure(result, method);
            }
        };
    }

    /**
     * Retrieves the {@link RefreshType} value corresponding to numerical value of polling interval(in minutes).
     *
     * @param pollingInterval - time interval in minutes to be matched to one of {@link RefreshType} enums
     * @return {@link RefreshType} corresponding to the numerical polling interval, MANUAL_MODE if no match can be found
     */
    private static RefreshType getRefreshTypeFromPollingInterval(int pollingInterval) {
        // Zero is a special case meaning push. The checks after it use "less than", so each bucket
        // covers values from its own step up to the next: 1 gives ONE_MINUTE, 3 gives TWO_MINUTES,
        // 10 gives FIVE_MINUTES, 59 gives FIFTEEN_MINUTES and 999 gives SIXTY_MINUTES.
        if (pollingInterval == 0) return RefreshType.PUSH_MODE;
        // Negative intervals also land here, because they are below 2 and are not zero.
        if (pollingInterval < 2) return RefreshType.ONE_MINUTE;
        if (pollingInterval < 5) return RefreshType.TWO_MINUTES;
        if (pollingInterval < 15) return RefreshType.FIVE_MINUTES;
        if (pollingInterval < 60) return RefreshType.FIFTEEN_MINUTES;
        if (pollingInterval < 1000) return RefreshType.SIXTY_MINUTES;
        // 1000 minutes or more falls through to MANUAL_MODE.
        return RefreshType.MANUAL_MODE;
    }

    private static final class DefaultAsyncAutoConfigRunnerFactory implements AsyncAutoConfigRunnerFactory {

        private final Context context;

        public DefaultAsyncAutoConfigRunnerFactory(Context context) {
            this.context = context;
        }

        @Override
        public AsyncAutoConfigRunner createAsyncAutoConfigRunner(ConfigurationRequestType requestType) {
            // Each call builds a new task factory from the held Context and pairs it with the
            // request type, so runners share no state through this factory.
            return new AsyncAutoConfigRunnerImpl(AutoConfigAsyncTaskFactory.createAutoConfigAsyncTaskFactory(context), requestType);
        }
    }

}
