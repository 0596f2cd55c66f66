package com.jaltatia.android.flare.aads.registration;

/**
 * A listener which is called when a change to AcsRegistrationState occurs.
 */
public interface AcsRegistrationStateChangeListener {

    /**
     * Called when ACS Registration State is changed for any reason.
     */
    void onAcsRegistrationStateChanged();
}
