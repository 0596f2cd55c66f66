package com.jaltatia.android.flare.credentials;

/**
 * Told when the username stored for a service changes, so the service can sign in again with it.
 */
public interface UsernameChangeListener {

    void onUsernameChanged();
}
