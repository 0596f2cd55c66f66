// Stand-in for the client SDK's participant who left a conference, see README.
// Constructed by ConferenceStandIn when a participant is removed.
package com.jaltatia.clientservices.call.conference;

public class DroppedParticipantStandIn extends BaseParticipantStandIn implements DroppedParticipant {
    DroppedParticipantStandIn(Participant participant) {
        super(null, participant.getParticipantId(), participant.getAddress(), participant.getDisplayName(), false);
    }
}
