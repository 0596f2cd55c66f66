/*
 * Supplies the EWS-specific values for the unified login screen and maps each EWS login result to
 * feedback. Success and wrong credentials use the base class handling. Connection failure,
 * certificate error, internal server error and general error each show their own message string.
 * Any other result is logged and shows the general login error.
 */
package com.jaltatia.android.flare.login.unified;

import android.support.annotation.NonNull;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceType;

/**
 * Performs special action, specific to the EWS service, for {@link UnifiedLoginFragment}.
 */
class EWSUnifiedLoginFragmentPlugin extends AbstractUnifiedLoginFragmentPlugin {

    public EWSUnifiedLoginFragmentPlugin(@NonNull UnifiedLoginFragmentInner loginFragment) {
        super(loginFragment);
    }

    @NonNull
    @Override
    public ServiceType getServiceType() {
        return ServiceType.EWS_SERVICE;
    }

    @Override
    public Class<? extends UnifiedLoginService> getUnifiedLoginServiceClass() {
        return EWSUnifiedLoginService.class;
    }

    @Override
    public int getServiceNameResourceID() {
        return R.string.ews_settings_label;
    }

    @NonNull
    @Override
    public String getFailedLoginAttemptsPreferenceKey() {
        return "prefs_ews_login_attempts";
    }

    @NonNull
    @Override
    public String getServiceConfigurationIntentKey() {
        return "com.jaltatia.android.flare.EWS_SERVICE_CONFIGURATION";
    }

    @Override
    public void handleLoginResult(@NonNull LoginResult result) {

        // Each branch ends the handling, so any given result leads to exactly one fragment
        // callback.
        switch (result) {
            case LOGIN_SUCCESSFUL:
            case WRONG_CREDENTIALS:
                super.handleLoginResult(result);
                break;
            // A connection failure is shown with the missing-configuration message.
            case CANNOT_CONNECT:
                loginFragment.applyLogInFailTreatment(R.string.service_missing_configuration);
                break;
            case INVALID_CERT_ERROR:
                loginFragment.applyLogInFailTreatment(R.string.login_failed_ews_certificate_error);
                break;
            case INTERNAL_SERVER_ERROR:
                loginFragment.applyLogInFailTreatment(R.string.topbar_error_ews_server_configuration);
                break;
            case GENERAL_ERROR:
                loginFragment.applyLogInFailTreatment(R.string.general_login_error_message);
                break;
            // Catches results not listed above, so a new LoginResult value still produces visible
            // feedback instead of being dropped.
            default:
                log.warn("handleLoginResult, unsupported loginResult: {}", result);
                loginFragment.applyLogInFailTreatment(R.string.general_login_error_message);
                break;
        }
    }

}
