/*
 * Fills in the hooks of GenericSingleAccountFragment for ACS credentials: the service label, a
 * configuration intent key, the injected AcsRegistrationManager as the registration manager, and
 * the container id. loginCompleted closes the progress dialog, then turns each login result into
 * the matching UI treatment.
 */
package com.jaltatia.android.flare.login;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.credentials.CredentialsType;
import com.jaltatia.android.flare.login.registration.RegistrationManager;
import com.jaltatia.android.flare.aads.registration.AcsRegistrationManager;

import javax.inject.Inject;

/** UI for signing in to and out of the contacts service (ACS). */
public class AcsAccountFragment extends GenericSingleAccountFragment {

    /**
     * Also used as the fragment tag by callers of this class.
     */
    public static final String TAG = AcsAccountFragment.class.getSimpleName();

    /**
     * Set by injection; getRegistrationManager returns null until injection has run.
     */
    @Inject protected AcsRegistrationManager registrationManager;

    public AcsAccountFragment() {
        // The credentials type the superclass works with for this fragment.
        super(CredentialsType.ACS);
    }

    @Override
    protected String getServiceName() {
        return getString(R.string.acs_settings_label);
    }

    @Override
    protected String getServiceConfigurationIntentKey() {
        return "com.jaltatia.android.flare.ACS_SERVICE_CONFIGURATION";
    }

    @Override
    protected RegistrationManager getRegistrationManager() {
        return registrationManager;
    }

    @Override
    public void loginCompleted(Server.ServerType serverType, LoginResult result) {
        log.debug("Acs login completed {}", result);
        // Runs before the switch, so the progress dialog closes for every result, including the
        // removal case that shows nothing.
        runRemoveConnectionProgressDialog();
        switch (result) {
            case LOGIN_SUCCESSFUL:
                applyLoggedInTreatment();
                break;
            case WRONG_CREDENTIALS:
                handleAuthenticationError(result);
                break;
            case CANNOT_CONNECT:
                // A connection failure is shown as a missing-configuration message.
                applyLogInFailTreatment(R.string.service_missing_configuration);
                break;
            case INVALID_CERT_ERROR:
                applyLogInFailTreatment(R.string.login_failed_acs_certificate_error);
                break;
            // The four identity-certificate results share one handler.
            case IDENTITY_CERTIFICATE_NO_CERTIFICATE:
            case IDENTITY_CERTIFICATE_REVOKED:
            case IDENTITY_CERTIFICATE_EXPIRED:
            case BAD_IDENTITY_CERTIFICATE:
                handleIdentityCertificateLoginFailure(result);
                break;
            case LOGIN_FAILED_USER_IS_BEING_REMOVED:
                // the user is being removed: nothing to show
                break;
            // Any result not listed above, such as a new enum value, gets the generic login error.
            default:
                applyLogInFailTreatment(R.string.general_login_error_message);
                break;
        }
    }

    @Override
    protected int getAccountContainerResId() {
        return R.id.acs_account_container;
    }
}
