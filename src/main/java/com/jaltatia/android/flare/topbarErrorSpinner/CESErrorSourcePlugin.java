/*
 * Tracks CES login errors and, separately, CES event errors that arrive through
 * ErrorEventNotifier. Login results use CES_LOGIN and INVALID_VM events use CES_EVENT.
 * clearLoginError is widened to clear both types, while a successful login calls only the base
 * version so event errors survive it. Reconnecting raises a cannot-connect error at once, and
 * logout clears only the event errors. Event clears remove errors by message resource ID rather
 * than by type.
 */
package com.jaltatia.android.flare.topbarErrorSpinner;

import android.support.annotation.NonNull;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.capabilities.ErrorEvent;
import com.jaltatia.android.flare.capabilities.ErrorEventListener;
import com.jaltatia.android.flare.capabilities.ErrorEventNotifier;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.login.CesLoginManager;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceType;
import com.google.inject.Inject;
import com.google.inject.Singleton;

/**
 * Add or clear events into ErrorManager for the scenarios where login fails (e.g. cannot connect or
 * invalid credentials) and also for the scenarios when user is successfully logged in.
 */
@Singleton
public class CESErrorSourcePlugin extends AbstractServerErrorSourcePlugin implements ErrorEventListener {

    /**
     * Field-injected source of login events; it is only touched in onInjectionComplete.
     */
    @Inject
    private CesLoginManager cesLoginManager;
    /**
     * Source of raiseEvent and clearEvent callbacks, registered once injection is complete.
     */
    @Inject
    private ErrorEventNotifier errorEventNotifier;

    @Inject
    public CESErrorSourcePlugin() {
        // CES_LOGIN is the login slot; CES_EVENT is used directly in this class and is not passed
        // to the base.
        super(TopbarErrorType.CES_LOGIN, ServiceType.CES_SERVICE);
    }

    @Override
    public void onInjectionComplete() {
        // super registers the preference listener; the two registrations after it need the
        // injected managers.
        super.onInjectionComplete();
        cesLoginManager.addLoginListener(this);
        errorEventNotifier.addErrorEventListener(this);
    }

    @Override
    public void clearLoginError() {
        // loginStarted, clearLoginErrorRequested and the preference listener all reach this
        // override, so each of them also drops CES_EVENT errors.
        super.clearLoginError();
        clearCesEventErrors();
    }

    @Override
    public void loginReconnecting(@NonNull Server.ServerType serverType) {
        // Shows the same text as a CANNOT_CONNECT result; the next loginStarted clears it and the
        // next loginCompleted may replace it.
        raiseLoginError(LoginResult.CANNOT_CONNECT, R.string.topbar_error_ces_cannot_connect);
    }

    @Override
    public void logoutCompleted(@NonNull Server.ServerType serverType) {
        // Deliberately leaves the CES_LOGIN error as it is and removes only event errors.
        clearCesEventErrors();
    }

    @Override
    public void raiseEvent(@NonNull Server.ServerType serverType, @NonNull ErrorEvent error) {
        // serverType is ignored; any event reaching this listener is treated as a CES event.
        handleCesError(error);
    }

    @Override
    public void clearEvent(@NonNull Server.ServerType serverType, @NonNull ErrorEvent error) {
        handleCesClear(error);
    }

    private void clearCesEventErrors() {
        errorManager.clearErrors(TopbarErrorType.CES_EVENT);
    }

    @Override
    protected void handleLoginResult(@NonNull LoginResult result) {
        // Results with no case, for example NO_NETWORK or LOGIN_FAILED_NO_CERTIFICATE, leave the
        // current errors as they are.
        switch (result) {
            case LOGIN_SUCCESSFUL:
                // Clear only errors for login
                super.clearLoginError();
                break;
            case CANNOT_CONNECT:
            case INTERNAL_SERVER_ERROR:
                raiseLoginError(LoginResult.CANNOT_CONNECT, R.string.topbar_error_ces_cannot_connect);
                break;
            // Unlike the ACS, AMM and EWS plugins, there is no desk-phone check, so wrong
            // credentials are shown in every case.
            case WRONG_CREDENTIALS:
                raiseLoginError(LoginResult.WRONG_CREDENTIALS, R.string.topbar_error_ces_invalid_cred);
                break;
            case LOGIN_FAILED_USER_IS_DISABLED:
                raiseLoginError(LoginResult.LOGIN_FAILED_USER_IS_DISABLED, R.string.login_failed_user_disabled);
                break;
            case LOGIN_FAILED_INVALID_DEVICE_ID:
                raiseLoginError(LoginResult.LOGIN_FAILED_INVALID_DEVICE_ID, R.string.topbar_error_ces_invalid_device_id);
                break;
            case GENERAL_ERROR:
                raiseLoginError(LoginResult.GENERAL_ERROR, R.string.topbar_error_ces_general);
                break;
            case PASSWORD_DECRYPTION_ERROR:
                raiseLoginError(LoginResult.PASSWORD_DECRYPTION_ERROR, R.string.login_failed_password_decryption_error);
                break;
            // Uses the title-plus-message form; only INVALID_CERT_ERROR reaches this branch.
            case INVALID_CERT_ERROR:
                raiseLoginError(LoginResult.INVALID_CERT_ERROR, R.string.login_failed_ces_certificate_error_title, R.string.topbar_error_ces_invalid_cert);
                break;
            case IDENTITY_CERTIFICATE_NO_CERTIFICATE:
            case IDENTITY_CERTIFICATE_REVOKED:
            case IDENTITY_CERTIFICATE_EXPIRED:
            case BAD_IDENTITY_CERTIFICATE:
                handleIdentityCertificateLoginFailure(result);
                break;
        }
    }

    /**
     * Only INVALID_VM raises an error; any other event is ignored. The title and message IDs come
     * from the event itself.
     */
    private void handleCesError(@NonNull ErrorEvent error) {
        if (error == ErrorEvent.INVALID_VM) {
            errorManager.raiseError(TopbarErrorType.CES_EVENT, ErrorEvent.INVALID_VM, error.getTitleID(), error.getMessageID());
        }
    }

    /**
     * Removal goes by message ID, not type, so any error with the event's message is cleared,
     * including one raised for an event this plugin ignored on raise.
     */
    private void handleCesClear(@NonNull ErrorEvent error) {
        errorManager.clearErrorsByMessage(error.getMessageID());
    }
}
