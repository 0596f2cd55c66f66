/*
 * Turns CES login outcomes, CES error events and missing-credentials notices into top-bar errors
 * through the inherited errorRaiser. The constructor fixes the login error type as CES_LOGIN and
 * the service as CES_SERVICE. After injection, registerForEvents subscribes the plugin to
 * preference changes, the CES login manager, the error event notifier and the missing-credentials
 * notifier. Login results are mapped in handleLoginResult to raiseLoginError calls, each with a
 * result, a category or title, and a message string. An INVALID_VM event raises a CES_EVENT error
 * that is later removed by its message id, and logout or clearLoginError drop all CES_EVENT
 * errors.
 */
package com.jaltatia.android.flare.error.source;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.capabilities.ErrorEvent;
import com.jaltatia.android.flare.capabilities.ErrorEventListener;
import com.jaltatia.android.flare.capabilities.ErrorEventNotifier;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.credentials.CredentialsType;
import com.jaltatia.android.flare.error.base.TopbarErrorType;
import com.jaltatia.android.flare.error.base.TopbarErrorTypeCategory;
import com.jaltatia.android.flare.error.mgr.MissingCredentialsListener;
import com.jaltatia.android.flare.error.mgr.MissingCredentialsNotifier;
import com.jaltatia.android.flare.login.CesLoginManager;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceType;

import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CESErrorSourcePlugin extends AbstractServerErrorSourcePlugin implements ErrorEventListener, MissingCredentialsListener {

    /**
     * Must be set before registerForEvents runs, since registration calls addErrorEventListener on
     * it; the generated factory and injector both write it first.
     */
    @Inject protected ErrorEventNotifier errorEventNotifier;

    @Inject
    public CESErrorSourcePlugin() {
        super(TopbarErrorType.CES_LOGIN, ServiceType.CES_SERVICE);
    }

    @Inject
    protected void registerForEvents(CesLoginManager cesLoginManager, MissingCredentialsNotifier missingCredentialsNotifier) {
        registerForPreferencesChanges();
        cesLoginManager.addLoginListener(this);
        errorEventNotifier.addErrorEventListener(this);
        missingCredentialsNotifier.addListener(this);
    }

    @Override
    public void clearLoginError() {
        super.clearLoginError();
        clearCesEventErrors();
    }

    @Override
    public void loginReconnecting(Server.ServerType serverType) {
        //do nothing
    }

    @Override
    public void logoutCompleted(Server.ServerType type) {
        clearCesEventErrors();
    }

    @Override
    public void onMissingCredentials(Set<? extends CredentialsType> credentialsTypeSet) {
        // Other credential types in the set are ignored; a CES entry is reported with INFO
        // category rather than ERROR.
        if (credentialsTypeSet.contains(CredentialsType.CES)) {
            raiseLoginError(LoginResult.MISSING_CREDENTIALS, TopbarErrorTypeCategory.INFO, R.string.topbar_error_ces_missing_credentials);
        }
    }

    @Override
    public void raiseEvent(Server.ServerType type, ErrorEvent errorEvent) {
        handleCesError(errorEvent);
    }

    @Override
    public void clearEvent(Server.ServerType type, ErrorEvent errorEvent) {

        // Clears by the event's message id, so any raised error with that message is removed
        // whatever its type.
        handleCesClear(errorEvent);
    }

    private void clearCesEventErrors() {
        errorRaiser.clearErrors(TopbarErrorType.CES_EVENT);
    }

    @Override
    protected void handleLoginResult(LoginResult loginResult) {
        // Results without a case, including any success value, leave errors unchanged here.
        switch (loginResult) {
            case CANNOT_CONNECT:
            case INTERNAL_SERVER_ERROR:
                raiseLoginError(LoginResult.CANNOT_CONNECT, TopbarErrorTypeCategory.ERROR, R.string.topbar_error_ces_cannot_connect);
                // An unreachable server also removes any error showing the INVALID_VM message, so
                // only the connection error remains.
                handleCesClear(ErrorEvent.INVALID_VM);
                break;
            case GENERAL_ERROR:
                raiseLoginError(LoginResult.GENERAL_ERROR, TopbarErrorTypeCategory.ERROR, R.string.topbar_error_ces_general);
                break;
            case LOGIN_FAILED_INVALID_DEVICE_ID:
                raiseLoginError(LoginResult.LOGIN_FAILED_INVALID_DEVICE_ID, TopbarErrorTypeCategory.ERROR, R.string.topbar_error_ces_invalid_device_id);
                break;
            case WRONG_CREDENTIALS:
            case NO_VALID_CREDENTIALS:
                // Both credential failures are reported under WRONG_CREDENTIALS with one message.
                raiseLoginError(LoginResult.WRONG_CREDENTIALS, TopbarErrorTypeCategory.ERROR, R.string.topbar_error_ces_invalid_cred);
                break;
            case PASSWORD_DECRYPTION_ERROR:
                raiseLoginError(LoginResult.PASSWORD_DECRYPTION_ERROR, TopbarErrorTypeCategory.ERROR, R.string.login_failed_password_decryption_error);
                break;
            case INVALID_CERT_ERROR:
                // This overload takes a title string resource in place of a category.
                raiseLoginError(LoginResult.INVALID_CERT_ERROR, R.string.login_failed_ces_certificate_error_title, R.string.topbar_error_ces_invalid_cert);
                break;
            case LOGIN_FAILED_USER_IS_DISABLED:
                raiseLoginError(LoginResult.LOGIN_FAILED_USER_IS_DISABLED, TopbarErrorTypeCategory.ERROR, R.string.login_failed_user_disabled);
                break;
            case IDENTITY_CERTIFICATE_NO_CERTIFICATE:
            case IDENTITY_CERTIFICATE_REVOKED:
            case IDENTITY_CERTIFICATE_EXPIRED:
            case BAD_IDENTITY_CERTIFICATE:
                // All four identity-certificate failures go to the inherited handler with the
                // original result, so it can tell them apart.
                handleIdentityCertificateLoginFailure(loginResult);
                break;
        }
    }

    private void handleCesError(ErrorEvent errorEvent) {
        // Title and message come from the event itself, and the error is filed under CES_EVENT
        // with the event attached.
        if (errorEvent == ErrorEvent.INVALID_VM) {
            errorRaiser.raiseError(TopbarErrorType.CES_EVENT, ErrorEvent.INVALID_VM, errorEvent.getTitleID(), errorEvent.getMessageID());
        }
    }

    private void handleCesClear(ErrorEvent errorEvent) {
        // Clearing matches on message id, not on type, so it pairs with the ids used when raising
        // above.
        errorRaiser.clearErrorsByMessage(errorEvent.getMessageID());
    }
}
