/*
 * Defines the registration and broadcast side paired with LoginManagerListener: listeners are
 * added or removed, and each broadcast method mirrors one listener callback with the same
 * arguments.
 */
package com.jaltatia.android.flare.login.manager;

import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceType;

import java.util.Map;
import java.util.Set;

/**
 * All callbacks related to login and logout that implementing objects should notify.
 */
public interface LoginManagerNotifier {
    void addLoginManagerListener(LoginManagerListener loginManagerListener);
    void removeLoginManagerListener(LoginManagerListener loginManagerListener);
    void broadcastOnLoginStarted();
    void broadcastOnLoginCompleted(Map<ServiceType, LoginResult> results);
    void broadcastOnLogoutStarted(boolean wipeDataOnLogout);
    void broadcastOnLogoutCompleted(Set<ServiceType> services);
}
