package com.jaltatia.android.flare.voip.registration;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.ApplicationLifecycleTracker;
import com.jaltatia.android.flare.analytics.AnalyticsCallsTracking;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.csdk.UserFactory;
import com.jaltatia.android.flare.csdk.UserStateListener;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.login.registration.AbstractSdkBasedRegistrationManager;
import com.jaltatia.android.flare.login.registration.RegistrationState;
import com.jaltatia.android.flare.login.registration.RegistrationTrigger;
import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.voip.session.ActiveVoipCallDetector;
import com.jaltatia.clientservices.client.UserCreatedFailureReason;
import com.jaltatia.clientservices.common.MessageBodyPart;
import com.jaltatia.clientservices.common.RegistrationGroup;
import com.jaltatia.clientservices.common.SignalingServer;
import com.jaltatia.clientservices.common.SignalingServerGroup;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;
import com.jaltatia.clientservices.uccl.config.model.ConfigurationData;
import com.jaltatia.clientservices.uccl.config.model.SipConfiguration;
import com.jaltatia.clientservices.user.RegistrationError;
import com.jaltatia.clientservices.user.RegistrationException;
import com.jaltatia.clientservices.user.User;
import com.jaltatia.clientservices.user.UserAdminChangeType;
import com.jaltatia.clientservices.user.UserAdminEventListener;
import com.jaltatia.clientservices.user.UserRegistrationListener;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * This class manages VoIP SIP signaling (registration) with the Session Manager server.
 * <p/>
 * Signalling follows these events:
 * <pre>
 *      - a user object is returned from UserFactory
 *      - VoIP is enabled or disabled in preferences
 *      - a new signaling server group is received, which changes the SIP controller list
 * </pre>
 */
@Singleton
public class VoipRegistrationManagerImpl extends AbstractSdkBasedRegistrationManager implements VoipRegistrationManager, UserStateListener, UserRegistrationListener, UserAdminEventListener {

    private static final String DEFAULT_HTTP_SERVER_IN_CSDK = "esg-name.invalid.net";
    private static final int SERVICE_UNAVAILABLE_CODE = 503;

    @DefaultSharedPreferences
    @Inject
    protected SharedPreferences preferences;

    @Inject
    protected AnalyticsCallsTracking analyticsCallsTracking;

    @Inject
    protected UserFactory userFactory;

    @Inject
    protected ApplicationLifecycleTracker applicationLifecycleTracker;

    @Inject
    protected Lazy<ActiveVoipCallDetector> lazyActiveVoipCallDetector;

    private final Set<VoipRegistrationStateChangeListener> stateChangeListeners = new CopyOnWriteArraySet<>();

    private LoginResult lastLoginResult = LoginResult.NULL;

    /**
     * A 503 server error may sometimes occur in addition to other registration failures. If we received both an actual
     * error and a 503, then use the real error only unless it is a general error and we get 503. The 503 error usually
     * shows the real problem server is refusing us. Keeping track of the actual error 503 error.
     */
    private LoginResult lastServerError = LoginResult.NULL;

    private VoipEnabledState voipEnabledState;

    public enum VoipEnabledState {
        ENABLED, BEING_DISABLED, DISABLED
    }

    @Inject
    protected void startListeningForUserChanges(CredentialsManager credentialsManager) {
        // Listen for the preference change, so we can log in/out when preferences change
        preferences.registerOnSharedPreferenceChangeListener(this);
        // Listen to changes in the user, so we can log in or out
        userFactory.addListener(this);
        // special treatment for existing user
        User user = userFactory.getUser();
        // A user created before this listener was attached would otherwise never get the
        // registration listener.
        if (user != null) {
            userAdded(user);
        }
        // affects only manual registration
        credentialsManager.addUsernameChangeListener(ServiceType.PHONE_SERVICE, () -> {
            // A username change moves a manual logout back to UNREGISTERED, so automatic login may
            // resume.
            if (state == RegistrationState.UNREGISTERED_MANUALLY) {
                changeState(RegistrationState.UNREGISTERED);
            }
        });
    }

