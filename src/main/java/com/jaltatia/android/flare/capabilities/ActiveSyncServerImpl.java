/*
 * Tracks whether AccountsUtil.hasExchangeAccountType finds a matching account on the device and
 * exposes the result as the ACTIVE_SYNC_CONTACTS capability. It registers with AccountManager at
 * injection time. Every accounts update recomputes a status of OK or NOT_CONFIGURED, and listeners
 * hear only when that status flips. The capability, configuration and availability checks all
 * reduce to status being OK.
 */
package com.jaltatia.android.flare.capabilities;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.OnAccountsUpdateListener;
import android.content.Context;

import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.util.AccountsUtil;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Handles information about status of ActiveSync server and capabilities provided by this server.
 */
@Singleton
class ActiveSyncServerImpl extends AbstractServer implements OnAccountsUpdateListener {

    @Inject @ApplicationContext
    protected Context context;

    private final Set<Capabilities.Capability> capabilities = EnumSet.of(Capabilities.Capability.ACTIVE_SYNC_CONTACTS);

    /**
     * Starts as NOT_CONFIGURED, so a first check that finds no matching account sends no
     * notification, while one that finds an account does.
     */
    private Status status = Status.NOT_CONFIGURED;

    @Inject
    public ActiveSyncServerImpl() {
        super(ServerType.ACTIVESYNC);
    }

    @Inject
    protected void registerForAccountsUpdates() {
        // With updateImmediately true, AccountManager also calls onAccountsUpdated once with the
        // current accounts, so status is set without waiting for a change. The null handler means
        // callbacks arrive on the main thread.
        AccountManager.get(context).addOnAccountsUpdatedListener(this, null, true);
    }

    private void updateStatus() {
        setStatus(AccountsUtil.hasExchangeAccountType(context) ? Status.OK : Status.NOT_CONFIGURED);
    }

    private void setStatus(Status status) {
        // Suppresses repeat notifications when accounts change without affecting the result; for
        // example, adding a second matching account keeps OK and stays silent.
        if (this.status != status) {
            log.debug("changing status to: {}", status);
            this.status = status;
            notifyListenersServerChanged();
        }
    }

    @Override
    public boolean can(Capabilities.Capability capability) {
        switch (capability) {
            case ACTIVE_SYNC_CONTACTS:
                return isServerConfigured();
            default:
                return false;
        }
    }

    @Override
    public Set<Capabilities.Capability> getServerCapabilities() {
        return Collections.unmodifiableSet(capabilities);
    }

    @Override
    public boolean isServerAndCredentialsConfigured() {
        // Credentials are not checked separately; the presence of the account counts for both.
        return isServerConfigured();
    }

    @Override
    public boolean isServerConfigured() {
        return status == Status.OK;
    }

    @Override
    protected boolean isServiceAvailable() {
        return isServerConfigured();
    }

    @Override
    public void onAccountsUpdated(Account[] accounts) {
        updateStatus();
    }
}
