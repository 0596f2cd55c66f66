/*
 * Coordinates cloud account discovery and AEMO credential validation, and reacts to preference
 * changes. discoverCloudUserAccount starts an AemoConferenceUriDiscoveryTask for AEMO or runs the
 * ZangAccountChecker for ZANG, with results going straight to the caller's listener.
 * validateAEMOUser builds a unified portal configuration that answers authentication challenges
 * with the given credentials, then requests portal resources. It reports through
 * notifyAemoCredentialValidationResult, which uses cloudDiscoveryInternalState so that each
 * validation reports at most once. The SharedPreferences listener, registered after injection,
 * turns AEMO off when the on-premise portal is enabled and clears cached AEMO settings when AEMO
 * discovery is switched off.
 */
package com.jaltatia.android.flare.servicediscovery;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.credentials.AuthenticationType;
import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.unifiedportal.DefaultUnifiedPortalConfigurationFactory;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalConfigurationFactory;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalConnectionHandler;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.zang.ZangAccountChecker;
import com.jaltatia.clientservices.credentials.AuthenticationMethod;
import com.jaltatia.clientservices.credentials.Challenge;
import com.jaltatia.clientservices.credentials.CredentialCompletionHandler;
import com.jaltatia.clientservices.credentials.CredentialProvider;
import com.jaltatia.clientservices.credentials.UserCredential;
import com.jaltatia.clientservices.provider.unifiedportal.UnifiedPortalConfiguration;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.clientservices.unifiedportal.UnifiedPortalError;
import com.jaltatia.clientservices.unifiedportal.UnifiedPortalResources;

import dagger.Lazy;

import java.net.MalformedURLException;
import java.util.Arrays;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Implementation of {@link CloudServicesDiscovery}
 */
@Singleton
public class CloudServicesDiscoveryImpl implements CloudServicesDiscovery, SharedPreferences.OnSharedPreferenceChangeListener {

    private final Logger log = LoggerFactory.getLogger(CloudServicesDiscoveryImpl.class);
    @Inject
    protected UnifiedPortalRegistrationManager unifiedPortalRegistrationManager;

    /**
     * Lazy, so the accounts object is obtained only when an AEMO discovery starts; every later get
     * returns that same instance.
     */
    @Inject
    protected Lazy<EquinoxMeetingsAccounts> lazyEquinoxMeetingsAccounts;

    @Inject
    protected CredentialsManager credentialsManager;

    @DefaultSharedPreferences
    @Inject
    protected SharedPreferences sharedPreferences;

    @Inject
    protected ZangAccountChecker zangAccountChecker;

    /**
     * Replaceable via setUnifiedPortalConfigurationFactory; validateAEMOUser asks it for a fresh
     * configuration on each call.
     */
    private UnifiedPortalConfigurationFactory configurationFactory = DefaultUnifiedPortalConfigurationFactory.DEFAULT_UNIFIED_PORTAL_CONFIGURATION_FACTORY;

    /**
     * A single field for the whole singleton, so overlapping validations share it: the first
     * result to arrive resets it to IDLE and later results are dropped.
     */
    private CloudDiscoveryInternalState cloudDiscoveryInternalState = CloudDiscoveryInternalState.IDLE;

    @Inject
    public CloudServicesDiscoveryImpl() {
    }

