/*
 * Pairs an active participant with the action picked for them, so one value carries both to
 * whatever handles the choice. Both fields are final and set only by the constructor.
 */
package com.jaltatia.android.flare.calls.conferences;

import com.jaltatia.clientservices.call.conference.ActiveParticipant;

public class ParticipantOptionItem {

    private final ActiveParticipant participant;

    private final ParticipantOptions pickedOption;

    public ParticipantOptions getPickedOption() {
        return pickedOption;
    }

    public ActiveParticipant getParticipant() {
        return participant;
    }

    public ParticipantOptionItem(ActiveParticipant participant, ParticipantOptions pickedOption) {
        this.participant = participant;
        this.pickedOption = pickedOption;
    }

    /**
     * The constants are plain labels; nothing in this class checks that an option suits the
     * participant it is paired with.
     */
    public enum ParticipantOptions {
        OPEN_CONTACT_DETAILS,
        PROMOTE_TO_MODERATOR,
        PROMOTE_TO_LECTURER,
        DEMOTE_FROM_LECTURER,
        PROMOTE_TO_PRESENTER,
        DEMOTE_TO_PARTICIPANT,
        MUTE_PARTICIPANT,
        UNMUTE_PARTICIPANT,
        MUTE_PARTICIPANT_VIDEO,
        UNMUTE_PARTICIPANT_VIDEO,
        RAISE_HAND,
        LOWER_HAND_LOCAL_USER,
        LOWER_HAND_MODERATOR,
        CONTROL_ROOM_CAMERA,
        DROP_PARTICIPANT,
        PIN_VIDEO
    }
}
