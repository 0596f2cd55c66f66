/*
 * Downloads configuration from a URL and applies it through the parent's staging and commit logic.
 * doInBackground counts attempts made with credentials, waits for a client, and creates a
 * RetrieveConfigurationTask to download. On success, the parsed settings go to applyChangesOrFail.
 * An unchanged download returns a fixed result. Other failures reset the custom-URI preferences,
 * and AUTH_FAILED raises an authentication challenge that carries the attempt count. After a
 * successful download, the worker may block on a semaphore until another thread reports whether a
 * Zang account exists for a stored email address; that thread retries through proxy credential
 * prompts when the proxy requires authentication.
 */
package com.jaltatia.clientservices.uccl.autoconfig;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.util.http.HttpProxyAuthenticationRequiredException;
import com.jaltatia.android.flare.util.http.HttpProxyUtil;
import com.jaltatia.android.flare.zang.ZangAccounts;
import com.jaltatia.clientservices.credentials.Challenge;
import com.jaltatia.clientservices.credentials.CredentialProvider;
import com.jaltatia.clientservices.uccl.ApplicationCredentialProvider;
import com.jaltatia.clientservices.uccl.AutoConfigConfirmationProvider;
import com.jaltatia.clientservices.uccl.ClientProvider;
import com.jaltatia.clientservices.uccl.config.ConfigurationRequestType;

import java.net.URL;
import java.util.Collections;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Class to download the configuration file from the server.
 */
public class WebAutoConfigAsyncTask extends StringAutoConfigAsyncTask {
    /**
     * Separate from the parent's counter because doInBackground is overridden here.
     */
    private static final AtomicInteger threadCount = new AtomicInteger(1);

    private final ClientProvider clientProvider;
    /**
     * Incremented once per run that receives two non-empty parameters and never reset here; it is
     * passed into the authentication challenge.
     */
    private int failureCount = 0;
    private final ApplicationCredentialProvider applicationCredentialProvider;
    private final URL url;
    private final ZangAccounts zangAccounts;

    private final CredentialProvider httpProxyCredentialProvider;
    /**
     * Passed to the proxy retry helper and then incremented; it returns to 0 when the query
     * completes or gives up.
     */
    private int proxyAuthenticationFailureCount = 0;

    /**
     * Starts with zero permits, so acquire blocks until a query thread releases one.
     */
    private final Semaphore zangAccountExistenceQuerySemaphore = new Semaphore(0);

    public WebAutoConfigAsyncTask(URL url, SettingsApplier settingsApplier, RetrieveConfigurationTaskFactory taskFactory, AutoConfigAsyncTaskCallback callback, ApplicationCredentialProvider applicationCredentialProvider, AutoConfigConfirmationProvider autoConfigConfirmationProvider
        , ConfigurationRequestType configurationRequestType, final SharedPreferences preferences, ZangAccounts zangAccounts, ClientProvider clientProvider, CredentialProvider httpProxyCredentialProvider, boolean suppressPersistence, boolean forceReLogin) {
        super(settingsApplier, taskFactory, callback, autoConfigConfirmationProvider, preferences, configurationRequestType, suppressPersistence, forceReLogin);
        this.applicationCredentialProvider = applicationCredentialProvider;
        this.url = url;
        this.zangAccounts = zangAccounts;
        this.clientProvider = clientProvider;
        this.httpProxyCredentialProvider = httpProxyCredentialProvider;
    }

    @Override
    protected URL getConfigUrl() {
        return url;
    }

    @Override
    protected RetrieveConfigurationResult doInBackground(String... params) {
        Thread.currentThread().setName(WebAutoConfigAsyncTask.class.getSimpleName() + " #" + threadCount.getAndIncrement());

        // both params supplied: count this as another authentication attempt
        if (!(TextUtils.isEmpty(params[0]) || TextUtils.isEmpty(params[1]))) {
            failureCount++;
        }
        return runDownloadConfigurationTask();
    }

    private RetrieveConfigurationResult runDownloadConfigurationTask() {
        // Blocks until a client is available; cancellation is checked only after that returns.
        clientProvider.getClientBlocking();
        if (isCancelled()) {
            log.warn(AUTO_CONFIG_WAS_CANCELLED);
            return new RetrieveConfigurationResult(RetrieveConfigurationResultCode.CANCELLED);
        }
        final RetrieveConfigurationTask retrieveConfigurationTask = taskFactory.createRetrieveConfigurationTask();
        return executeRetrieveConfigurationTask(retrieveConfigurationTask);
    }

