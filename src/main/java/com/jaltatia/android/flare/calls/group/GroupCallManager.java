package com.jaltatia.android.flare.calls.group;

/**
 * Tracks group call pickup alerting and tells registered listeners when a group call stops
 * alerting.
 */
public interface GroupCallManager {

    void addGroupCallEndedListener(GroupCallEndedListener listener);

    void removeGroupCallEndedListener(GroupCallEndedListener listener);

    /**
     * To call when the group call pickup status changes
     *
     * @param isAlerting whether the group call is alerting.
     */
    void onGroupCallPickupAlertingStatusChanged(boolean isAlerting);

    /**
     * Picks up the group call.
     */
    void groupCallPickup();

    boolean isAnyGroupCallAlerting();

    boolean isShowingGroupCallAlert();
}
