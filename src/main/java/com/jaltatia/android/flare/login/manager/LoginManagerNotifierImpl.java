/*
 * Fans out login and logout lifecycle events to every registered LoginManagerListener, with one
 * shared instance per component because of @Singleton. Each broadcast walks the listener set and
 * calls the matching callback with the given arguments unchanged. Because the set is
 * copy-on-write, each broadcast iterates a snapshot: a listener added or removed during a callback
 * does not change the current broadcast, and no lock is needed. Adding the same listener twice
 * still leaves it registered once.
 */
package com.jaltatia.android.flare.login.manager;

import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceType;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LoginManagerNotifierImpl implements LoginManagerNotifier {

    /**
     * Copy-on-write iteration never throws ConcurrentModificationException, so listeners may
     * unregister themselves from inside a callback.
     */
    private final Set<LoginManagerListener> listeners = new CopyOnWriteArraySet<>();

    @Inject
    public LoginManagerNotifierImpl() {
    }

    @Override
    public void addLoginManagerListener(LoginManagerListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeLoginManagerListener(LoginManagerListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void broadcastOnLoginStarted() {
        // Listeners run in insertion order on the caller's thread. An exception from one listener
        // stops the listeners after it from being notified.
        for (LoginManagerListener listener : listeners) {
            listener.onLoginStarted();
        }
    }

    @Override
    public void broadcastOnLoginCompleted(Map<ServiceType, LoginResult> results) {
        for (LoginManagerListener listener : listeners) {
            listener.onLoginCompleted(results);
        }
    }

    @Override
    public void broadcastOnLogoutStarted(boolean fullLogout) {
        for (LoginManagerListener listener : listeners) {
            listener.onLogoutStarted(fullLogout);
        }
    }

    @Override
    public void broadcastOnLogoutCompleted(Set<ServiceType> logoutServices) {
        for (LoginManagerListener listener : listeners) {
            listener.onLogoutCompleted(logoutServices);
        }
    }
}
