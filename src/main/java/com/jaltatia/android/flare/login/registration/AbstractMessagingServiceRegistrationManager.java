package com.jaltatia.android.flare.login.registration;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jaltatia.android.flare.capabilities.MessagingServer;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.multimediamessaging.model.BaseMessagingServiceListener;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.clientservices.messaging.MessagingError;
import com.jaltatia.clientservices.messaging.MessagingService;
import com.jaltatia.clientservices.messaging.MessagingServiceListener;
import com.jaltatia.clientservices.messaging.enums.MessagingProviderType;

import dagger.Lazy;

import javax.inject.Inject;

/**
 * Abstract registration manager for services provided through the messaging SDK.
 * Handles registration and interacts with the messaging service for a single provider type.
 */
public abstract class AbstractMessagingServiceRegistrationManager extends AbstractSdkBasedRegistrationManager {

    /**
     * One listener instance is created per manager, so the same object is registered with the
     * messaging service and filters events by this manager's provider type.
     */
    private final MessagingServiceListener messagingServiceListener = new RegistrationManagerMessagingServiceListener();
    /**
     * Provider type this manager reacts to; events for other provider types are ignored by the
     * listener.
     */
    private final MessagingProviderType providerType;

    @DefaultSharedPreferences
    @Inject
    protected SharedPreferences preferences;
    
    @Inject
    protected NetworkStatusReceiver networkReceiver;

    protected AbstractMessagingServiceRegistrationManager(MessagingProviderType providerType) {
        this.providerType = providerType;
    }

    /**
     * Injected method: the listener is attached as soon as injection supplies the messaging
     * service, before any login is requested.
     */
    @Inject
    protected void registerMessagingServiceListener(MessagingService messagingService) {
        messagingService.addListener(messagingServiceListener);
    }

    @Override
    public boolean shouldLogin() {
        return isEnabled();
    }

    /**
     * Log the user in to the MessagingService SDK.
     *
     * @param username Username to login with
     * @throws java.lang.IllegalStateException if messaging service is disabled
     */
    @Override
    public void login(String username, RegistrationTrigger trigger) {
        // Logging in while disabled is treated as a caller error rather than silently ignored.
        if (!isEnabled()) {
            throw new IllegalStateException("Can not perform login of " + getServiceType() + " when it is disabled.");
        }
        performLogin(username, trigger);
    }

    /**
     * Login is requested only by editing the saved configuration; completion arrives later through
     * onMessagingProviderAvailable or a failure callback.
     */
    protected void performLogin(String username, RegistrationTrigger trigger) {
        if (shouldLoginForUser(username)) {
            if (log.isDebugEnabled()) {
                // An empty username is logged without the username part; a null username would
                // fail here when debug logging is on.
                if (username.isEmpty()) {
                    log.debug("Starting {} login to {}", trigger, getServerType());
                } else {
                    log.debug("Starting {} login to {} with username {}", trigger, getServerType(), username);
                }
            }
            // Log in by changing saved options:
            changeState(RegistrationState.REGISTERING);
            // Listeners hear loginStarted after the state is already REGISTERING, so they can
            // query a consistent state.
            notifyListenersLoginStarted();
            editConfiguration(createLoginConfigurationEdit(username));
        }
    }

    /**
     * Subclasses may override this to skip the login for the given username.
     * @param username the username the login would be performed with
     * @return true if the login should be started, otherwise false
     */
    protected boolean shouldLoginForUser(String username) {
        return true;
    }

    @Override
    public void logout(RegistrationTrigger trigger) {
        // Logout from any state other than REGISTERED only reports logout completion to listeners;
        // state and configuration are left unchanged.
        if (state != RegistrationState.REGISTERED) {
            // This should never happen. It likely indicates a programming error or such race condition.
            //noinspection LoggingConditionNotGuarded
            log.warn("Received attempt to {} logout {} in unexpected state {}", trigger, getServerType(), state);
            notifyListenersLogoutCompleted();
            return;
        }

        log.debug("Starting {} {} logout", trigger, getServiceType());
        // UNREGISTERING_MANUALLY makes shouldLogin in the base class return false, though this
        // class overrides shouldLogin to use isEnabled instead.
        changeState(RegistrationState.UNREGISTERING_MANUALLY);
        clearLoginError();

        // Conversations are cleared before the configuration edit that triggers the actual logout.
        multimediaMessagingManager.get().clearConversations();

        // Logout by changing saved options:
        editConfiguration(createLogoutConfigurationEdit());
    }

    /**
     * Creates a configuration edit object to perform a login.
     * @param username the username to set in the configuration
     * @return the configuration edit
     */
    protected abstract ConfigurationEdit createLoginConfigurationEdit(String username);

