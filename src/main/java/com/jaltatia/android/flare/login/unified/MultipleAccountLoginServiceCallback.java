/*
 * Receives a service's finished login result with its service type, and can be asked to show a
 * connecting dialog.
 */
package com.jaltatia.android.flare.login.unified;

import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceType;

public interface MultipleAccountLoginServiceCallback {
    void loginCompleted(ServiceType serviceType, LoginResult loginResult);

    void showConnectingDialog();
}