    @Inject
    public VoipRegistrationManagerImpl(@DefaultSharedPreferences SharedPreferences preferences) {
        // Starts in NO_USER until the user factory supplies a User.
        super(RegistrationState.NO_USER);
        // The initial state is taken from preferences. A disabled preference goes straight to
        // DISABLED, since no registration exists yet to wait for.
        voipEnabledState = PreferencesUtil.isVoIPEnabled(preferences) ? VoipEnabledState.ENABLED : VoipEnabledState.DISABLED;
    }

    @Override
    public ServiceType getServiceType(){ return ServiceType.PHONE_SERVICE; }

    @Override
    protected Server.ServerType getServerType() {
        return Server.ServerType.SM;
    }

    RegistrationState getState() {
        return state;
    }

    void setState(RegistrationState state) {
        this.state = state;
    }

    VoipEnabledState getVoipEnabledState() {
        return voipEnabledState;
    }

    void setVoipEnabledState(VoipEnabledState voipEnabledState) {
        this.voipEnabledState = voipEnabledState;
    }

    @Override
    protected void notifyListenersOfStateChange() {
        for (VoipRegistrationStateChangeListener listener : stateChangeListeners) {
            listener.onVoipRegistrationStateChanged();
        }
    }

    private boolean isVoIPEnabled() {
        return voipEnabledState != VoipEnabledState.DISABLED;
    }

    /**
     * Returns true if VoIP is registered.  The state distinguishes between being automatically registered and
     * having been manually unregistered by the user. VoIP will not be considered to be registered if signaling
     * is enabled in preferences but the unregister is not complete.
     *
     * @return true if VoIP is registered
     */
    @Override
    public boolean isRegistered() {
        // BEING_DISABLED counts as enabled, so this stays true until unregistration finishes.
        return isVoIPEnabled() && state == RegistrationState.REGISTERED;
    }

    @Override
    public LoginResult getLastVoipLoginResult() {
        return lastLoginResult;
    }

    LoginResult getLastServerError() {
        return lastServerError;
    }

    @Override
    public void addStateChangeListener(VoipRegistrationStateChangeListener listener) {
        stateChangeListeners.add(listener);
    }

    @Override
    public void removeStateChangeListener(VoipRegistrationStateChangeListener listener) {
        stateChangeListeners.remove(listener);
    }

    @Override
    public void onUserCreated(final User user) {

        log.debug("User created: {}", ObjectUtil.getUnqualifiedObjectName(user));

        // VoIP is disabled but the state has not settled to unregistered
        boolean forceLoginNotification = !isVoIPEnabled()
                                      && !isUnregistered();
        userAdded(user);

        // subscribe for admin messages from server
        user.addAdminEventListener(this);

        // force a logout complete notification so that listeners see the disabled VoIP state
        if (forceLoginNotification) {
            log.debug("Forcing broadcast of VoIP logout complete notification");
            notifyListenersLogoutCompleted();
        }
    }

    private void userAdded(User user) {
        user.addRegistrationListener(this); // to receive SIP registration events
        // in this state we'll likely get the registration event
        if (!isRegistering() &&
            !isUnregistered())
            changeState(RegistrationState.UNREGISTERED);
    }

    @Override
    public void onUserCreationFailure(UserCreatedFailureReason reason) {
        log.debug("User creation failed: {}", reason);
        changeState(RegistrationState.NO_USER);
        notifyListenersLoginCompleted(loginResultFromUserCreatedFailureReason(reason));
        // disable SIP login
        editConfiguration(VoipRegistrationManagerImpl::disableSipLoginInConfiguration);
    }

