package com.jaltatia.android.flare.credentials;

/**
 * Told when the user enters new SIP credentials.
 */
public interface SipCredentialsChangeListener {

    void onSipCredentialsChangedByUser();
}
