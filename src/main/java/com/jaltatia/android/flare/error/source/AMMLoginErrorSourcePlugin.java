/*
 * Reports AMM messaging login outcomes and missing AMM credentials as top-bar messages of type
 * AMM_LOGIN. registerForEvents connects the plugin to preference changes, the AMM registration
 * manager and the missing-credentials notifier. Login results then go through handleLoginResult,
 * which clears the message whenever AMM is disabled in preferences. When AMM is enabled, each
 * failure keeps its own reported LoginResult and text, and success may raise a connected
 * notification. It reads the inherited preferences, capabilities and errorRaiser fields, so those
 * must be set before any event arrives.
 */
package com.jaltatia.android.flare.error.source;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.credentials.CredentialsType;
import com.jaltatia.android.flare.error.base.TopbarErrorType;
import com.jaltatia.android.flare.error.base.TopbarErrorTypeCategory;
import com.jaltatia.android.flare.error.mgr.MissingCredentialsListener;
import com.jaltatia.android.flare.error.mgr.MissingCredentialsNotifier;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.multimediamessaging.model.AmmRegistrationManager;
import com.jaltatia.android.flare.util.PreferencesUtil;

import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Handles errors/information about AMM login problems.
 */
@Singleton
public class AMMLoginErrorSourcePlugin extends AbstractServerErrorSourcePlugin implements MissingCredentialsListener {

    /**
     * Sets only the error type and service type. The inherited fields are injected after this
     * returns.
     */
    @Inject
    public AMMLoginErrorSourcePlugin() {
        super(TopbarErrorType.AMM_LOGIN, ServiceType.AMM_SERVICE);
    }

    /**
     * Registers for preference changes first, then adds this plugin as an AMM login listener and
     * as a missing-credentials listener.
     */
    @Inject
    protected void registerForEvents(AmmRegistrationManager ammRegistrationManager, MissingCredentialsNotifier missingCredentialsNotifier) {
        registerForPreferencesChanges();
        ammRegistrationManager.addLoginListener(this);
        missingCredentialsNotifier.addListener(this);
    }

    @Override
    public void onMissingCredentials(Set<? extends CredentialsType> missing) {
        if (missing.contains(CredentialsType.AMM)) {
            raiseLoginError(LoginResult.MISSING_CREDENTIALS, TopbarErrorTypeCategory.INFO, R.string.topbar_error_messaging_missing_credentials);
        }
    }

    @Override
    public void logoutCompleted(Server.ServerType serverType) {
        clearLoginError();
    }

    @Override
    protected void handleLoginResult(LoginResult loginResult) {
        // if messaging is enabled, the result is handled; if it is disabled, the error is cleared
        if (PreferencesUtil.isAMMEnabled(preferences)) {
            handleMessagingLoginResult(loginResult);
        } else {
            clearLoginError();
        }
    }

    /**
     * Unlike ACSErrorSourcePlugin, results here mostly keep their own identity. For example,
     * NO_NETWORK is reported as NO_NETWORK with its own text instead of being folded into
     * CANNOT_CONNECT.
     */
    private void handleMessagingLoginResult(LoginResult loginResult) {
        switch (loginResult) {
            case LOGIN_SUCCESSFUL:
                handleLoginSuccessful();
                break;
            // SERVICE_UNAVAILABLE is reported as CANNOT_CONNECT with the same message.
            case CANNOT_CONNECT:
            case SERVICE_UNAVAILABLE:
                raiseLoginError(LoginResult.CANNOT_CONNECT, TopbarErrorTypeCategory.ERROR, R.string.topbar_error_messaging_cannot_connect);
                break;
            case NO_NETWORK:
                raiseLoginError(LoginResult.NO_NETWORK, TopbarErrorTypeCategory.ERROR, R.string.topbar_error_messaging_no_network);
                break;
            case GENERAL_ERROR:
                raiseLoginError(LoginResult.GENERAL_ERROR, TopbarErrorTypeCategory.ERROR, R.string.topbar_error_messaging_general);
                break;
            // When the supertype says to hide this error, nothing is raised or cleared.
            case WRONG_CREDENTIALS:
                if (!shouldHideWrongCredentialsError()) {
                    raiseLoginError(LoginResult.WRONG_CREDENTIALS, TopbarErrorTypeCategory.ERROR, R.string.topbar_error_messaging_invalid_cred);
                }
                break;
            case PASSWORD_DECRYPTION_ERROR:
                raiseLoginError(LoginResult.PASSWORD_DECRYPTION_ERROR, TopbarErrorTypeCategory.ERROR, R.string.login_failed_password_decryption_error);
                break;
            // Uses the overload that takes a title and a message but no category.
            case LOGIN_FAILED_NO_CERTIFICATE:
                raiseLoginError(LoginResult.LOGIN_FAILED_NO_CERTIFICATE, R.string.login_failed_messaging_certificate_error_title, R.string.topbar_error_messaging_no_certificate);
                break;
            // These four results go to the shared handler with their original value.
            case IDENTITY_CERTIFICATE_NO_CERTIFICATE:
            case IDENTITY_CERTIFICATE_REVOKED:
            case IDENTITY_CERTIFICATE_EXPIRED:
            case BAD_IDENTITY_CERTIFICATE:
                handleIdentityCertificateLoginFailure(loginResult);
                break;
            // Every other result, including NULL and MISSING_CREDENTIALS, leaves the current
            // message untouched.
            default:
                break;
        }
    }

    /**
     * Does not call clearLoginError itself. It raises the connected notification only when the
     * MESSAGING capability is present, and otherwise does nothing.
     */
    private void handleLoginSuccessful() {
        if (capabilities.can(Capabilities.Capability.MESSAGING)) {
            errorRaiser.raiseConnectedNotification();
        }
    }
}
