/*
 * Turns a parsed auto-configuration JSON tree into app preferences in two phases.
 * applyToTemporaryPreferences copies the live preferences into a temporary store and walks the
 * first account of the tree through many extract and apply helpers, which all write through one
 * shared editor. It then compares the temporary values with the live ones to classify the result
 * and to collect services that need a refresh. commitChanges is meant to follow an apply: it
 * processes certificate and account checks, copies the temporary store over the live one, logs out
 * the affected services, pushes configuration to the client library, waits for the client to be
 * recreated and then logs services back in. Validation problems are collected in errors and
 * invalidConfigNames and do not abort the apply.
 */
package com.jaltatia.clientservices.uccl.autoconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jaltatia.android.flare.analytics.FlareGoogleAnalytics;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.certs.model.CertificateHelper;
import com.jaltatia.android.flare.certs.model.CertificateRetrieverImpl;
import com.jaltatia.android.flare.certs.model.IdentityCertificateCreationException;
import com.jaltatia.android.flare.certs.model.IdentityCertificateStateUtil;
import com.jaltatia.android.flare.credentials.CredentialsType;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.settings.ApplicationAutoStartPreference;
import com.jaltatia.android.flare.settings.PreferencesConfigurationAdapter;
import com.jaltatia.android.flare.settings.VoipCallOptions;
import com.jaltatia.android.flare.settings.model.SettingsDefinitionsKt;
import com.jaltatia.android.flare.util.DataLocker;
import com.jaltatia.android.flare.util.DataLockerException;
import com.jaltatia.android.flare.util.DeviceInfoKt;
import com.jaltatia.android.flare.util.PhoneNumberUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.util.StringUtil;
import com.jaltatia.android.flare.zang.ZangAccountChecker;
import com.jaltatia.android.flare.zang.ZangAccountsKt;
import com.jaltatia.clientservices.credentials.CredentialProvider;
import com.jaltatia.clientservices.downloadservice.DownloadService;
import com.jaltatia.clientservices.provider.certificate.CertificateEnrollmentException;
import com.jaltatia.clientservices.uccl.ApplicationCredentialProvider;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;
import com.jaltatia.clientservices.uccl.UCClient;
import com.jaltatia.clientservices.uccl.UCClientCreationListener;
import com.jaltatia.clientservices.uccl.UCClientCreationNotifier;
import com.jaltatia.clientservices.uccl.UCClientCreationNotifierImpl;
import com.jaltatia.clientservices.uccl.autoconfig.settings.AbstractSetting;
import com.jaltatia.clientservices.uccl.autoconfig.settings.Settings;
import com.jaltatia.clientservices.uccl.autoconfig.settings.SettingsGroup;
import com.jaltatia.clientservices.uccl.autoconfig.settings.StringSetSetting;
import com.jaltatia.clientservices.uccl.config.model.ConfigurationAttribute;
import com.jaltatia.clientservices.uccl.config.model.ConfigurationData;
import com.jaltatia.clientservices.uccl.config.model.ConfigurationDefaults;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.clientservices.uccl.logging.LoggingFacade;

import dagger.internal.Factory;

import java.io.IOException;
import java.net.URL;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Semaphore;

import javax.inject.Inject;

/**
 * Default class for applying JSON auto-configuration file to app settings
 */
public class SettingsApplierImpl implements SettingsApplier {

    /**
     * Isolates the logging utility
     */
    @FunctionalInterface
    interface VerboseLoggingToggler {
        /**
         * Receives the verbose flag read from the live preferences after a commit. The
         * verboseLoggingToggler field holds the implementation, so assigning another instance
         * there replaces the static logging call.
         */
        void setVerboseLogging(boolean verboseLoggingEnabled);
    }

    /**
     * Default toggler, which forwards the flag to the static LoggingFacade setter.
     */
    private static class VerboseLoggingTogglerUsingFacade implements VerboseLoggingToggler {

        @Override
        public void setVerboseLogging(boolean verboseLoggingEnabled) {
            LoggingFacade.setVerboseLogging(verboseLoggingEnabled);
        }

    }

    /* CES, EWS */
    private static final Set<ServiceType> APP_LOGIN_SERVICES = Collections.unmodifiableSet(EnumSet.of(ServiceType.CES_SERVICE, ServiceType.EWS_SERVICE));

    /**
     * Booleans arrive in the configuration as the strings "1" and "0"; getBooleanValue and
     * extractMinimizeAppAfterCallEndPreferences compare against these ignoring case.
     */
    private static final String TRUE = "1";

    private static final String FALSE = "0";

    /**
     * A two-character string made of two quote marks. It shows an empty value in log lines and is
     * the getString default when the old value is logged, so it is never written as a real value.
     */
    private static final String EMPTY = "\"\"";

    /**
     * Chosen by defaultVoipPort when the SIP port is given as an empty string and TLS is in use;
     * the TCP constant below is used otherwise.
     */
    private static final int DEFAULT_VOIP_TLS_PORT = 5061;

    private static final int DEFAULT_VOIP_TCP_PORT = 5060;

    /**
     * Written by writeInt when the ACS port key is present but empty; DEFAULT_CES_PORT plays the
     * same part for the CES port.
     */
    private static final int DEFAULT_ACS_PORT = 7777;

    private static final String CERTIFICATE_EXCEPTION = "Certificate exception extracting preferences: {}";

    private static final int DEFAULT_CES_PORT = 7777;

    private static final String IO_EXCEPTION = "IO exception extracting preferences: {}";

    private static final String LOG_MESSAGE_UPDATE_SETTING = "Setting {} to {} (old value: {})";

    private static final String LOG_MESSAGE_NOT_UPDATING_SETTING = "Not setting: {} as it was not defined in configuration file";

    /**
     * Only the first 25 entries of the cellular direct number list are kept;
     * extractCellularDirectPreferences truncates longer lists before validation.
     */
    private static final int MAX_CELLULAR_DIRECT_NUMBER_SUPPORTED = 25;

    private final Logger log = LoggerFactory.getLogger(SettingsApplierImpl.class);

    /**
     * Editor on the temporary store. It is opened in applyToTemporaryPreferences, committed there
     * and then set to null, so every extract and write helper must only run inside that window.
     */
    private SharedPreferences.Editor editor;

    /**
     * Preference keys removed because a removable setting was given an empty value.
     * determineChangedPreferenceKeys only sees keys present in the temporary store, so these are
     * merged into the changed set to make removals count as changes.
     */
    private final Set<String> removedKeys = new HashSet<>();

    /**
     * Human-readable validation messages; they are logged after extraction and do not stop the
     * apply.
     */
    private final List<String> errors = new ArrayList<>();

    /**
     * Text config keys of settings whose values were rejected, exposed read-only through
     * getInvalidConfigNames.
     */
    private final Set<String> invalidConfigNames = new HashSet<>();

    /**
     * Staging store taken from PreferencesUtil in init; it holds a full copy of the live
     * preferences plus the new values until commitChanges copies it back.
     */
    private SharedPreferences temporaryPreferences;

    /**
     * Set during apply when the support group of the JSON contains the log-verbosity key, whether
     * or not the value changed; postConfigureUcclStep only re-applies verbose logging when this is
     * true.
     */
    private boolean isVerboseLoggingChanged;

    /**
     * Credential provider handed to the certificate retriever that downloads certificate data
     * during an apply.
     */
    private CredentialProvider autoConfigCredentialProvider;

    /**
     * Source of client-creation events that sendConfigurationToUCCL waits on;
     * setClientCreationNotifier can replace the shared instance.
     */
    private UCClientCreationNotifier clientCreationNotifier;

    // package visibility
    final Set<ServiceType> servicesToRefresh = EnumSet.noneOf(ServiceType.class);

    @Inject
    @ApplicationContext
    protected Context context;

    @Inject
    protected Capabilities capabilities;

    @Inject
    protected Factory<DownloadService> downloadServiceFactory;

    @Inject
    @DefaultSharedPreferences
    protected SharedPreferences preferences;

    @Inject
    protected PreferencesConfigurationAdapter ucclAdapter;

    @Inject
    protected LoginManager loginManager;

    /**
     * Used in two roles: it supplies the auto-config credential provider in init, and
     * determineChangedPreferenceKeys asks it which keys are private and whether their values
     * changed.
     */
    @Inject
    protected ApplicationCredentialProvider passwordChangeDetector;

    @Inject
    protected CertificateHelper certificateHelper;

    /**
     * Loads credentials from each service group during extraction, reports whether any changed and
     * applies them to the live store during commit.
     */
    @Inject
    protected CredentialsChangeTracker credentialsChangeTracker;

    @Inject
    protected FlareGoogleAnalytics flareGoogleAnalytics;

    @Inject
    protected ZangAccountChecker zangAccountChecker;

    @Inject
    protected DataLocker dataLocker;

    /**
     * Result of the last apply. commitChanges reads it to decide whether certificate changes are
     * processed and whether the configuration push is flagged as service impacting.
     */
    private PreferenceApplicationResult preferenceApplicationResult;

    VerboseLoggingToggler verboseLoggingToggler = new VerboseLoggingTogglerUsingFacade();

    /**
     * Fields are injected after construction, so nothing is set up here; init fills the remaining
     * state.
     */
    @Inject
    public SettingsApplierImpl() {
        //Empty Default constructor
    }

    /**
     * Runs as an injected method after field injection, which it needs because it reads context
     * and passwordChangeDetector; an apply before this point would find temporaryPreferences null.
     */
    @Inject
    public void init() {
        temporaryPreferences = PreferencesUtil.getTemporarySharedPreferences(context);
        clientCreationNotifier = UCClientCreationNotifierImpl.getInstance();
        // The auto-config challenger type selects which credential provider the certificate
        // retriever later uses for downloads.
        autoConfigCredentialProvider = passwordChangeDetector.getCredentialProvider(ApplicationCredentialProvider.ChallengerType.CHALLENGER_AUTO_CONFIG);
    }

    List<String> getErrors() {
        // Read-only view over the live list, so later appends are visible to the caller.
        return Collections.unmodifiableList(errors);
    }

    /**
     * Returns null until the first apply has run.
     */
    PreferenceApplicationResult getPreferenceApplicationResult() {
        return preferenceApplicationResult;
    }

    @Override
    public Set<String> getInvalidConfigNames() {
        return Collections.unmodifiableSet(invalidConfigNames);
    }

    /**
     * Replaces the notifier set in init; it must be called after init, or init will overwrite it.
     */
    void setClientCreationNotifier(UCClientCreationNotifier clientCreationNotifier) {
        this.clientCreationNotifier = clientCreationNotifier;
    }

