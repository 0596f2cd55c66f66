/*
 * Turns each login result reported for the ACS service into a top-bar error or clears the current
 * one. The base class supplies the error manager, the preference listener and the raise and clear
 * helpers. This class only registers with its registration manager once injection is done and maps
 * results in handleLoginResult. Many distinct failures are recorded under CANNOT_CONNECT with a
 * general message, so the error type alone does not tell them apart.
 */
package com.jaltatia.android.flare.topbarErrorSpinner;

import android.support.annotation.NonNull;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.aads.registration.AcsRegistrationManager;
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
public class ACSErrorSourcePlugin extends AbstractServerErrorSourcePlugin {

    /**
     * Field-injected, so it is still unset while the constructor runs; that is why the listener is
     * registered in onInjectionComplete.
     */
    @Inject
    private AcsRegistrationManager acsRegistrationManager;

    @Inject
    public ACSErrorSourcePlugin() {
        // Fixes this plugin to the ACS_LOGIN error type and to the ACS_SERVICE preference keys,
        // which the base class uses for clearing and for the enabled check.
        super(TopbarErrorType.ACS_LOGIN, ServiceType.ACS_SERVICE);
    }

    @Override
    public void onInjectionComplete() {
        // The super call registers the preference listener; without it, disabling the service in
        // settings would leave its error showing.
        super.onInjectionComplete();
        acsRegistrationManager.addLoginListener(this);
    }

    @Override
    protected void handleLoginResult(@NonNull LoginResult result) {
        // Any result not named in a case passes through the switch with no effect and leaves the
        // current error as it is.
        switch (result) {
            case LOGIN_SUCCESSFUL:
                clearLoginError();
                break;
            case CANNOT_CONNECT:
            // INTERNAL_SERVER_ERROR is stored as CANNOT_CONNECT with the same text, so the two
            // look identical in the top bar.
            case INTERNAL_SERVER_ERROR:
                raiseLoginError(LoginResult.CANNOT_CONNECT, R.string.topbar_error_acs_cannot_connect);
                break;
            case WRONG_CREDENTIALS:
                // No error is raised while the SDK phone app is active on a desk phone.
                if (!DeskPhonePlatformFacade.isActiveSDKPhoneAppOnDeskPhone()) {
                    raiseLoginError(LoginResult.WRONG_CREDENTIALS, R.string.topbar_error_acs_invalid_cred);
                }
                break;
            // A missing certificate is recorded as INVALID_CERT_ERROR and uses the
            // title-plus-message form.
            case LOGIN_FAILED_NO_CERTIFICATE:
            case INVALID_CERT_ERROR:
                raiseLoginError(LoginResult.INVALID_CERT_ERROR, R.string.login_failed_acs_certificate_error_title, R.string.login_failed_acs_certificate_error);
                break;
            // These go to a dedicated row entry and are also pegged to analytics, unlike every
            // other case here.
            case IDENTITY_CERTIFICATE_NO_CERTIFICATE:
            case IDENTITY_CERTIFICATE_REVOKED:
            case IDENTITY_CERTIFICATE_EXPIRED:
            case BAD_IDENTITY_CERTIFICATE:
                handleIdentityCertificateLoginFailure(result);
                break;
            // Every result in this group becomes CANNOT_CONNECT with the general text; for
            // example, NO_NETWORK shows topbar_error_acs_general rather than a network-specific
            // message.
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
                raiseLoginError(LoginResult.CANNOT_CONNECT, R.string.topbar_error_acs_general);
                break;
        }
    }
}