    /**
     * Creates the configuration edit object for the logout.
     * @return the configuration data edit
     */
    protected abstract ConfigurationEdit createLogoutConfigurationEdit();

    /**
     * Returns whether this service is enabled.
     * Based on this messaging service automatically logs in or is ignored.
     * @return true if this service is enabled, otherwise false
     */
    protected abstract boolean isEnabled();

    /**
     * Only REGISTERING and UNREGISTERED accept availability as a completed login; UNREGISTERED
     * covers the provider coming up without a login started here.
     */
    protected void handleMessagingProviderAvailable() {
        switch (state) {
        case REGISTERING:
        case UNREGISTERED:
            loginCompleted();
            break;
        default:
            log.warn("handleMessagingProviderAvailable: onMessagingProviderAvailable in unexpected state: {}", state);
            break;
        }
    }

    /**
     * Unavailable while registering counts as a failed login; in any other state it may count as a
     * logout.
     */
    private void handleMessagingProviderUnavailable() {
        switch (state) {
        case REGISTERING:
        case REGISTERING_AUTOMATICALLY:
            log.warn("handleMessagingProviderUnavailable: onMessagingProviderUnavailable received in state: {}. Failing login", state);
            // We do not expect to get unavailable when registering.
            // Interpret it as though the SDK returned a generic login error.
            loginFailed(LoginResult.SERVICE_UNAVAILABLE);
            break;
        default:
            // The logout is completed when the manager is not already unregistered, or when login
            // is no longer wanted; an unregistered and enabled manager is left as it is.
            log.warn("handleMessagingProviderUnavailable: onMessagingProviderUnavailable received in state: {}. Logging out: {} or {}", state, !isUnregistered(), !shouldLogin());
            // Unavailable in all other states means we are or were logged in, so this is considered a logout:
            if (!isUnregistered() || !shouldLogin()) {
                // We have got the provider unavailable but we have requested logout already
                // in this case it is okay to actually complete the logout.
                logoutCompleted();
            }
            break;
        }
    }

    /**
     * Every login result is also pushed to the messaging server: OK on success, NOT_LOGGED_IN for
     * any failure.
     */
    @Override
    protected void notifyListenersLoginCompleted(LoginResult result) {
        super.notifyListenersLoginCompleted(result);
        broadcastMessagingCapabilityChange(result == LoginResult.LOGIN_SUCCESSFUL ? Server.Status.OK : Server.Status.NOT_LOGGED_IN);
    }

    @Override
    protected void notifyListenersLogoutCompleted() {
        super.notifyListenersLogoutCompleted();
        broadcastMessagingCapabilityChange(Server.Status.NOT_LOGGED_IN);
    }

    /**
     * Without network the error is reported as NO_NETWORK, whatever the SDK error says.
     */
    protected void handleMessagingServiceFailed(MessagingError e) {
        loginFailed(networkReceiver.isConnected() ? getLoginResultFromMessaging(e) : LoginResult.NO_NETWORK);
    }

    /**
     * Changes state to REGISTERED and notifies listeners of the login completion.
     * Should only be called from the onMessagingProviderAvailable message handling logic.
     */
    protected void loginCompleted() {
        changeState(RegistrationState.REGISTERED);
        notifyListenersLoginCompleted(LoginResult.LOGIN_SUCCESSFUL);
    }

    /**
     * Changes state to UNREGISTERED and notifies listeners of the login failure.
     * Should only be called from the onMessagingProviderUnavailable, onMessagingServiceFailed message
     * handling logic and connectivity lost.
     *
     * @param result failure code from LoginResult enum
     */
    protected void loginFailed(LoginResult result) {
        changeState(RegistrationState.UNREGISTERED);
        notifyListenersLoginCompleted(result);
    }

    /**
     * Changes state to UNREGISTERED and notifies listeners of the logout.
     * Should only be called from the onMessagingProviderUnavailable message handling logic.
     */
    protected void logoutCompleted() {
        changeState(RegistrationState.UNREGISTERED);
        notifyListenersLogoutCompleted();
    }

    /**
     * Notifies the messaging server's listeners of messaging capability change.
     * @param status    Messaging capability status, e.g.
     *                  {@link Server.Status#OK}
     *                  {@link Server.Status#NOT_LOGGED_IN}
     */
    protected void broadcastMessagingCapabilityChange(Server.Status status) {
        getMessagingServer().notifyListenersServerChanged(status);
    }

