/*
 * Supplies the ACS-specific values for the unified login screen: service type, login service
 * class, label resource, failed-attempt preference key and configuration intent key. It also
 * decides how ACS login results are shown. Success and wrong credentials go to the shared handling
 * in the base class. Every other result shows the general login error.
 */
package com.jaltatia.android.flare.login.unified;

import android.support.annotation.NonNull;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceType;

/**
 * Performs special action, specific to the ACS service, for {@link UnifiedLoginFragment}.
 */
class ACSUnifiedLoginFragmentPlugin extends AbstractUnifiedLoginFragmentPlugin {

    public ACSUnifiedLoginFragmentPlugin(@NonNull UnifiedLoginFragmentInner loginFragment) {
        super(loginFragment);
    }

    @NonNull
    @Override
    public ServiceType getServiceType() {
        return ServiceType.ACS_SERVICE;
    }

    @Override
    public Class<? extends UnifiedLoginService> getUnifiedLoginServiceClass() {
        return ACSUnifiedLoginService.class;
    }

    @Override
    public int getServiceNameResourceID() {
        return R.string.acs_settings_label;
    }

    @NonNull
    @Override
    public String getFailedLoginAttemptsPreferenceKey() {
        return "prefs_acs_login_attempts";
    }

    @NonNull
    @Override
    public String getServiceConfigurationIntentKey() {
        return "com.jaltatia.android.flare.ACS_SERVICE_CONFIGURATION";
    }

    @Override
    public void handleLoginResult(@NonNull LoginResult result) {

        // Every result gets some feedback here, since the base class does nothing for results
        // other than success and wrong credentials.
        switch (result) {
            case LOGIN_SUCCESSFUL:
            case WRONG_CREDENTIALS:
                super.handleLoginResult(result);
                break;
            case GENERAL_ERROR:
                loginFragment.applyLogInFailTreatment(R.string.general_login_error_message);
                break;
            // Unknown results are logged as a warning and then treated the same as GENERAL_ERROR.
            default:
                log.warn("handleACSLoginResult, unsupported loginResult: {}", result);
                loginFragment.applyLogInFailTreatment(R.string.general_login_error_message);
                break;
        }
    }

}
