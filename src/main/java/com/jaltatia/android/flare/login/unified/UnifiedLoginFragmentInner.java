package com.jaltatia.android.flare.login.unified;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceType;

/**
 * A generic contract used by the {@link UnifiedLoginFragment} so that login plugins can interact
 * with it.
 */
interface UnifiedLoginFragmentInner {

    /**
     * Apply the failed login treatment.
     *
     * @param messageID reference to message string that needs to be resolved and displayed to user.
     */
    void applyLogInFailTreatment(@StringRes int messageID);

    /**
     * Notify about a successful service login.
     *
     * @param serviceType authenticated service type {@link ServiceType}
     */
    void notifyServiceLoginSucceeded(@NonNull ServiceType serviceType);

    /**
     * Handles authentication errors for a service.
     *
     * @param serviceType authenticated service type {@link ServiceType}
     * @param loginResult result of login procedure {@link LoginResult}
     */
    void handleAuthenticationError(@NonNull ServiceType serviceType, @NonNull LoginResult loginResult);

}
