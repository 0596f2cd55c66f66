package com.jaltatia.android.flare.login.unified;

import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceType;

/**
 * Notified about the completion of the login procedure.
 */
public interface UnifiedLoginServiceCallback {
    /**
     * Called once per login call for the immediate outcomes in the base class. Later outcomes
     * depend on the subclass.
     */
    void loginCompleted(ServiceType serviceType, LoginResult loginResult);

    void showConnectingDialog();
}
