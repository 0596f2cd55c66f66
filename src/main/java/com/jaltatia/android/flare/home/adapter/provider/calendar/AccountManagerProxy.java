/*
 * Forwards system account-change callbacks to listeners held only through weak references, so
 * registering here does not keep a listener alive. The constructor registers this object once with
 * the AccountManager. Each callback is then passed on to every listener still reachable, and
 * references that have been cleared are dropped. Listeners are compared by identity when they are
 * removed.
 */
package com.jaltatia.android.flare.home.adapter.provider.calendar;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.OnAccountsUpdateListener;
import android.content.Context;
import android.support.annotation.NonNull;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Proxy for {@link AccountManager}.
 * <p>
 * Allows to listen for account updates without memory leaks by keeping weak reference to the listener.
 */
@Singleton
class AccountManagerProxy implements OnAccountsUpdateListener {

    /**
     * WeakReference does not override equals, so the set never merges entries. Adding the same
     * listener twice stores two references, and that listener is then called twice per update. The
     * copy-on-write set lets callbacks run while other code adds or removes listeners.
     */
    private final Set<WeakReference<OnAccountsUpdateListener>> listeners = new CopyOnWriteArraySet<>();

    @Inject
    public AccountManagerProxy(Context context) {
        // The application context is used so that this registration does not hold on to the
        // context that was passed in, which may be an activity.
        Context applicationContext = context.getApplicationContext();
        AccountManager accountManager = AccountManager.get(applicationContext);
        // With a null handler, callbacks arrive on the main thread. With false, there is no
        // immediate call with the current accounts.
        accountManager.addOnAccountsUpdatedListener(this, null, false);
    }

    public void addListener(OnAccountsUpdateListener listener) {
        listeners.add(new WeakReference<>(listener));
    }

    public void removeListener(@NonNull OnAccountsUpdateListener listener) {
        // Matches are collected first and removed with one removeAll, so the set's array is copied
        // once rather than once per match.
        List<WeakReference<OnAccountsUpdateListener>> toRemove = new ArrayList<>(listeners.size());
        for (WeakReference<OnAccountsUpdateListener> listenerWeakReference : listeners) {
            OnAccountsUpdateListener accountsUpdateListener = listenerWeakReference.get();
            // remove listeners we are asked to remove as well as the ones that have already expired
            if (accountsUpdateListener == null || accountsUpdateListener == listener) {
                // Clearing the reference before removal means a snapshot that is still being
                // iterated elsewhere can no longer reach this listener.
                listenerWeakReference.clear();
                toRemove.add(listenerWeakReference);
            }
        }
        if (!toRemove.isEmpty()) {
            listeners.removeAll(toRemove);
        }
    }

    @Override
    public void onAccountsUpdated(Account[] accounts) {
        // Delivering an update also prunes references whose listeners have been garbage collected.
        List<WeakReference<OnAccountsUpdateListener>> toRemove = new ArrayList<>(listeners.size());
        for (WeakReference<OnAccountsUpdateListener> ref : listeners) {
            OnAccountsUpdateListener listener = ref.get();
            if (listener == null) {
                toRemove.add(ref);
            } else {
                listener.onAccountsUpdated(accounts);
            }
        }
        if (!toRemove.isEmpty()) {
            listeners.removeAll(toRemove);
        }
    }

}
