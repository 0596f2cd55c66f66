// Stand-in for the client SDK's conference listener, see README.
package com.jaltatia.clientservices.call.conference;

import com.jaltatia.clientservices.call.ConferenceConnectionError;
import com.jaltatia.clientservices.common.DataCollectionChangeType;

import java.util.Date;
import java.util.List;

public interface ConferenceListener {
    void onConferenceStarted(Conference conference);

    void onConferenceWaitingToStart(Conference conference);

    void onConferenceServiceAvailable(Conference conference);

    void onConferenceServiceUnavailable(Conference conference, ConferenceConnectionError conferenceConnectionError);

    void onConferenceParticipantsChanged(Conference conference, DataCollectionChangeType dataCollectionChangeType, List<ActiveParticipant> list);

    void onConferenceDroppedParticipantsChanged(Conference conference, DataCollectionChangeType dataCollectionChangeType, List<DroppedParticipant> list);

    void onConferencePendingParticipantsChanged(Conference conference, DataCollectionChangeType dataCollectionChangeType, List<PendingParticipant> list);

    void onConferenceEncryptionStatusChanged(Conference conference, ConferenceEncryptionStatus conferenceEncryptionStatus);

    void onConferenceRecordingStatusChanged(Conference conference, ConferenceRecordingStatus conferenceRecordingStatus);

    void onConferenceDisplayVideoParticipantNameChanged(Conference conference, boolean active);

    void onConferenceVideoStatusChanged(Conference conference, boolean active);

    void onConferenceContinuationStatusChanged(Conference conference, boolean active);

    void onConferenceVideoSelfSeeChanged(Conference conference, boolean active);

    void onConferenceBrandNameChanged(Conference conference, String brandName);

    void onConferenceVideoLayoutChanged(Conference conference, VideoLayout videoLayout);

    void onConferenceAvailableVideoLayoutsChanged(Conference conference, VideoLayout[] videoLayouts);

    void onConferenceEntryExitToneStatusChanged(Conference conference, boolean active);

    void onConferenceLockStatusChanged(Conference conference, boolean locked);

    void onConferenceExternalAdmissionStatusChanged(Conference conference, boolean active);

    void onConferenceSubjectChanged(Conference conference, String subject);

    void onConferenceStreamingStatusChanged(Conference conference, ConferenceStreamingStatus conferenceStreamingStatus);

    void onConferencePermissionToEnterLockedConferenceRequired(Conference conference);

    void onConferenceEndTimeChanged(Conference conference, Date endTime);

    void onConferenceAlwaysDisplayActiveSpeakerVideoChanged(Conference conference, boolean active);

    void onEventConferenceStatusChanged(Conference conference, boolean active);

    void onConferenceLectureModeStatusChanged(Conference conference, boolean active);

    void onConferenceHandRaised(Conference conference);

    void onConferenceHandLowered(Conference conference);

    void onConferencePasscodeRequired(Conference conference, boolean permissionToEnterLockedConferenceRequired);

    void onConferenceRecentTalkersChanged(Conference conference, DataCollectionChangeType dataCollectionChangeType, List<ActiveParticipant> list);

    void onConferenceActiveTalkersChanged(Conference conference, DataCollectionChangeType dataCollectionChangeType, List<ActiveParticipant> list);

    void onConferenceCapabilitiesChanged(Conference conference);
}