    /**
     * Stages the configuration into the temporary store and classifies it as FAILED, PARSE_FAILED,
     * UNCHANGED, NOT_SERVICE_IMPACTING or SERVICE_IMPACTING, also storing the result for
     * commitChanges. A pending certificate change always wins; otherwise changed credentials, a
     * changed key that requires logout, or forceServiceImpact give SERVICE_IMPACTING. Other
     * changed keys give NOT_SERVICE_IMPACTING, and no changes at all give UNCHANGED. IOException
     * yields FAILED and CertificateException is rethrown.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public PreferenceApplicationResult applyToTemporaryPreferences(URL remoteCertificateURL, Map<String, Object> parsedSettings, boolean forceServiceImpact)
                                    throws AutoConfigException, CertificateException {

        // A null or empty map skips all staging and ends in the FAILED branch at the bottom.
        if (parsedSettings != null && !parsedSettings.isEmpty()) {
            // The temporary store is flagged as changed while a staged configuration exists;
            // starting a second apply over it would discard that staging, so it is refused with an
            // exception.
            if (PreferencesUtil.isTemporaryPreferencesChanged(temporaryPreferences)) {
                log.warn("Aborting applying settings because temporary preferences are active");
                throw new IllegalStateException("Temporary preferences are active");
            }

            final DownloadService downloadService = downloadServiceFactory.get();
            // The factory captures the certificate URL and the download service obtained here, so
            // each retriever created later uses this apply's values.
            certificateHelper.setCertificateRetrieverFactory(() -> new CertificateRetrieverImpl(remoteCertificateURL, passwordChangeDetector, downloadService, autoConfigCredentialProvider));

            // Copying the live values first means settings the JSON does not mention keep their
            // current values in the staging store, and the later comparison only reports real
            // differences.
            PreferencesUtil.copySharedPreferences(preferences, temporaryPreferences);
            PreferencesUtil.setTemporaryPreferencesChanged(temporaryPreferences, true);
            // Opens the shared editor that every extract and write helper uses until the commit
            // below.
            editor = temporaryPreferences.edit();

            try {
                extractPreferences(parsedSettings);
                // Certificate data is downloaded after extraction because extraction sets the
                // trust and identity certificate URLs and passwords on certificateHelper; the
                // result is written into the same editor.
                certificateHelper.downloadCertificateData(editor);
            } catch (IOException e) {
                // The editor is never committed on this path, but the temporary store stays
                // flagged as changed from the step above.
                log.warn(IO_EXCEPTION, e.getMessage());
                preferenceApplicationResult = PreferenceApplicationResult.FAILED;
                return preferenceApplicationResult;
            } catch (CertificateException e) {
                log.warn(CERTIFICATE_EXCEPTION, e.getMessage());
                throw e;
            } catch (ClassCastException e) {
                log.warn("Received JSON data contained invalid type: {}", e.getMessage());
                preferenceApplicationResult = PreferenceApplicationResult.PARSE_FAILED;
                return preferenceApplicationResult;
            }

            // Invalid settings are only logged; the rest of the configuration is still committed.
            if (!errors.isEmpty()) {
                log.warn("Auto-configuration validation errors: {}", errors);
            }

            // Committing makes the staged values readable through temporaryPreferences.getAll()
            // for the comparison below; the field is cleared so no helper writes after this point.
            editor.commit();
            editor = null;

            // Compared before the SCEP data is set, because that writes the SCEP keys straight to
            // the live preferences.
            Set<String> changedPreferenceKeys = determineChangedPreferenceKeys(preferences.getAll(), temporaryPreferences.getAll());
            certificateHelper.setDataForScep(temporaryPreferences, credentialsChangeTracker.getScepPassword());
            // Only the presence of the key in the raw JSON matters here, not whether its value
            // differs from the live one.
            isVerboseLoggingChanged = containsVerboseLoggingSetting(parsedSettings);

            if (changedPreferenceKeys.isEmpty()) {
                log.info("Config Delta: There were no changes to the settings.");
            } else {
                // Each refreshable service related to at least one changed key is added to
                // servicesToRefresh.
                for (RefreshableService refreshableService : RefreshableServiceKt.getAllRefreshableServices()) {
                    checkForChangeRequiringServiceRefresh(refreshableService, changedPreferenceKeys);
                }
            }

            // A pending certificate change always makes the result SERVICE_IMPACTING, even when no
            // preference key changed.
            if (certificateHelper.isCertificateChangeToProcess()) {
                preferenceApplicationResult = PreferenceApplicationResult.SERVICE_IMPACTING;
            } else {
                // Compares the credentials gathered during extraction with the stored ones.
                boolean credentialsChanged = credentialsChangeTracker.checkIfCredentialsChanged();
                // This branch is taken when credentials changed, at least one key changed, or
                // service impact is forced.
                if (credentialsChanged || !changedPreferenceKeys.isEmpty() || forceServiceImpact) {
                    // True only when at least one key changed and at least one changed key
                    // requires logout. For example, a change limited to a key that needs no logout
                    // gives false, so the result is NOT_SERVICE_IMPACTING unless credentials
                    // changed or impact is forced.
                    boolean logoutRequired = !(changedPreferenceKeys.isEmpty() || !isLogoutRequired(changedPreferenceKeys));
                    if (credentialsChanged || logoutRequired || forceServiceImpact) {
                        preferenceApplicationResult = PreferenceApplicationResult.SERVICE_IMPACTING;
                    } else {
                        preferenceApplicationResult = PreferenceApplicationResult.NOT_SERVICE_IMPACTING;
                    }
                } else {
                    // Nothing changed and no impact was forced, so commitChanges has nothing to do
                    // for this configuration.
                    preferenceApplicationResult = PreferenceApplicationResult.UNCHANGED;
                }
            }
        } else {
            log.debug("Parsed settings is empty");
            // An empty or missing settings map is treated as a failure, not as an unchanged
            // configuration.
            preferenceApplicationResult = PreferenceApplicationResult.FAILED;
        }
        return preferenceApplicationResult;
    }

    /**
     * Moves a staged configuration into effect in a fixed order: pre-steps that may fail, copy to
     * live preferences, derive VoIP options, apply credentials, log out affected services, push
     * configuration and wait, then post-steps. Returns false only when the pre-step throws
     * AutoConfigException, which happens before the live store is touched; certificate exceptions
     * propagate to the caller.
     */
    @Override
    public boolean commitChanges() throws IdentityCertificateCreationException, CertificateEnrollmentException {

        /* process settings that may throw an exception */
        try {
            preConfigureUcclStep();
        } catch (AutoConfigException e) {
            log.warn(e.getMessage());
            return false;
        }

        /* make changes to normal preferences */
        if (preferences.contains("scep_certificate_installed")) {
            // If the live store has this key, the staged copy is set to true so the copy below
            // keeps the certificate marked installed.
            temporaryPreferences.edit().putBoolean("scep_certificate_installed", true).commit();
        }
        // From here the live preferences hold the staged values, and every later step reads the
        // new configuration from them.
        PreferencesUtil.copySharedPreferences(temporaryPreferences, preferences);
        // Runs after the copy because it reads the admin VoIP option from the live store.
        setVoipCallingSettingsForUser();
        credentialsChangeTracker.applyCredentialsChanges();

        /* send configuration changes to UCCL */
        processServicesImpactedDueToConfigChanges();
        // Runs after logout so services are not connected while the client library takes the new
        // configuration.
        sendConfigurationToUCCL();

        /* do post configuration changes */
        postConfigureUcclStep();

        return true;
    }

    /**
     * Adds the app login services when the configuration derived from the live preferences needs a
     * new client, then logs out every service collected during apply and commit in one call.
     */
    private void processServicesImpactedDueToConfigChanges() {
        /* Some configuration changes only take effect when a client is created, so the services are refreshed when
        the ConfigurationData requires a client change */
        if (ucclAdapter.getConfigurationDataFromPreferences().isClientChangeRequired()) {
            determineServicesToRefreshForSettingsChanges();
        }

        if (!servicesToRefresh.isEmpty()) {
            loginManager.logout(servicesToRefresh);
        }
    }

    /**
     * Processes pending certificate changes when the last apply was SERVICE_IMPACTING and then
     * runs the account existence check against the temporary store. Certificate processing adds
     * the login services to the refresh set because new certificates only take effect on new
     * logins.
     */
    private void preConfigureUcclStep() throws AutoConfigException, IdentityCertificateCreationException, CertificateEnrollmentException {

        if (preferenceApplicationResult == PreferenceApplicationResult.SERVICE_IMPACTING) {
            log.info("Config Delta: There were service impacting changes, need to logout");

            if (certificateHelper.isCertificateChangeToProcess()) {
                certificateHelper.processCertificateChanges();
                determineServicesToRefreshForSettingsChanges();
            } 
            // Reset for service impacting changes so the account authorization flow can be offered
            // again.
            PreferencesUtil.clearUserCancelledZangAuthFlow(preferences);
        }

        if (ZangAccountsKt.shouldCheckForZangAccountExistence(temporaryPreferences)) {
            // The checker reads the temporary store because the live store has not yet been
            // overwritten at this point.
            zangAccountChecker.setPreferences(temporaryPreferences);
            zangAccountChecker.run();
        }
    }

    /**
     * Adds the app login services to servicesToRefresh. When the SDK phone app is active on a desk
     * phone, the CES service is left out, so only EWS is added; otherwise both are added.
     */
    private void determineServicesToRefreshForSettingsChanges() {
        if (DeskPhonePlatformFacade.isActiveSDKPhoneAppOnDeskPhone()) {
            // A copy is needed because APP_LOGIN_SERVICES cannot be modified; the local set
            // shadows the field, so the field is addressed through this.
            Set<ServiceType> servicesToRefresh = EnumSet.copyOf(APP_LOGIN_SERVICES);
            servicesToRefresh.remove(ServiceType.CES_SERVICE);
            this.servicesToRefresh.addAll(servicesToRefresh);
        } else {
            servicesToRefresh.addAll(APP_LOGIN_SERVICES);
        }
    }

    // Waits until the client has been recreated when a client change is required
    @SuppressWarnings("Synchronize")
    private void sendConfigurationToUCCL() {
        // Pushes the configuration built from the live preferences to the client library and
        // blocks the calling thread until it is safe to continue. When a new client is required,
        // the wait lasts until the notifier reports the new client.
        final ConfigurationData configurationData = ucclAdapter.getConfigurationDataFromPreferences();
        // Zero permits means acquire below blocks until some release happens.
        final Semaphore semaphore = new Semaphore(0);

        if (configurationData.isClientChangeRequired()) {
            // Registered before the save call, so a client created during saveConfigurationToUCCL
            // cannot be missed; the listener releases the wait and unregisters itself so it fires
            // only once.
            UCClientCreationListener uccl = new UCClientCreationListener() {
                @Override
                public void onClientCreated(UCClient client) {
                    log.debug("Received event for Client recreated so proceeding to apply new configuration from auto-config");
                    semaphore.release();
                    clientCreationNotifier.removeClientCreationListener(this);
                }
            };
            clientCreationNotifier.addClientCreationListener(uccl);
        } else {
            // No new client is expected, so the permit is released at once and acquire returns
            // immediately.
            semaphore.release();
        }

        // The second argument is true only when the last apply was SERVICE_IMPACTING.
        ucclAdapter.saveConfigurationToUCCL(configurationData, preferenceApplicationResult == PreferenceApplicationResult.SERVICE_IMPACTING);

        try {
            // Waits without a timeout; if the thread is interrupted the wait ends, the message is
            // logged and the commit goes on.
            semaphore.acquire();
        } catch (InterruptedException e) {
            log.warn(e.getMessage());
        }
    }

    /**
     * Applies the parts that need the new live values: verbose logging only when the JSON carried
     * the key, login for the refreshed services that are now enabled, and analytics, which reads
     * its own preference.
     */
    private void postConfigureUcclStep() {
        if (isVerboseLoggingChanged) {
            verboseLoggingToggler.setVerboseLogging(PreferencesUtil.isLogVerbose(preferences));
        }

        Set<ServiceType> refreshedServicesToLogin = getRefreshedServicesToLogin();
        if (!refreshedServicesToLogin.isEmpty()) {
            loginManager.login(refreshedServicesToLogin);
        }

        flareGoogleAnalytics.enableGoogleAnalyticsWhenPreferenceSet();
    }

    /**
     * Keeps only the services in servicesToRefresh that are enabled by capabilities and the live
     * preferences. For example, if CES and EWS were logged out but EWS is now disabled, only CES
     * is logged back in.
     */
    private Set<ServiceType> getRefreshedServicesToLogin() {
        Set<ServiceType> refreshedServicesToLogin = EnumSet.noneOf(ServiceType.class);
        for (ServiceType serviceType : servicesToRefresh) {
            if (serviceType.isEnabled(capabilities, preferences)) {
                refreshedServicesToLogin.add(serviceType);
            }
        }
        return refreshedServicesToLogin;
    }

    /**
     * Clear temporary preferences
     */
    @Override
    public void cleanupTemporaryPreferences() {
        // Clears the staging store so a later apply is not refused as overlapping, provided the
        // helper also resets the changed flag.
        PreferencesUtil.clearTemporaryPreferences(temporaryPreferences);
    }

