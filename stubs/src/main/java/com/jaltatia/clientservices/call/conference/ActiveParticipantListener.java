// Stand-in for the client SDK's active conference participant listener, see README.
package com.jaltatia.clientservices.call.conference;

public interface ActiveParticipantListener extends ParticipantListener {
    void onParticipantAudioStatusChanged(Participant participant, ParticipantMediaStatus participantMediaStatus);

    void onParticipantVideoStatusChanged(Participant participant, ParticipantMediaStatus participantMediaStatus);

    void onParticipantConnectionStatusChanged(Participant participant, ParticipantConnectionStatus participantConnectionStatus);

    void onParticipantApplicantSharingStatusChanged(Participant participant);

    void onParticipantCameraRemoteControlSupportChanged(Participant participant);

    void onParticipantHandRaised(Participant participant);

    void onParticipantHandLowered(Participant participant);

    void onParticipantSetAsModerator(Participant participant);

    void onParticipantUnsetAsModerator(Participant participant);

    void onParticipantSetAsLecturer(Participant participant);

    void onParticipantUnsetAsLecturer(Participant participant);

    void onParticipantSetAsPresenter(Participant participant);

    void onParticipantUnsetAsPresenter(Participant participant);
}