    @Override
    public void onUserRemoved(User user) {
        log.debug("User removed");
        // unsubscribe from SIP registration and admin events
        user.removeRegistrationListener(this);
        user.removeAdminEventListener(this);
    }

    @Override
    public void login(String voipUsername, RegistrationTrigger ignored) {

        // Only an unregistered state can start a login. REGISTERED just re-reports success, and
        // transitional states are ignored without notifying listeners.
        switch(state) {
            case UNREGISTERED:
            case UNREGISTERED_MANUALLY:
                log.debug("Starting manual VoIP login for user {}", voipUsername);
                changeState(RegistrationState.REGISTERING);

                /* The call to register is done as a result of user manually triggered login.
                 * Notify login started before we try to do the actual registration. */
                notifyListenersLoginStarted();
                // Registration itself is triggered by the configuration change, which enables SIP
                // login with the given username.
                editConfiguration(data -> enableSipLoginInConfiguration(data, voipUsername));
                PreferencesUtil.clearCustomPresenceReminderDismissTime(preferences);
                break;
            case REGISTERED:
                log.warn("userManualLogin called in REGISTERED state.");
                notifyListenersLoginCompleted(LoginResult.LOGIN_SUCCESSFUL);
                break;
            default:
                log.warn("Received attempt to manually login in unexpected state {}", state);
                break;
        }
    }

    @Override
    public void logout(RegistrationTrigger ignored) {
        // Only REGISTERED starts an unregistration. An unregistered state reports completion
        // immediately, and transitional states are ignored.
        switch(state) {
            case UNREGISTERED:
            case UNREGISTERED_MANUALLY:
                log.warn("userManualLogout called in UNREGISTERED state.");
                notifyListenersLogoutCompleted();
                break;
            case REGISTERED:
                log.debug("Starting manual VoIP logout");
                unregister();
                break;
            default:
                log.warn("Received attempt to manually logout in unexpected state {}", state);
                break;
        }

    }

    private void unregister() {
        // the active SDK phone app unregisters as an automatic logout,
        // otherwise the unregistration is treated as manual
        changeState(DeskPhonePlatformFacade.isActiveSDKPhoneApp() ? RegistrationState.UNREGISTERING : RegistrationState.UNREGISTERING_MANUALLY);
        // disable SIP login
        editConfiguration(VoipRegistrationManagerImpl::disableSipLoginInConfiguration);
    }

    private static boolean isSIPSignalingServer(SignalingServer signalingServer) {
        // CSDK uses a default value for HTTP server (esg-name.invalid.net)
        // until it gets SIP list.
        return !DEFAULT_HTTP_SERVER_IN_CSDK.equals(signalingServer.getHostname());
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("prefs_voip_account_enabled".equals(key)) {
            if (PreferencesUtil.isVoIPEnabled(sharedPreferences)) {
                /* Handle the user enabling VoIP */
                voipEnabledState = VoipEnabledState.ENABLED;
            } else if (state != RegistrationState.NO_USER &&
                       !isUnregistered()) {
                // the business of disabling VoIP is asynchronous
                voipEnabledState = VoipEnabledState.BEING_DISABLED;
            } else {
                voipEnabledState = VoipEnabledState.DISABLED;
            }
        } else {
            // Other keys go to the base class, which can trigger automatic login for the username
            // key named in isAutomaticLoginConfigurationKey.
            super.onSharedPreferenceChanged(sharedPreferences, key);
        }
    }

    @Override
    public void onUserRegistrationInProgress(final User user, final SignalingServer signalingServer) {
        // The REGISTERING state and the login-started notification are raised once per attempt,
        // not once per server in progress.
        if (!isRegistering() &&
            !isRegistered() &&
            isVoIPEnabled() &&
            isSIPSignalingServer(signalingServer)) {
            log.debug("onRegistrationInProgress: server={}, user={}", signalingServer, ObjectUtil.getUnqualifiedObjectName(user));
            changeState(RegistrationState.REGISTERING);
            notifyListenersLoginStarted();
        }
    }

