package com.jaltatia.android.flare.calls.group;

/**
 * Receives notice that a named group call has stopped alerting.
 */
public interface GroupCallEndedListener {

    /**
     * Called when a group call stopped alerting.
     *
     * @param callName name of the group call
     */
    void onGroupCallStoppedAlerting(String callName);
}
