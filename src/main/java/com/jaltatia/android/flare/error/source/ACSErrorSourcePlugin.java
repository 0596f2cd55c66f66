/*
 * Turns ACS login outcomes and missing-credential notices into top-bar messages of type ACS_LOGIN.
 * After construction, registerForEvents hooks the plugin into preference changes, the ACS
 * registration manager's login results and the missing-credentials notifier, so no messages reach
 * it before that call. handleLoginResult folds many LoginResult values into a few reported
 * results, mostly CANNOT_CONNECT, each paired with a category and string resources. Success and
 * NULL raise nothing. Raising, wrong-credential hiding and identity-certificate handling come from
 * the supertypes.
 */
package com.jaltatia.android.flare.error.source;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.aads.registration.AcsRegistrationManager;
import com.jaltatia.android.flare.credentials.CredentialsType;
import com.jaltatia.android.flare.error.base.TopbarErrorType;
import com.jaltatia.android.flare.error.base.TopbarErrorTypeCategory;
import com.jaltatia.android.flare.error.mgr.MissingCredentialsListener;
import com.jaltatia.android.flare.error.mgr.MissingCredentialsNotifier;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceType;

import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Handles errors/information about ACS login problems.
 */
@Singleton
public class ACSErrorSourcePlugin extends AbstractServerErrorSourcePlugin implements MissingCredentialsListener {

    /**
     * Sets only the error type and service type. The superclass fields are injected after this
     * returns, as ACSErrorSourcePlugin_Factory shows, so they must not be used here.
     */
    @Inject
    public ACSErrorSourcePlugin() {
        super(TopbarErrorType.ACS_LOGIN, ServiceType.ACS_SERVICE);
    }

    /**
     * Dagger calls this after the superclass fields are set, so preferences is already available
     * when preference-change registration runs.
     */
    @Inject
    protected void registerForEvents(AcsRegistrationManager acsRegistrationManager, MissingCredentialsNotifier missingCredentialsNotifier) {
        registerForPreferencesChanges();
        acsRegistrationManager.addLoginListener(this);
        missingCredentialsNotifier.addListener(this);
    }

    @Override
    public void onMissingCredentials(Set<? extends CredentialsType> missing) {
        if (missing.contains(CredentialsType.ACS)) {
            raiseLoginError(LoginResult.MISSING_CREDENTIALS, TopbarErrorTypeCategory.INFO, R.string.topbar_error_acs_missing_credentials);
        }
    }

    @Override
    protected void handleLoginResult(LoginResult loginResult) {
        // A null loginResult makes the switch throw NullPointerException. The NULL case below is
        // an enum constant, not a Java null.
        switch (loginResult) {
            // All three availability failures show one INFO message with a title and a
            // description, and are reported as CANNOT_CONNECT. For example, INTERNAL_SERVER_ERROR
            // is recorded as CANNOT_CONNECT.
            case CANNOT_CONNECT:
            case INTERNAL_SERVER_ERROR:
            case SERVICE_UNAVAILABLE:
                raiseLoginError(
                        LoginResult.CANNOT_CONNECT,
                        TopbarErrorTypeCategory.INFO,
                        R.string.topbar_error_acs_service_unavailable_title,
                        R.string.topbar_error_acs_service_unavailable_description
                );
                break;
            // Both certificate failures are reported as INVALID_CERT_ERROR through the overload
            // that takes no category, so the category is whatever that supertype overload applies.
            case LOGIN_FAILED_NO_CERTIFICATE:
            case INVALID_CERT_ERROR:
                raiseLoginError(
                        LoginResult.INVALID_CERT_ERROR,
                        R.string.login_failed_acs_certificate_error_title,
                        R.string.login_failed_acs_certificate_error
                );
                break;
            // When the supertype says to hide this error, nothing is raised or cleared.
            case WRONG_CREDENTIALS:
                if (!shouldHideWrongCredentialsError()) {
                    raiseLoginError(
                            LoginResult.WRONG_CREDENTIALS,
                            TopbarErrorTypeCategory.ERROR,
                            R.string.topbar_error_acs_invalid_cred
                    );
                }
                break;
            // These four results go to the shared handler with their original value, so each one
            // keeps its own identity there.
            case IDENTITY_CERTIFICATE_NO_CERTIFICATE:
            case IDENTITY_CERTIFICATE_REVOKED:
            case IDENTITY_CERTIFICATE_EXPIRED:
            case BAD_IDENTITY_CERTIFICATE:
                handleIdentityCertificateLoginFailure(loginResult);
                break;
            // This group, which includes NO_NETWORK, shows one generic ERROR message reported as
            // CANNOT_CONNECT. AMMLoginErrorSourcePlugin handles NO_NETWORK separately.
            case DOMAIN_ERROR:
            case GENERAL_ERROR:
            case LOGGED_OFF_FROM_SERVER_ERROR:
            case LOGIN_FAILED_INVALID_DEVICE_ID:
            case LOGIN_FAILED_USER_IS_DISABLED:
            case LOGIN_NOT_ALLOWED:
            case MAX_LIMIT_ERROR:
            case NO_NETWORK:
            case PASSWORD_DECRYPTION_ERROR:
            case SERVER_ENDED_REGISTRATION_ERROR:
            case SERVICE_DENIED:
            case UNTRUSTED_ERROR:
                raiseLoginError(
                        LoginResult.CANNOT_CONNECT,
                        TopbarErrorTypeCategory.ERROR,
                        R.string.topbar_error_acs_general
                );
                break;
            // Neither of these raises nor clears anything in this method.
            case LOGIN_SUCCESSFUL:
            case NULL:
                break;
            // Any value not listed above, such as MISSING_CREDENTIALS, only logs a warning.
            default:
                log.warn("Unexpected LoginResult: {}", loginResult);
                break;
        }
    }
}
