package com.jaltatia.android.flare.voip.session;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltatia.android.flare.calls.CallViewContainerOrder;
import com.jaltatia.android.flare.calls.CanShowKeypadListener;
import com.jaltatia.android.flare.calls.ContactsItemChangedListener;
import com.jaltatia.android.flare.calls.TransducerType;
import com.jaltatia.android.flare.calls.collab.CollaborationAppListener;
import com.jaltatia.android.flare.calls.collab.ContentSharingHandler;
import com.jaltatia.android.flare.calls.conferences.ConferencePanelMode;
import com.jaltatia.android.flare.calls.conferences.ParticipantFilters;
import com.jaltatia.android.flare.calls.conferences.ParticipantsSortOrder;
import com.jaltatia.android.flare.unifiedportal.HTTPUACallInfo;
import com.jaltatia.android.flare.voip.media.ProgressToneStatusListener;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallCompletionHandler;
import com.jaltatia.clientservices.call.CallError;
import com.jaltatia.clientservices.call.CallException;
import com.jaltatia.clientservices.call.DTMFType;
import com.jaltatia.clientservices.call.TransferCompletionHandler;
import com.jaltatia.clientservices.call.VideoMode;
import com.jaltatia.clientservices.call.conference.Conference;
import com.jaltatia.clientservices.call.conference.Participant;
import com.jaltatia.clientservices.collaboration.Collaboration;
import com.jaltatia.clientservices.collaboration.contentsharing.ContentSharingOpenGLRenderer;
import com.jaltatia.clientservices.collaboration.whiteboard.WhiteboardRenderer;
import com.jaltatia.clientservices.contact.Contact;

import java.util.List;

/**
 * Represents an ongoing VoIP session and its current state.
 */
public interface VoipSession {

    // only active sessions are notified (with isActive returning true) to the user
    boolean isActive();

    /**
     * May be read before a Call exists, unlike the nullable getters further down.
     */
    String getRemoteNumber();

    // If the SDK receives a call from a remote participant who is already in a call with the local user, then it is possible
    // that we are being invoked with invite-replaces for the remote leg of that existing call.  That looks identical
    // to a transfer of one of our local legs to another party, but in reality the operation is that we're joining that remote call.
    boolean isJoiningRemoteCall();

    boolean isUnparkingRemoteCall();

    boolean isRemote();

    /**
     * Age of the session itself, measured from its creation, not from when the call was
     * established.
     */
    long getTimeSinceCreationMillis();

    // whether the session's call has failed
    boolean isFailed();

    // for a failed session, returns the relevant call error
    CallError getCallError();

    /**
     * Tells a far-end hang-up apart from a local end, which matters after isEnded becomes true.
     */
    boolean isCallEndedByFarEnd();

    void endCall();
    // "endFailedCall" - The existing "Call.end", gracefully ends the call and then ignore any errors
    // This function will be used to enable ending Call any time on a failed call.
    void endFailedCall();

    // dispatchable messages
    void sendDTMF(DTMFType digit);
    /**
     * Acquire and release should be paired. Every acquire needs a matching release, or the audio
     * mode stays held.
     */
    void acquireAudioModeLock();
    void releaseAudioModeLock();

    // specifies a target for either starting a blind transfer or performing a full consult transfer to an existing remote call.
    void transfer(String targetNumber, TransferCompletionHandler transferCompletionHandler);
    /**
     * The flag is set by the caller through setTransferring. It does not track the SDK's transfer
     * state by itself.
     */
    boolean isTransferring();
    void setTransferring(boolean transferring);

    /**
     * add the other participants (remote legs) to the current conference
     */
    void addParticipant(VoipSession session, CallCompletionHandler callCompletionHandler);
    /**
     * Unlike addParticipant, this dials a new address instead of merging an existing session.
     */
    void addPartyToCall(String addressToDial, CallCompletionHandler callCompletionHandler);
    void join(CallCompletionHandler callCompletionHandler);
    /**
     * Performs a full consult transfer to the call of another session.
     */
    void transfer(VoipSession otherSession, TransferCompletionHandler transferCompletionHandler);

    // called in response to call-related SDK callbacks
    void onCallTransferFailed(CallException ce);
    /**
     * SDK callback hooks. They are driven by the call events, not by the UI.
     */
    void onCallTransferSuccessful();
    void onCallParticipantAdded();
    void onCallParticipantAddFailed(CallException ce);
    void onCallJoinFailed(CallException ce);

    /**
     * Information about the call to the HTTP UA Call Rest API URI
     * May be either incoming or BC outgoing
     */
    boolean isHTTPCall();
    HTTPUACallInfo getHttpuaCallInfo();

