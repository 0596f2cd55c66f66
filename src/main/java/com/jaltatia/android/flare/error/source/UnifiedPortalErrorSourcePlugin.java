/*
 * Turns UnifiedPortal login results and missing-credential notices into top bar errors. Once
 * injected, registerForEvents subscribes this singleton to preference changes, to the registration
 * manager's login results and to the missing-credentials notifier. handleLoginResult maps many
 * LoginResult values onto four raised results: CANNOT_CONNECT, WRONG_CREDENTIALS,
 * MISSING_CREDENTIALS and INVALID_CERT_ERROR. Each raised result is paired with a category and a
 * message resource. onMissingCredentials reacts only when UNIFIED_PORTAL is among the reported
 * credential types.
 */
package com.jaltatia.android.flare.error.source;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.credentials.CredentialsType;
import com.jaltatia.android.flare.error.base.TopbarErrorType;
import com.jaltatia.android.flare.error.base.TopbarErrorTypeCategory;
import com.jaltatia.android.flare.error.mgr.MissingCredentialsListener;
import com.jaltatia.android.flare.error.mgr.MissingCredentialsNotifier;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager;

import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Error source plugin that handles UnifiedPortal login results and presents them to the user.
 */
@Singleton
public class UnifiedPortalErrorSourcePlugin extends AbstractServerErrorSourcePlugin implements MissingCredentialsListener {

    /**
     * Set by field injection after the constructor returns, so it is still null while the
     * constructor runs.
     */
    @Inject protected LoginManager loginManager;

    @Inject
    public UnifiedPortalErrorSourcePlugin() {
        // Binds this plugin to the UPS_LOGIN top bar error type and the unified portal service
        // type in the base class.
        super(TopbarErrorType.UPS_LOGIN, ServiceType.UNIFIED_PORTAL_SERVICE);
    }

    /**
     * The injectors call this method after all fields are assigned, so loginManager and the
     * base-class fields are set before any listener is added.
     */
    @Inject
    protected void registerForEvents(UnifiedPortalRegistrationManager unifiedPortalRegistrationManager, MissingCredentialsNotifier missingCredentialsNotifier) {
        registerForPreferencesChanges();
        unifiedPortalRegistrationManager.addLoginListener(this);
        missingCredentialsNotifier.addListener(this);
    }

    @Override public void onMissingCredentials(Set<? extends CredentialsType> credentials) {
        // With {UNIFIED_PORTAL} or {UNIFIED_PORTAL, another type} the notice is raised; with an
        // empty set, or one without UNIFIED_PORTAL, nothing happens.
        if (credentials.contains(CredentialsType.UNIFIED_PORTAL)) {
            raiseLoginError(LoginResult.MISSING_CREDENTIALS, TopbarErrorTypeCategory.INFO, R.string.topbar_error_ups_missing_credentials);
        }
    }

    @Override public void clearLoginError() {
        super.clearLoginError();
    }

    /**
     * There is no default branch: any LoginResult not listed raises nothing, and a null
     * loginResult throws NullPointerException at the switch.
     */
    @Override protected void handleLoginResult(LoginResult loginResult) {
        switch (loginResult) {
            case CANNOT_CONNECT:
            case SERVICE_UNAVAILABLE:
            // Three server-side failures are reported as the same CANNOT_CONNECT result, with the
            // INFO category and one shared message.
            case INTERNAL_SERVER_ERROR: {
                raiseLoginError(LoginResult.CANNOT_CONNECT, TopbarErrorTypeCategory.INFO, R.string.topbar_error_ups_cannot_connect);
                break;
            }
            case NO_VALID_CREDENTIALS:
            case WRONG_CREDENTIALS: {
                // Both credential failures are raised as WRONG_CREDENTIALS with the ERROR
                // category, unless the base class says this error should be hidden.
                if (!shouldHideWrongCredentialsError()) {
                    raiseLoginError(LoginResult.WRONG_CREDENTIALS, TopbarErrorTypeCategory.ERROR, R.string.topbar_error_ups_invalid_cred);
                }
                break;
            }
            case MISSING_CREDENTIALS: {
                // Shows the same notice as onMissingCredentials, but only when the base class does
                // not hide it.
                if(!shouldHideMissingCredentialsError()) {
                    raiseLoginError(LoginResult.MISSING_CREDENTIALS, TopbarErrorTypeCategory.INFO, R.string.topbar_error_ups_missing_credentials);
                }
                break;
            }
            case LOGIN_FAILED_NO_CERTIFICATE:
            case INVALID_CERT_ERROR: {
                // Uses the overload that takes a title and a message resource instead of a
                // category; both certificate failures are raised as INVALID_CERT_ERROR.
                raiseLoginError(LoginResult.INVALID_CERT_ERROR, R.string.login_failed_ups_certificate_error_title, R.string.login_failed_ups_certificate_error);
                break;
            }
            case NO_NETWORK: {
                // Raised under the CANNOT_CONNECT result like server failures, but with its own
                // no-network message.
                raiseLoginError(LoginResult.CANNOT_CONNECT, TopbarErrorTypeCategory.INFO, R.string.topbar_error_ups_no_network);
                break;
            }
            case GENERAL_ERROR:
            case LOGIN_FAILED_INVALID_DEVICE_ID:
            case DOMAIN_ERROR:
            case MAX_LIMIT_ERROR:
            case SERVER_ENDED_REGISTRATION_ERROR:
            case UNTRUSTED_ERROR:
            case LOGIN_FAILED_USER_IS_DISABLED:
            case SERVICE_DENIED:
            case LOGIN_NOT_ALLOWED:
            case LOGGED_OFF_FROM_SERVER_ERROR:
            case PASSWORD_DECRYPTION_ERROR:{
                // Eleven different causes share one general message and are all raised as
                // CANNOT_CONNECT with the ERROR category.
                raiseLoginError(LoginResult.CANNOT_CONNECT, TopbarErrorTypeCategory.ERROR, R.string.topbar_error_ups_general);
                break;
            }
            case IDENTITY_CERTIFICATE_NO_CERTIFICATE:
            case IDENTITY_CERTIFICATE_REVOKED:
            case IDENTITY_CERTIFICATE_EXPIRED:
            case BAD_IDENTITY_CERTIFICATE: {
                // The original result is passed through unchanged, so the base-class helper can
                // tell the four identity certificate cases apart.
                handleIdentityCertificateLoginFailure(loginResult);
                break;
            }
            case TENANT_DOES_NOT_EXIST_IN_MULTI_TENANT_ENVIRONMENT: {
                // A missing tenant is raised as CANNOT_CONNECT with the ERROR category, but with a
                // message specific to the tenant.
                raiseLoginError(LoginResult.CANNOT_CONNECT, TopbarErrorTypeCategory.ERROR, R.string.ups_error_tenant_not_found);
                break;
            }
        }
    }
}
