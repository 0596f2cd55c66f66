/*
 * No-op base for ExtendedConferenceListener. Every conference callback written here has an empty
 * body, so a subclass overrides only the events it needs and any other event passes with no
 * effect. Because the class is abstract, any interface method not given a body here must still be
 * implemented by each concrete subclass.
 */
package com.jaltatia.android.flare.calls.conferences;

import com.jaltatia.clientservices.call.ConferenceConnectionError;
import com.jaltatia.clientservices.call.conference.ActiveParticipant;
import com.jaltatia.clientservices.call.conference.Conference;
import com.jaltatia.clientservices.call.conference.ConferenceEncryptionStatus;
import com.jaltatia.clientservices.call.conference.ConferenceRecordingStatus;
import com.jaltatia.clientservices.call.conference.ConferenceStreamingStatus;
import com.jaltatia.clientservices.call.conference.DroppedParticipant;
import com.jaltatia.clientservices.call.conference.PendingParticipant;
import com.jaltatia.clientservices.call.conference.VideoLayout;
import com.jaltatia.clientservices.common.DataCollectionChangeType;

import java.util.Date;
import java.util.List;

/**
 * Base class for ConferenceListener, provides default empty implementations for all methods. Classes can extend this base class
 * and only override specific lifecycle methods if required.
 */
public abstract class BaseConferenceListener implements ExtendedConferenceListener{

    /**
     * Lifecycle callbacks come first: started, waiting to start, and service availability. The
     * unavailable variant also carries the connection error, which is discarded here.
     */
    @Override
    public void onConferenceStarted(Conference conference) {

    }

    @Override
    public void onConferenceWaitingToStart(Conference conference) {

    }

    @Override
    public void onConferenceServiceAvailable(Conference conference) {

    }

    @Override
    public void onConferenceServiceUnavailable(Conference conference, ConferenceConnectionError conferenceConnectionError) {

    }

    /**
     * Collection callbacks receive a DataCollectionChangeType together with a list. The same shape
     * recurs for dropped and pending participants below and for recent and active talkers near the
     * end.
     */
    @Override
    public void onConferenceParticipantsChanged(Conference conference, DataCollectionChangeType dataCollectionChangeType, List<ActiveParticipant> list) {

    }

    @Override
    public void onConferenceDroppedParticipantsChanged(Conference conference, DataCollectionChangeType dataCollectionChangeType, List<DroppedParticipant> list) {

    }

    @Override
    public void onConferencePendingParticipantsChanged(Conference conference, DataCollectionChangeType dataCollectionChangeType, List<PendingParticipant> list) {

    }

    @Override
    public void onConferenceEncryptionStatusChanged(Conference conference, ConferenceEncryptionStatus conferenceEncryptionStatus) {

    }

    @Override
    public void onConferenceRecordingStatusChanged(Conference conference, ConferenceRecordingStatus conferenceRecordingStatus) {

    }

    @Override
    public void onConferenceAllParticipantsUnMuted(Conference conference) {

    }

    @Override
    public void onConferenceAllParticipantsMuted(Conference conference) {

    }

    /**
     * Many callbacks from here on pass a single boolean flag. Since each body is empty, a subclass
     * that needs one flag must override that specific callback.
     */
    @Override
    public void onConferenceDisplayVideoParticipantNameChanged(Conference conference, boolean b) {

    }

    @Override
    public void onConferenceVideoStatusChanged(Conference conference, boolean b) {

    }

    @Override
    public void onConferenceContinuationStatusChanged(Conference conference, boolean b) {

    }

    @Override
    public void onConferenceVideoSelfSeeChanged(Conference conference, boolean b) {

    }

    /**
     * String-valued callbacks, this one and the subject change, likewise drop their text argument.
     */
    @Override
    public void onConferenceBrandNameChanged(Conference conference, String s) {

    }

    @Override
    public void onConferenceVideoLayoutChanged(Conference conference, VideoLayout videoLayout) {

    }

    /**
     * Receives an array of layouts rather than a single one, unlike the callback just above.
     */
    @Override
    public void onConferenceAvailableVideoLayoutsChanged(Conference conference, VideoLayout[] videoLayout) {

    }

    @Override
    public void onConferenceEntryExitToneStatusChanged(Conference conference, boolean b) {

    }

    @Override
    public void onConferenceLockStatusChanged(Conference conference, boolean b) {

    }

    @Override
    public void onConferenceExternalAdmissionStatusChanged(Conference conference, boolean b) {

    }

    @Override
    public void onConferenceSubjectChanged(Conference conference, String s) {

    }

    @Override
    public void onConferenceStreamingStatusChanged(Conference conference, ConferenceStreamingStatus conferenceStreamingStatus) {

    }

    /**
     * Callbacks that look like prompts, this one and the passcode request, also do nothing here,
     * so without an override this class makes no response.
     */
    @Override
    public void onConferencePermissionToEnterLockedConferenceRequired(Conference conference) {

    }

    /**
     * The new end time arrives as a java.util.Date and is ignored.
     */
    @Override
    public void onConferenceEndTimeChanged(Conference conference, Date date) {

    }

    @Override
    public void onConferenceAlwaysDisplayActiveSpeakerVideoChanged(Conference conference, boolean b) {

    }

    /**
     * The name starts with onEvent rather than onConference, and an override must use this exact
     * name.
     */
    @Override
    public void onEventConferenceStatusChanged(Conference conference, boolean b) {

    }

    @Override
    public void onConferenceLectureModeStatusChanged(Conference conference, boolean b) {

    }

    @Override
    public void onConferenceHandRaised(Conference conference) {

    }

    @Override
    public void onConferenceHandLowered(Conference conference) {

    }

    @Override
    public void onConferencePasscodeRequired(Conference conference, boolean b) {

    }

    @Override
    public void onConferenceRecentTalkersChanged(Conference conference, DataCollectionChangeType dataCollectionChangeType, List<ActiveParticipant> list) {

    }

    @Override
    public void onConferenceActiveTalkersChanged(Conference conference, DataCollectionChangeType dataCollectionChangeType, List<ActiveParticipant> list) {

    }

    /**
     * Capability changes carry only the conference; nothing is read from it here.
     */
    @Override
    public void onConferenceCapabilitiesChanged(Conference conference) {

    }
}
