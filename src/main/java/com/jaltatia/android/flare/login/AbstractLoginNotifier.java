/*
 * Base notifier that reports one server type's login events to registered listeners. Every event
 * method loops over the listener set and passes getServerType() along with the event.
 * reportLoginResult first records the result, then sets the stored failed-attempts count to zero
 * on success under a subclass-supplied key, and only then notifies listeners of completion.
 */
package com.jaltatia.android.flare.login;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public abstract class AbstractLoginNotifier implements LoginNotifier {

    protected final Logger log = LoggerFactory.getLogger(getClass());

    /**
     * A copy-on-write set ignores duplicate adds, and lets listeners add or remove themselves
     * during a notification loop without disturbing the iteration in progress.
     */
    protected final Set<LoginListener> loginListeners = new CopyOnWriteArraySet<>();
    /**
     * Holds NULL until the first call to reportLoginResult.
     */
    protected LoginResult lastLoginResult = LoginResult.NULL;
    protected final SharedPreferences preferences;
    
    protected AbstractLoginNotifier(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public void addLoginListener(LoginListener loginListener) {
        loginListeners.add(loginListener);
    }

    @Override
    public void removeLoginListener(LoginListener loginListener) {
        loginListeners.remove(loginListener);
    }

    @Override
    public void clearLoginError() {
        for (LoginListener loginListener : loginListeners) {
            loginListener.clearLoginErrorRequested(getServerType());
        }
    }
    
    protected abstract Server.ServerType getServerType();

    protected void reportLoginResult(LoginResult loginResult) {
        // The result is recorded and the counter reset before any listener runs, so listeners
        // reacting to the completion already see the updated state.
        lastLoginResult = loginResult;

        // The user is a valid user, so reset the login attempts counter to 0
        if (loginResult == LoginResult.LOGIN_SUCCESSFUL) {
            clearLoginAttemptsCounter();
        }

        notifyListenersLoginCompleted(loginResult);
    }

    protected void notifyListenersLoginCompleted(LoginResult loginResult) {
        for (LoginListener loginListener : loginListeners) {
            loginListener.loginCompleted(getServerType(), loginResult);
        }
    }

    /**
     * Clears the counter for the number of times a login attempt failed previously for the selected
     * account type
     */
    private void clearLoginAttemptsCounter() {
        String key = getLoginAttemptsPreferencesKey();
        int value = 0;
        // apply() changes the in-memory preferences at once and writes them to disk in the
        // background, without blocking the caller.
        preferences
                .edit()
                .putInt(key, value)
                .apply();
        log.debug("Preference {} set to int: {}", key, value);
    }

    protected abstract String getLoginAttemptsPreferencesKey();

    protected void notifyListenersLogoutCompleted() {
        for (LoginListener loginListener : loginListeners) {
            loginListener.logoutCompleted(getServerType());
        }
    }

    protected void notifyListenersLoginReconnecting() {
        for (LoginListener loginListener : loginListeners) {
            loginListener.loginReconnecting(getServerType());
        }
    }

    protected void notifyListenersLoginStarted() {
        for (LoginListener loginListener : loginListeners) {
            loginListener.loginStarted(getServerType());
        }
    }
}