    /**
     * Gets LoginResult from MessagingError exception which is used to inform the user about the login
     * error.
     *
     * @param e MessagingError from which to base the LoginResult
     * @return LoginResult which represents the error state
     */
    protected static LoginResult getLoginResultFromMessaging(MessagingError e) {
        // Any error value not listed below falls through to GENERAL_ERROR.
        switch (e.getError()) {
            case AUTHENTICATION_ERROR:
                return LoginResult.WRONG_CREDENTIALS;
            case CERTIFICATE_ERROR:
                return LoginResult.LOGIN_FAILED_NO_CERTIFICATE;

            case CONNECTION_ERROR: // e.g. no network, or server connection issues
            case TIMEOUT:  // e.g. server not responding
            case RETRY_LIMIT_EXCEEDED:  // We've exceeded configured number of connect/retry attempts
                // Server connection issues while trying to login basically means the server cannot be
                // reached because either no network is currently available, or the network availability
                // is inconsistent (e.g. wifi-to-wifi handover). We cannot reasonably distinguish these conditions
                // and so we return CANNOT_CONNECT:
            case SECURE_CONNECTION_FAILED: //TLS connection error - cannot say much more (e.g. certificate not accepted)
            // Invalid state and cancellation are reported to the user the same way as connection
            // failures.
            case INVALID_STATE: // Cannot perform login in current state
            case CANCELLED:
                return LoginResult.CANNOT_CONNECT;

            case IDENTITY_NO_CERTIFICATE:
                return LoginResult.IDENTITY_CERTIFICATE_NO_CERTIFICATE;
            case IDENTITY_REVOKED_CERTIFICATE:
                return LoginResult.IDENTITY_CERTIFICATE_REVOKED;
            case IDENTITY_EXPIRED_CERTIFICATE:
                return LoginResult.IDENTITY_CERTIFICATE_EXPIRED;
            case IDENTITY_BAD_CERTIFICATE:
            case IDENTITY_UNSUPPORTED_CERTIFICATE:
            case IDENTITY_UNKNOWN_CA:
            case INVALID_IDENTITY_CERTIFICATE:
                // All remaining identity certificate problems have the same treatment.
                return LoginResult.BAD_IDENTITY_CERTIFICATE;
        }

        return LoginResult.GENERAL_ERROR;
    }

    /**
     * Gets String representation of given MessagingError.
     *
     * @param e MessagingError to represent
     * @return String which represents MessagingError
     */
    protected static String summarizeMessagingError(MessagingError e) {
        // Builds e.g. "AUTHENTICATION_ERROR 401 Unauthorized"; a response code of 0 and an empty
        // provider message are left out.
        StringBuilder result = new StringBuilder(256);
        result.append(e.getError());
        int protocolResponseCode = e.getProtocolResponseCode();
        if (protocolResponseCode != 0) {
            result.append(' ').append(protocolResponseCode);
        }
        // Raw response from the offending server.
        String providerErrorMessage = e.getProviderErrorMessage();
        if (!TextUtils.isEmpty(providerErrorMessage)) {
            result.append(' ').append(providerErrorMessage);
        }
        return result.toString();
    }

    protected abstract MessagingServer getMessagingServer();

    @Inject
    protected Lazy<MultimediaMessagingManager> multimediaMessagingManager;

    /** Listens for notifications of changes to the MessagingService SDK. */
    private class RegistrationManagerMessagingServiceListener extends BaseMessagingServiceListener {

        @Override
        public void onMessagingServiceAvailable(MessagingService service) {
            log.debug("onMessagingServiceAvailable in state {}", state);
        }

        @Override
        public void onMessagingServiceUnavailable(MessagingService service) {
            log.debug("onMessagingServiceUnavailable in state {}", state);
        }

        @Override
        public void onMessagingProviderAvailable(MessagingService service, MessagingProviderType type) {
            // Availability is also ignored while this service is disabled, unlike unavailability
            // and failure events.
            if (type == providerType && isEnabled()) { // Only interested in this manager's provider type
                log.debug("onMessagingProviderAvailable in state {} for provider {}", state, type);
                handleMessagingProviderAvailable();
            }
        }

        @Override
        public void onMessagingProviderUnavailable(MessagingService service, MessagingProviderType type) {
            if (type == providerType) { // Only interested in this manager's provider type
                log.debug("onMessagingProviderUnavailable in state {} for provider {}", state, type);
                handleMessagingProviderUnavailable();
            }
        }

        @Override
        public void onMessagingProviderFailed(MessagingService service, MessagingError e, MessagingProviderType type) {
            if (type == providerType) { // Only interested in this manager's provider type
                if (log.isWarnEnabled()) {
                    log.warn("Messaging provider {} failed: {}", type, summarizeMessagingError(e));
                }
                handleMessagingServiceFailed(e);
            }
        }
    }
}
