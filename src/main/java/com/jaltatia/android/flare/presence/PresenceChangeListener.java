package com.jaltatia.android.flare.presence;

/**
 * When presence state changes then it should be notified any registered listener.
 */
public interface PresenceChangeListener {

    /**
     * Invoked when the presence state changes on the {@link SelfPresenceManager} instance
     * that this instance is registered for notifications on.
     */
    void onPresenceChanged();

}
