// Stand-in for the client SDK's conference of a call (conferencing server), see README.
package com.jaltatia.clientservices.call.conference;

import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallCompletionHandler;
import com.jaltatia.clientservices.call.Chat;
import com.jaltatia.clientservices.call.CompletionHandlerWithResult;
import com.jaltatia.clientservices.common.Capability;

import java.util.Date;
import java.util.List;

public interface Conference {
    void addListener(ConferenceListener listener);

    void removeListener(ConferenceListener listener);

    List<ActiveParticipant> getParticipants();

    List<DroppedParticipant> getDroppedParticipants();

    List<PendingParticipant> getPendingParticipants();

    List<ActiveParticipant> getRecentTalkers();

    List<ActiveParticipant> getActiveTalkers();

    String getSubject();

    String getBrandName();

    String getCollaborationURI();

    Date getMeetingEndTime();

    boolean areMultiplePresentersAllowed();

    boolean isConferenceWaitingToStart();

    boolean isContinuationActive();

    boolean isEntryExitToneActive();

    boolean isHandRaised();

    boolean isLectureModeActive();

    boolean isLocked();

    boolean isPasscodeRequiredToEnterConference();

    boolean isPermissionRequiredToEnterLockedConference();

    boolean isPinRequiredToBecomeModerator();

    boolean isRecordingActive();

    boolean isRecordingPaused();

    boolean isVideoParticipantNameDisplayActive();

    ConferenceMobileLink getMobileLink();

    Chat getInConferenceChat();

    void addParticipant(String address, CallCompletionHandler completionHandler);

    void addParticipantFromCall(Call call, CallCompletionHandler completionHandler);

    void addTerminal(String address, CallCompletionHandler completionHandler);

    void removeParticipant(ActiveParticipant participant, CallCompletionHandler completionHandler);

    void endConference(CallCompletionHandler completionHandler);

    void extendMeeting(int minutes, CallCompletionHandler completionHandler);

    void lowerHand(CallCompletionHandler completionHandler);

    void raiseHand(CallCompletionHandler completionHandler);

    void muteAllParticipants(CallCompletionHandler completionHandler);

    void unmuteAllParticipants(CallCompletionHandler completionHandler);

    void requestToBecomeModerator(String pin, CallCompletionHandler completionHandler);

    void signIn(String pin, CallCompletionHandler completionHandler);

    void startRecording(String callerId, String callerName, CallCompletionHandler completionHandler);

    void pauseRecording(CallCompletionHandler completionHandler);

    void resumeRecording(CallCompletionHandler completionHandler);

    void stopRecording(CallCompletionHandler completionHandler);

    void setContinuation(boolean active, CallCompletionHandler completionHandler);

    void setDisplayVideoParticipantName(boolean active, CallCompletionHandler completionHandler);

    void setEntryExitTone(boolean active, CallCompletionHandler completionHandler);

    void setLectureMode(boolean active, CallCompletionHandler completionHandler);

    void setLocked(boolean locked, CallCompletionHandler completionHandler);

    void retrieveDialInInformation(CompletionHandlerWithResult<String> completionHandler);

    void removeLastParticipant(CallCompletionHandler completionHandler);

    void sendPasscode(String passcode, CallCompletionHandler completionHandler);

    void sendRequestToEnterLockedConference(CallCompletionHandler completionHandler);

    /** Moves the video shown at one point of the layout to another (coordinates from 0 to 1). */
    void pinVideo(float sourceX, float sourceY, float destinationX, float destinationY, CallCompletionHandler completionHandler);

    boolean isVideoAllowed();

    Capability getAddParticipantFromCallCapability(Call call);

    Capability getAcceptDenyPendingParticipantCapability();

    Capability getAddParticipantViaDialoutCapability();

    Capability getAddTerminalIPAddressViaDialoutCapability();

    Capability getEndConferenceCapability();

    Capability getExtendMeetingCapability();

    Capability getInConferenceChatCapability();

    Capability getLowerHandCapability();

    Capability getMobileLinkCapability();

    Capability getModerateConferenceCapability();

    Capability getMuteAllParticipantsCapability();

    Capability getUnmuteAllParticipantsCapability();

    Capability getPauseRecordingCapability();

    Capability getResumeRecordingCapability();

    Capability getStartRecordingCapability();

    Capability getStopRecordingCapability();

    Capability getRaiseHandCapability();

    Capability getRemoveLastParticipantCapability();

    Capability getRemoveSelectParticipantCapability();

    Capability getRequestToBecomeModeratorCapability();

    Capability getRetrieveDialInInformationCapability();

    Capability getRetrieveParticipantListCapability();

    Capability getSignInCapability();

    Capability getUpdateContinuationStatusCapability();

    Capability getUpdateDisplayVideoParticipantNameCapability();

    Capability getUpdateEntryExitToneStatusCapability();

    Capability getUpdateLectureModeStatusCapability();

    Capability getUpdateLockStatusCapability();

    Capability getVideoPinCapability();
}
