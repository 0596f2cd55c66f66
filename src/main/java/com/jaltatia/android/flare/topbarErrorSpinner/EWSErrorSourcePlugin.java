/*
 * Turns each login result reported for the EWS service into a top-bar error or clears the current
 * one. It registers with the EWS registration manager after injection, and the base class routes
 * completed logins to handleLoginResult. Unlike ACS, INTERNAL_SERVER_ERROR keeps its own result
 * with a server-configuration message, while proxy authentication joins cannot-connect. Most other
 * failures are recorded under CANNOT_CONNECT with the general EWS text.
 */
package com.jaltatia.android.flare.topbarErrorSpinner;

import android.support.annotation.NonNull;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.ews.registration.EwsRegistrationManager;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;
import com.google.inject.Inject;
import com.google.inject.Singleton;

/**
 * Add or clear events into ErrorManager for the scenarios where login fails (e.g. cannot connect or
 * invalid credentials) and also for the scenarios when user is successfully logged in.
 */
@Singleton
public class EWSErrorSourcePlugin extends AbstractServerErrorSourcePlugin {

    /**
     * Field-injected, so it is unset in the constructor and is only used from onInjectionComplete.
     */
    @Inject
    private EwsRegistrationManager ewsRegistrationManager;

    @Inject
    public EWSErrorSourcePlugin() {
        // Binds the plugin to the EWS_LOGIN error type and to the EWS_SERVICE preference keys used
        // by the base preference listener.
        super(TopbarErrorType.EWS_LOGIN, ServiceType.EWS_SERVICE);
    }

    @Override
    public void onInjectionComplete() {
        // super registers the preference listener first; leaving it out would stop errors from
        // being cleared when EWS is disabled.
        super.onInjectionComplete();
        ewsRegistrationManager.addLoginListener(this);
    }

    @Override
    protected void handleLoginResult(@NonNull LoginResult result) {
        // Any result without a case leaves the current error unchanged.
        switch (result) {
            case LOGIN_SUCCESSFUL:
                clearLoginError();
                break;
            case CANNOT_CONNECT:
            // A proxy that demands authentication is shown as a plain connection failure with the
            // cannot-connect text.
            case PROXY_AUTHENTICATION_REQUIRED:
                raiseLoginError(LoginResult.CANNOT_CONNECT, R.string.topbar_error_ews_cannot_connect);
                break;
            // Kept as its own result so the top bar can show a server-configuration message
            // instead of a connection message.
            case INTERNAL_SERVER_ERROR:
                raiseLoginError(LoginResult.INTERNAL_SERVER_ERROR, R.string.topbar_error_ews_server_configuration);
                break;
            case WRONG_CREDENTIALS:
                // No error is raised while the SDK phone app is active on a desk phone.
                if (!DeskPhonePlatformFacade.isActiveSDKPhoneAppOnDeskPhone()) {
                    raiseLoginError(LoginResult.WRONG_CREDENTIALS, R.string.topbar_error_ews_invalid_cred);
                }
                break;
            // A missing certificate is stored as INVALID_CERT_ERROR, with an EWS-specific title
            // and message.
            case LOGIN_FAILED_NO_CERTIFICATE:
            case INVALID_CERT_ERROR:
                raiseLoginError(LoginResult.INVALID_CERT_ERROR, R.string.login_failed_ews_certificate_error_title, R.string.login_failed_ews_certificate_error);
                break;
            // Routed to the base class, which raises an identity certificate row entry and pegs
            // analytics.
            case IDENTITY_CERTIFICATE_NO_CERTIFICATE:
            case IDENTITY_CERTIFICATE_REVOKED:
            case IDENTITY_CERTIFICATE_EXPIRED:
            case BAD_IDENTITY_CERTIFICATE:
                handleIdentityCertificateLoginFailure(result);
                break;
            // Every result in this group becomes CANNOT_CONNECT with topbar_error_ews_general; for
            // example, LOGIN_NOT_ALLOWED is not shown with a message of its own.
            case GENERAL_ERROR:
            case NO_NETWORK:
            case LOGIN_FAILED_INVALID_DEVICE_ID:
            case DOMAIN_ERROR:
            case MAX_LIMIT_ERROR:
            case SERVER_ENDED_REGISTRATION_ERROR:
            case UNTRUSTED_ERROR:
            case SERVICE_UNAVAILABLE:
            case LOGIN_FAILED_USER_IS_DISABLED:
            case SERVICE_DENIED:
            case LOGIN_NOT_ALLOWED:
            case LOGGED_OFF_FROM_SERVER_ERROR:
            case PASSWORD_DECRYPTION_ERROR:
                raiseLoginError(LoginResult.CANNOT_CONNECT, R.string.topbar_error_ews_general);
                break;
        }
    }
}
