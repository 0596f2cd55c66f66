/*
 * Binds the messaging account's connection settings into the shared single-account-with-password
 * screen by giving the base fragment this service's name, preference keys, layout and view IDs. A
 * connect request sets the manual-login flag and passes the typed password to
 * AmmRegistrationManager with a MANUAL trigger. The manager reports back through loginCompleted,
 * which maps each LoginResult to a connected, error or certificate treatment and then clears the
 * flag. The fragment listens for results only between onViewCreated and onDestroyView, so
 * registrationManager must be injected before the view is created.
 */
package com.jaltatia.android.flare.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindString;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.login.registration.RegistrationTrigger;
import com.jaltatia.android.flare.multimediamessaging.model.AmmRegistrationManager;

import javax.inject.Inject;

/**
 * This fragment is responsible for managing the configuration of multimedia messaging login credentials. It extends from
 * {@link AbstractSingleAccountWithPasswordFragment} so it shows the correct connection and error states.
 *
 * The helper methods defined at {@link AbstractSingleAccountWithPasswordFragment} and
 * {@link AbstractAccountFragment} do the main work.
 */
public class AmmAccountFragment extends AbstractSingleAccountWithPasswordFragment {

    /**
     * Holds the simple class name, "AmmAccountFragment".
     */
    public static final String TAG = AmmAccountFragment.class.getSimpleName();

    /**
     * Filled from the string resource by AmmAccountFragment_ViewBinding and returned as the
     * service name shown by the base class.
     */
    @BindString(R.string.prefs_amm_switch_label)
    protected String serviceName;

    /**
     * Set by AmmAccountFragment_MembersInjector; it is used in onViewCreated, so injection must
     * happen before the view exists.
     */
    @Inject
    protected AmmRegistrationManager registrationManager;

    @Override
    protected String getServiceName() {
        return serviceName;
    }

    @Override
    protected void performServiceLogin(String password) {
        // The flag is set before login starts, so a WRONG_CREDENTIALS result caused by this
        // attempt is shown to the user rather than ignored.
        isUserManualLoginInitiated = true;
        registrationManager.login(password, RegistrationTrigger.MANUAL);
    }

    @Override
    protected void showServiceConfigurationScreen() {
        // Implicit intent by action string; Android throws ActivityNotFoundException if no
        // activity handles this action.
        startActivity(new Intent("com.jaltatia.android.flare.AMM_SERVICE_CONFIGURATION"));
    }

    @Override
    protected ServiceType getServiceType() {
        return ServiceType.AMM_SERVICE;
    }

    @Override
    protected String getUserNamePreference() {
        // Preference key names for this service's username and password; the CES fragment uses
        // different keys, so the two accounts are stored apart.
        return "prefs_messaging_account_username";
    }

    @Override
    protected String getPasswordPreferenceKey() {
        return "prefs_messaging_account_pw_enc";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.amm_account_fragment;
    }

    @Override
    protected int getServiceTitleResId() {
        return R.id.amm_service_title;
    }

    @Override
    protected int getServiceErrorStatusResId() {
        return R.id.amm_service_error_status;
    }

    @Override
    protected int getServiceUsernameResId() {
        return R.id.amm_service_username;
    }

    @Override
    protected int getServicePasswordResId() {
        return R.id.amm_service_password;
    }

    @Override
    protected int getServiceUsernameLabelResId() {
        return R.id.amm_service_username_label;
    }

    @Override
    protected int getAccountContainerResId() {
        return R.id.amm_account_container;
    }

    @Override
    protected int getServiceConnectButtonResId() {
        return R.id.amm_service_connect_button;
    }

    @Override
    protected int getServiceConnectButtonRowResId() {
        return R.id.amm_connect_button_row;
    }

    @Override
    protected int getServiceConnectErrorResId() {
        return R.id.amm_service_connect_error;
    }

    @Override
    protected int getErrorTriangleResId() {
        return R.id.amm_service_error_triangle;
    }

    @Override
    protected int getConnectedAsUserResId() {
        return R.id.amm_service_connected_as_user;
    }

    @Override
    protected int getConnectedAsLayoutResId() {
        return R.id.amm_connected_as_layout;
    }

    @Override
    protected int getCredentialAreaResId() {
        return R.id.amm_credential_area;
    }

    @Override
    protected int getUserNameLabel() {
        return R.string.usernameLabel;
    }

    @Override
    public void loginCompleted(Server.ServerType serverType, LoginResult result) {
        // result must not be null: toString here and the switch below both throw on null.
        log.debug("Messaging Login completed {}", result.toString());

        // The progress dialog is removed first, whatever the outcome.
        runRemoveConnectionProgressDialog();
        switch (result) {
            case LOGIN_SUCCESSFUL:
                applyLoggedInTreatment();
                break;

            // Wrong credentials are reported only for a login the user started; results from
            // logins not started through performServiceLogin pass with no message.
            case WRONG_CREDENTIALS:
                if (isUserManualLoginInitiated) {
                    handleAuthenticationError(result);
                    isUserManualLoginInitiated = false;
                }
                break;

            case PASSWORD_DECRYPTION_ERROR:
                applyLogInFailTreatment(R.string.login_failed_password_decryption_error);
                break;

            case CANNOT_CONNECT:
                applyLogInFailTreatment(R.string.service_missing_configuration);
                break;

            case LOGIN_FAILED_NO_CERTIFICATE:
                applyLogInFailTreatment(R.string.topbar_error_messaging_no_certificate);
                break;

            // All four identity-certificate results share one handler, which receives the exact
            // result.
            case IDENTITY_CERTIFICATE_NO_CERTIFICATE:
            case IDENTITY_CERTIFICATE_REVOKED:
            case IDENTITY_CERTIFICATE_EXPIRED:
            case BAD_IDENTITY_CERTIFICATE:
                handleIdentityCertificateLoginFailure(result);
                break;

            // Any result not listed above gets the general login error message.
            default:
                applyLogInFailTreatment(R.string.general_login_error_message);
                break;
        }
        // Cleared after every result, so a later result not started by the user cannot reuse an
        // old manual flag.
        isUserManualLoginInitiated = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with removal in onDestroyView, so the fragment receives login results only while
        // its view exists.
        registrationManager.addLoginListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        registrationManager.removeLoginListener(this);
    }

    /**
     * Allows to check if messaging login in progress (or already started)
     * @return true if login is in progress
     */
    @Override
    public boolean isRegistering() {
        // Delegates to the registration manager, which holds the login state.
        return registrationManager.isRegistering();
    }
}
