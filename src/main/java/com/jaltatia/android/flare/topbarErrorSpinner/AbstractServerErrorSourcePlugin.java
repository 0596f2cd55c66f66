/*
 * Shared base for the per-server login error plugins. A subclass passes its error type and service
 * type to the constructor. After injection it calls super.onInjectionComplete to register for
 * preference changes and then registers with its own login manager. loginStarted and
 * clearLoginErrorRequested clear the error, and loginCompleted logs the result and hands it to the
 * subclass's handleLoginResult, which uses the raise helpers below. Each helper tags its error
 * with loginErrorType, the same type clearLoginError hands to the error manager.
 */
package com.jaltatia.android.flare.topbarErrorSpinner;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.jaltatia.android.flare.analytics.AnalyticsErrorTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.google.inject.Inject;

/**
 * Common superclass for all ErrorSourcePlugins which report errors for specific network server
 * type with defined login event (e.g. login success or failed login etc.).
 */
public abstract class AbstractServerErrorSourcePlugin implements ServerErrorSourcePlugin, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * getClass() resolves to the runtime subclass, so log lines name the concrete plugin rather
     * than this base.
     */
    protected final Logger log = LoggerFactory.getLogger(getClass());

    /**
     * Key for this plugin's errors in the error manager; every raise, clear and analytics peg in
     * this class passes it.
     */
    protected final TopbarErrorType loginErrorType;
    /**
     * Supplies the two preference keys and the isEnabled check used in onSharedPreferenceChanged.
     */
    protected final ServiceType serviceType;

    @Inject
    private AnalyticsErrorTracking analyticsErrorTracking;

    @Inject
    protected Capabilities capabilities;
    @Inject
    protected ErrorManager errorManager;
    @Inject
    protected SharedPreferences preferences;

    /**
     * Both values are final and set only here, so a plugin cannot switch error type or service
     * after construction.
     */
    protected AbstractServerErrorSourcePlugin(@NonNull TopbarErrorType loginErrorType, @NonNull ServiceType serviceType) {
        this.loginErrorType = loginErrorType;
        this.serviceType = serviceType;
    }

    @Override
    public void onInjectionComplete() {
        // Relies on preferences already being injected, so this must run after injection.
        // SharedPreferences holds listeners only weakly, so callbacks continue only while the
        // plugin itself stays referenced.
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(@NonNull SharedPreferences sharedPreferences, @NonNull String key) {
        // When user disables the service in preferences clear the error indication
        if (key.equals(serviceType.getServiceEnabledPreferenceKey())
                || key.equals(serviceType.getServiceEnabledSecondaryPreferenceKey())) {
            // Only turning the service off has an effect here; turning it on raises nothing, and
            // errors return with the next login result.
            if (!serviceType.isEnabled(capabilities, preferences)) {
                clearLoginError();
            }
        }
    }

    @Override
    public void loginStarted(@NonNull Server.ServerType serverType) {
        // A new attempt wipes the previous outcome, so no error shows while a retried login is in
        // progress.
        clearLoginError();
    }

    /**
     * Base no-op; CES overrides it to show a cannot-connect error while reconnecting.
     */
    @Override
    public void loginReconnecting(@NonNull Server.ServerType serverType) {
        // Override this method if needed
    }

    @Override
    public void loginCompleted(@NonNull Server.ServerType serverType, @NonNull LoginResult result) {
        log.debug("Login completed for serverType: {}, and result: {}", serverType, result);
        // Dispatch is virtual, so the concrete plugin's mapping decides whether this raises,
        // clears or ignores the result.
        handleLoginResult(result);
    }

    @Override
    public void clearLoginErrorRequested(@NonNull Server.ServerType serverType) {
        clearLoginError();
    }

    @Override
    public void logoutCompleted(@NonNull Server.ServerType serverType) {
        // Override this method if needed
    }

    @Override
    public void clearLoginError() {
        // Subclasses may widen this, as CES does, and every base callback that clears goes through
        // this overridable method, so it picks up the wider version.
        errorManager.clearLoginError(loginErrorType);
    }

    protected void handleIdentityCertificateLoginFailure(@NonNull LoginResult result) {
        // The plugin's login error type tags the error so it is cleared together with the login error
        errorManager.raiseError(new IdentityCertificateRowEntry(loginErrorType, result));

        // Analytics is pegged only on this identity-certificate path; the plain raiseLoginError
        // helpers send no event.
        analyticsPegLoginError(result);
    }

    protected void analyticsPegLoginError(@NonNull LoginResult loginResult) {
        analyticsErrorTracking.analyticsSendServiceUnavailableEvent(loginErrorType, loginResult);
    }

    protected void raiseLoginError(@NonNull LoginResult loginResult, @StringRes int textID) {
        errorManager.raiseError(loginErrorType, loginResult, textID);
    }

    protected void raiseLoginError(@NonNull LoginResult loginResult, @StringRes int titleID, @StringRes int messageID) {
        errorManager.raiseError(loginErrorType, loginResult, titleID, messageID);
    }

    /**
     * Called only from loginCompleted here. The implementations switch on the result and ignore
     * values they don't list.
     */
    protected abstract void handleLoginResult(@NonNull LoginResult result);
}
