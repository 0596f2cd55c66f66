package com.jaltatia.android.flare.calls.timer;

/**
 * Posted on the event bus when the user picks a conference participant in the roster to pin that
 * participant's video.
 */
public class SelectParticipantEvent {

    private final String participantId;

    public SelectParticipantEvent(String participantId) {
        this.participantId = participantId;
    }

    public String getParticipantId() {
        return participantId;
    }
}