    @Override
    public void onRegistrationResponsePayloadReceived(User user, List<MessageBodyPart> messagePartsList,
                                                      SignalingServer signalingServer) {
        // Add custom header value handling here
    }

    @Override
    public void onUserRegistrationSuccessful(User user, SignalingServer signalingServer) {
        if (isVoIPEnabled() &&
            isSIPSignalingServer(signalingServer)) {
            log.debug("Registration succeeded for server {}", signalingServer);
            // Revert to REGISTERED state based on the assumption that if we got
            // one registration in a list successfully, then we should get all
            // of them after they've all been attempted.
            handleRegistrationSuccess();
        }
    }

    @Override
    public void onUserAllRegistrationsSuccessful(User user) {
        if (isVoIPEnabled()) {
            log.info("Successfully registered with all servers.");
            // Transition to REGISTERED state, based on the assumption that
            // if we got one registration in a list successfully, then we
            // should get all of them after they've all been attempted.
            handleRegistrationSuccess();
            lastServerError = LoginResult.NULL;
        }
    }

    @Override
    public void onUserRegistrationFailed(final User user, final SignalingServer signalingServer, final Exception exception) {
        // Only servers other than the CSDK placeholder host count; the cast assumes the SDK always
        // reports a RegistrationException here, so any other exception type throws
        // ClassCastException.
        if (isSIPSignalingServer(signalingServer)) {
            RegistrationException registerException = (RegistrationException) exception;
            logRegistrationFailure("Registration", signalingServer, registerException);
            if (isVoIPEnabled()) {
                LoginResult lastError = loginResultFromRegistrationError(registerException.getError(),
                                                                         registerException.getProtocolErrorCode());
                // 503 server error may sometimes occur in addition to other
                // registration failures.  If we received both an actual error
                // and a 503, then use the real error only unless it is a
                // general error and we get a 503.  Errors like WRONG_CREDENTIALS
                // does not justify the error code because the errors have "too
                // specific" information, and those specific cases needs to be
                // handled.  The 503 error usually shows the real problem server
                // is refusing us.  Keeping track of the actual error is
                // necessary as 503 error cannot be presented to the user since
                // it might be to create ambiguity since the issue is identified
                // in the real error code.
                if (lastServerError != LoginResult.NULL &&
                    lastServerError != lastError &&
                    lastError == LoginResult.GENERAL_ERROR) {
                    // ignored the general error second time around to make
                    // the last SERVICE_DENIED error more dominating compared
                    // to the GENERAL_ERROR
                    return;
                }
                lastServerError = lastError;
            }
        }
    }

    @Override
    public void onUserAllRegistrationsFailed(User user, boolean isRetryEnabled) {
        log.debug("All registrations have failed: last error={}, {}", lastServerError, isRetryEnabled ? "will retry" : "will not retry");
        if (isVoIPEnabled()) {
            // Only an active or in-progress session is torn down. Without retry, SIP login is also
            // disabled in configuration, and then the state is forced to UNREGISTERED, overriding
            // the UNREGISTERING state that unregister() just set.
            if (state == RegistrationState.REGISTERED ||
                state == RegistrationState.REGISTERING ||
                state == RegistrationState.UNREGISTERING) {
                if (!isRetryEnabled)
                    unregister();
                changeState(RegistrationState.UNREGISTERED);
            }
            // Listeners always get the stored error here, even when the state was not changed. It
            // may be LoginResult.NULL if no SIP-server failure was recorded first. It is cleared
            // afterwards so the next attempt starts fresh.
            notifyListenersLoginCompleted(lastServerError);
            lastServerError = LoginResult.NULL;
        }
    }

