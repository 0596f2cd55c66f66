/*
 * Declares four login and logout callbacks, each with an empty default body, so a listener
 * overrides only the events it needs.
 */
package com.jaltatia.android.flare.login.manager;

import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceType;

import java.util.Map;
import java.util.Set;

/**
 * Callbacks related to login and logout.
 */
public interface LoginManagerListener {
    default void onLoginStarted(){};
    default void onLoginCompleted(Map<ServiceType, LoginResult> results){};
    default void onLogoutStarted(boolean wipeDataOnLogout){};
    default void onLogoutCompleted(Set<ServiceType> services){};
}
