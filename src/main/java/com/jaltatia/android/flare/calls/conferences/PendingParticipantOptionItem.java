/*
 * Pairs a participant who is still waiting for admission with the admit or refuse choice made for
 * them. Both fields are final and set only by the constructor.
 */
package com.jaltatia.android.flare.calls.conferences;

import com.jaltatia.clientservices.call.conference.PendingParticipant;

public class PendingParticipantOptionItem {
    private final PendingParticipant participant;

    private final ParticipantOptions pickedOption;

    public ParticipantOptions getPickedOption() {
        return pickedOption;
    }

    public PendingParticipant getParticipant() {
        return participant;
    }

    public PendingParticipantOptionItem(PendingParticipant participant, ParticipantOptions pickedOption) {
        this.participant = participant;
        this.pickedOption = pickedOption;
    }

    /**
     * Nested here and separate from the enum of the same name in ParticipantOptionItem; it holds
     * just these two choices.
     */
    public enum ParticipantOptions {
        ADMIT_TO_CONFERENCE,
        REFUSE_ADMISSION
    }
}
