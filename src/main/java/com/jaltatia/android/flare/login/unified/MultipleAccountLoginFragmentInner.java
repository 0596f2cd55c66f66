/*
 * Lets a login plugin drive the fragment: report an authentication error, show a failure message
 * by string resource ID, or signal success.
 */
package com.jaltatia.android.flare.login.unified;

import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceType;

interface MultipleAccountLoginFragmentInner {
    void handleAuthenticationError(ServiceType serviceType, LoginResult loginResult);

    void applyLogInFailTreatment(int errorResId);

    void notifyServiceLoginSucceeded(ServiceType serviceType);
}
