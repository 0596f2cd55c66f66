/*
 * Fits the shared multiple-account login fragment behaviour to the unified portal service. It
 * reports the service type and the label resource for the service name, and turns each login
 * result into the fragment's response. Successful logins and wrong credentials are passed to the
 * superclass. Connection, certificate and general errors each show their own message through the
 * fragment's applyLogInFailTreatment.
 */
package com.jaltatia.android.flare.login.unified;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceType;

class UnifiedPortalMultipleAccountLoginFragmentPlugin extends AbstractMultipleAccountLoginFragmentPlugin {

    public UnifiedPortalMultipleAccountLoginFragmentPlugin(MultipleAccountLoginFragmentInner loginFragment) {
        super(loginFragment);
    }

    @Override
    public ServiceType getServiceType() {
        return ServiceType.UNIFIED_PORTAL_SERVICE;
    }

    @Override
    public void handleLoginResult(LoginResult loginResult) {
        // A user-being-removed result shows nothing. Any value not listed here is logged as a
        // warning and shown as the general error.
        switch (loginResult) {
            case LOGIN_SUCCESSFUL: // falls through
            case WRONG_CREDENTIALS:
                super.handleLoginResult(loginResult);
                break;
            case CANNOT_CONNECT:
                // A connection failure is reported to the user as a missing service configuration,
                // not as a network error.
                loginFragment.applyLogInFailTreatment(R.string.service_missing_configuration);
                break;
            case INVALID_CERT_ERROR:
                loginFragment.applyLogInFailTreatment(R.string.login_failed_ups_certificate_error);
                break;
            case GENERAL_ERROR:
                loginFragment.applyLogInFailTreatment(R.string.general_login_error_message);
                break;
            case LOGIN_FAILED_USER_IS_BEING_REMOVED:
                // ignore this login result
                break;
            default:
                // show general error message for all other cases
                log.warn("handleLoginResult, unsupported loginResult: {}", loginResult);
                loginFragment.applyLogInFailTreatment(R.string.general_login_error_message);
        }
    }

    @Override
    public int getServiceNameResourceID() {
        return R.string.ups_settings_label;
    }
}
