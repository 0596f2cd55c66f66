/*
 * Supplies the unified portal's details to the unified login fragment: its service type, the login
 * service class to use, its name resource and its configuration intent key. It also maps each
 * login result to the user notification shown by the fragment. Success and wrong credentials go to
 * the base plugin, and every failure result ends in a fail treatment with a matching message.
 */
package com.jaltatia.android.flare.login.unified;

import android.support.annotation.NonNull;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceType;

class UnifiedPortalUnifiedLoginFragmentPlugin extends AbstractUnifiedLoginFragmentPlugin {

    public UnifiedPortalUnifiedLoginFragmentPlugin(@NonNull UnifiedLoginFragmentInner loginFragment) {
        super(loginFragment);
    }

    @Override
    @NonNull
    public ServiceType getServiceType() {
        return ServiceType.UNIFIED_PORTAL_SERVICE;
    }

    @Override
    public Class<? extends UnifiedLoginService> getUnifiedLoginServiceClass() {
        // The fragment uses this class to pick the login service for this service type.
        return UnifiedPortalUnifiedLoginService.class;
    }

    @Override
    public int getServiceNameResourceID() {
        return R.string.ups_settings_label;
    }

    @Override
    @NonNull
    public String getFailedLoginAttemptsPreferenceKey() {
        return "";
    }

    @Override
    @NonNull
    public String getServiceConfigurationIntentKey() {
        return "com.jaltatia.android.flare.UNIFIED_PORTAL_SERVICE_CONFIGURATION";
    }

    @Override
    public void handleLoginResult(@NonNull LoginResult loginResult) {
        switch (loginResult) {
            case LOGIN_SUCCESSFUL:
            case WRONG_CREDENTIALS:
                // Both cases fall through to the base plugin's shared handling.
                super.handleLoginResult(loginResult);
                break;
            case CANNOT_CONNECT:
                // UnifiedLoginService.login reports this result when the service's login
                // preference is not set, so it is shown as missing configuration.
                loginFragment.applyLogInFailTreatment(R.string.service_missing_configuration);
                break;
            case INVALID_CERT_ERROR:
                loginFragment.applyLogInFailTreatment(R.string.login_failed_ups_certificate_error);
                break;
            case GENERAL_ERROR:
                loginFragment.applyLogInFailTreatment(R.string.general_login_error_message);
                break;
            default:
                // Any result not listed is logged and treated the same way as GENERAL_ERROR.
                log.warn("handleLoginResult, unsupported loginResult: {}", loginResult);
                loginFragment.applyLogInFailTreatment(R.string.general_login_error_message);
        }
    }
}