    @Inject
    public void registerListeners() {
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void discoverCloudUserAccount(String accountDiscoveryId, CloudService cloudService, CloudServicesUserDetectionListener cloudServicesUserDetectionListener) {
        // Any other service, such as EWS, starts nothing, and the listener is never called.
        if (cloudService == CloudService.AEMO) {
            // A new task is built per call, and lazyEquinoxMeetingsAccounts.get() is resolved here
            // on the calling thread.
            AemoConferenceUriDiscoveryTask task =
                    new AemoConferenceUriDiscoveryTask(accountDiscoveryId, cloudServicesUserDetectionListener, lazyEquinoxMeetingsAccounts.get(), credentialsManager, sharedPreferences);
            task.execute();
        } else if (cloudService == CloudService.ZANG) {
            zangAccountChecker.setPreferences(sharedPreferences);
            // A ZANG success carries no URI, so the listener receives null as the second argument.
            zangAccountChecker.addListener(accountExists -> {
                if (accountExists) {
                    cloudServicesUserDetectionListener.onUserDetectionSuccessful(cloudService, null);
                } else {
                    cloudServicesUserDetectionListener.onUserDetectionFailed(cloudService, CloudDiscoveryError.NO_ACCOUNT_FOUND);
                }
            });
            zangAccountChecker.run();
        }
    }

    /**
     * @return state of cloud discovery
     */
    CloudDiscoveryInternalState getCloudDiscoveryInternalState() {
        return cloudDiscoveryInternalState;
    }

    @Override
    public void validateAEMOUser(final String portalURI, final String userName, final String password, final CloudServicesUserValidationListener cloudServicesUserValidationListener) {
        log.debug("Validating AEMO credentials");

        // Set before any callback can fire, so notifyAemoCredentialValidationResult accepts the
        // first outcome of this validation.
        cloudDiscoveryInternalState = CloudDiscoveryInternalState.AEMO_CREDENTIAL_VALIDATION_IN_PROGRESS;

        UnifiedPortalConfiguration unifiedPortalConfiguration = configurationFactory.createUnifiedPortalConfiguration();

        unifiedPortalConfiguration.setCredentialProvider(new CredentialProvider() {
            @Override
            public void onAuthenticationChallenge(Challenge challenge, CredentialCompletionHandler credentialCompletionHandler) {
                log.debug("Unified portal authentication challenged ");
                // Each challenge is answered with the same user name and password, without
                // prompting.
                credentialCompletionHandler.onCredentialProvided(new UserCredential(userName, password));
            }

            @Override
            public void onCredentialAccepted(Challenge challenge) {
                log.debug("Unified portal authentication successful");

                // Stores the individual-credentials auth type, enables AEMO and remembers the
                // portal URI in one apply(), then saves the credentials, all before reporting
                // success.
                sharedPreferences.edit().putString("prefs_unified_portal_auth_type", AuthenticationType.INDIVIDUAL_CREDENTIALS.getAsString()).putBoolean("prefs_aemo_enabled", true).putString("prefs_aemo_uri", portalURI).apply();
                credentialsManager.saveCredentials(ServiceType.UNIFIED_PORTAL_SERVICE, userName, password);

                notifyAemoCredentialValidationResult(cloudServicesUserValidationListener, true, null);
            }

            @Override
            public void onAuthenticationChallengeCancelled(Challenge challenge) {
                log.debug("Unified portal authentication cancelled");
            }

            @Override
            public boolean supportsPreEmptiveChallenge() {
                return false;
            }
        });
        unifiedPortalConfiguration.setMeetMeMinPortalVersion("3.0");

        if (PreferencesUtil.isAASForUPSEnabled(sharedPreferences)) {
            // Bearer is listed before basic/digest as the preferred order; without the AAS
            // preference the configuration keeps its default methods.
            unifiedPortalConfiguration.setAuthenticationMethodPreferences(Arrays.asList(AuthenticationMethod.BEARER, AuthenticationMethod.BASIC_DIGEST));
        }

        try {
            unifiedPortalConfiguration.setServerURL(UnifiedPortalUtil.adaptivePortalURLString(portalURI));
        } catch (MalformedURLException exception) {
            log.warn("Invalid URL: {}", exception.getMessage());
            // This failure resets the state to IDLE, so results from the resource request below
            // are no longer delivered to the listener.
            notifyAemoCredentialValidationResult(cloudServicesUserValidationListener, false, UnifiedPortalError.INVALID_PARAMETER);
        }
        // Whichever of onCredentialAccepted or onSuccess arrives first delivers the success; the
        // state check drops the other.
        unifiedPortalRegistrationManager.getUnifiedPortalResources(unifiedPortalConfiguration, new UnifiedPortalConnectionHandler() {
            @Override
            public void onSuccess(UnifiedPortalConfiguration unifiedPortalConfiguration, UnifiedPortalResources unifiedPortalResources) {
                log.debug("Unified portal resources available");
                notifyAemoCredentialValidationResult(cloudServicesUserValidationListener, true, null);
            }

            @Override
            public void onError(UnifiedPortalError unifiedPortalError) {
                log.warn("Unified portal resources not available");
                notifyAemoCredentialValidationResult(cloudServicesUserValidationListener, false, unifiedPortalError);
            }
        });
    }

    /**
     * Acts only while a validation is in progress and returns to IDLE at once, so the listener
     * hears at most one outcome. A failure with a null error also returns to IDLE but notifies
     * nobody.
     */
    private void notifyAemoCredentialValidationResult(CloudServicesUserValidationListener cloudServicesUserValidationListener, boolean success, UnifiedPortalError unifiedPortalError) {
        if (cloudDiscoveryInternalState == CloudDiscoveryInternalState.AEMO_CREDENTIAL_VALIDATION_IN_PROGRESS) {
            cloudDiscoveryInternalState = CloudDiscoveryInternalState.IDLE;
            if (success) {
                cloudServicesUserValidationListener.onUserValidationSuccessful(CloudService.AEMO);
            } else if (unifiedPortalError != null) {
                cloudServicesUserValidationListener.onUserValidationFailed(CloudService.AEMO, unifiedPortalError);
            }
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPrefs, String key) {
        // Example: setting prefs_unified_portal_enabled to true while AEMO is enabled turns AEMO
        // off. Setting it to false, or changing it while AEMO is already off, does nothing.
        if (isOnPremiseSolutionEnabled(sharedPrefs, key)) {
            log.info("Falling back from AEMO cloud to premise deployment");

            PreferencesUtil.setAEMOEnabled(sharedPrefs, false);
        }

        if (isAemoDiscoveryDisabled(sharedPrefs, key)) {
            log.debug("AEMO discovery disabled, Clear cached AEMO settings.");
            UnifiedPortalUtil.resetAemoPreferences(sharedPrefs, credentialsManager);
        }
    }

    /**
     * The key is checked first, so unrelated preference changes never read the stored value; a
     * null key matches neither check.
     */
    private static boolean isOnPremiseSolutionEnabled(SharedPreferences sharedPrefs, String key) {
        return "prefs_unified_portal_enabled".equals(key)
                && sharedPrefs.getBoolean(key, false)
                && PreferencesUtil.isAEMOEnabled(sharedPrefs);
    }

    private static boolean isAemoDiscoveryDisabled(SharedPreferences sharedPrefs, String key) {
        // A removed key reads as false through the default, so removal also counts as disabling
        // discovery and clears the AEMO settings.
        return "equinox_meeting_account_discovery_enabled".equals(key)
                && !sharedPrefs.getBoolean(key, false);
    }

    /**
     * Package-private; the factory set here is used from the next validateAEMOUser call on.
     */
    void setUnifiedPortalConfigurationFactory(UnifiedPortalConfigurationFactory unifiedPortalConfigurationFactory) {
        this.configurationFactory = unifiedPortalConfigurationFactory;
    }

    enum CloudDiscoveryInternalState {
        IDLE,
        AEMO_CREDENTIAL_VALIDATION_IN_PROGRESS
    }

}
