package com.jaltatia.android.flare.login.unified;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceType;

/**
 * Service-specific operations for the unified login fragment. These operations may differ across supported
 * unified login services.
 */
interface UnifiedLoginFragmentPlugin {

    /**
     * Returns the type of service associated with this plugin.
     */
    @NonNull ServiceType getServiceType();

    /**
     * Returns the {@link UnifiedLoginService} implementation associated with the service type of this plugin.
     */
    Class<? extends UnifiedLoginService> getUnifiedLoginServiceClass();

    /**
     * Returns the name of this service.
     */
    @StringRes int getServiceNameResourceID();

    /**
     * Returns the shared preference key to be used when storing the number of failed login attempts (logins that
     * resulted in {@link LoginResult#WRONG_CREDENTIALS}) for this service.
     */
    @NonNull String getFailedLoginAttemptsPreferenceKey();

    /**
     * Returns the service configuration intent key for this service.
     */
    @NonNull String getServiceConfigurationIntentKey();

    /**
     * Handles the {@code loginResult} by triggering appropriate user notifications.
     */
    void handleLoginResult(@NonNull LoginResult loginResult);
}