    /**
     * True as soon as one key needs a logout according to PreferencesUtil; an empty set gives
     * false.
     */
    private static boolean isLogoutRequired(Set<String> preferenceKeys) {
        for (String key : preferenceKeys) {
            if (PreferencesUtil.preferenceRequiresLogout(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks the service when it is enabled in either the old or the new store, so turning a
     * service on or off still counts. One related changed key is enough to add the service, hence
     * the break.
     */
    private void checkForChangeRequiringServiceRefresh(RefreshableService refreshableService, Set<String> changedPreferenceKeys) {
        if (refreshableService.isEnabled(preferences) || refreshableService.isEnabled(temporaryPreferences)) {
            for (String key : changedPreferenceKeys) {
                if (refreshableService.isRelatedSetting(key)) {
                    servicesToRefresh.add(refreshableService.getServiceType());
                    break;
                }
            }
        }
    }

    /**
     * Builds the set of auto-configurable keys that differ between live and staged stores from
     * three sources: keys in both stores with different values, keys only in the staged store, and
     * removedKeys. Keys only in the live store are not found by these loops, which is why removals
     * are tracked separately. For example, live {a=1,b=2} and staged {a=3,c=4} give {a,c} plus any
     * removed keys.
     */
    private Set<String> determineChangedPreferenceKeys(Map<String, ?> preferencesAll, Map<String, ?> temporaryPreferencesAll) {
        final Set<String> changedKeys = new HashSet<>();
        for (String key : preferencesAll.keySet()) {
            //Check for any values that exist in both bundles but have changed
            if (Settings.isPreferenceAutoConfigurable(key) && temporaryPreferencesAll.containsKey(key)) {

                // Private values are not compared directly; the detector decides whether the new
                // value, turned into a string, differs from the stored one.
                if (passwordChangeDetector.isPrivatePreferenceKey(key)) {
                    if (passwordChangeDetector.isPrivateValueChanged(key, temporaryPreferencesAll.get(key).toString())) {
                        changedKeys.add(key);
                    }
                } else if (!temporaryPreferencesAll.get(key).equals(preferencesAll.get(key))) {
                    log.debug("Config Delta: Value of key: {} has changed in new settings.", key);
                    changedKeys.add(key);
                }
            }
        }

        //Check for any new values that did not exist in the previous bundle
        for (Map.Entry<String, ?> entry : temporaryPreferencesAll.entrySet()) {
            String key = entry.getKey();
            if (Settings.isPreferenceAutoConfigurable(key) && !preferencesAll.containsKey(key)) {
                log.debug("Config Delta: Value of key: {} was added in new settings.", key);
                changedKeys.add(key);
            }
        }
        // Removals leave no key in the staged store, so they are added from the list kept by
        // applyRemovableSingleItemSetting.
        changedKeys.addAll(removedKeys);
        return changedKeys;
    }

    /**
     * Derives the user's VoIP call option from the admin option once the live store holds the new
     * values. A locked admin option is copied as is. Otherwise NEVER always overrides the user;
     * ALWAYS replaces only PREFER_CELLULAR; PREFER_CELLULAR replaces any user choice except NEVER
     * and PREFER_CELLULAR; WIFI_ONLY replaces ALWAYS and PREFER_CELLULAR. With no user value, the
     * admin value is taken. For example, admin WIFI_ONLY with user ALWAYS gives WIFI_ONLY.
     */
    private void setVoipCallingSettingsForUser() {
        if (preferences.contains("prefs_admin_use_voip_for_calls")) {
            // A local editor on the live store; the field of the same name is null by now and
            // points at the temporary store anyway.
            SharedPreferences.Editor editor = preferences.edit();

            if (PreferencesUtil.isPreferenceLocked(preferences, "prefs_admin_use_voip_for_calls")) {
                editor.putInt("prefs_use_voip_for_calls",
                        preferences.getInt("prefs_admin_use_voip_for_calls", ConfigurationDefaults.DEFAULT_USE_VOIP_FOR_CALLS));
            } else {
                VoipCallOptions adminVoipCallOptions = VoipCallOptions.getAdminSettingFromPreferences(preferences);
                if (preferences.contains("prefs_use_voip_for_calls")) {
                    VoipCallOptions userVoipCallOptions = VoipCallOptions.getFromPreferences(preferences);
                    switch (adminVoipCallOptions) {
                        case NEVER:
                            editor.putInt("prefs_use_voip_for_calls", adminVoipCallOptions.getValue());
                            break;
                        case ALWAYS:
                            if (userVoipCallOptions == VoipCallOptions.PREFER_CELLULAR) {
                                editor.putInt("prefs_use_voip_for_calls", adminVoipCallOptions.getValue());
                            }
                            break;
                        case PREFER_CELLULAR:
                            if (userVoipCallOptions != VoipCallOptions.NEVER && userVoipCallOptions != VoipCallOptions.PREFER_CELLULAR) {
                                editor.putInt("prefs_use_voip_for_calls", adminVoipCallOptions.getValue());
                            }
                            break;
                        case WIFI_ONLY:
                            if (userVoipCallOptions == VoipCallOptions.ALWAYS || userVoipCallOptions == VoipCallOptions.PREFER_CELLULAR) {
                                editor.putInt("prefs_use_voip_for_calls", adminVoipCallOptions.getValue());
                            }
                            break;
                    }
                } else {
                    editor.putInt("prefs_use_voip_for_calls", adminVoipCallOptions.getValue());
                }
            }

            editor.commit();
        }
    }

    /**
     * Looks at the raw JSON of the first account, not at the preferences, so the result says
     * whether the key was present, whatever its value.
     */
    private static boolean containsVerboseLoggingSetting(Map<String, Object> parsedSettings) {
        Map<String, Object> account = getAccountFromJsonMap(parsedSettings);
        if (account == null || !account.containsKey(SettingsGroup.SUPPORT.toString())) {
            return false;
        } else {
            Map<String, Object> supportJsonMap = JsonTreeUtil.getMapValue(SettingsGroup.SUPPORT, account);
            return supportJsonMap.containsKey("log-verbosity");
        }
    }

    /**
     * Writes every supported setting from the first account into the shared editor. Most helpers
     * skip groups that are absent, write only keys that are present, record invalid values instead
     * of throwing, and cast values to String, which leads to PARSE_FAILED in the caller when a
     * value has another type. AutoConfigException comes only from list handling.
     */
    private void extractPreferences(Map<String, Object> parsedSettings) throws AutoConfigException {
        Map<String, Object> account = getAccountFromJsonMap(parsedSettings);
        // Without an account there is nothing to stage, and the staged store keeps the plain copy
        // of the live values.
        if (account == null) {
            return;
        }

        log.debug("Beginning to apply new settings values");

        // Taken before the helpers run; the map is mutable, and handleInvalidAutoStartValues later
        // rewrites entries in it.
        Map<String, String> topLevelSettings = getTopLevelSettings(account);

        extractPreferenceForPrivateTrustStore(account);
        extractPreferenceForListSetting("prefs_cipher_suite_blacklist", account);
        extractSignalingPreferences(JsonTreeUtil.getMapValue(SettingsGroup.SIGNALING, account));
        extractAgentPreferences(JsonTreeUtil.getMapValue(SettingsGroup.AGENT, account));
        extractCesPreferences(JsonTreeUtil.getMapValue(SettingsGroup.CES, account));
        extractAMMPreferences(JsonTreeUtil.getMapValue(SettingsGroup.MESSAGING, account));
        extractDialingRulesPreferences(JsonTreeUtil.getMapValue(SettingsGroup.DIALING_RULES, account));
        extractAdvancedPreferences(JsonTreeUtil.getMapValue(SettingsGroup.ADVANCED_SETTINGS, account));
        extractPreferencesForGroupWithoutLogout(SettingsGroup.ADMIN, account);
        extractTelephonySettingsPreferences(JsonTreeUtil.getMapValue(SettingsGroup.TELEPHONY_SETTINGS, account));
        extractPreferencesForGroupWithoutLogout(SettingsGroup.SUPPORT, account);
        extractPreferencesForSupportEmail(SettingsGroup.SUPPORT_EMAIL, account);
        extractPreferenceForListSetting("LockedPreferences", account);
        extractPreferenceForListSetting("prefs_obscured_preferences", account);
        extractPreferencesForGroupWithoutLogout(SettingsGroup.GOOGLE_ANALYTICS, account);
        extractPreferencesForGroupWithoutLogout(SettingsGroup.EC500_STATION_SECURITY, account);
        extractConferencePreferences(JsonTreeUtil.getMapValue(SettingsGroup.CONFERENCE, account));

        extractSSOPreferences(JsonTreeUtil.getMapValue(SettingsGroup.SSO, account));
        extractACSPreferences(JsonTreeUtil.getMapValue(SettingsGroup.ACS, account));
        extractWCSPreferences(JsonTreeUtil.getMapValue(SettingsGroup.WCS, account));
        extractEWSPreferences(JsonTreeUtil.getMapValue(SettingsGroup.EWS, account));
        extractUnifiedPortalPreferences(JsonTreeUtil.getMapValue(SettingsGroup.UNIFIED_PORTAL, account));

        extractPreferencesForGroupWithoutLogout(SettingsGroup.EXTENSIBLE_PANEL, account);
        extractIpOfficePreferences(JsonTreeUtil.getMapValue(SettingsGroup.IPOFFICE, account));
        extractPreferencesForGroupWithoutLogout(SettingsGroup.PRESENCE, account);
        extractPreferencesForGroupWithoutLogout(SettingsGroup.FEATURES, account);
        extractPreferencesForGroupWithoutLogout(SettingsGroup.MEDIA, account);

        extractCellularDirectPreferences(JsonTreeUtil.getMapValue(SettingsGroup.CELLULAR_DIRECT,  account));
        extractPKCS12Preferences(JsonTreeUtil.getMapValue(SettingsGroup.IDENTITY_CERT,  account));
        extractScepPreferences(JsonTreeUtil.getMapValue(SettingsGroup.SCEP, account));
        extractPreferencesForRemovableGroupWithoutLogout(SettingsGroup.ZANG, account);

        extractPreferencesForRemovableGroupWithoutLogout(SettingsGroup.AEMO, account);
        extractPreferencesForGroupWithoutLogout(SettingsGroup.USER_PREFERENCES, account);
        extractJaltatiaMessagingPreferences(JsonTreeUtil.getMapValue(SettingsGroup.JALTATIA_MESSAGING, account));
        extractLocalContactPreferences(account);
        extractTransferActiveCallPreferences(account);
        extractMessageCoalescingPreferences(account);
        extractDisconnectTonePreferences(account);
        extractMicMuteNotificationTimerPreferences(account);
        extractAudibleAlertOnMutePreferences(account);
        extractLNCCCustomCallLogPreferences(account);
        extractPreferencesForRemovableGroupWithoutLogout(SettingsGroup.PEXIP, account);
        extractLocalAutoAnswerPreferences(account);
        extractAdminPasswordPreferences(account);
        extractMinimizeAppAfterCallEndPreferences(account);

        // Run after the grouped settings, from the top-level string map collected at the start.
        applyAdminControlledPreferenceSettings(topLevelSettings);
        applyOtherUngroupedPreferenceSettings(topLevelSettings);
        applyResetPolicySetting(account);
        extractNameSortOrder(account);
        extractNameDisplayOrder(account);
    }

    /**
     * The preference is a boolean but the configuration gives a string: an empty string stores
     * false, "1" stores true, any other integer leaves the stored value unchanged, and non-numeric
     * text is recorded as invalid. For example, "2" changes nothing and "x" adds an error.
     */
    private void applyResetPolicySetting(Map<String, Object> account) {
        /*
        This admin managed preference stores a boolean, while the corresponding config specifies a String instead of a
        properly typed boolean.
         */
        AbstractSetting setting = findAssertedSettingByPreferenceKey("prefs_reset_on_sign_out");
        if (account.containsKey(setting.getElement())) {
            String stringValue = (String) account.get(setting.getElement());
            String key = setting.getPreferencesKey();

            if (stringValue.isEmpty()) {
                logSettingChange(key, false);
                editor.putBoolean(key, false);
            } else {
                try {
                    int intValue = Integer.parseInt(stringValue);

                    if (intValue == 1) {
                        logSettingChange(key, true);
                        editor.putBoolean(key, true);
                    }
                } catch(NumberFormatException e) {
                    recordInvalidSetting(setting);
                }

            }
        }
    }

    /**
     * Extracts the settings in the account which are String values
     *
     * @param account from the Auto-config service
     * @return a map with the settings
     */
    private static Map<String, String> getTopLevelSettings(Map<String, Object> account) {
        // Only String values are kept; nested groups and lists in the account are skipped.
        Map<String, String> result = new HashMap<>();
        Set<Map.Entry<String, Object>> topLevelEntries = account.entrySet();
        for (Map.Entry<String, Object> entry : topLevelEntries) {
            Object element = entry.getValue();
            if (element instanceof String) {
                result.put(entry.getKey(), (String) element);
            }
        }
        return result;
    }

    private void extractSignalingPreferences(Map<String, Object> signaling) {
        // An empty signaling group is skipped like a missing one, so no defaults are written from
        // it.
        if (signaling == null || signaling.isEmpty()) {
            return;
        }
        setVoipSignalingPreferences(signaling);
    }

    /**
     * Applies the agent flags, hands the group to the credentials tracker and writes the code
     * lists as string sets; skills are stored as one comma-joined string.
     */
    private void extractAgentPreferences(Map<String, Object> agent) throws AutoConfigException {
        if (agent == null || agent.isEmpty()) {
            return;
        }
        applySingleItemSetting(findAssertedSettingByPreferenceKey("prefs_agent_enabled"), agent);
        applySingleItemSetting(findAssertedSettingByPreferenceKey("prefs_agent_availability_auto"), agent);
        applySingleItemSetting(findAssertedSettingByPreferenceKey("prefs_enable_auto_answer_mobile"), agent);
        credentialsChangeTracker.loadCredentials(CredentialsType.AGENT, agent);
        extractPreferenceForStringSetSetting("prefs_agent_logout_reason_code", agent);
        extractPreferenceForStringSetSetting("prefs_agent_work_code", agent);
        extractPreferenceForStringSetSetting("prefs_agent_aux_reason_codes", agent);
        writeSetAsString("prefs_agent_skills", agent);
    }

    /**
     * Applies the CES group. The port check only records an error; writeInt below still stores any
     * parsable number, and an empty port becomes the CES default.
     */
    private void extractCesPreferences(Map<String, Object> map) {
        if (map == null) {
            return;
        }
        validateSetting(findAssertedSettingByPreferenceKey("prefs_account_port"), map);
        AbstractSetting accountEnabledSetting = findAssertedSettingByPreferenceKey("prefs_account_enabled");
        // A present enabled flag is written unless it is invalid or would turn the service on a
        // desk phone; disabling is still allowed there. An empty value gives false.
        if (doesMapContainSetting(map, accountEnabledSetting)) {
            Boolean setting = getBooleanValue(map, accountEnabledSetting, false);
            if (setting == null) {
                recordInvalidSetting(accountEnabledSetting);
            } else if (DeskPhonePlatformFacade.isDeskPhoneModel() && setting) {
                log.warn("Ignoring attempt to set CESENABLED on a deskphone");
            } else {
                logSettingsChange("prefs_account_enabled", setting, false);
                editor.putBoolean("prefs_account_enabled", setting);
            }
        }

        applySingleItemSetting(findAssertedSettingByPreferenceKey("prefs_account_server"), map);
        writeInt("prefs_account_port", map, DEFAULT_CES_PORT);
        credentialsChangeTracker.loadCredentials(CredentialsType.CES, map);
        applySingleItemSetting(findAssertedSettingByConfigurationAttribute(ConfigurationAttribute.CES_SSO), map);
    }

     /**
      * Stores the display order from a top-level string: "last,first" selects "Last Name First"
      * and any other present value selects "First Name First".
      */
     private void extractNameDisplayOrder(Map<String, Object> account) {
        if (account == null) {
            return;
        }
        AbstractSetting settingName = findAssertedSettingByPreferenceKey("prefs_contact_display_order");
        String dataKey = settingName.getTextConfigKey();
        if (account.containsKey(dataKey)) {
            String stringvalue = (String) account.get(dataKey);
            String contactnamedisplay = "First Name First";
            if ("last,first".equals(stringvalue)) {
                contactnamedisplay = "Last Name First";
            }

            String prefsKey = settingName.getPreferencesKey();
            log.debug("dataKey:{}, prefsKey: {},stringvalue:{}", dataKey, prefsKey,
                    contactnamedisplay);
            validateSetting(settingName, contactnamedisplay);
            logSettingChange(settingName, contactnamedisplay);
            settingName.writeToPreferences(contactnamedisplay, editor);
        }
     }

    /**
     * Stores the sort order from a top-level string: "last,first" selects "Last Name" and any
     * other present value selects "First Name".
     */
    private void extractNameSortOrder(Map<String, Object> account) {
        if (account == null) {
            return;
        }
        AbstractSetting settingSort = findAssertedSettingByPreferenceKey("prefs_contact_sort_order");
        log.debug("sort order is :{}", settingSort);
        AbstractSetting settingName = findAssertedSettingByPreferenceKey("prefs_contact_sort_order");
        String dataKey = settingName.getTextConfigKey();
        if (account.containsKey(dataKey)) {
            String stringvalue = (String) account.get(dataKey);
            String contactnameSort = "First Name";
            if ("last,first".equals(stringvalue)) {
                contactnameSort = "Last Name";
            }

            String prefsKey = settingName.getPreferencesKey();
            log.debug("dataKey:{}, prefsKey: {},stringvalue:{}", dataKey, prefsKey,
                    contactnameSort);
            validateSetting(settingName, contactnameSort);
            logSettingChange(settingName, contactnameSort);
            settingName.writeToPreferences(contactnameSort, editor);
        }
    }

    /**
     * Applies every key in the dialing rules group by looking up its definition under the group
     * prefix. When both a newer key and its older equivalent are present, the older one is removed
     * from the map, which belongs to the parsed tree, so only the newer value is applied.
     */
    private void extractDialingRulesPreferences(Map<String, Object> dialingRules) {
        if (dialingRules == null) {
            return;
        }

        if (dialingRules.containsKey("internal-extension-length") && dialingRules.containsKey("phndplength")) {
            dialingRules.remove("phndplength");
        }

        if (dialingRules.containsKey("national-number-length") && dialingRules.containsKey("phnldlength")) {
            dialingRules.remove("phnldlength");
        }

        for (String key : dialingRules.keySet()) {
            applySetting(Settings.findSettingByJsonKey(SettingsGroup.DIALING_RULES.toString() + "." + key), dialingRules);
        }
    }

    /**
     * Skips a missing messaging group; setAMMPreferences handles its contents.
     */
    private void extractAMMPreferences(Map<String, Object> messaging) {
        if (messaging == null) {
            return;
        }
        setAMMPreferences(messaging);
    }

    private void extractJaltatiaMessagingPreferences(Map<String, Object> jaltatiaMessaging) {
        if (jaltatiaMessaging == null) {
            return;
        }

        // Written before the group loop so the flag gets its own default of false when given
        // empty.
        writeBoolean("prefs_messaging_vvm_enabled", jaltatiaMessaging, false);

        for (AbstractSetting setting : Settings.getSettingsGroup(SettingsGroup.JALTATIA_MESSAGING)) {

            applySingleItemSetting(setting, jaltatiaMessaging);
        }
    }

    /**
     * Applies telephony settings in the fixed order given by TELEPHONY_SETTINGS_ORDER. After that,
     * the ec500 flag is turned on only when the live store has no value for it and the group gives
     * a non-empty idle appearance selection.
     */
    private void extractTelephonySettingsPreferences(Map<String, Object> telephonySettings) {
        if (telephonySettings == null) {
            return;
        }

        for (String key : Settings.TELEPHONY_SETTINGS_ORDER) {
            applySingleItemSetting(Settings.findSettingByJsonKey(SettingsGroup.TELEPHONY_SETTINGS.toString() + "." + key),
                    telephonySettings);
        }

        if (!preferences.contains("prefs_ec500") && !TextUtils.isEmpty((String) telephonySettings.get("idle-appearance-select"))) {
            editor.putBoolean("prefs_ec500", true);
        }
    }

    /**
     * The SIP dial list of the conference group is read as a list and stored as a set only when it
     * validates; every other conference setting is applied as a single string.
     */
    @SuppressWarnings("StringConcatenationMissingWhitespace")
    private void extractConferencePreferences(Map<String, Object> conferencePrefs) throws AutoConfigException {
        if (conferencePrefs == null) {
            return;
        }

        for (AbstractSetting setting : Settings.getSettingsGroup(SettingsGroup.CONFERENCE)) {
            if ("prefs_conference_fqdn_sip_dial_list".equals(setting.getPreferencesKey())) {
                List<String> values = extractListOfStrings("prefs_conference_fqdn_sip_dial_list", conferencePrefs, setting.getSubElement());
                if (values != null) {
                    StringSetSetting stringSetSetting = (StringSetSetting) setting;
                    if (validateSetSetting(stringSetSetting, values)) {
                        editor.putStringSet(setting.getPreferencesKey(), new HashSet<>(values));
                    }
                }
            } else {
                applySingleItemSetting(setting, conferencePrefs);
            }
        }
    }

    /**
     * Reads the trusted certificate list from the account level; a missing list or a list failing
     * validation leaves the trust store untouched, otherwise certificateHelper stores the values
     * through the editor.
     */
    private void extractPreferenceForPrivateTrustStore(Map<String, Object> account) throws AutoConfigException {
        StringSetSetting certsTrustPreference = (StringSetSetting) findAssertedSettingByPreferenceKey("TrustCerts");
        List<String> values = extractListOfStrings("TrustCerts", account, certsTrustPreference.getElement());
        if (values == null) {
            return;
        }
        if (!validateSetSetting(certsTrustPreference, values)){
            return;
        }
        certificateHelper.setTrustCertsValue(values, editor);
    }

    /**
     * Handles the identity certificate. A valid URL is passed to certificateHelper; an empty URL
     * clears the related private preferences, while a non-empty one also takes the password when
     * it is present, valid and non-empty. The download itself happens later in
     * applyToTemporaryPreferences.
     */
    private void extractPKCS12Preferences(Map<String, Object> map) {
        if (map == null || map.isEmpty()) {
            return;
        }
        AbstractSetting urlSetting = findAssertedSettingByConfigurationAttribute(ConfigurationAttribute.PKCS12_URL);
        String subElement = urlSetting.getSubElement();
        if (map.containsKey(subElement)) {
            String url = (String) map.get(subElement);
            if (validateSetting(urlSetting, url)) {
                certificateHelper.setIdentityCertificateURL(url);
                if (TextUtils.isEmpty(url)) {
                    IdentityCertificateStateUtil.clearPkcs12RelatedPrivatePreferences(editor);
                } else {
                    AbstractSetting passwordSetting = findAssertedSettingByConfigurationAttribute(ConfigurationAttribute.PKCS12_PASSWORD);
                    String passwordSubElement = passwordSetting.getSubElement();
                    if (map.containsKey(passwordSubElement)) {
                        String password = (String) map.get(passwordSubElement);
                        if (validateSetting(passwordSetting, password) && !TextUtils.isEmpty(password)) {
                            certificateHelper.setIdentityCertificatePassword(password);
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies each SCEP setting as removable, so empty values delete the stored preference. The
     * password is left to the credentials tracker, and an empty certificate URL also clears the
     * SCEP private preferences.
     */
    private void extractScepPreferences(Map<String, Object> map) {
        if (map == null || map.isEmpty()) {
            return;
        }

        for (AbstractSetting setting : Settings.getSettingsGroup(SettingsGroup.SCEP)) {
            /* Scep password is applied separately by loadScepPassword - the regular call for setting the scep password should be ignored. */
            if (!"scep_password_enc".equals(setting.getPreferencesKey())) {
                applyRemovableSingleItemSetting(setting, map);
            }
        }

        AbstractSetting certUrlSetting = findAssertedSettingByPreferenceKey("scep_cert_url");
        String subElement = certUrlSetting.getSubElement();
        if (map.containsKey(subElement) && TextUtils.isEmpty((String) map.get(subElement))) {
            IdentityCertificateStateUtil.clearScepRelatedPrivatePreferences(editor);
        }

        credentialsChangeTracker.loadScepPassword(map);
    }

    /**
     * Invalid auto-start values are corrected first because the auto-start definition below reads
     * the same map.
     */
    private void applyAdminControlledPreferenceSettings(Map<String, String> topLevelSettings) {

        handleInvalidAutoStartValues(topLevelSettings);

        SettingsDefinitionsKt.MUTE_MIC_WHEN_JOINING_MEETING.applyAutoConfigChanges(topLevelSettings, preferences, editor);
        SettingsDefinitionsKt.BLOCK_CAMERA_WHEN_JOINING_MEETING.applyAutoConfigChanges(topLevelSettings, preferences, editor);
        SettingsDefinitionsKt.ADDRESS_VALIDATION.applyAutoConfigChanges(topLevelSettings, preferences, editor);
        SettingsDefinitionsKt.APPLICATION_AUTO_START.applyAutoConfigChanges(topLevelSettings, preferences, editor);
    }

    /**
     * Compares the auto-start value with enum ordinals written as strings. On devices flagged by
     * the device check, the ENABLED ordinal is replaced by DISABLED; on other devices, the
     * ENABLED_FOR_SAMSUNG ordinal is replaced by ENABLED. For example, if ENABLED has ordinal 1, a
     * value "1" on a flagged device becomes the DISABLED ordinal.
     */
    private void handleInvalidAutoStartValues(Map<String, String> topLevelSettings) {
        String APPLICATION_AUTO_START_KEY = ConfigurationAttribute.PREF_APPLICATION_AUTO_START.getConfigFileKey();
        if(topLevelSettings.containsKey(APPLICATION_AUTO_START_KEY)){
            if( DeviceInfoKt.isRunningOnSamsungDevice() && topLevelSettings.get(APPLICATION_AUTO_START_KEY).compareTo(String.valueOf(ApplicationAutoStartPreference.ENABLED.ordinal())) == 0) {
                log.debug("Unsupported value for Samsung device detected: setting APPLICATION_AUTO_START 0 (disabled)");
                topLevelSettings.put(ConfigurationAttribute.PREF_APPLICATION_AUTO_START.getConfigFileKey(), String.valueOf(ApplicationAutoStartPreference.DISABLED.ordinal()));
            } else if(!DeviceInfoKt.isRunningOnSamsungDevice() && topLevelSettings.get(APPLICATION_AUTO_START_KEY).compareTo(String.valueOf(ApplicationAutoStartPreference.ENABLED_FOR_SAMSUNG.ordinal())) == 0) {
                log.debug("Unsupported value for non Samsung device detected: setting APPLICATION_AUTO_START 1 (enabled)");
                topLevelSettings.put(ConfigurationAttribute.PREF_APPLICATION_AUTO_START.getConfigFileKey(), String.valueOf(ApplicationAutoStartPreference.ENABLED.ordinal()));
            }
        }
    }

    /**
     * Each definition reads its own key from the top-level strings and writes through the editor.
     */
    private void applyOtherUngroupedPreferenceSettings(Map<String, String> topLevelSettings) {
        SettingsDefinitionsKt.JALTATIA_AUTHORIZATION_REALM.applyAutoConfigChanges(topLevelSettings, preferences, editor);
        SettingsDefinitionsKt.DATA_PRIVACY_URL.applyAutoConfigChanges(topLevelSettings, preferences, editor);
        SettingsDefinitionsKt.AUDIO_DEVICE_CALL_CONTROL_ENABLED.applyAutoConfigChanges(topLevelSettings, preferences, editor);
        SettingsDefinitionsKt.LOCALLY_ENFORCE_PRIVACY_HEADER.applyAutoConfigChanges(topLevelSettings, preferences, editor);
    }

    /**
     * Applies every defined setting of the group that is present; a missing group leaves all of
     * its preferences unchanged.
     */
    private void extractPreferencesForGroupWithoutLogout(SettingsGroup group, Map<String, Object> accounts) {
        Map<String, Object> subGroup = JsonTreeUtil.getMapValue(group, accounts);
        if (subGroup == null) {
            return;
        }
        for (AbstractSetting abstractSetting : Settings.getSettingsGroup(group)) {
            applySetting(abstractSetting, subGroup);
        }
    }

    /**
     * Unlike other groups, a missing support email group removes all of its preferences. Within
     * the group, a non-empty passphrase is encrypted and written back into the map before it is
     * applied; if encryption fails the entry is dropped so nothing is stored for it. A missing
     * encryption flag removes the stored flag.
     */
    private void extractPreferencesForSupportEmail(SettingsGroup group, Map<String, Object> accounts ) {
        Map<String, Object> subGroup = JsonTreeUtil.getMapValue(group, accounts);
        if (subGroup == null) {
            for (AbstractSetting abstractSetting : Settings.getSettingsGroup(group)) {
                editor.remove(abstractSetting.getPreferencesKey());
            }
            return;
        }
        for (AbstractSetting abstractSetting : Settings.getSettingsGroup(group)) {
            String key = abstractSetting.getPreferencesKey();

            if("prefs_support_email_encryption_passphrase".equals(key)) {
                String passphraseKey = abstractSetting.getTextConfigKey();
                String passphrase = (String) subGroup.get(passphraseKey);

                if(!TextUtils.isEmpty(passphrase)) {
                    try {
                        passphrase = dataLocker.encryptAsBase64String(passphrase);
                        subGroup.put(passphraseKey, passphrase);
                    } catch (DataLockerException e) {
                        log.warn("Failed to encrypt Passphrase: {}", e.getMessage());
                        subGroup.remove(passphraseKey);
                    }
                }
            }

            if ("prefs_support_email_encryption".equals(key)) {  // if support email encryption flag is not supplied, clear the existing flag
                if (doesMapContainSetting(subGroup, abstractSetting)) {
                    applySetting(abstractSetting, subGroup);
                } else {
                    editor.remove(key);
                }
            }
            else {
                applySetting(abstractSetting, subGroup);
            }
        }
    }

    /**
     * Like the plain group helper, but empty values remove preferences and are tracked in
     * removedKeys.
     */
    private void extractPreferencesForRemovableGroupWithoutLogout(SettingsGroup group, Map<String, Object> accounts) {
        Map<String, Object> subGroup = JsonTreeUtil.getMapValue(group, accounts);
        if (subGroup == null) {
            return;
        }

        for (AbstractSetting abstractSetting : Settings.getSettingsGroup(group)) {
            applyRemovableSingleItemSetting(abstractSetting, subGroup);
        }
    }

    /**
     * Reads a list from the group only when its key is present; a missing list or one failing
     * validation leaves the stored set unchanged.
     */
    private void extractPreferenceForStringSetSetting(String preferenceKey, Map<String, Object> accounts) throws AutoConfigException {
        StringSetSetting stringSetSetting = (StringSetSetting) findAssertedSettingByPreferenceKey(preferenceKey);
        if (doesMapContainSetting(accounts, stringSetSetting)) {
            List<String> values = extractListOfStrings(preferenceKey, accounts, stringSetSetting.getSubElement());
            if (values == null) {
                return;
            }

            if (!validateSetSetting(stringSetSetting, values)) {
                return;
            }

            writeStringSet(preferenceKey, values);
        }
    }

    /**
     * Reads the list from the account level by element name, not by sub-element, and stores it as
     * a string set when it validates.
     */
    private void extractPreferenceForListSetting(String preferenceKey, Map<String, Object> account) throws AutoConfigException {
        StringSetSetting stringSetSetting = (StringSetSetting) findAssertedSettingByPreferenceKey(preferenceKey);
        List<String> values = extractListOfStrings(preferenceKey, account, stringSetSetting.getElement());

        if (values == null) {
            return;
        }

        if (!validateSetSetting(stringSetSetting, values)) {
            return;
        }

        writeStringSet(preferenceKey, values);
    }

    /**
     * Converts a JSON list to strings: strings are kept and integers are turned into text, so
     * ["a", 5] gives ["a", "5"]. Any other element type throws AutoConfigException, and a missing
     * list gives null.
     */
    private List<String> extractListOfStrings(String preferenceKey, Map<String, Object> accounts, String key) throws AutoConfigException {
        List<Object> list = JsonTreeUtil.getListValue(key, accounts);
        if (list == null) {
            return null;
        }
        List<String> values = new ArrayList<>(list.size());

        for (Object element : list) {
            if (element instanceof String) {
                values.add((String)element);
            } else if (element instanceof Integer) {
                values.add(Integer.toString((Integer)element));
            } else {
                throw new AutoConfigException("Found unexpected object of type " + element.getClass() + " in list: " + preferenceKey);
            }
        }
        return values;
    }

    /**
     * Applies the signaling group in an order that matters. Range checks run before the matching
     * writes and only record errors. The SIP controller list is cleared when a server is given
     * without a list. TLS is written before the port so an empty port takes the matching default.
     */
    private void setVoipSignalingPreferences(Map<String, Object> signaling) {
        validateSetting(findAssertedSettingByPreferenceKey("prefs_voip_account_port"), signaling);
        validateSetting(findAssertedSettingByPreferenceKey("prefs_video_max_bandwidth_any_network"), signaling);
        validateSetting(findAssertedSettingByPreferenceKey("prefs_video_max_bandwidth_cellular_data"), signaling);

        validateRtpPortSettings(signaling);
        // An empty RTP low port falls back to 5000 and an empty range to 60000, the same values
        // used during validation.
        writeInt("prefs_rtp_port_low", signaling, 5000);
        writeInt("prefs_rtp_port_range", signaling, 60000);

        applySingleItemSetting(findAssertedSettingByPreferenceKey("prefs_dscp_aud"), signaling);
        applySingleItemSetting(findAssertedSettingByPreferenceKey("prefs_dscp_vid"), signaling);
        applySingleItemSetting(findAssertedSettingByPreferenceKey("prefs_dscp_sig"), signaling);

        applySingleItemSetting(findAssertedSettingByPreferenceKey("prefs_video_max_resolution"), signaling);
        applySingleItemSetting(findAssertedSettingByPreferenceKey("prefs_video_capture_resolution"), signaling);

        validateSetting(findAssertedSettingByPreferenceKey("prefs_l2q_aud"), signaling);
        validateSetting(findAssertedSettingByPreferenceKey("prefs_l2q_vid"), signaling);
        validateSetting(findAssertedSettingByPreferenceKey("prefs_l2q_sig"), signaling);

        writeInt("prefs_l2q_aud", signaling, 6);
        writeInt("prefs_l2q_vid", signaling, 5);
        writeInt("prefs_l2q_sig", signaling, 6);

        validateSetting(findAssertedSettingByPreferenceKey("prefs_opus_profile"), signaling);
        writeInt("prefs_opus_profile", signaling, -1);

        applySingleItemSetting(findAssertedSettingByConfigurationAttribute(ConfigurationAttribute.OPUS_PAYLOAD_TYPE), signaling);
        applySingleItemSetting(findAssertedSettingByConfigurationAttribute(ConfigurationAttribute.SIP_SSO), signaling);
        writeBoolean("prefs_voip_account_enabled", signaling, false);
        writeBoolean("CellularDataVoipActive", signaling, true);
        writeBoolean("pref_admin_mode", signaling, false);

        writeInt("prefs_enable_ppm_call_journaling", signaling, ConfigurationDefaults.DEFAULT_ENABLE_PPM_CALL_JOURNALING);
        writeBoolean("prefs_enable_ppm_persistent_data", signaling, false);

        writeBoolean("prefs_show_team_button_caller_id", signaling, true);
        writeBoolean("prefs_show_team_button_visual_alert", signaling, true);

        applySingleItemSetting(findAssertedSettingByPreferenceKey("prefs_voip_account_domain"), signaling);
        applySingleItemSetting(findAssertedSettingByPreferenceKey("prefs_signaling_address_mode"), signaling);
        applySingleItemSetting(findAssertedSettingByPreferenceKey("prefs_media_address_mode"), signaling);

        applySingleItemSetting(findAssertedSettingByPreferenceKey("prefs_ppm_config_request_timeout"), signaling);

        AbstractSetting sipControllerList = findAssertedSettingByPreferenceKey("prefs_sip_controller_list");
        AbstractSetting voipAccountServer = findAssertedSettingByPreferenceKey("prefs_voip_account_server");

        // When only the server is given, an older controller list is removed so it cannot remain
        // alongside the new server.
        if (doesMapContainSetting(signaling, voipAccountServer) && !doesMapContainSetting(signaling, sipControllerList)) {
            editor.remove(sipControllerList.getPreferencesKey());
        }

        applyStringListSetting(sipControllerList, signaling);
        applySingleItemSetting(voipAccountServer, signaling);

        Boolean useSslSetting = setSignalingUseSslPreference(signaling);
        // For example, use-ssl "0" with an empty port writes 5060; use-ssl absent leaves the
        // choice to the stored TLS flag.
        writeInt("prefs_voip_account_port", signaling, defaultVoipPort(useSslSetting));

        credentialsChangeTracker.loadCredentials(CredentialsType.VOIP, signaling);

        writeBoolean("pref_enable_mda_join", signaling, true);
        validateSetting(findAssertedSettingByPreferenceKey("prefs_admin_use_voip_for_calls"), signaling);
        writeInt("prefs_admin_use_voip_for_calls", signaling, ConfigurationDefaults.DEFAULT_USE_VOIP_FOR_CALLS);
        writeBoolean("prefs_enable_video_calls", signaling, true);
        writeInt("prefs_video_max_bandwidth_any_network", signaling, 1280);
        writeInt("prefs_video_max_bandwidth_cellular_data", signaling, 512);
        writeBoolean("exact_sip_domain_comparison", signaling, true);

        applySingleItemSetting(findAssertedSettingByPreferenceKey("prefs_failed_session_removal_timer"), signaling);
        applySingleItemSetting(findAssertedSettingByPreferenceKey("prefs_call_decline_policy"), signaling);
        writeBoolean("prefs_enable_ccelite_off_hook_invite_support", signaling, false);
        writeInt("prefs_push_notifications_enabled", signaling, ConfigurationDefaults.DEFAULT_PUSH_NOTIFICATIONS_ENABLED.getAsInt());

        extractCRLFPingIntervalSettings(signaling);
    }

    /**
     * Writes the CRLF ping interval. For example, an empty value gives 30, "-5" gives 30, "1000"
     * is capped to 840, "45" stays 45, and "abc" is recorded as invalid without a write. A missing
     * key writes nothing.
     */
    private void extractCRLFPingIntervalSettings(Map<String, Object> signaling) {
        String crlfPingInterval = JsonTreeUtil.getStringValue(findAssertedSettingByPreferenceKey("prefs_crlf_ping_interval").getSubElement(), signaling);
        if (crlfPingInterval == null) {
            return;
        }
        // An empty interval means the default of 30. Any other non-numeric text is recorded as
        // invalid and the stored interval is kept.
        crlfPingInterval = crlfPingInterval.isEmpty() ? String.valueOf(30) : crlfPingInterval;
        int crlfPingIntervalInt;
        try {
            crlfPingIntervalInt = Integer.parseInt(crlfPingInterval);
        } catch (NumberFormatException e) {
            recordInvalidSetting(findAssertedSettingByPreferenceKey("prefs_crlf_ping_interval"));
            return;
        }

        // negative values fall back to the default, values above the maximum are capped
        if (crlfPingIntervalInt < 0) {
            crlfPingIntervalInt = 30;
        } else if (crlfPingIntervalInt > 840) {
            crlfPingIntervalInt = 840;
        }

        setIntegerPreference("prefs_crlf_ping_interval", crlfPingIntervalInt);
    }

    /**
     * Checks the RTP port pair when at least one of the two keys is present. An invalid single
     * value stops the check after recording it. Otherwise missing values come from the live store
     * and empty ones from the defaults, the low port must be at least 1024, the range at least 32,
     * and their sum at most 65535. For example, low 10000 with range 60000 gives 70000 and both
     * keys are reported.
     */
    private void validateRtpPortSettings(Map<String, Object> signaling) {
        if (!signaling.containsKey("rtp-port-low") && !signaling.containsKey("rtp-port-range")) {
            return;
        }

        AbstractSetting lowSetting = findAssertedSettingByPreferenceKey("prefs_rtp_port_low");
        if (doesMapContainSetting(signaling, lowSetting) && !validateSetting(lowSetting, signaling)) {
            recordInvalidSetting(lowSetting);
            return;
        }

        AbstractSetting rangeSetting = findAssertedSettingByPreferenceKey("prefs_rtp_port_range");
        if (doesMapContainSetting(signaling, rangeSetting) && !validateSetting(rangeSetting, signaling)) {
            recordInvalidSetting(rangeSetting);
            return;
        }

        String rtpPortLowAsString = doesMapContainSetting(signaling, lowSetting) ? JsonTreeUtil.getStringValue(lowSetting.getSubElement(), signaling) : lowSetting.getCurrentPreferenceValue(preferences);
        rtpPortLowAsString = rtpPortLowAsString.isEmpty() ? String.valueOf(5000) : rtpPortLowAsString;
        int rtpPortLow = Integer.parseInt(rtpPortLowAsString);
        if (rtpPortLow < 1024) {
            errors.add(String.format("setting %s cannot have a value lower than %s", lowSetting.getTextConfigKey(), 1024));
            invalidConfigNames.add(lowSetting.getTextConfigKey());
        }

        String rtpPortRangeAsString = doesMapContainSetting(signaling, rangeSetting) ? JsonTreeUtil.getStringValue(rangeSetting.getSubElement(), signaling) : rangeSetting.getCurrentPreferenceValue(preferences);
        rtpPortRangeAsString = rtpPortRangeAsString.isEmpty() ? String.valueOf(60000) : rtpPortRangeAsString;
        int rtpPortRange = Integer.parseInt(rtpPortRangeAsString);
        if (rtpPortRange < 32) {
            errors.add(String.format("setting %s cannot have a value lower than %s", rangeSetting.getTextConfigKey(), 32));
            invalidConfigNames.add(rangeSetting.getTextConfigKey());
        }

        if (rtpPortLow + rtpPortRange > 65535) {
            errors.add(String.format("the sum of setting %s and setting %s cannot exceed the maximum RTP port value %s", lowSetting.getTextConfigKey(),
                    rangeSetting.getTextConfigKey(), 65535));
            invalidConfigNames.add(lowSetting.getTextConfigKey());
            invalidConfigNames.add(rangeSetting.getTextConfigKey());
        }
    }

    /**
     * Picks the port default from the JSON TLS flag, or from the live TLS preference when the JSON
     * did not give one; that preference defaults to true.
     */
    private int defaultVoipPort(Boolean useSslSetting) {
        boolean useDefaultSslSetting;
        if (useSslSetting == null) {
            useDefaultSslSetting = preferences.getBoolean("prefs_voip_use_ssl", true);
        } else {
            useDefaultSslSetting = useSslSetting;
        }

        return (useDefaultSslSetting ? DEFAULT_VOIP_TLS_PORT : DEFAULT_VOIP_TCP_PORT);
    }

    /**
     * Write the SIP use SSL setting and return its value for calculation of default SIP port in case it's missing
     * from JSON file
     */
    private Boolean setSignalingUseSslPreference(Map<String, Object> signaling) {
        // Returns null when the group has no TLS key, letting defaultVoipPort fall back to the
        // stored value.
        AbstractSetting setting = findAssertedSettingByPreferenceKey("prefs_voip_use_ssl");
        if (doesMapContainSetting(signaling, setting)) {
            writeBoolean(setting, signaling, true);
            //reconstruct the same value here as the one written by writeBoolean
            return getBooleanValue(signaling, setting, true);
        }
        return null;
    }

    /**
     * Applies the SSO group. When the tracker reports changed SSO credentials, every app login
     * service that uses SSO in the staged store is marked for refresh.
     */
    private void extractSSOPreferences(Map<String, Object> sso) {
        if (sso == null) {
            return;
        }

        writeBoolean("prefs_unified_login_enabled", sso, true);
        credentialsChangeTracker.loadCredentials(CredentialsType.SSO, sso);
        // With writeString, an absent key only logs and leaves the preference unchanged, whichever
        // default flag is passed.
        writeString("prefs_unified_login_realm_mapper_address", sso, true);
        if (credentialsChangeTracker.isSsoCredentialsChanged()) {
            for (ServiceType loginService : APP_LOGIN_SERVICES) {
                if (loginService.isUsingSSO(temporaryPreferences)) {
                    servicesToRefresh.add(loginService);
                }
            }
        }
    }

    /**
     * Applies the ACS group; an empty port gives the ACS default and credentials go to the tracker
     * after the settings.
     */
    private void extractACSPreferences(Map<String, Object> acs) {
        if (acs == null) {
            return;
        }

        writeBoolean("prefs_acs_enabled", acs, false);
        applySingleItemSetting(findAssertedSettingByPreferenceKey("prefs_acs_server"), acs);
        writeInt("prefs_acs_port", acs, DEFAULT_ACS_PORT);
        writeBoolean("prefs_acs_use_ssl", acs, true);
        applySingleItemSetting(findAssertedSettingByConfigurationAttribute(ConfigurationAttribute.ACS_SSO), acs);
        credentialsChangeTracker.loadCredentials(CredentialsType.ACS, acs);
    }

    /**
     * Only the enabled flag is taken from the WCS group, with true when it is given empty.
     */
    private void extractWCSPreferences(Map<String, Object> wcs) {
        if (wcs == null) {
            return;
        }

        writeBoolean("prefs_wcs_enabled", wcs, true);
    }

    /**
     * Applies the EWS group settings and then loads its credentials into the tracker.
     */
    private void extractEWSPreferences(Map<String, Object> ews) {
        if (ews == null) {
            return;
        }

        writeBoolean("prefs_ews_enabled", ews, false);
        applySingleItemSetting(findAssertedSettingByConfigurationAttribute(ConfigurationAttribute.EWS_SSO), ews);
        applySingleItemSetting(findAssertedSettingByPreferenceKey("prefs_ews_domain"), ews);
        applySingleItemSetting(findAssertedSettingByPreferenceKey("prefs_ews_server_address"), ews);
        applySingleItemSetting(findAssertedSettingByPreferenceKey("prefs_ews_username"), ews);
        applySingleItemSetting(findAssertedSettingByPreferenceKey("prefs_ews_read_timeout"), ews);
        credentialsChangeTracker.loadCredentials(CredentialsType.EWS, ews);
    }

    /**
     * Applies the unified portal group, including HTTP tunnel flags and BFCP port settings, then
     * loads its credentials.
     */
    private void extractUnifiedPortalPreferences(Map<String, Object> unified_portal) {
        if (unified_portal == null) {
            return;
        }

        writeBoolean("prefs_unified_portal_enabled", unified_portal, false);
        writeBoolean("prefs_http_ua_enabled", unified_portal, true);
        applySingleItemSetting(findAssertedSettingByConfigurationAttribute(ConfigurationAttribute.UNIFIED_PORTAL_SSO), unified_portal);

        writeBoolean("prefs_enable_media_http_tunnel", unified_portal, true);
        writeBoolean("media_http_tunnel_enforced", unified_portal, false);

        applySingleItemSetting(findAssertedSettingByPreferenceKey("prefs_conference_portal_uri"), unified_portal);
        applySingleItemSetting(findAssertedSettingByPreferenceKey("prefs_bfcp_udp_minimum_port"), unified_portal);
        applySingleItemSetting(findAssertedSettingByPreferenceKey("prefs_bfcp_udp_maximum_port"), unified_portal);
        applySingleItemSetting(findAssertedSettingByPreferenceKey("prefs_bfcp_transport"), unified_portal);

        credentialsChangeTracker.loadCredentials(CredentialsType.UNIFIED_PORTAL, unified_portal);
    }

    /**
     * Applies the IP Office group; each flag or number is written only when present, and empty
     * values take the defaults shown.
     */
    private void extractIpOfficePreferences(Map<String, Object> ipOffice) {
        if (ipOffice == null) {
            return;
        }

        writeBoolean("prefs_ipoffice_enabled", ipOffice, false);
        writeBoolean("prefs_ppm_enabled", ipOffice, true);
        writeString("prefs_pstn_vm_number", ipOffice, true);
        validateSetting(findAssertedSettingByPreferenceKey("prefs_simultaneous_registrations"), ipOffice);
        writeInt("prefs_simultaneous_registrations", ipOffice, 0);
        writeBoolean("prefs_ipoffice_contacts_enabled", ipOffice, false);
        writeBoolean("prefs_ipoffice_presence_enabled", ipOffice, false);
        writeBoolean("prefs_enable_call_log", ipOffice, false);
        writeString("prefs_tls_server", ipOffice, true);
        writeInt("prefs_tls_port", ipOffice, 443);
        writeInt("prefs_mtcti_sso", ipOffice, 0);
        writeBoolean("prefs_enable_ipo_portal_messaging", ipOffice, false);
        writeBoolean("prefs_ipo_conference_controls_Enabled", ipOffice, false);
        writeString("prefs_ipo_adhoc_conference_name", ipOffice, true);
        writeBoolean("prefs_ipo_call_recording_enabled", ipOffice, false);
        writeBoolean("prefs_ipo_desktop_mode_enabled", ipOffice, true);
        writeBoolean("prefs_ipo_call_handover_enabled", ipOffice, false);
    }

    /**
     * Stores the admin password in encrypted form. A password shorter than 6 or longer than 31
     * characters is turned into an empty string, and an absent key gives null; both are passed to
     * writeToPreferences without encryption. If encryption fails, nothing is written.
     */
    private void extractAdminPasswordPreferences(Map<String, Object> account) {
        AbstractSetting setting = findAssertedSettingByPreferenceKey("admin_password_enc");
        String pwd = (String) account.get(setting.getElement());

        if (!TextUtils.isEmpty(pwd)) {
            if (pwd.length() < 6 || pwd.length() > 31) {
                pwd = "";
            }
        }

        if (!TextUtils.isEmpty(pwd)) {
            try {
                pwd = dataLocker.encryptAsBase64String(pwd);
            } catch (DataLockerException e) {
                log.warn("Failed to encrypt password: {}", e.getMessage());
                return;
            }
        }
        setting.writeToPreferences(pwd, editor);
    }

    /**
     * Accepts "1" and "0" ignoring case, treats an empty string as false and records anything else
     * as invalid.
     */
    private void extractMinimizeAppAfterCallEndPreferences(Map<String, Object> account) {
        AbstractSetting minimizeAppAfterCallSetting = findAssertedSettingByPreferenceKey("prefs_enable_minimize_after_call_end");
        if (account.containsKey(minimizeAppAfterCallSetting.getElement())) {
            Boolean valueAsBoolean = null;
            String key;
            String stringvalue = (String) account.get(minimizeAppAfterCallSetting.getElement());
            if (stringvalue.equalsIgnoreCase(TRUE)) {
                valueAsBoolean = true;
            } else if (stringvalue.equalsIgnoreCase(FALSE)) {
                valueAsBoolean = false;
            } else { //Default to false if the value is empty
                if (stringvalue.isEmpty()) {
                    valueAsBoolean = false;
                }
            }
            if (valueAsBoolean == null) {
                recordInvalidSetting(minimizeAppAfterCallSetting);
            } else {
                key = minimizeAppAfterCallSetting.getPreferencesKey();
                logSettingChange(key, valueAsBoolean);
                editor.putBoolean(key, valueAsBoolean);
            }
        }
    }

    /**
     * Stores the minimum digit count for contact matching: an empty value gives 10, "7" gives 7,
     * and non-numeric text is recorded as invalid. The range check only records an error, so a
     * parsable value is written even when it fails.
     */
    private void extractLocalContactPreferences(Map<String, Object> account) {
        AbstractSetting digitCountSetting = findAssertedSettingByPreferenceKey("prefs_contact_matching_min_digits");
        if (account.containsKey(digitCountSetting.getElement())) {
            int intvalue = 10;

            String stringvalue = (String) account.get(digitCountSetting.getElement());
            String key = digitCountSetting.getPreferencesKey();
            validateSetting(digitCountSetting, stringvalue);

            if (stringvalue.isEmpty()) { // default value
                logSettingChange(key, intvalue);
                editor.putInt(key, intvalue);
            } else {
                try {
                    intvalue = Integer.parseInt(stringvalue);
                    logSettingChange(key, intvalue);
                    editor.putInt(key, intvalue);
                } catch (NumberFormatException e) {
                    recordInvalidSetting(digitCountSetting);
                }
            }
        }
    }

    /**
     * Applies the cellular direct flag and number list. For example, a list of 30 numbers is cut
     * to its first 25, invalid dial characters are stripped, and the result is stored only if it
     * validates.
     */
    private void extractCellularDirectPreferences(Map<String, Object> cellularDirectPrefs) throws AutoConfigException {
        if (cellularDirectPrefs == null) {
            return;
        }

        applySingleItemSetting(findAssertedSettingByPreferenceKey("CellularDirect"), cellularDirectPrefs);
        StringSetSetting numberList = (StringSetSetting) findAssertedSettingByPreferenceKey("CellularDirectNumberList");
        List<String> values = extractListOfStrings("CellularDirectNumberList", cellularDirectPrefs, "numbers");
        if (values == null) {
            return;
        }

        values = PhoneNumberUtil.stripDialStringOfInvalidCharacters(values.size() > MAX_CELLULAR_DIRECT_NUMBER_SUPPORTED ? values.subList(0, MAX_CELLULAR_DIRECT_NUMBER_SUPPORTED) :values );
        if (!validateSetSetting(numberList, values)) {
            return;
        }
        writeStringSet("CellularDirectNumberList", values);
    }

    /**
     * Applies the advanced group; the SCEP renew setting is removable, so an empty value deletes
     * it.
     */
    private void extractAdvancedPreferences(Map<String, Object> advancedSettings) {

        if (advancedSettings == null) {
            return;
        }

        for (AbstractSetting abstractSetting : Settings.getSettingsGroup(SettingsGroup.ADVANCED_SETTINGS)) {
            String prefkey = abstractSetting.getPreferencesKey();
            if ("scep_cert_renew".equals(prefkey)) {
                applyRemovableSingleItemSetting(abstractSetting, advancedSettings);
            } else {
                applySetting(abstractSetting, advancedSettings);
            }
        }
    }

    private void extractLocalAutoAnswerPreferences(Map<String, Object> account) {
        // Reads the flag from the account level; an empty value gives false.
        writeBoolean("prefs_enable_local_auto_answer", account, false);
    }

    /**
     * Copies a top-level string to its preference through the setting definition; validation only
     * records an error and the value is still written and logged.
     */
    private void extractTransferActiveCallPreferences(Map<String, Object> account) {
        String key,prefsKey,stringvalue;

        if (account == null || account.isEmpty()) {
            return;
        }

        log.debug("enable transfer call config:{}", findAssertedSettingByPreferenceKey("prefs_enable_transfer_active_call"));
        AbstractSetting enableTransferActiveCallValue = findAssertedSettingByPreferenceKey("prefs_enable_transfer_active_call");
        key = enableTransferActiveCallValue.getElement();
        if (account.containsKey(key)) {
            stringvalue = (String) account.get(enableTransferActiveCallValue.getElement());
            prefsKey = enableTransferActiveCallValue.getPreferencesKey();
            log.debug("dataKey:{}, prefsKey: {},stringvalue:{}", key, prefsKey,stringvalue);
            validateSetting(enableTransferActiveCallValue, stringvalue);
            logSettingChange(enableTransferActiveCallValue, stringvalue);
            enableTransferActiveCallValue.writeToPreferences(stringvalue, editor);
        }
    }

    /**
     * Same pattern as the transfer setting: present value validated, logged and written through
     * its definition.
     */
    private void extractMessageCoalescingPreferences(Map<String, Object> account) {
        String key,prefsKey,stringvalue;

        if (account == null || account.isEmpty()) {
            return;
        }
        log.debug("enable message coalescing config:{}", findAssertedSettingByPreferenceKey("prefs_enable_message_coalescing"));
        AbstractSetting enablemessagecoalescingValue = findAssertedSettingByPreferenceKey("prefs_enable_message_coalescing");
        key = enablemessagecoalescingValue.getElement();
        if (account.containsKey(key)) {
            stringvalue = (String) account.get(enablemessagecoalescingValue.getElement());
            prefsKey = enablemessagecoalescingValue.getPreferencesKey();
            log.debug("dataKey:{}, prefsKey: {},stringvalue:{}", key, prefsKey,stringvalue);
            validateSetting(enablemessagecoalescingValue, stringvalue);
            logSettingChange(enablemessagecoalescingValue, stringvalue);
            enablemessagecoalescingValue.writeToPreferences(stringvalue, editor);
        }
    }

    /**
     * Same pattern for the disconnect tone flag at the account level.
     */
    private void extractDisconnectTonePreferences(Map<String, Object> account) {
        String key,prefsKey,stringvalue;

        if (account == null || account.isEmpty()) {
            return;
        }
        log.debug("enable disconnect tone config:{}", findAssertedSettingByPreferenceKey("prefs_enable_disconnect_tone"));
        AbstractSetting enableDisconnectToneValue = findAssertedSettingByPreferenceKey("prefs_enable_disconnect_tone");
        key = enableDisconnectToneValue.getElement();
        if (account.containsKey(key)) {
            stringvalue = (String) account.get(enableDisconnectToneValue.getElement());
            prefsKey = enableDisconnectToneValue.getPreferencesKey();
            log.debug("dataKey:{}, prefsKey: {},stringvalue:{}", key, prefsKey,stringvalue);
            validateSetting(enableDisconnectToneValue, stringvalue);
            logSettingChange(enableDisconnectToneValue, stringvalue);
            enableDisconnectToneValue.writeToPreferences(stringvalue, editor);
        }
    }

    /**
     * Stores the mute notification timer: an empty value gives 0, a number is stored as is, and
     * non-numeric text is recorded as invalid. The range check only records errors.
     */
    private void extractMicMuteNotificationTimerPreferences(Map<String, Object> account) {
        String key, stringvalue;
        int intvalue;

        if (account == null || account.isEmpty()) {
            return;
        }

        log.debug("mic mute notification timer config:{}",findAssertedSettingByPreferenceKey("prefs_mic_mute_notification_timer"));

        AbstractSetting micMuteNotificationTimerValue = findAssertedSettingByPreferenceKey("prefs_mic_mute_notification_timer");

        if (account.containsKey(micMuteNotificationTimerValue.getElement())) {
            stringvalue = (String) account.get(micMuteNotificationTimerValue.getElement());
            key = micMuteNotificationTimerValue.getPreferencesKey();

            validateSetting(micMuteNotificationTimerValue, stringvalue);

            if (stringvalue.isEmpty()) { // default value
                setIntegerPreference(key, 0);
            } else {
                try {
                    intvalue = Integer.parseInt(stringvalue);
                    setIntegerPreference(key, intvalue);
                } catch (NumberFormatException e) {
                    recordInvalidSetting(micMuteNotificationTimerValue);
                }
            }
        }
    }

    /**
     * Same pattern for the audible alert on mute flag at the account level.
     */
    private void extractAudibleAlertOnMutePreferences(Map<String, Object> account) {
        String key,prefsKey,stringvalue;

        if (account == null || account.isEmpty()) {
            return;
        }
        log.debug("enable audible alert on mute config:{}", findAssertedSettingByPreferenceKey("prefs_enable_audible_alert_on_mute"));
        AbstractSetting enableAudibleAlertOnMuteValue = findAssertedSettingByPreferenceKey("prefs_enable_audible_alert_on_mute");
        key = enableAudibleAlertOnMuteValue.getElement();
        if (account.containsKey(key)) {
            stringvalue = (String) account.get(enableAudibleAlertOnMuteValue.getElement());
            prefsKey = enableAudibleAlertOnMuteValue.getPreferencesKey();
            log.debug("dataKey:{}, prefsKey: {},stringvalue:{}", key, prefsKey,stringvalue);
            validateSetting(enableAudibleAlertOnMuteValue, stringvalue);
            logSettingChange(enableAudibleAlertOnMuteValue, stringvalue);
            enableAudibleAlertOnMuteValue.writeToPreferences(stringvalue, editor);
        }
    }

    /**
     * Same pattern for the custom call log flag at the account level.
     */
    private void extractLNCCCustomCallLogPreferences(Map<String, Object> account) {
        String key,prefsKey,stringvalue;

        if (account == null || account.isEmpty()) {
            return;
        }
        log.debug("enable lncc custom call log config:{}", findAssertedSettingByPreferenceKey("prefs_enable_lncc_custom_call_logs"));
        AbstractSetting enableLNCCCustomCallLogSettingValue = findAssertedSettingByPreferenceKey("prefs_enable_lncc_custom_call_logs");
        key = enableLNCCCustomCallLogSettingValue.getElement();
        if (account.containsKey(key)) {
            stringvalue = (String) account.get(enableLNCCCustomCallLogSettingValue.getElement());
            prefsKey = enableLNCCCustomCallLogSettingValue.getPreferencesKey();
            log.debug("dataKey:{}, prefsKey: {},stringvalue:{}", key, prefsKey,stringvalue);
            validateSetting(enableLNCCCustomCallLogSettingValue, stringvalue);
            logSettingChange(enableLNCCCustomCallLogSettingValue, stringvalue);
            enableLNCCCustomCallLogSettingValue.writeToPreferences(stringvalue, editor);
        }
    }

    /**
     * Applies the messaging group. Account name and password are left to the credentials tracker,
     * the attachment type block list may be a string or a list, and the remaining settings are
     * single strings.
     */
    private void setAMMPreferences(Map<String, Object> amm) {
        writeBoolean("prefs_messaging_push_notification", amm, false);
        for (AbstractSetting ammSetting : Settings.getSettingsGroup(SettingsGroup.MESSAGING)) {
            String prefsKey = ammSetting.getPreferencesKey();

            //The account information for AMM is loaded through the credentials tracker
            if( prefsKey.equals("prefs_messaging_account_username") || prefsKey.equals("prefs_messaging_account_pw_enc") ) {
                continue;
            }

            if(prefsKey.equals("prefs_attachment_filetype_blacklist")) {
                applyStringListSetting(ammSetting, amm);
            } else {
                applySingleItemSetting(ammSetting, amm);
            }
        }

        credentialsChangeTracker.loadCredentials(CredentialsType.AMM, amm);
    }

    /**
     * Dispatches by definition: multi-valued settings accept a string or a list, the others a
     * single string.
     */
    private void applySetting(AbstractSetting setting, Map<String, Object> accountMap) {
        if (setting.hasMultipleValues()) {
            applyStringListSetting(setting, accountMap);
        } else {
            applySingleItemSetting(setting, accountMap);
        }
    }

    /**
     * Writes a present value through its definition. A validation failure is recorded, but the
     * value is still logged and written.
     */
    private void applySingleItemSetting(AbstractSetting setting, Map<String, Object> accountMap) {
        String subElement = setting.getSubElement();
        if (accountMap.containsKey(subElement)) {
            String stringvalue = (String) accountMap.get(subElement);
            log.debug("dataKey: {},stringvalue:{}", subElement, stringvalue);
            validateSetting(setting, stringvalue);
            logSettingChange(setting, stringvalue);
            setting.writeToPreferences(stringvalue, editor);
        }
    }

    /**
     * An empty or missing value removes the preference and records the key so the removal counts
     * as a change; other values are validated, logged and written.
     */
    private void applyRemovableSingleItemSetting(AbstractSetting setting, Map<String, Object> accountMap) {
        String dataKey = setting.getSubElement();
        if (accountMap.containsKey(dataKey)) {
            String stringvalue = (String) accountMap.get(dataKey);
            String prefsKey = setting.getPreferencesKey();

            if (TextUtils.isEmpty(stringvalue)) {
                editor.remove(prefsKey);
                removedKeys.add(prefsKey);
            } else {
                validateSetting(setting, stringvalue);
                logSettingChange(setting, stringvalue, prefsKey);
                setting.writeToPreferences(stringvalue, editor);
            }
        }
    }

    /**
     * Accepts a single string or a list of strings; a list is joined with commas, so ["a", "b"]
     * gives "a,b" and an empty list gives "". The log shows the quote marker instead of an empty
     * string.
     */
    private void applyStringListSetting(AbstractSetting settings, Map<String, Object> signaling) {
        String dataKey = settings.getSubElement();
        if (signaling.containsKey(dataKey)) {
            String autoconfigstringvalue;
            String stringvalue;
            Object rawValue = signaling.get(dataKey);
            // the value may be given either as a single String or as a list of Strings
            if (rawValue instanceof String) {
                stringvalue = (String) rawValue;
            } else {
                // An element of another type in the list is not detected here; it would fail later
                // with ClassCastException, handled by applyToTemporaryPreferences.
                List<String> listValue = (List<String>) signaling.get(dataKey);
                stringvalue = listValue.isEmpty() ? "" : StringUtil.joinStrings(listValue, ",");
            }
            autoconfigstringvalue = stringvalue.isEmpty() ? EMPTY : stringvalue;
            validateSetting(settings, stringvalue);
            logSettingChange(settings, autoconfigstringvalue);
            settings.writeToPreferences(stringvalue, editor);
        }
    }

    private void logSettingChange(AbstractSetting setting, String afterString) {
        String prefsKey = setting.getPreferencesKey();

        logSettingChange(setting, afterString, prefsKey);
    }

    /**
     * The old boolean is read from the live store with false as default.
     */
    private void logSettingChange(String prefsKey, boolean afterBoolean) {
        logSettingsChange(prefsKey, afterBoolean, false);
    }

    @SuppressWarnings("SameParameterValue")
    private void logSettingsChange(String prefsKey, boolean afterBoolean, boolean defaultBoolean) {
        String afterString = Boolean.toString(afterBoolean);
        String beforeString = Boolean.toString(preferences.getBoolean(prefsKey, defaultBoolean));
        logSettingChange(prefsKey, afterString, beforeString);
    }

    private void logSettingChange(String prefsKey, int afterInt) {
        String afterString = Integer.toString(afterInt);
        // The old integer is read from the live store with 0 as default, so writing 0 to a missing
        // key logs nothing.
        String beforeString = Integer.toString(preferences.getInt(prefsKey, 0));
        logSettingChange(prefsKey, afterString, beforeString);
    }

    private void logSettingChange(AbstractSetting setting, String afterString, String prefsKey) {

        logSettingChange(prefsKey, afterString, getCurrentPreferenceValue(setting));
    }

    /**
     * Only real changes are logged; equal old and new text produces no line.
     */
    private void logSettingChange(String prefsKey, String afterString, String beforeString) {
        if (!beforeString.equals(afterString)) {
            log.info(LOG_MESSAGE_UPDATE_SETTING, prefsKey, afterString, beforeString);
        }
    }

    private String getCurrentPreferenceValue(AbstractSetting setting) {
        String beforeString = setting.getCurrentPreferenceValue(preferences);
        // An empty current value is shown as the quote marker so it compares equal to the marker
        // used for empty new values.
        return beforeString.isEmpty() ? EMPTY : beforeString;
    }

    /**
     * A missing key returns false without recording an error, so callers can validate optional
     * settings safely.
     */
    private boolean validateSetting(AbstractSetting setting, Map<String, Object> accountMap) {
        final String subElement = setting.getSubElement();
        if (accountMap.containsKey(subElement)) {
            return validateSetting(setting, (String) accountMap.get(subElement));
        }
        return false;
    }

    private boolean validateSetting(AbstractSetting setting, String value) {
        if (setting.isValidValue(value)) {
            return true;
        }
        recordInvalidSetting(setting);
        return false;
    }

    private boolean validateSetSetting(StringSetSetting setting, List<String> stringList) {
        if (setting.isValidValue(stringList)) {
            return true;
        }
        recordInvalidSetting(setting);
        return false;
    }

    /**
     * Each invalid setting adds both a message and its config key; repeated failures add repeated
     * messages but one key in the set.
     */
    private void recordInvalidSetting(AbstractSetting setting) {
        String settingConfigKey = setting.getTextConfigKey();
        errors.add(String.format("invalid value for %s", settingConfigKey));
        invalidConfigNames.add(settingConfigKey);
    }

    private void writeBoolean(String prefsKey, Map<String, Object> accountMap, boolean defaultValue) {
        writeBoolean(findAssertedSettingByPreferenceKey(prefsKey), accountMap, defaultValue);
    }

    /**
     * Writes a present boolean: "1" gives true, "0" false, an empty string the given default, and
     * anything else is recorded as invalid.
     */
    private void writeBoolean(AbstractSetting setting, Map<String, Object> accountMap, boolean defaultValue) {

        if (doesMapContainSetting(accountMap, setting)) {
            Boolean valueAsBoolean = getBooleanValue(accountMap, setting, defaultValue);
            if (valueAsBoolean == null) {
                recordInvalidSetting(setting);
            } else {
                String prefsKey = setting.getPreferencesKey();
                logSettingChange(prefsKey, valueAsBoolean);
                editor.putBoolean(prefsKey, valueAsBoolean);
            }
        }
    }

    /**
     * Null means absent or invalid; callers check presence first, so null there means invalid.
     */
    private static Boolean getBooleanValue(Map<String, Object> accounts, AbstractSetting setting, boolean defaultValue) {
        if (!doesMapContainSetting(accounts, setting)) {
            return null;
        }

        String stringvalue = (String) accounts.get(setting.getSubElement());
        if (stringvalue.equalsIgnoreCase(TRUE)) {
            return true;
        }

        if (stringvalue.equalsIgnoreCase(FALSE)) {
            return false;
        }

        if (stringvalue.isEmpty()) { // default value
            return defaultValue;
        }
        return null;
    }

    private static boolean doesMapContainSetting(Map<String, Object> accounts, AbstractSetting setting) {
        return accounts.containsKey(setting.getSubElement());
    }

    private void writeInt(String prefsKey, Map<String, Object> accountMap, Integer defaultValue) {
        writeInt(findAssertedSettingByPreferenceKey(prefsKey), accountMap, defaultValue);
    }

    /**
     * Writes a present integer. An empty value takes the default when one is given; with a null
     * default, the empty string fails to parse and is recorded as invalid. For example, "" with
     * default 5000 writes 5000 and "abc" writes nothing.
     */
    private void writeInt(AbstractSetting setting, Map<String, Object> accountMap, Integer defaultValue) {

        int intvalue;
        String stringvalue;

        if (doesMapContainSetting(accountMap, setting)) {
            stringvalue = (String) accountMap.get(setting.getSubElement());
            String key = setting.getPreferencesKey();

            if (stringvalue.isEmpty() && defaultValue != null) { // default value
                setIntegerPreference(key, defaultValue);
            } else {
                try {
                    intvalue = Integer.parseInt(stringvalue);
                    setIntegerPreference(key, intvalue);
                } catch (NumberFormatException e) {
                    recordInvalidSetting(setting);
                }
            }
        }
    }

    private void setIntegerPreference(String key, int intValue) {
        logSettingChange(key, intValue);
        editor.putInt(key, intValue);
    }

    /**
     * Stores the list as a set, so duplicates collapse. Locking CellularDataVoipActive also locks
     * prefs_use_voip_for_calls, so the user call option follows that lock.
     */
    private void writeStringSet(String prefsKey, List<String> autoConfigValues) {
        String key;
        Set<String> zNameValues = new HashSet<>(autoConfigValues.size());
        for (String autoConfigValue : autoConfigValues) {

            key = prefsKey;
            if ("LockedPreferences".equals(key) && "CellularDataVoipActive".equals(autoConfigValue)) {
                zNameValues.add("prefs_use_voip_for_calls");
            }
            zNameValues.add(autoConfigValue);
            log.debug("Adding value: {} to StringSet of preference key: {}", autoConfigValue, key);
        }
        editor.putStringSet(prefsKey, zNameValues);
    }

    private void writeString(String prefsKey, Map<String, Object> accountMap, boolean defaultValue) {
        writeString(findAssertedSettingByPreferenceKey(prefsKey), accountMap, defaultValue);
    }

    private void writeSetAsString(String prefsKey, Map<String, Object> accountMap) throws AutoConfigException {
        writeSetAsString(findAssertedSettingByPreferenceKey(prefsKey), accountMap);
    }

    /**
     * Writes a present string as is; an absent key only logs, whatever the default flag says.
     */
    private void writeString(AbstractSetting setting, Map<String, Object> accountMap, boolean defaultValue) {
        String stringvalue;
        if (doesMapContainSetting(accountMap, setting)) {
            stringvalue = (String) accountMap.get(setting.getSubElement());
        } else if (defaultValue) {
            stringvalue = null;
        } else {
            log.info(LOG_MESSAGE_NOT_UPDATING_SETTING, setting.getPreferencesKey());
            return;
        }

        if (stringvalue == null) {
            log.info(LOG_MESSAGE_NOT_UPDATING_SETTING, setting.getPreferencesKey());
            return;
        }
        log.info(LOG_MESSAGE_UPDATE_SETTING, setting.getPreferencesKey(), stringvalue, preferences.getString(setting.getPreferencesKey(), EMPTY));
        editor.putString(setting.getPreferencesKey(), stringvalue);
    }

    /*
     * Writes a string set auto configurable preference as a string, converting a preference that is still stored
     * as a string set.
     * */
    private void writeSetAsString(AbstractSetting setting, Map<String, Object> accountMap) throws AutoConfigException {

        // A present key yields the comma-joined list; an absent key yields null, which normally
        // means no write.
        StringBuilder stringvalue = (doesMapContainSetting(accountMap, setting))?
                getConcatenatedString(extractListOfStrings(setting.getPreferencesKey(), accountMap, setting.getSubElement())):null;
        String valueBefore;

        try {
            // getString throws ClassCastException when the key is still stored as a string set. In
            // that case the old set is joined; with no new value it becomes the value written,
            // converting the type, and otherwise it only serves as the old value for the log.
            valueBefore = preferences.getString(setting.getPreferencesKey(), EMPTY);
        } catch(ClassCastException e){
            valueBefore = null;
            log.warn("Preference {} is stored in a outdated type: {}. Updating type from String set to String...",
                    setting.getPreferencesKey(), e);
            //noinspection unchecked
            Set<String> stringSet = preferences.getStringSet(setting.getPreferencesKey(), Collections.EMPTY_SET);
            if (stringvalue==null) {
                stringvalue = getConcatenatedString(new ArrayList<>(stringSet));
            }
            else {
                valueBefore = getConcatenatedString(new ArrayList<>(stringSet)).toString();
            }
        }

        if (stringvalue == null) {
            log.info(LOG_MESSAGE_NOT_UPDATING_SETTING, setting.getPreferencesKey());
            return;
        }

        log.info(LOG_MESSAGE_UPDATE_SETTING, setting.getPreferencesKey(), stringvalue, valueBefore);
        editor.putString(setting.getPreferencesKey(), stringvalue.toString());
    }

    /**
     * Joins with commas, adding one only when the text so far is non-empty. For example, ["x",
     * "y"] gives "x,y", while ["", "a"] gives "a" because the empty first item leaves no text
     * before "a".
     */
    private StringBuilder getConcatenatedString(List<String> stringList) {
        StringBuilder result = new StringBuilder(50);
        for (String oneString : stringList) {
            result.append(result.toString().isEmpty() ? "" : ",").append(oneString);
        }
        return result;
    }

    /**
     * Only the first entry of the accounts list is used; further accounts are ignored.
     */
    private static Map<String, Object> getAccountFromJsonMap(Map<String, Object> jsonMap) {
        List<Object> accounts = JsonTreeUtil.getListValue("accounts", jsonMap);
        return JsonTreeUtil.getMapValue(0, accounts);
    }

    /**
     * A missing definition is a programming error, raised as AssertionError; the catch blocks in
     * applyToTemporaryPreferences do not handle it, so it reaches the caller.
     */
    private static AbstractSetting findAssertedSettingByPreferenceKey(String preferenceKey) {
        AbstractSetting setting = Settings.findSettingByPreferenceKey(preferenceKey);
        if (setting == null) {
            throw new AssertionError("Unable to find setting by preference key " + preferenceKey);
        }
        return setting;
    }

    /**
     * Looks the setting up by the configuration attribute's file key and fails with AssertionError
     * when no definition matches.
     */
    private static AbstractSetting findAssertedSettingByConfigurationAttribute(ConfigurationAttribute configurationAttribute) {
        final String configFileKey = configurationAttribute.getConfigFileKey();
        AbstractSetting setting = Settings.findSettingByTextConfigKey(configFileKey);
        if (setting == null) {
            throw new AssertionError("Unable to find setting by text config key " + configFileKey);
        }
        return setting;
    }

}
