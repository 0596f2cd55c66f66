/*
 * Checks whether an account exists for the email address stored in preferences and reports the
 * answer to a single listener. run() moves the work off the main thread onto the injected serial
 * executor, and performAccountCheck then reads the address, asks ZangAccounts, records the result
 * in preferences and notifies the listener. setPreferences must be called before run, since every
 * path reads the preferences.
 */
package com.jaltatia.android.flare.zang;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.injection.SerialExecutor;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.util.ThreadUtil;
import com.jaltatia.android.flare.util.http.HttpProxyAuthenticationRequiredException;
import com.jaltatia.android.flare.util.http.HttpProxyUtil;
import com.jaltatia.clientservices.credentials.CredentialProvider;

import java.util.concurrent.Executor;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Code for checking to see whether a Zang account exists for a particular email address. When run
 * on the main thread, the check is moved to the serial executor.
 *
 */
public class ZangAccountChecker implements Runnable {

    @Inject
    protected ZangAccounts zangAccounts;

    @Inject
    @Named("HTTP Proxy")
    protected CredentialProvider httpProxyCredentialProvider;

    @SerialExecutor
    @Inject
    protected Executor executor;

    private SharedPreferences preferences;
    /**
     * Only one listener is kept; addListener replaces any earlier one rather than adding to a
     * list.
     */
    private ZangAccountCheckerListener listener;
    /**
     * Counts proxy authentication failures across retries; it is passed to the retry helper and
     * then incremented, so the first retry sees 0.
     */
    private int proxyAuthenticationFailureCount;

    @Inject
    public ZangAccountChecker() {
    }

    public void addListener(ZangAccountCheckerListener listener) {
        this.listener = listener;
    }

    public void setPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public void run() {
        // The account lookup is a blocking network call, so on the main thread it is queued on the
        // serial executor instead.
        if (ThreadUtil.isRunningOnMainThread()) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    performAccountCheck();
                }
            });
        } else {
            performAccountCheck();
        }
    }

    private void performAccountCheck() {
        try {
            if (!PreferencesUtil.isZangEnabled(preferences)) {
                // When Zang is disabled and no listener is set, the stored existence flag is left
                // in place.
                if (listener != null) {
                    removeZangAccountExistancePreference();
                    listener.onCheckComplete(false);
                }
            } else {
                String emailAddressToCheck = preferences.getString("zang_email_address_to_check", "");
                boolean doesAccountExist = zangAccounts.doesAccountExist(emailAddressToCheck);
                // The address to check is removed once the result is saved, so a later check reads
                // the empty default unless a new address is stored first.
                saveExistenceDataToPreferences(doesAccountExist);
                if (listener != null) {
                    listener.onCheckComplete(doesAccountExist);
                }
            }
        } catch (HttpProxyAuthenticationRequiredException e) {
            // This checker is passed as the Runnable for the retry, and the listener is told false
            // at once rather than waiting for it. Only this exception is caught; any other,
            // including the unchecked ZangException, leaves run or the executor task.
            HttpProxyUtil.requestProxyCredentialsAndRetry(httpProxyCredentialProvider, e, proxyAuthenticationFailureCount++, this, null);
            if (listener != null) {
                listener.onCheckComplete(false);
            }
        }
    }

    private void saveExistenceDataToPreferences(boolean doesAccountExist) {
        preferences.edit()
                .putBoolean("zang_account_exists", doesAccountExist)
                .remove("zang_email_address_to_check")
                .commit();
    }

    private void removeZangAccountExistancePreference() {
        preferences.edit().remove("zang_account_exists").commit();
    }
}