    boolean shouldShowCallFailureDialog();
    /**
     * The argument is the new value of the flag, despite the name "clear".
     */
    void clearShowCallFailureDialog(boolean showCallFailureDialog);

    void setGroupCallEndpoints(List<String> groupCallEndpoints);

    List<String> getGroupCallEndpoints();

    boolean shouldShowUnmuteNotAllowedDialog();

    void clearShowUnmuteNotAllowedDialog(boolean showUnmuteNotAllowedDialog);

    void setIsMuteNotificationRunning(boolean isMuteNotificationRunning);

    boolean isMuteNotificationRunning();

    boolean isEnded();
    boolean isConferenceVideoActive();
    boolean isEstablished();
    /**
     * Unlike isEstablished, this remains true after the call has moved on, for example once it has
     * ended.
     */
    boolean wasSessionEstablished();

    /**
     * @return The ID of the current Call associated with the Session
     */
    int getCallId();

    // the following can return null until a Call has been created for the session
    @Nullable Call getCall();
    @Nullable Contact getContact();
    @Nullable String getRemoteDisplayName();
    @Nullable Conference getConference();

    void setSpeakerButtonUserActionRespected(boolean isSpeakerButtonUserActionRespected);
    /**
     * Reports whether a user press of the speaker button should be honoured for this session.
     */
    boolean isSpeakerButtonUserActionRespected();

    /**
     * @return The forced video mode of an outgoing call, or null if there is none
     */
    @Nullable
    VideoMode getForcedVideoMode();

    /**
     * Mark the call as an outgoing call that will have the specified forced video mode
     */
    void setForcedVideoMode(VideoMode forcedOutgoingVideoMode);

    /**
     * @return True if the current call is unestablished and also incoming
     */
    boolean isUnestablishedIncoming();

    /**
     * @return True if we're allowed to show the OTP/Pin entry dialog
     */
    boolean shouldShowOTPInputDialog();

    /**
     * Paired with setShouldShowPasscodeInputDialog, which sets the flag explicitly.
     */
    boolean shouldShowPasscodeInputDialog();

    /**
     * Sets the portal user token for this session.
     */
    void setPortalUserToken(String portalUserToken);


    /**
     * @return True if the current session's call is an outgoing one and is unanswered
     */
    boolean isUnansweredOutgoing();

    /**
     * @return True if this session's call is in the process of merging
     */
    boolean isMerging();
    /**
     * set the merging value of this session
     */
    void setMerging(boolean merging);

    /**
     * @return True if a merge of this session is pending
     */
    boolean isMergePending();

    /**
     * Pending is kept separate from isMerging, so a merge can be queued before it starts.
     */
    void setMergePending(boolean mergePending);


    /**
     * These flags keep each analytics event to one peg per session. Check the flag before pegging,
     * then set it.
     */
    boolean isWebCollaborationAnalyticsTracked();

    void setWebCollaborationAnalyticsTracked(boolean webCollaborationAnalyticsTracked);

    boolean isConferenceAnalyticsTracked();

    void setConferenceAnalyticsTracked(boolean conferenceAnalyticsTracked);

    /**
     * This allows for the user to change the order in which the audio only
     * and video container are playing on a video call
     * @param audioContainerOrder the order of the audio only and video containers
     */
    void setCallViewContainerOrder(CallViewContainerOrder audioContainerOrder);

    /**
     * Get the setting for the ordering of audio only and video containers during a video call.
     * @return order of the call view container layer
     */
    CallViewContainerOrder getCallViewContainerOrder();

    @Nullable Collaboration getCollaboration();

    boolean isWhiteboardStarted();

    @Nullable
    String getWebConferenceURI();

    boolean isCollaborationStarted();

    /**
     * Reports whether the service needed by this session is available.
     */
    boolean isServiceAvailable();
    boolean isCallingPartyNumberBlocked();
    /**
     * One-way setter. There is no way to unset the flag.
     */
    void setCallingPartyNumberBlocked();

    TransducerType getSessionTransducer();
    void setSessionTransducer(TransducerType transducer);

    void playMuteNotificationRingtone();

    void stopMuteNotificationIfPlaying();

    void setCallToneForMuteNotification();

    // UI events
    void autoSignInToPortal();
    void autoSignInToPortal(String portalUserToken);
    void holdStateToggled();
    void muteStateToggled();
    boolean isMuted();
    void putSessionOnHold();
    void stopAudibleMuteRunnableTask();
    // tell us whether we can still accept the call
    boolean isAccepting();
    /**
     * True when the call is neither being accepted nor ignored.
     */
    boolean notAcceptingOrIgnored();

