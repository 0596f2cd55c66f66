/*
 * Keeps one RegistrationState per service and passes login and logout events to a set of
 * LoginListeners. Subclasses move between states only through changeState, which ignores a move to
 * the current state and otherwise calls the notifyListenersOfStateChange hook. The query methods
 * group the enum values: REGISTERED and REGISTERED_NOT_CONNECTED both count as registered, but
 * only REGISTERED counts as connected. Each event sent to listeners carries getServerType().
 */
package com.jaltatia.android.flare.login.registration;

import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.login.LoginListener;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public abstract class AbstractRegistrationManager implements RegistrationManager {

    /**
     * getClass() names the logger after the concrete subclass, not this abstract class.
     */
    protected final Logger log = LoggerFactory.getLogger(getClass());

    /**
     * Listeners notified of login and logout events of the service.
     */
    protected final Set<LoginListener> loginListeners = new CopyOnWriteArraySet<>();


    /** Current registration state of the service. */
    protected RegistrationState state;

    protected AbstractRegistrationManager(RegistrationState initialState) {
        state = initialState;
    }

    /**
     * A manager built without an explicit state starts as UNREGISTERED.
     */
    protected AbstractRegistrationManager() {
        this(RegistrationState.UNREGISTERED);
    }

    @Override
    public boolean isRegistering() {
        return state == RegistrationState.REGISTERING || state == RegistrationState.REGISTERING_AUTOMATICALLY;
    }

    @Override
    public boolean isRegistered() {
        return state == RegistrationState.REGISTERED || state == RegistrationState.REGISTERED_NOT_CONNECTED;
    }

    @Override
    public boolean isConnected() {
        return state == RegistrationState.REGISTERED;
    }

    @Override
    public boolean isUnregistering() {
        return state == RegistrationState.UNREGISTERING || state == RegistrationState.UNREGISTERING_MANUALLY;
    }

    @Override
    public boolean isUnregistered() {
        return state == RegistrationState.UNREGISTERED || state == RegistrationState.UNREGISTERED_MANUALLY;
    }

    @Override
    public boolean shouldLogin() {
        // Only the two manual logout states block a login. Every other state, NO_USER and
        // WAITING_TO_RETRY_REGISTRATION included, returns true.
        return state != RegistrationState.UNREGISTERING_MANUALLY && state != RegistrationState.UNREGISTERED_MANUALLY;
    }

    @Override
    public void addLoginListener(LoginListener listener) {
        // The set holds each listener once, so adding the same listener twice still gives it one
        // callback per event, and a single remove drops it.
        loginListeners.add(listener);
    }

    @Override
    public void removeLoginListener(LoginListener listener) {
        loginListeners.remove(listener);
    }

    /**
     * The method is final, so every state change passes the same equality check. For example,
     * REGISTERED to REGISTERED does nothing, with no log and no hook call.
     */
    protected final void changeState(RegistrationState newState) {
        RegistrationState oldState = this.state;
        if (oldState != newState) {
            log.debug("Changing state from {} to {}", oldState, newState);
            this.state = newState;
            notifyListenersOfStateChange();
        }
    }

    /**
     * Called when the registration state has changed.
     */
    protected void notifyListenersOfStateChange() {
        // subclasses can override this method to be notified when their state changes
    }

    protected void notifyListenersLoginStarted() {
        // CopyOnWriteArraySet iterates over a snapshot. A listener that adds or removes listeners
        // from inside a callback neither breaks this loop nor changes who is notified in this
        // round.
        for (LoginListener listener : loginListeners) {
            listener.loginStarted(getServerType());
        }
    }

    protected void notifyListenersLoginCompleted(LoginResult result) {
        for (LoginListener listener : loginListeners) {
            listener.loginCompleted(getServerType(), result);
        }
    }

    protected void notifyListenersLogoutCompleted() {
        for (LoginListener listener : loginListeners) {
            listener.logoutCompleted(getServerType());
        }
    }

    @Override
    public void clearLoginError() {
        // No state changes here; each listener is only asked to clear its error for this server
        // type.
        for (LoginListener listener : loginListeners) {
            listener.clearLoginErrorRequested(getServerType());
        }
    }

    protected abstract Server.ServerType getServerType();

}
