/*
 * Raises and clears the agent login error in the top bar. On injection it subscribes to preference
 * changes, agent registration login events and missing-credential notices. Each login result or
 * notice flows into handleLoginResult, which maps three results to error strings. Unlike the base
 * class, it handles every login result, repeats included.
 */
package com.jaltatia.android.flare.error.source;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.credentials.CredentialsType;
import com.jaltatia.android.flare.error.base.TopbarErrorType;
import com.jaltatia.android.flare.error.base.TopbarErrorTypeCategory;
import com.jaltatia.android.flare.error.mgr.MissingCredentialsListener;
import com.jaltatia.android.flare.error.mgr.MissingCredentialsNotifier;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.voip.agent.AgentRegistrationManager;

import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AgentLoginErrorSourcePlugin extends AbstractServerErrorSourcePlugin implements MissingCredentialsListener {


    @Inject
    public AgentLoginErrorSourcePlugin(){
        super(TopbarErrorType.AGENT_LOGIN, ServiceType.AGENT_SERVICE);
    }

    /**
     * Runs during injection after the base fields are set. registerForPreferencesChanges depends
     * on preferences already being present.
     */
    @Inject
    protected void registerForEvents(AgentRegistrationManager agentRegistrationManager, MissingCredentialsNotifier missingCredentialsNotifier) {
        registerForPreferencesChanges();

        agentRegistrationManager.addLoginListener(this);
        missingCredentialsNotifier.addListener(this);
    }

    /**
     * Only an AGENT entry in the set triggers the error. That path goes straight to
     * handleLoginResult without clearing first.
     */
    @Override
    public void onMissingCredentials(Set<? extends CredentialsType> missingCredentials){
        if (missingCredentials.contains(CredentialsType.AGENT)) {
            handleLoginResult(LoginResult.MISSING_CREDENTIALS);
        }
    }

    /**
     * Skips the base duplicate check, so a repeated WRONG_CREDENTIALS clears and re-raises the
     * error each time. The remembered result is never updated here.
     */
    @Override
    public void loginCompleted(Server.ServerType serverType, LoginResult result) {
        log.debug("Login completed for serverType: {}, and result: {}", serverType, result);
        clearLoginError();
        handleLoginResult(result);
    }

    @Override
    protected void handleLoginResult(LoginResult result){
        // Any other result raises nothing, leaving the error that the caller cleared. Each case
        // goes through raiseLoginError, so WRONG_CREDENTIALS on an agent service using SSO becomes
        // the SSO error instead.
        switch (result){
            case WRONG_CREDENTIALS:
                raiseLoginError(LoginResult.WRONG_CREDENTIALS, TopbarErrorTypeCategory.ERROR, R.string.topbar_error_agent_invalid_credentials);
                break;
            case MISSING_CREDENTIALS:
                raiseLoginError(LoginResult.MISSING_CREDENTIALS, TopbarErrorTypeCategory.ERROR, R.string.topbar_error_agent_missing_credentials);
                break;
            case AGENT_LOGGED_IN_ELSEWHERE:
                raiseLoginError(LoginResult.AGENT_LOGGED_IN_ELSEWHERE, TopbarErrorTypeCategory.ERROR, R.string.agent_logged_in_elsewhere);
                break;
        }
    }

    @Override
    public void logoutCompleted(Server.ServerType serverType) {
        clearLoginError();
    }
}
