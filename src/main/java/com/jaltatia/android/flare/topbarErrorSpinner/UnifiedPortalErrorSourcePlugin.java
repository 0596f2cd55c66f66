/*
 * Turns unified portal login results into UPS_LOGIN top-bar errors. Once injection completes, the
 * plugin registers itself as a login listener on the registration manager. Each result then
 * reaches handleLoginResult, which does one of four things: clears the error on success, raises
 * one with a chosen result and string resource, passes identity-certificate failures to the base
 * class, or ignores the result.
 */
package com.jaltatia.android.flare.topbarErrorSpinner;

import android.support.annotation.NonNull;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;
import com.google.inject.Inject;
import com.google.inject.Singleton;

/**
 * Provides Unified portal login error handling.
 */
@Singleton
public class UnifiedPortalErrorSourcePlugin extends AbstractServerErrorSourcePlugin {

    @Inject
    private UnifiedPortalRegistrationManager unifiedPortalRegistrationManager;

    @Inject
    public UnifiedPortalErrorSourcePlugin() {
        super(TopbarErrorType.UPS_LOGIN, ServiceType.UNIFIED_PORTAL_SERVICE);
    }

    @Override
    public void onInjectionComplete() {
        super.onInjectionComplete();
        // Registration waits until here because the manager field is injected, and it is not yet
        // set while the constructor runs.
        unifiedPortalRegistrationManager.addLoginListener(this);
    }

    @Override
    public void clearLoginError() {
        super.clearLoginError();
    }

    @Override
    protected void handleLoginResult(@NonNull LoginResult loginResult) {
        switch (loginResult){
            case LOGIN_SUCCESSFUL:
                clearLoginError();
                break;
            case CANNOT_CONNECT:
            case INTERNAL_SERVER_ERROR:
                // INTERNAL_SERVER_ERROR is reported as CANNOT_CONNECT, so both results show the
                // same message.
                raiseLoginError(LoginResult.CANNOT_CONNECT, R.string.topbar_error_ups_cannot_connect);
                break;
            case WRONG_CREDENTIALS:
                // When the SDK phone app is active on a desk phone, wrong credentials raise
                // nothing and the current error state stays as it is.
                if (!DeskPhonePlatformFacade.isActiveSDKPhoneAppOnDeskPhone())
                    raiseLoginError(LoginResult.WRONG_CREDENTIALS, R.string.topbar_error_ups_invalid_cred);
                break;
            case LOGIN_FAILED_NO_CERTIFICATE:
            case INVALID_CERT_ERROR:
                // Both certificate results are reported as INVALID_CERT_ERROR, using the form that
                // takes separate title and message resources.
                raiseLoginError(LoginResult.INVALID_CERT_ERROR, R.string.login_failed_ups_certificate_error_title, R.string.login_failed_ups_certificate_error);
                break;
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
                // All above mapping to generic error
                raiseLoginError(LoginResult.CANNOT_CONNECT, R.string.topbar_error_ups_general);
                break;
            case IDENTITY_CERTIFICATE_NO_CERTIFICATE:
            case IDENTITY_CERTIFICATE_REVOKED:
            case IDENTITY_CERTIFICATE_EXPIRED:
            case BAD_IDENTITY_CERTIFICATE:
                // The four identity-certificate results are passed on unchanged to the base class
                // handler.
                handleIdentityCertificateLoginFailure(loginResult);
                break;
            case TENANT_DOES_NOT_EXIST_IN_MULTI_TENANT_ENVIRONMENT:
                // A missing tenant gets its own message but is still reported with the
                // CANNOT_CONNECT result.
                raiseLoginError(LoginResult.CANNOT_CONNECT, R.string.ups_error_tenant_not_found);
                break;
            default:
                // Ignore other results
                break;
        }
    }
}
