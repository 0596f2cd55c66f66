/*
 * Declares a no-argument callback fired when VoIP registration state changes.
 */
package com.jaltatia.android.flare.voip.registration;

public interface VoipRegistrationStateChangeListener {
    void onVoipRegistrationStateChanged();
}
