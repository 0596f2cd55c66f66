/*
 * No-op adapter for ActiveParticipantListener. Every callback written here has an empty body, so a
 * subclass registered as a listener reacts only to the events it overrides and silently ignores
 * the rest.
 */
package com.jaltatia.android.flare.calls.conferences;

import com.jaltatia.clientservices.call.conference.ActiveParticipantListener;
import com.jaltatia.clientservices.call.conference.Participant;
import com.jaltatia.clientservices.call.conference.ParticipantConnectionStatus;
import com.jaltatia.clientservices.call.conference.ParticipantMediaStatus;

/**
 * Base class for ActiveParticipantListener, provides default empty implementations for all methods. Classes can extend this base class
 * and only override specific lifecycle methods if required.
 */
public abstract class BaseActiveParticipantListener implements ActiveParticipantListener{
    /**
     * This callback and the hand, moderator, lecturer and presenter pairs below carry no argument
     * beyond the participant.
     */
    @Override
    public void onParticipantMatchedContactsChanged(Participant participant) {

    }

    @Override
    public void onParticipantHandRaised(Participant participant) {

    }

    @Override
    public void onParticipantHandLowered(Participant participant) {

    }

    @Override
    public void onParticipantSetAsModerator(Participant participant) {

    }

    @Override
    public void onParticipantUnsetAsModerator(Participant participant) {

    }

    @Override
    public void onParticipantSetAsLecturer(Participant participant) {

    }

    @Override
    public void onParticipantUnsetAsLecturer(Participant participant) {

    }

    /**
     * The media status argument is dropped here; an override receives it alongside the participant
     * for video, and the next callback does the same for audio.
     */
    @Override
    public void onParticipantVideoStatusChanged(Participant participant, ParticipantMediaStatus participantMediaStatus) {

    }

    @Override
    public void onParticipantAudioStatusChanged(Participant participant, ParticipantMediaStatus participantMediaStatus) {

    }

    /**
     * Connection status changes are also ignored by default; override this to react to them.
     */
    @Override
    public void onParticipantConnectionStatusChanged(Participant participant, ParticipantConnectionStatus participantConnectionStatus) {

    }

    @Override
    public void onParticipantSetAsPresenter(Participant participant) {

    }

    @Override
    public void onParticipantUnsetAsPresenter(Participant participant) {

    }

    @Override
    public void onParticipantCameraRemoteControlSupportChanged(Participant participant) {

    }

    @Override
    public void onParticipantApplicantSharingStatusChanged(Participant participant) {

    }
}