    @Override
    public void onUserUnregistrationInProgress(final User user, final SignalingServer signalingServer) {
        if (isSIPSignalingServer(signalingServer)) {
            log.debug("onUnregistrationInProgress: server={}, user={}", signalingServer, ObjectUtil.getUnqualifiedObjectName(user));
            if (isVoIPEnabled()) {
                // wait for onUnregistrationComplete() to be called to actually change state
                if (!isUnregistering())
                    changeState(RegistrationState.UNREGISTERING);
            }
        }
    }

    @Override
    public void onUserUnregistrationSuccessful(User user, SignalingServer signalingServer) {
        if (isSIPSignalingServer(signalingServer)) {
            log.debug("onUnregistrationSuccessful: server={}, user={}", signalingServer, ObjectUtil.getUnqualifiedObjectName(user));
        }
    }

    @Override
    public void onUserUnregistrationFailed(User user, SignalingServer signalingServer, Exception exception) {
        if (isSIPSignalingServer(signalingServer)) {
            logRegistrationFailure("Unregistration", signalingServer, (RegistrationException) exception);
        }
    }

    @Override
    public void onUserUnregistrationComplete(User user) {
        log.debug("onUserUnregistrationComplete(): user={}", ObjectUtil.getUnqualifiedObjectName(user));
        if (isVoIPEnabled()) {
            log.info("Unregistration is complete");
            if (!isUnregistered()) {
                // When the user explicitly unregistered, the state becomes UNREGISTERED_MANUALLY,
                // otherwise it becomes UNREGISTERED.
                changeState(state == RegistrationState.UNREGISTERING_MANUALLY ? RegistrationState.UNREGISTERED_MANUALLY : RegistrationState.UNREGISTERED);
                // Completes the asynchronous disable begun in onSharedPreferenceChanged.
                // BEING_DISABLED still counts as enabled, which is why this block runs at all.
                if (voipEnabledState == VoipEnabledState.BEING_DISABLED)
                    voipEnabledState = VoipEnabledState.DISABLED;
                notifyListenersLogoutCompleted();
            }
        }
    }

    @Override
    protected boolean isAutomaticLoginConfigurationKey(String key) {
        return "prefs_voip_account_username".equals(key);
    }

    private void handleRegistrationSuccess() {
        // Acts only during REGISTERING, so per-server and all-servers success callbacks together
        // notify, record analytics and reset the attempt counter just once.
        if (isRegistering()) {
            changeState(RegistrationState.REGISTERED);
            notifyListenersLoginCompleted(LoginResult.LOGIN_SUCCESSFUL);
            analyticsCallsTracking.analyticsSendAndSetStartTimeForSIPLastLoginEvent(System.currentTimeMillis());
            resetLoginAttemptsCounter();
        }
    }

    @Override
    protected void notifyListenersLoginCompleted(LoginResult loginResult) {
        // The result is recorded before notifying, so listeners that query
        // getLastVoipLoginResult() see the new value.
        lastLoginResult = loginResult;
        super.notifyListenersLoginCompleted(loginResult);
    }

    private void logRegistrationFailure(String registrationOrUnregistration, SignalingServer signalingServer, RegistrationException exception) {
        log.warn("{} failed for server {}: {} {} {} {}",
            registrationOrUnregistration,
            signalingServer,
            exception.getMessage(),
            exception.getError(), exception.getProtocolErrorCode(), exception.getProtocolErrorReason());
    }

    private void resetLoginAttemptsCounter() {
        preferences.edit()
                   .putInt("VoipLoginAttempts", 0)
                   .apply();
        log.debug("Preference {} set to int: {}", "VoipLoginAttempts", 0);
    }

