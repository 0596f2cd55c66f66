/*
 * Unified Portal account screen built on GenericSingleAccountFragment. It supplies the credentials
 * type, label, registration manager, configuration intent key and container id, and maps each
 * login result to a UI treatment.
 */
package com.jaltatia.android.flare.login;

import butterknife.BindString;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.credentials.CredentialsType;
import com.jaltatia.android.flare.login.registration.RegistrationManager;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager;

import javax.inject.Inject;

/** UI for signing in to and out of the Unified Portal service. */
public class UnifiedPortalAccountFragment extends GenericSingleAccountFragment {

    public static final String TAG = UnifiedPortalAccountFragment.class.getSimpleName();

    /**
     * Set by UnifiedPortalAccountFragment_ViewBinding from the label resource, so getServiceName
     * returns null until that binding runs.
     */
    @BindString(R.string.ups_settings_label) protected String serviceName;

    @Override
    protected String getServiceName() {
        return serviceName;
    }

    /**
     * Set by the members injector; getRegistrationManager returns it unchanged.
     */
    @Inject protected UnifiedPortalRegistrationManager registrationManager;

    public UnifiedPortalAccountFragment() {
        super(CredentialsType.UNIFIED_PORTAL);
    }

    @Override
    protected String getServiceConfigurationIntentKey() {
        return "com.jaltatia.android.flare.UNIFIED_PORTAL_SERVICE_CONFIGURATION";
    }

    @Override
    protected RegistrationManager getRegistrationManager() {
        return registrationManager;
    }

    @Override
    public void loginCompleted(Server.ServerType serviceType, LoginResult result) {
        log.debug("Unified Portal Login completed {}", result.toString());
        // The progress dialog is removed before the switch, so every result clears it, including
        // the one that is otherwise ignored.
        runRemoveConnectionProgressDialog();
        switch (result) {
            case LOGIN_SUCCESSFUL: {
                applyLoggedInTreatment();
                break;
            }
            // CANNOT_CONNECT is reported to the user as missing configuration, not as a network
            // failure.
            case WRONG_CREDENTIALS:
                handleAuthenticationError(result);
                break;
            case CANNOT_CONNECT:
                applyLogInFailTreatment(R.string.service_missing_configuration);
                break;
            case INVALID_CERT_ERROR: {
                applyLogInFailTreatment(R.string.login_failed_ups_certificate_error);
                break;
            }

            // All four identity-certificate failures share one handler, which still receives the
            // exact result.
            case IDENTITY_CERTIFICATE_NO_CERTIFICATE:
            case IDENTITY_CERTIFICATE_REVOKED:
            case IDENTITY_CERTIFICATE_EXPIRED:
            case BAD_IDENTITY_CERTIFICATE: {
                handleIdentityCertificateLoginFailure(result);
                break;
            }
            // No UI treatment is applied while the user is being removed.
            case LOGIN_FAILED_USER_IS_BEING_REMOVED:
                // do nothing
                break;
            // Every result not listed above gets the generic failure message.
            default:
                applyLogInFailTreatment(R.string.general_login_error_message);
                break;
        }
    }

    @Override
    protected int getAccountContainerResId() {
        return R.id.ups_account_container;
    }
}
