/*
 * Handles login results for the ACS service on the multiple-account screen. It reports
 * ACS_SERVICE, named by acs_settings_label. Missing-credential, wrong-credential and successful
 * results go to the base plugin. GENERAL_ERROR and any other value show the general login error
 * message.
 */
package com.jaltatia.android.flare.login.unified;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceType;

class ACSMultipleAccountLoginFragmentPlugin extends AbstractMultipleAccountLoginFragmentPlugin {

    public ACSMultipleAccountLoginFragmentPlugin(MultipleAccountLoginFragmentInner loginFragment) {
        super(loginFragment);
    }

    @Override
    public ServiceType getServiceType() {
        return ServiceType.ACS_SERVICE;
    }

    @Override
    public int getServiceNameResourceID() {
        return R.string.acs_settings_label;
    }

    @Override
    public void handleLoginResult(LoginResult loginResult) {
        // A null loginResult throws NullPointerException here, because Java switches on an enum by
        // calling its ordinal().
        switch (loginResult) {
            case MISSING_CREDENTIALS:
            case WRONG_CREDENTIALS:
            case LOGIN_SUCCESSFUL:
                super.handleLoginResult(loginResult);
                break;
            case GENERAL_ERROR:
                loginFragment.applyLogInFailTreatment(R.string.general_login_error_message);
                break;
            // Results with no case of their own are logged as unsupported, and the user still sees
            // the general error, the same as for GENERAL_ERROR.
            default:
                log.warn("handleACSLoginResult, unsupported loginResult: {}", loginResult);
                loginFragment.applyLogInFailTreatment(R.string.general_login_error_message);
                break;
        }
    }
}
