/*
 * Tracks agent login state on top of AgentService and reports outcomes to registration listeners.
 * Calls made from the app (login, logoutWithReasonCode) move the state to REGISTERING or
 * UNREGISTERING and wait for SDK completion handlers. Service events arriving through
 * agentServiceListener settle the final REGISTERED or UNREGISTERED state and can start an
 * automatic login. Both paths write lastLoginResult and the stored agent credentials, so the last
 * writer decides what getLastLoginResult reports.
 */
package com.jaltatia.android.flare.voip.agent;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.credentials.CredentialsType;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.login.registration.AbstractSdkBasedRegistrationManager;
import com.jaltatia.android.flare.login.registration.RegistrationState;
import com.jaltatia.android.flare.login.registration.RegistrationTrigger;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.util.StringUtil;
import com.jaltatia.clientservices.agent.AgentError;
import com.jaltatia.clientservices.agent.AgentException;
import com.jaltatia.clientservices.agent.AgentService;
import com.jaltatia.clientservices.agent.AgentServiceCompletionHandler;
import com.jaltatia.clientservices.agent.AgentServiceListener;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AgentRegistrationManagerImpl extends AbstractSdkBasedRegistrationManager implements AgentRegistrationManager {
    @Inject protected ServiceConfigChecker serviceConfigChecker;
    @Inject protected CredentialsManager credentialsManager;
    @DefaultSharedPreferences @Inject protected SharedPreferences preferences;
    @Inject protected AgentService agentService;

    /**
     * Stays NULL until a login outcome, a credential check or the customer-service reset below
     * changes it.
     */
    private LoginResult lastLoginResult = LoginResult.NULL;

    @Inject
    public AgentRegistrationManagerImpl() {
        super(RegistrationState.UNREGISTERED);
    }

    /**
     * Runs as an injected method after field injection, so agentService is already set; the
     * listener field is initialised during construction, so it is never null here.
     */
    @Inject
    public void registerAsListener() {
        agentService.addListener(agentServiceListener);
    }

    @Override
    protected Server.ServerType getServerType() {
        return Server.ServerType.AGENT_SERVER;
    }

    @Override
    public ServiceType getServiceType() {
        return ServiceType.AGENT_SERVICE;
    }

    @Override
    public void login(String username, RegistrationTrigger trigger) {
        // Availability is checked first, so an unavailable service reports SERVICE_UNAVAILABLE
        // without any state change.
        if (!agentService.isAgentServiceAvailable()) {
            notifyListenersLoginCompleted(LoginResult.SERVICE_UNAVAILABLE);
            return;
        }
        // An already connected manager reports success again instead of calling the SDK a second
        // time.
        if (isConnected()) {
            log.warn("Received attempt to {} login in unexpected state {}", trigger, state);
            notifyListenersLoginCompleted(LoginResult.LOGIN_SUCCESSFUL);
            return;
        }

        // Listeners see REGISTERING before the SDK call; the handler below replaces it with
        // REGISTERED or UNREGISTERED.
        changeState(RegistrationState.REGISTERING);
        log.debug("Invoking AgentService login");
        agentService.login(new AgentServiceCompletionHandler() {
            @Override
            public void onSuccess() {
                log.debug("AgentService login successful");
                changeState(RegistrationState.REGISTERED);
                lastLoginResult = LoginResult.LOGIN_SUCCESSFUL;
                notifyListenersLoginCompleted(LoginResult.LOGIN_SUCCESSFUL);
            }

            @Override
            public void onError(AgentException e) {
                log.debug("AgentService login failed. Error = {}", e.getReason());
                changeState(RegistrationState.UNREGISTERED);
                // Both lines map the same reason, so the stored result and the notified result are
                // always equal.
                lastLoginResult = getLoginResultFromAgentError(e.getReason());
                notifyListenersLoginCompleted(getLoginResultFromAgentError(e.getReason()));
            }
        });
    }

    @Override
    public void logout(RegistrationTrigger trigger) {
        // A plain logout always sends reason code 0, whatever the trigger.
        logoutWithReasonCode(0);
    }

    @Override
    public void login() {
        // The username comes from service configuration, and the login counts as MANUAL.
        login(serviceConfigChecker.getServiceUsername(getServiceType()), RegistrationTrigger.MANUAL);
    }

    @Override
    public void logoutWithReasonCode(int reasonCode) {
        // Captured before the change to UNREGISTERING so that a failed logout can restore it.
        final RegistrationState stateBeforeLogout = state;
        changeState(RegistrationState.UNREGISTERING);
        log.debug("Invoking AgentService logout with reason code: {}", reasonCode);
        agentService.logout(reasonCode, new AgentServiceCompletionHandler() {
            @Override
            public void onSuccess() {
                log.debug("AgentService logout successful");
                // The stored password is cleared only when remember-password is off or no password
                // is stored; otherwise this handler changes nothing and notifies nobody, and
                // onAgentLoggedOut sets the state to UNREGISTERED and notifies listeners.
                if (!PreferencesUtil.isRememberPasswordEnabled(preferences)
                        || credentialsManager.getServicePassword(ServiceType.AGENT_SERVICE).isEmpty()) {
                    credentialsManager.saveCredentials(ServiceType.AGENT_SERVICE,
                            credentialsManager.getUsername(CredentialsType.AGENT), "");
                    credentialsManager.saveCredentialValidity(CredentialsType.AGENT, false);
                    lastLoginResult = LoginResult.MISSING_CREDENTIALS;
                    notifyListenersLogoutCompleted();
                }

            }

            @Override
            public void onError(AgentException e) {
                log.debug("AgentService logout failed. error = {}", e.getReason());
                changeState(stateBeforeLogout);
            }
        });
    }

    private final AgentServiceListener agentServiceListener = new BaseAgentServiceListener() {
        @Override
        public void onAgentServiceAvailable(AgentService agentService) {
            log.debug("onAgentServiceAvailable");
            // A missing preference counts as enabled.
            boolean isCustomerServiceEnabled = preferences.getBoolean("prefs_customer_service_toggled", true);
            // Without stored agent credentials, neither the automatic login nor the reset below
            // happens.
            if (!credentialsManager.areServiceCredentialsSet(ServiceType.AGENT_SERVICE)) {
                return;
            }
            if (isCustomerServiceEnabled) {
                login(serviceConfigChecker.getServiceUsername(getServiceType()), RegistrationTrigger.AUTOMATIC);
            } else if (AgentRegistrationManagerImpl.this.lastLoginResult == LoginResult.MISSING_CREDENTIALS) {
                AgentRegistrationManagerImpl.this.lastLoginResult = LoginResult.NULL;
            }
        }

        @Override
        public void onAgentServiceUnavailable(AgentService agentService) {
            log.debug("onAgentServiceUnavailable");
        }

        @Override
        public void onAgentLoggedIn(AgentService agentService) {
            log.debug("onAgentLoggedIn");
            changeState(RegistrationState.REGISTERED);

            String username = serviceConfigChecker.getServiceUsername(ServiceType.AGENT_SERVICE);
            // The reported agent address is cut at the '@' delimiter so that it can be compared
            // with the stored username.
            String agentAddress = StringUtil.getStringUpToDelimiter(
                    agentService.getAgentInformation().getAgentAddress(), '@');

            // Because && binds tighter than ||, the username is overwritten when the stored one is
            // empty, even with an empty address, or when it differs from a non-empty address; the
            // saved password is empty either way.
            if (username.isEmpty() || !username.equals(agentAddress) && !agentAddress.isEmpty()) {
                credentialsManager.saveCredentials(ServiceType.AGENT_SERVICE, agentAddress, "");
            }

            lastLoginResult = LoginResult.LOGIN_SUCCESSFUL;
            notifyListenersLoginCompleted(LoginResult.LOGIN_SUCCESSFUL);
        }

        @Override
        public void onAgentLoggedOut(AgentService agentService) {
            log.debug("onAgentLoggedOut");
            changeState(RegistrationState.UNREGISTERED);

            // MISSING_CREDENTIALS is recorded when agent credentials are unset or the stored
            // password is empty; otherwise the previous result is kept.
            if (!credentialsManager.areCredentialsSet(CredentialsType.AGENT)
                    || credentialsManager.getServicePassword(ServiceType.AGENT_SERVICE).isEmpty()) {
                lastLoginResult = LoginResult.MISSING_CREDENTIALS;
            }

            notifyListenersLogoutCompleted();
        }
    };

    @Override
    public LoginResult getLastLoginResult() {
        return lastLoginResult;
    }

    /**
     * Only two SDK errors have their own result; every other reason, including new ones, becomes
     * GENERAL_ERROR.
     */
    private static LoginResult getLoginResultFromAgentError(AgentError error) {
        switch (error) {
            case INVALID_EAS_LOGIN_PASSWORD:
                return LoginResult.WRONG_CREDENTIALS;
            case AGENT_LOGIN_ELSEWHERE:
                return LoginResult.AGENT_LOGGED_IN_ELSEWHERE;
            default:
                return LoginResult.GENERAL_ERROR;
        }
    }


    @Override
    public boolean isServiceAvailable() {
        return agentService.isAgentServiceAvailable();
    }
}
