/*
 * Tracks ACS sign-in as a state machine that is driven by contact-service callbacks for the
 * ENTERPRISE source type. login and logout move the inherited state field into a transitional
 * value and set the ACS login flag in the shared configuration through editConfiguration. The
 * anonymous ContactServiceListener later finishes the transition when the service reports loading
 * complete, a provider failure, availability or a changed online provider list. Callbacks only
 * arrive once registerAsListener has run, so preferences and contactService must be injected
 * before it.
 */
package com.jaltatia.android.flare.aads.registration;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.contacts.listeners.BaseContactServiceListener;
import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.login.registration.AbstractSdkBasedRegistrationManager;
import com.jaltatia.android.flare.login.registration.RegistrationState;
import com.jaltatia.android.flare.login.registration.RegistrationTrigger;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.contact.ContactError;
import com.jaltatia.clientservices.contact.ContactService;
import com.jaltatia.clientservices.contact.ContactServiceListener;
import com.jaltatia.clientservices.contact.ContactSourceType;
import com.jaltatia.clientservices.uccl.config.model.AcsConfiguration;
import com.jaltatia.clientservices.uccl.config.model.ConfigurationData;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AcsRegistrationManagerImpl extends AbstractSdkBasedRegistrationManager implements AcsRegistrationManager {

    /**
     * Default preferences; read to decide which key counts as the automatic-login setting, and
     * written to reset the ACS login attempt counter.
     */
    @DefaultSharedPreferences
    @Inject protected SharedPreferences preferences;
    @Inject protected ContactService contactService;

    /**
     * A copy-on-write set lets listeners be added or removed while notifyListenersOfStateChange is
     * iterating, and a listener added twice is held once.
     */
    private final Set<AcsRegistrationStateChangeListener> stateChangeListeners = new CopyOnWriteArraySet<>();

    /**
     * One listener object is added to contactService in registerAsListener, so the same reference
     * is what would have to be passed to remove it.
     */
    private final ContactServiceListener contactServiceListener = new BaseContactServiceListener() {
        @Override
        public void onContactServiceAvailable(ContactService contactService) {
            // Availability only completes a pending logout; in an unregistered state the event is
            // ignored, and in any other non-unregistering state it is only logged.
            if (!isUnregistered()) {
                log.debug("onContactServiceAvailable");
                if (isUnregistering()) {
                    logoutCompleted();
                }
            }
        }

        @Override
        public void onContactServiceUnavailable(ContactService contactService) {
            // Same handling as availability, so a pending logout completes whether the service
            // comes up or goes away.
            if (!isUnregistered()) {
                log.debug("onContactServiceUnavailable");
                if (isUnregistering()) {
                    logoutCompleted();
                }
            }
        }

        @Override
        public void onContactServiceLoadingComplete(ContactService contactService, ContactSourceType contactSourceType, boolean isInitialSync) {
            // Only ENTERPRISE loads while ACS is configured count toward ACS login; loads for
            // other source types fall through silently.
            if (isACSEvent(contactSourceType)) {
                handleContactServiceLoadingComplete();
            }
        }

        @Override
        public void onContactServiceLoadingFailed(ContactService contactService, ContactSourceType contactSourceType, boolean loadStarted, ContactError contactError) {
            // Loading failures are logged for every source type and never change state.
            log.warn("onContactServiceLoadingFailed: contactSourceType: {} providerError: {}", contactSourceType, contactError);
        }

        @Override
        public void onContactServiceProviderFailed(ContactService contactService, ContactSourceType contactSourceType, ContactError contactError) {
            if (!isACSEvent(contactSourceType)) return;
            log.debug("ContactService provider failed: {} for type {}", contactError, contactSourceType);
            // Failures while registering, or an authentication failure at any time, go through the
            // state machine. Any other failure only reports a mapped result and leaves state as it
            // is; for example, PROVIDER_CERTIFICATE_ERROR while REGISTERED reports
            // INVALID_CERT_ERROR and the state stays REGISTERED.
            if (isRegistering() || isCredentialNotAcceptedAnyMore(contactError)) {
                handleRegistrationError(contactError);
            } else {
                notifyListenersLoginCompleted(getLoginResultFromContactError(contactError));
            }
        }

        @Override
        public void onContactServiceAvailableProviderListChanged() {
            List<ContactSourceType> onlineProviders = contactService.getOnlineContactProviderSourceTypes();
            // A changed provider list is ignored when ACS is not configured or when the service
            // returns a null list.
            if (isAcsConfigured() && onlineProviders != null) {
                log.debug("ContactService provider list changed to: {}", onlineProviders);
                if (onlineProviders.contains(ContactSourceType.ENTERPRISE)) {
                    // ENTERPRISE coming online finishes login from an unregistered, registering or
                    // REGISTERED_NOT_CONNECTED state, so the connection can recover without a new
                    // login call.
                    if (isUnregistered() || isRegistering() || RegistrationState.REGISTERED_NOT_CONNECTED == state) {
                        loginCompleted();
                    }
                } else {
                    // ENTERPRISE going offline only downgrades a fully REGISTERED state;
                    // transitional and unregistered states keep their value.
                    if (RegistrationState.REGISTERED == state) {
                        changeState(RegistrationState.REGISTERED_NOT_CONNECTED);
                    }
                }
            }
        }
    };

    /**
     * A username change after a manual logout returns the state to plain UNREGISTERED; in every
     * other state the change is ignored. This runs before field injection, so the callback must
     * not rely on preferences or contactService being set at construction time.
     */
    @Inject
    public AcsRegistrationManagerImpl(CredentialsManager credentialsManager) {
        credentialsManager.addUsernameChangeListener(
                ServiceType.ACS_SERVICE,
                () -> {
                    if (state == RegistrationState.UNREGISTERED_MANUALLY) {
                        changeState(RegistrationState.UNREGISTERED);
                    }
                });
    }

    /**
     * Runs once the fields are injected and subscribes this object to preference changes and to
     * contact-service events.
     */
    @Inject
    protected void registerAsListener() {
        preferences.registerOnSharedPreferenceChangeListener(this);
        contactService.addListener(contactServiceListener);
    }

    @Override
    public ServiceType getServiceType() {
        return ServiceType.ACS_SERVICE;
    }

    @Override
    protected Server.ServerType getServerType() {
        return Server.ServerType.ACS;
    }

    /**
     * Package-private access to the inherited state; setState assigns the field directly instead
     * of going through changeState like the other paths do.
     */
    RegistrationState getState() {
        return state;
    }

    void setState(RegistrationState newState) {
        state = newState;
    }

    private boolean isACSEvent(ContactSourceType contactSourceType) {
        return ContactSourceType.ENTERPRISE == contactSourceType && isAcsConfigured();
    }

    private boolean isCredentialNotAcceptedAnyMore(ContactError contactError) {
        return contactError == ContactError.PROVIDER_AUTHENTICATION_FAILED;
    }

    /**
     * The preference key that counts as the automatic-login setting depends on SSO for ACS:
     * prefs_unified_login_account when it is enabled, prefs_acs_username otherwise.
     */
    @Override
    protected boolean isAutomaticLoginConfigurationKey(String key) {
        String automaticLoginKey = PreferencesUtil.isSSOForACSEnabled(preferences) ? "prefs_unified_login_account" : "prefs_acs_username";
        return automaticLoginKey.equals(key);
    }

    @Override
    protected void notifyListenersOfStateChange() {
        for (AcsRegistrationStateChangeListener listener : stateChangeListeners) {
            listener.onAcsRegistrationStateChanged();
        }
    }

    @Override
    public void login(String username, RegistrationTrigger trigger) {
        // Login is accepted only from an unregistered state. A MANUAL trigger gives REGISTERING
        // and any other trigger gives REGISTERING_AUTOMATICALLY. The result arrives later through
        // a loading-complete, provider-list or provider-failure callback; a repeated call while a
        // login is in progress is only logged.
        if (isUnregistered()) {
            log.debug("{} login: username={}", trigger, username);
            changeState(trigger == RegistrationTrigger.MANUAL ? RegistrationState.REGISTERING : RegistrationState.REGISTERING_AUTOMATICALLY);
            notifyListenersLoginStarted();
            editConfiguration(data -> enableAcsLoginInConfiguration(data, username));
        } else {
            log.warn("Received attempt to {} login in unexpected state {}", trigger, state);
        }
    }

    @Override
    public void logout(RegistrationTrigger trigger) {
        // From either registered state, logout clears the configuration flag and waits for a
        // contact-service callback to complete it. From an unregistered state it reports
        // completion at once without changing state, and transitional states are only logged.
        switch (state) {
            case REGISTERED:
            case REGISTERED_NOT_CONNECTED:
                log.debug("Starting {} ACS logout", trigger);
                changeState(trigger == RegistrationTrigger.MANUAL ? RegistrationState.UNREGISTERING_MANUALLY : RegistrationState.UNREGISTERING);
                editConfiguration(AcsRegistrationManagerImpl::disableAcsLoginInConfiguration);
                break;
            case UNREGISTERED:
            case UNREGISTERED_MANUALLY:
                notifyListenersLogoutCompleted();
                break;
            default:
                log.warn("Received attempt to {} logout in unexpected state {}", trigger, state);
                break;
        }
    }

    @Override
    public void addStateChangeListener(AcsRegistrationStateChangeListener listener) {
        stateChangeListeners.add(listener);
    }

    @Override
    public void removeStateChangeListener(AcsRegistrationStateChangeListener listener) {
        stateChangeListeners.remove(listener);
    }

    private boolean isAcsConfigured() {
        return configurationProxy.isAcsConfigured();
    }

    private void handleRegistrationError(ContactError contactError) {
        // After registration has stopped, a late error is ignored. During a logout, the error
        // completes that logout. In any other state, login is abandoned to UNREGISTERED and the
        // mapped result is reported.
        switch (state) {
            case UNREGISTERED:
            case UNREGISTERED_MANUALLY:
                log.debug("Ignoring registration failure {} after registration has stopped", contactError);
                break;
            case UNREGISTERING:
            case UNREGISTERING_MANUALLY:
                log.debug("Completing logout due to {} in {} state", contactError, state);
                logoutCompleted();
                break;
            default:
                log.debug("Beginning unregistration after registration failure {}", contactError);
                changeState(RegistrationState.UNREGISTERED);
                notifyListenersLoginCompleted(getLoginResultFromContactError(contactError));
        }
    }

    private void handleContactServiceLoadingComplete() {
        // Loading complete also finishes login from UNREGISTERED, so ACS can come up without a
        // login call; registered or unregistering states only produce a warning.
        switch (state) {
            case UNREGISTERED:
            case REGISTERING:
            case REGISTERING_AUTOMATICALLY:
                log.debug("onContactServiceLoadingComplete() in state: {}", state);
                loginCompleted();
                break;
            default:
                log.warn("onContactServiceLoadingComplete() in unexpected state: {}", state);
                break;
        }
    }

    private void resetLoginAttemptsCounter() {
        // The counter is reset through apply(), so the write is asynchronous and happens after
        // listeners have already been told about the login.
        preferences.edit().putInt("prefs_acs_login_attempts", 0).apply();
        log.debug("ACS login attempts counter reset to zero");
    }

    /**
     * State moves first, then listeners hear LOGIN_SUCCESSFUL, then the attempt counter is
     * cleared.
     */
    private void loginCompleted() {
        changeState(RegistrationState.REGISTERED);
        notifyListenersLoginCompleted(LoginResult.LOGIN_SUCCESSFUL);
        resetLoginAttemptsCounter();
    }

    private void logoutCompleted() {
        // A manual logout is remembered: UNREGISTERING_MANUALLY ends in UNREGISTERED_MANUALLY, and
        // every other state ends in UNREGISTERED.
        changeState(state == RegistrationState.UNREGISTERING_MANUALLY ? RegistrationState.UNREGISTERED_MANUALLY : RegistrationState.UNREGISTERED);
        notifyListenersLogoutCompleted();
    }

    /**
     * The username is stored before the login flag is raised, and both happen inside the same
     * editConfiguration call made by login.
     */
    private static void enableAcsLoginInConfiguration(ConfigurationData configurationData, String username) {
        AcsConfiguration acsConfiguration = configurationData.getAcsConfiguration();
        acsConfiguration.acsUsername.set(username);
        acsConfiguration.acsLogin.set(true);
    }

    private static void disableAcsLoginInConfiguration(ConfigurationData configurationData) {
        configurationData.getAcsConfiguration().acsLogin.set(false);
    }

    /**
     * Several provider errors collapse into one result, for example all four connection-type
     * errors give CANNOT_CONNECT; any error not listed gives GENERAL_ERROR.
     */
    private static LoginResult getLoginResultFromContactError(ContactError error) {
        switch (error) {
            case PROVIDER_AUTHENTICATION_FAILED:
                return LoginResult.WRONG_CREDENTIALS;
            case PROVIDER_BACKEND_SOURCE_NOT_CONNECTABLE:
            case PROVIDER_STARTUP_ABORTED:
            case PROVIDER_CONFIGURATION_ERROR:
            case PROVIDER_INTERNAL_ERROR:
                return LoginResult.CANNOT_CONNECT;
            case PROVIDER_CERTIFICATE_ERROR:
                return LoginResult.INVALID_CERT_ERROR;
            case PROVIDER_IDENTITY_NO_CERTIFICATE:
                return LoginResult.IDENTITY_CERTIFICATE_NO_CERTIFICATE;
            case PROVIDER_IDENTITY_REVOKED_CERTIFICATE:
                return LoginResult.IDENTITY_CERTIFICATE_REVOKED;
            case PROVIDER_IDENTITY_EXPIRED_CERTIFICATE:
                return LoginResult.IDENTITY_CERTIFICATE_EXPIRED;
            case PROVIDER_IDENTITY_BAD_CERTIFICATE:
            case PROVIDER_IDENTITY_UNSUPPORTED_CERTIFICATE:
            case PROVIDER_IDENTITY_UNKNOWN_CA:
            case PROVIDER_INVALID_IDENTITY_CERTIFICATE:
                return LoginResult.BAD_IDENTITY_CERTIFICATE;
            default:
                return LoginResult.GENERAL_ERROR;
        }
    }
}
