package com.jaltatia.android.flare.voip.session;

/**
 * Callback for listeners tracking group call pickup alert state changes.
 */
public interface GroupCallPickupAlertListener {
    /**
     * Called when the group call pickup alerting status changes.
     * @param enabled whether group call pickup alerting is active
     */
    void onGroupCallPickupAlertingStatusChanged(boolean enabled);
}
