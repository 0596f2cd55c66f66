/*
 * Common contract for every login-managed service: register a LoginListener, start login or logout
 * for a RegistrationTrigger, and report whether the service is currently connected.
 */
package com.jaltatia.android.flare.login.manager;

import com.jaltatia.android.flare.login.LoginListener;
import com.jaltatia.android.flare.login.registration.RegistrationTrigger;

public interface LoginManagerService {
    void addLoginListener(final LoginListener loginListener);

    void login(RegistrationTrigger trigger);

    void logout(RegistrationTrigger trigger);

    boolean isServiceConnected();
}