    private RetrieveConfigurationResult executeRetrieveConfigurationTask(RetrieveConfigurationTask retrieveConfigurationTask) {
        // The credential provider is used to authenticate the download.
        final RetrieveConfigurationResult result = retrieveConfigurationTask.downloadConfiguration(this.url, applicationCredentialProvider);

        if (result.isSuccess()) {
            return handleRetrieveConfigurationSuccess(retrieveConfigurationTask);
        } else if (result.isSuccessWithoutChanges()) {
            return RetrieveConfigurationResult.SUCCESS_CONFIGURATION_NOT_CHANGED;
        } else {
            // Any failed download clears the custom-URI preferences before the result is returned.
            PreferencesUtil.resetCustomConfigUriPreferences(preferences);

            if (result.getResultCode() == RetrieveConfigurationResultCode.AUTH_FAILED) {
                return handleAuthenticationFailure();
            }
            return result;
        }
    }

    private RetrieveConfigurationResult handleRetrieveConfigurationSuccess(RetrieveConfigurationTask retrieveConfigurationTask) {
        RetrieveConfigurationResult result = applyChangesOrFail(retrieveConfigurationTask.getParsedSettings());
        // When applying downloaded settings does not succeed, the stored etag is removed.
        if (!result.isSuccess() && !result.isSuccessWithoutChanges()) {
            // failed auto-config should clear the etag
            preferences.edit()
                .remove("prefs_configuration_file_etag")
                .apply();
        }
        // Runs whatever the apply result was, and may block the worker before the result is
        // returned.
        checkIfZangAccountExists();
        return result;
    }

    private void checkIfZangAccountExists() {
        // A query runs only when no account is recorded, Zang is enabled, and a non-empty email is
        // stored; otherwise the method returns without blocking.
        if (!PreferencesUtil.doesUserHaveZangAccount(preferences)) {
            if (PreferencesUtil.isZangEnabled(preferences)) {
                String zangEmailAddressToCheck = preferences.getString("zang_email_address_to_check", "");
                if (!TextUtils.isEmpty(zangEmailAddressToCheck)) {
                    queryForZangAccountExistence(zangEmailAddressToCheck);

                    try {
                        // Waits for the release from either the success path or the proxy give-up
                        // path; an interrupt ends the wait and the run continues.
                        zangAccountExistenceQuerySemaphore.acquire();
                        log.debug("zangAccountExistenceQuerySemaphore acquired");
                    } catch (InterruptedException e) {
                        log.warn("Waiting for Zang Account existence query interrupted: {}", e.getMessage());
                    }
                }
            }
        }
    }

    private void queryForZangAccountExistence(String zangEmailAddressToCheck) {
        // Each attempt, including each proxy retry, runs on a new thread.
        new Thread(() -> queryForZangAccountExistenceInternal(zangEmailAddressToCheck), "ZangAccountExistenceQueryThread").start();
    }

    private void queryForZangAccountExistenceInternal(String zangEmailAddressToCheck) {
        try {
            boolean zangAccountExists = zangAccounts.doesAccountExist(zangEmailAddressToCheck);
            // Removing the email makes the guard in checkIfZangAccountExists skip the query on
            // later runs.
            preferences.edit()
                .putBoolean("zang_account_exists", zangAccountExists)
                .remove("zang_email_address_to_check")
                .apply();
            // Resets the retry count and wakes the waiting worker with a single permit.
            proxyAuthenticationFailureCount = 0;
            zangAccountExistenceQuerySemaphore.release();
            log.debug("zangAccountExistenceQuerySemaphore released");
        } catch (HttpProxyAuthenticationRequiredException e) {
            // Post-increment passes the current count, so the first proxy challenge passes 0 and
            // leaves 1. The first action retries on a new thread; the second gives up, resets the
            // count and releases the worker.
            HttpProxyUtil.requestProxyCredentialsAndRetry(httpProxyCredentialProvider, e, proxyAuthenticationFailureCount++,
                () -> queryForZangAccountExistence(zangEmailAddressToCheck),
                () -> {
                    proxyAuthenticationFailureCount = 0;
                    zangAccountExistenceQuerySemaphore.release();
                    log.debug("zangAccountExistenceQuerySemaphore released");
                });
        }
    }

    private RetrieveConfigurationResult handleAuthenticationFailure() {
        // Only scheduled refreshes and custom-URI requests receive the extra settings-refresh
        // notification.
        if (configurationRequestType == ConfigurationRequestType.SCHEDULED_REFRESH || configurationRequestType == ConfigurationRequestType.CUSTOM_URI) {
            //notifying user about creds failure.
            applicationCredentialProvider.onSettingsRefreshAuthenticationChallenge();
        }

        // Only the attempt count varies between challenges; all other arguments are fixed.
        Challenge challenge = createChallenge(this.failureCount);
        // The task callback doubles as the completion handler for the challenge.
        applicationCredentialProvider.onAuthenticationChallenge(ApplicationCredentialProvider.ChallengerType.CHALLENGER_AUTO_CONFIG, challenge, this.callback);
        log.warn("Auto-config authentication failed");

        return new RetrieveConfigurationResult(RetrieveConfigurationResultCode.AUTH_FAILED);
    }

    private static Challenge createChallenge(int failureCount) {
        return new Challenge("",
            "",
            "",
            true,
            false,
            false,
            false,
            failureCount,
            -1,
            Collections.emptyMap());
    }
}
