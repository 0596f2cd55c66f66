/*
 * Single shared registry that fans a credentials change for a ServiceType out to every registered
 * listener. Listeners are called in turn on the thread that calls broadcastCredentialsChanged.
 */
package com.jaltatia.android.flare.credentials;

import com.jaltatia.android.flare.login.ServiceType;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AccountChangeNotifierImpl implements AccountChangeNotifier {

    /**
     * A CopyOnWriteArraySet ignores a listener added twice and lets listeners be added or removed
     * during a broadcast without an exception. Each broadcast walks a snapshot, so a listener
     * added mid-broadcast is first called on the next one.
     */
    private final Set<AccountChangeListener> accountChangeListeners = new CopyOnWriteArraySet<>();

    @Inject
    public AccountChangeNotifierImpl() {

    }

    @Override
    public void addAccountChangeListener(AccountChangeListener accountChangeListener) {
        accountChangeListeners.add(accountChangeListener);
    }

    @Override
    public void removeAccountChangeListener(AccountChangeListener accountChangeListener) {
        accountChangeListeners.remove(accountChangeListener);
    }

    @Override
    public void broadcastCredentialsChanged(ServiceType serviceType) {
        for (AccountChangeListener listener : accountChangeListeners) {
            listener.onCredentialsChanged(serviceType);
        }
    }
}
