package com.jaltatia.android.flare.calls;

/**
 * The method(s) for the activity that hosts the active call view.
 */
public interface ActiveCallContainer {
    /**
     * Called with the participant count and whether the call is a conference.
     */
    void updateActiveCallContainer(int numberOfParticipants, boolean isOnConference);
}
