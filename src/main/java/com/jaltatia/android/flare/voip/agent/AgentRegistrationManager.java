/*
 * Adds agent-specific actions to a registration manager: logout with a reason code, the last login
 * outcome, a service availability check and a login with no arguments.
 */
package com.jaltatia.android.flare.voip.agent;

import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.registration.RegistrationManager;

public interface AgentRegistrationManager extends RegistrationManager {
    void logoutWithReasonCode(int reasonCode);

    LoginResult getLastLoginResult();

    boolean isServiceAvailable();

    void login();

}
