/*
 * Extends the registration manager contract with adding and removing VoIP registration
 * state-change listeners and reading the last VoIP login result.
 */
package com.jaltatia.android.flare.voip.registration;

import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.registration.RegistrationManager;

public interface VoipRegistrationManager extends RegistrationManager {
    void addStateChangeListener(VoipRegistrationStateChangeListener stateChangeListener);
    void removeStateChangeListener(VoipRegistrationStateChangeListener stateChangeListener);
    LoginResult getLastVoipLoginResult();
}