    void addCollaborationAppListener(CollaborationAppListener collaborationAppListener);
    void removeCollaborationAppListener(CollaborationAppListener collaborationAppListener);

    // commands that can be received from other Activities or Services
    void terminate();
    /**
     * When false, the session is expected to skip call events.
     */
    void setHandleCallEvents(boolean handleCallEvents);
    void accept();
    void declineOrIgnore();

    // returns an abbreviated representation of the session suitable for logs
    String toShortString();

    boolean isP2PCall();
    boolean isGroupCall();
    boolean isConference();
    boolean isCMConference();
    boolean isAdvancedConference();

    void initializeContentSharingListener();

    boolean isContentSharingStarted();

    void registerForProgressToneUpdates(ProgressToneStatusListener progressToneStatusListener);

    void unregisterForProgressToneUpdates(ProgressToneStatusListener progressToneStatusListener);

    ConferenceChat getConferenceChat();

    boolean isPresentationMode();

    void setPresentationMode(boolean isPresentationMode);

    boolean isLectureModeActive();

    boolean isParticipantUnderLectureMode();

    void addContactsItemChangedListener(@NonNull ContactsItemChangedListener contactsItemChangedListener);
    void removeContactsItemChangedListener(@NonNull ContactsItemChangedListener contactsItemChangedListener);

    Participant getContentSharingParticipant();

    ContentSharingOpenGLRenderer getContentSharingOpenGLRenderer();

    WhiteboardRenderer<?> getWhiteboardRenderer();

    void addContentSharingParticipantListener(@NonNull ContentSharingParticipantListener listener);
    void removeContentSharingParticipantListener(@NonNull ContentSharingParticipantListener listener);

    void setContentSharingHandler(@Nullable ContentSharingHandler contentSharingHandler);
    ContentSharingHandler getContentSharingHandler();
    /**
     * Sets the count that getMuteAnimationCount returns.
     */
    void setAnimationCount(int animationCount);
    int getMuteAnimationCount();

    void setShouldShowPasscodeInputDialog(boolean showDialog);

    void setConferenceVideoActive(boolean active);

    ConferencePanelMode getConferencePanelMode();

    void setConferencePanelMode(ConferencePanelMode mode);

    ParticipantFilters getParticipantsFilter();

    void setParticipantsFilter(ParticipantFilters filter);

    ParticipantsSortOrder getParticipantsSortOrder();

    void setParticipantsSortOrder(ParticipantsSortOrder sortOrder);

    boolean isOneTimePinRequired();

    boolean isDialing();

    boolean isParked();

    void setParked(boolean parked);

    boolean isUnHeld();

    boolean isHeld();

    /**
     * Both checks take a tolerance in milliseconds and look at this session's own call.
     */
    boolean wasCallHeldLately(int callHeldTolerance);

    boolean wasCallResumedLately(int toleranceTime);

    void adjustReceiveVideoResolutionIfNeeded();

    /**
     * These report what the current call state allows. Check them before invoking the matching
     * action.
     */
    boolean canUnmute();
    boolean canMute();
    boolean canMuteOrUnmute();
    boolean canPark();
    boolean canUnpark();
    boolean canHold();
    boolean canResume();
    boolean canHoldOrResume();
    boolean canShowKeypad();

    void addCanShowKeypadListener(@NonNull final CanShowKeypadListener canShowKeypadListener);
    void removeCanShowKeypadListener(@NonNull final CanShowKeypadListener canShowKeypadListener);

    boolean isLocalUserNetworkMuted();

    // tells whether Call discovery of mobilelinks is in progress or not
    boolean isDiscoveringMobilelinks();
    void setDiscoveringMobilelinks(boolean isDiscoveringMobilelinks);

    /**
     * Marks this session's call as transferred
     */
    void setWasCallTransferred();
    /**
     * Paired with setWasCallTransferred. Once set, the flag is never cleared through this
     * interface.
     */
    boolean wasCallTransferred();

    @Nullable
    String getBrandingURL();

    void setMicrophoneMutedDialogDisplayer(@NonNull MicrophoneMutedDialogDisplayer dialogDisplayer);

    boolean isConferenceModerator();
    boolean isCallParkAvailable();

    void setStartedAsVideo(boolean startedAsVideo);
    /**
     * @return true if the session's call is incoming
     */
    boolean isIncoming();

    /**
     * @return true if the session was ignored on purpose by the user
     */
    boolean isIgnored();

    /**
     * @return true if the underlying call is ending
     */
    boolean isEnding();

}
