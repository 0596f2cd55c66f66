/*
 * Turns an EWS login result into a reaction on the login fragment. Four error results each show
 * their own string resource. Success and wrong credentials go to the parent class's handling. Any
 * other value is logged as a warning and shown as the general login error.
 */
package com.jaltatia.android.flare.login.unified;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceType;

class EWSMultipleAccountLoginFragmentPlugin extends AbstractMultipleAccountLoginFragmentPlugin {

    public EWSMultipleAccountLoginFragmentPlugin(MultipleAccountLoginFragmentInner loginFragment) {
        super(loginFragment);
    }

    @Override
    public ServiceType getServiceType() {
        return ServiceType.EWS_SERVICE;
    }

    @Override
    public int getServiceNameResourceID() {
        return R.string.ews_settings_label;
    }

    @Override
    public void handleLoginResult(final LoginResult loginResult) {
        // Switching on a null loginResult throws NullPointerException before any branch runs.
        switch (loginResult) {
            case GENERAL_ERROR:
                loginFragment.applyLogInFailTreatment(R.string.general_login_error_message);
                break;

            case CANNOT_CONNECT:
                loginFragment.applyLogInFailTreatment(R.string.service_missing_configuration);
                break;

            case INVALID_CERT_ERROR:
                loginFragment.applyLogInFailTreatment(R.string.login_failed_ews_certificate_error);
                break;

            case INTERNAL_SERVER_ERROR:
                loginFragment.applyLogInFailTreatment(R.string.topbar_error_ews_server_configuration);
                break;

            // Only these two results reach the parent handler; every other result is handled
            // entirely in this method.
            case LOGIN_SUCCESSFUL:
            case WRONG_CREDENTIALS:
                super.handleLoginResult(loginResult);
                break;

            // Any LoginResult constant without its own case, including ones added later, ends here
            // and still shows a failure message.
            default:
                log.warn("handleLoginResult, unsupported loginResult: {}", loginResult);
                loginFragment.applyLogInFailTreatment(R.string.general_login_error_message);
                break;
        }
    }
}
