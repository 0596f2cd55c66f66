/*
 * Supplies the AMM-specific values the unified login screen needs: service type, login service
 * class, label resource, failed-attempt preference key and configuration intent key. Result
 * handling is inherited unchanged, so only success and wrong credentials lead to a fragment
 * callback; other results are ignored.
 */
package com.jaltatia.android.flare.login.unified;

import android.support.annotation.NonNull;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.login.ServiceType;

/**
 * Performs special action, specific to the AMM service, for {@link UnifiedLoginFragment}.
 */
class AMMUnifiedLoginFragmentPlugin extends AbstractUnifiedLoginFragmentPlugin {

    public AMMUnifiedLoginFragmentPlugin(@NonNull UnifiedLoginFragmentInner loginFragment) {
        super(loginFragment);
    }

    @NonNull
    @Override
    public ServiceType getServiceType() {
        return ServiceType.AMM_SERVICE;
    }

    @Override
    public Class<? extends UnifiedLoginService> getUnifiedLoginServiceClass() {
        return AMMUnifiedLoginService.class;
    }

    @Override
    public int getServiceNameResourceID() {
        return R.string.prefs_amm_switch_label;
    }

    @NonNull
    @Override
    public String getFailedLoginAttemptsPreferenceKey() {
        return "EsmLoginAttempts";
    }

    @NonNull
    @Override
    public String getServiceConfigurationIntentKey() {
        return "com.jaltatia.android.flare.AMM_SERVICE_CONFIGURATION";
    }

}
