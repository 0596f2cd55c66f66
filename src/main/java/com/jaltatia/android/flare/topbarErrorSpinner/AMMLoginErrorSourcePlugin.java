/*
 * Mirrors AMM login results into the top-bar error list. Login events come from the AMM
 * registration manager through the base class callbacks. Each result is first gated on the
 * AMM-enabled preference, and while the feature is off any result just clears the login error. A
 * successful login clears the errors and raises the connected notification only when the MESSAGING
 * capability is present. A completed logout also clears the login error.
 */
package com.jaltatia.android.flare.topbarErrorSpinner;

import android.support.annotation.NonNull;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.multimediamessaging.AmmRegistrationManager;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;
import com.google.inject.Inject;
import com.google.inject.Singleton;

/**
 * AMMLoginErrorSourcePlugin is responsible for putting errors into {@link ErrorManager} when user is/isn't logged into AMM.
 */

@Singleton
public class AMMLoginErrorSourcePlugin extends AbstractServerErrorSourcePlugin {

    /**
     * Field-injected, so it can only be used once onInjectionComplete runs.
     */
    @Inject
    private AmmRegistrationManager ammRegistrationManager;

    @Inject
    public AMMLoginErrorSourcePlugin() {
        // Ties the plugin to the AMM_LOGIN error type and to the AMM_SERVICE preference keys
        // checked by the base preference listener.
        super(TopbarErrorType.AMM_LOGIN, ServiceType.AMM_SERVICE);
    }

    @Override
    public void onInjectionComplete() {
        super.onInjectionComplete();
        // Must come after super.onInjectionComplete so that preference tracking and login tracking
        // both start.
        ammRegistrationManager.addLoginListener(this);
    }

    /**
     * Overrides the base no-op so that a logout removes a stale AMM login error.
     */
    @Override
    public void logoutCompleted(@NonNull Server.ServerType serverType) {
        clearLoginError();
    }

    @Override
    protected void handleLoginResult(@NonNull LoginResult result) {
        // The preference is read on every result, so turning AMM off takes effect at the next
        // login event even without the base class's preference-change clearing.
        if (PreferencesUtil.isAMMEnabled(preferences)) {
            handleMessagingLoginResult(result);
        } else {
            clearLoginError();
        }
    }

    private void handleMessagingLoginResult(@NonNull LoginResult result) {
        // Unlike ACS and EWS, each failure keeps its own LoginResult here; results with no case,
        // such as INTERNAL_SERVER_ERROR, leave the current state unchanged.
        switch (result) {
            case LOGIN_SUCCESSFUL:
                handleLoginSuccessful();
                break;
            case CANNOT_CONNECT:
                raiseLoginError(LoginResult.CANNOT_CONNECT, R.string.topbar_error_messaging_cannot_connect);
                break;
            case NO_NETWORK:
                raiseLoginError(LoginResult.NO_NETWORK, R.string.topbar_error_messaging_no_network);
                break;
            case GENERAL_ERROR:
                raiseLoginError(LoginResult.GENERAL_ERROR, R.string.topbar_error_messaging_general);
                break;
            case WRONG_CREDENTIALS:
                // No error is raised while the SDK phone app is active on a desk phone.
                if (!DeskPhonePlatformFacade.isActiveSDKPhoneAppOnDeskPhone()) {
                    raiseLoginError(LoginResult.WRONG_CREDENTIALS, R.string.topbar_error_messaging_invalid_cred);
                }
                break;
            case PASSWORD_DECRYPTION_ERROR:
                raiseLoginError(LoginResult.PASSWORD_DECRYPTION_ERROR, R.string.login_failed_password_decryption_error);
                break;
            // Uses the title-plus-message form, with the title shared with the messaging
            // certificate login failure.
            case LOGIN_FAILED_NO_CERTIFICATE:
                raiseLoginError(LoginResult.LOGIN_FAILED_NO_CERTIFICATE, R.string.login_failed_messaging_certificate_error_title, R.string.topbar_error_messaging_no_certificate);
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
     * clearErrors removes all errors of the AMM_LOGIN type, which is broader than clearLoginError,
     * before the connected signal is raised. Without the MESSAGING capability only the login error
     * is cleared and no connected notification is sent.
     */
    private void handleLoginSuccessful() {
        if (capabilities.can(Capabilities.Capability.MESSAGING)) {
            errorManager.clearErrors(loginErrorType);
            errorManager.raiseConnectedNotification();
        } else {
            clearLoginError();
        }
    }
}
