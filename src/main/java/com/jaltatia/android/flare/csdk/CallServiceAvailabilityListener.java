package com.jaltatia.android.flare.csdk;

/**
 * A Listener API to get callbacks related to Call Service becoming available/unavailable.
 */
public interface CallServiceAvailabilityListener {

    /**
     * On this callback CSDK Call service becomes ready.
     */
    void onCallServiceAvailable();

    /**
     * On this callback CSDK Call service becomes unavailable.
     */
    void onCallServiceUnavailable();
}
