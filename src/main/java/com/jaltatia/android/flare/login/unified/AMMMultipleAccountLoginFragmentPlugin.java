/*
 * Handles login results for the AMM service on the multiple-account screen. It reports
 * AMM_SERVICE, named by prefs_amm_switch_label. Results for a missing or invalid certificate show
 * the no-certificate message, and every other result goes to the base plugin.
 */
package com.jaltatia.android.flare.login.unified;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceType;

class AMMMultipleAccountLoginFragmentPlugin extends AbstractMultipleAccountLoginFragmentPlugin {

    public AMMMultipleAccountLoginFragmentPlugin(MultipleAccountLoginFragmentInner loginFragment) {
        super(loginFragment);
    }

    @Override
    public ServiceType getServiceType() {
        return ServiceType.AMM_SERVICE;
    }

    @Override
    public int getServiceNameResourceID() {
        return R.string.prefs_amm_switch_label;
    }

    @Override
    public void handleLoginResult(LoginResult loginResult) {
        switch (loginResult) {
            // Both certificate failures share one message, and the base plugin never sees them.
            case LOGIN_FAILED_NO_CERTIFICATE:
            case INVALID_CERT_ERROR:
                loginFragment.applyLogInFailTreatment(R.string.topbar_error_messaging_no_certificate);
                break;
            default:
                super.handleLoginResult(loginResult);
                break;
        }
    }
}