    private static LoginResult loginResultFromRegistrationError(RegistrationError errorType, int protocolErrorCode) {
        switch (errorType) {
            case GENERAL_ERROR:
            case SERVER_ERROR:
                // A GENERAL_ERROR or SERVER_ERROR that carries protocol code 503 becomes
                // SERVICE_DENIED; with any other code it becomes GENERAL_ERROR.
                return protocolErrorCode == SERVICE_UNAVAILABLE_CODE ? LoginResult.SERVICE_DENIED : LoginResult.GENERAL_ERROR;
            case AUTHENTICATION_ERROR:
                return LoginResult.WRONG_CREDENTIALS;
            case INVALID_SIP_DOMAIN:
            case DOMAIN_ERROR:
                return LoginResult.DOMAIN_ERROR;
            case MAX_REGISTRATIONS_EXCEEDED_ERROR:
                return LoginResult.MAX_LIMIT_ERROR;
            case SERVER_ENDED_ERROR:
                return LoginResult.SERVER_ENDED_REGISTRATION_ERROR;
            case CONNECTION_ERROR:
            case SSL_HANDSHAKE_FAILURE:
            case INVALID_CLIENT_IDENTITY_CERTIFICATE_ERROR_UNKNOWN:
                return LoginResult.CANNOT_CONNECT;
            case UNDEFINED:
            case INVALID_STATE_ERROR:
            case REDIRECTED_ERROR:
            case SERVER_CONFIGURATION_DATA_NOT_AVAILABLE:
            case PRIVATE_TRUST_STORE_ERROR:
                return LoginResult.GENERAL_ERROR;
            case SERVER_CERTIFICATE_CHAIN_REVOKED:
            case SERVER_UNTRUSTED_ERROR:
            case UNRECOGNIZED_SERVER_NAME:
            case SSL_FATAL_ALERT:
                return LoginResult.UNTRUSTED_ERROR;
            case INVALID_SERVER_IDENTITY:
                return LoginResult.INVALID_CERT_ERROR;
            case INVALID_CLIENT_IDENTITY_CERTIFICATE_ERROR_UNKNOWN_CA:
            case INVALID_CLIENT_IDENTITY_CERTIFICATE_ERROR_BAD_CERTIFICATE:
            case INVALID_CLIENT_IDENTITY_CERTIFICATE_ERROR_UNSUPPORTED_CERTIFICATE:
                return LoginResult.BAD_IDENTITY_CERTIFICATE;
            case INVALID_CLIENT_IDENTITY_CERTIFICATE_ERROR_REVOKED:
                return LoginResult.IDENTITY_CERTIFICATE_REVOKED;
            case INVALID_CLIENT_IDENTITY_CERTIFICATE_ERROR_EXPIRED:
                return LoginResult.IDENTITY_CERTIFICATE_EXPIRED;
            case INVALID_CLIENT_IDENTITY_CERTIFICATE_ERROR_NO_CERTIFICATE:
                return LoginResult.IDENTITY_CERTIFICATE_NO_CERTIFICATE;
            case INVALID_CLIENT_IDENTITY_CERTIFICATE_ERROR_ACCESS_DENIED:
                return LoginResult.SERVICE_DENIED;
        }
        // Reached only for an enum constant the switch does not list, so a newly added
        // RegistrationError value fails loudly here instead of mapping silently.
        throw new AssertionError("Unknown RegistrationError instance " + errorType);
    }

    private static LoginResult loginResultFromUserCreatedFailureReason(UserCreatedFailureReason reason) {
        switch (reason) {
            case SIP_INVALID_USER_ID:
            case SIP_USER_ID_ALREADY_EXISTS:
            case SIP_INVALID_USER_ADDRESS_OF_RECORD:
            case CLIENT_SHUT_DOWN:
                return LoginResult.GENERAL_ERROR;
            case SIP_INVALID_DOMAIN:
                return LoginResult.DOMAIN_ERROR;
            case SIP_SERVER_LIST_EMPTY:
            case SIP_INVALID_SERVER:
                return LoginResult.CANNOT_CONNECT;
        }
        // Reached only for a UserCreatedFailureReason constant the switch does not list, so new
        // reasons must be mapped above.
        throw new AssertionError("Unknown UserCreatedFailureReason instance " + reason);
    }

    @Override
    public void onRebootRequested(User user) {
        log.debug("Received reboot request for {}", ObjectUtil.getUnqualifiedObjectName(user));
        requestForAutoConfigUpdate();
    }

    @Override
    public void onConfigurationReloadRequested(User user, UserAdminChangeType userAdminChangeType) {
        log.debug("Received configuration reload request for {}",
                ObjectUtil.getUnqualifiedObjectName(user));
        requestForAutoConfigUpdate();
    }

    private void requestForAutoConfigUpdate() {
        if (shouldRefreshConfigurationWithConfirmation()) {
            log.debug("Triggering auto configuration with confirmation due to active call.");
            configurationProxy.refreshConfigurationByLastURLWithConfirmation();
        } else {
            log.debug("Triggering auto configuration without confirmation.");
            configurationProxy.refreshConfigurationByLastURL();
        }
    }

    private boolean shouldRefreshConfigurationWithConfirmation() {
        ActiveVoipCallDetector activeVoipCallDetector = lazyActiveVoipCallDetector.get();
        // Confirmation is needed whenever a reload could interrupt the user: the app is in the
        // background, the messaging screen is visible, or any call is active or alerting.
        return !applicationLifecycleTracker.isApplicationInForeground()
                || applicationLifecycleTracker.isMessagingScreenVisible()
                || activeVoipCallDetector.isAnyActiveCall()
                || activeVoipCallDetector.isAnyAlertingCall();
    }

    @Override
    public void onSignalingServerGroupReceived(User user, SignalingServerGroup signalingServerGroup) {
        log.debug("Signaling server group received for {}", ObjectUtil.getUnqualifiedObjectName(user));

        List<SignalingServer> signalingServers = getSignalingServersList(signalingServerGroup);
        // An empty group leaves the current SIP controller list unchanged.
        if (signalingServers.isEmpty()) {
            log.error("No Signaling Servers found in signaling server group");
        } else {
            List<String> sipControllerList = new ArrayList<>(signalingServers.size());
            for (SignalingServer signalingServer : signalingServers) {
                // Uses only the first transport/port entry of each server. An empty map would
                // throw NoSuchElementException.
                Map.Entry<SignalingServer.TransportType, Integer> entry = signalingServer.getTransportTypeToPortMap().entrySet().iterator().next();
                sipControllerList.add(PreferencesUtil.getSipController(signalingServer.getHostname(), entry.getValue(), entry.getKey().getScheme()));
            }
            configureWithNewSipControllerList(sipControllerList);
        }
    }

    private static List<SignalingServer> getSignalingServersList(final SignalingServerGroup signalingServerGroup) {
        List<SignalingServer> allSignalingServers = new ArrayList<>();
        for (RegistrationGroup registrationGroup : signalingServerGroup.getRegistrationGroups()) {
            Collections.addAll(allSignalingServers, registrationGroup.getSignalingServers());
        }
        return allSignalingServers;
    }

    private void configureWithNewSipControllerList(List<String> sipControllersList) {
        final String sipControllerList = PreferencesUtil.getSipControllerList(sipControllersList);
        log.debug("SIP controller list is {}", sipControllerList);
        // The controller list is pushed as a configuration command string to the configuration
        // proxy.
        String command = "SET SIP_CONTROLLER_LIST " + sipControllerList;
        configurationProxy.configureWithProvidedData(command, true, false);
    }

    private static void enableSipLoginInConfiguration(ConfigurationData configurationData, String voipUserName) {
        SipConfiguration sipConfiguration = configurationData.getSipConfiguration();
        sipConfiguration.sipLogin.set(true);
        sipConfiguration.sipUsername.set(voipUserName);
    }

    private static void disableSipLoginInConfiguration(ConfigurationData configurationData) {
        SipConfiguration sipConfiguration = configurationData.getSipConfiguration();
        sipConfiguration.sipLogin.set(false);
    }
}
