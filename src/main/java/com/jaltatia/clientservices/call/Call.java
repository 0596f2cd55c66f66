package com.jaltatia.clientservices.call;

import com.jaltatia.clientservices.agent.UserToUserInformation;
import com.jaltatia.clientservices.call.conference.Conference;
import com.jaltatia.clientservices.call.conference.Participant;
import com.jaltatia.clientservices.call.feature.RingType;
import com.jaltatia.clientservices.common.Capability;

import java.util.List;
import java.util.Map;

/**
 * This interface represents a call in Client SDK. It provides the information about a call and allows users to control it using
 * available features.
 */
public interface Call
{
    /**
     * Registers call listener for receiving the call related notifications.
     *
     * @param callListener The call listener to be added.
     */
    void addListener(CallListener callListener);

    /**
     * Removes call listener.
     *
     * @param callListener The call listener to be removed.
     */
    void removeListener(CallListener callListener);

    /** @return A unique call ID. */
    int getCallId();

    /** @return Type of the call. {@link CallType}. */
    CallType getCallType();

    /**
     * Returns the supervisor agent call type if this is a supervisor agent call.
     *
     * @return Supervisor agent call type if this is a supervisor agent call.
     */
    SupervisorCallType getSupervisorCallType();

    /** @return A flag when call is incoming (true), or outgoing (false). */
    boolean isIncoming();

    /** @return A flag when call is a conference (multi-party). */
    boolean isConference();

    /** @return A flag when call was missed, otherwise it is false. */
    boolean isMissed();

    /**
     * Checks whether this call is ignored.
     *
     * @return A flag when call was ignored.
     */
    boolean isIgnored();

    /** @return A flag when call is remote control call, otherwise it is false. */
    boolean isRemote();

    /** @return A flag when call can be auto-answered, otherwise it is false. */
    boolean canAutoAnswer();

    /** @return A flag when auto-answer is enabled, otherwise it is false. */
    boolean isAutoAnswerEnabled();

    /** @return A flag when call was answered, otherwise it is false. */
    boolean isAnswered();

    /**
     * Gets the remote party identifier for this call. This can be a phone number, a user endpoint address, or a SIP URI.
     *
     * @return Remote caller phone number/address.
     */
    String getRemoteAddress();

    /**
     * Sets the remote participant identifier.
     *
     * @param sipUri Address of the remote participant.
     */
    void setRemoteAddress(String sipUri);

    /**
     * Gets the remote dialed party number for this call if it is an incoming call.
     * @return remote dialed party number
     */
    String getRemoteDialedNumber();

    /**
     * Checks whether the remote party number is private.
     *
     * @return Returns true if the number is private.
     */
    boolean isCallerIdentityPrivate();

    /**
     * Retrieves the extra properties of the call.
     *
     * @return An instance of the extra properties.
     */
    Map<String, String> getExtraProperties();

    /**
     * @return Remote party name, as provided by the network, otherwise empty string, which indicates no call name is present,
     * although the call is not anonymous.
     */
    String getRemoteDisplayName();

    /**
     * @return Caller information was provided in network indication otherwise, empty string
     */
    String getCallerInformation();

    /**
     * Get verification status of this call.
     *
     * @return The verification status of the call.
     */
    VerificationStatus getVerificationStatus();

    /**
     * Get forwarding information for this call.
     *
     * @return Information from the network about call forwarding; you must handle null return value
     */
    CallForwardingInformation getForwardingInformation();

    /**
     * @return true if this is an emergency call.
     */
    boolean isEmergencyCall();

    /**
     * @return Whether the service used for this call is available.
     */
    boolean isServiceAvailable();

    /**
     * @return Whether the call is being service observed.
     */
    boolean isServiceObserving();

    /** @return Conference associated with this call, if there is one. */
    Conference getConference();

    /** @return The call state. */
    CallState getState();

    /** @return An AlertType describing the user alert corresponding to the current call state. */
    AlertType getAlertType();

    /** @return The time when call was established, otherwise zero. */
    long getEstablishedTimeMillis();

    /**
     * @return True, if audio mode is muted, otherwise false.
     */
    boolean isAudioMuted();

    /**
     * @return True, if speaker is silenced, otherwise false.
     */
    boolean isSpeakerSilenced();

    /**
     * @return The time when call was put on hold, otherwise zero.
     */
    long getHeldTimeMillis();

    /** Ends the call. */
    void end();

    /**
     * Starts the call.
     */
    void start();

    /**
     * Rejects the call, if it is an incoming one.
     *
     * @param completionHandler This CallCompletionHandler is called after the service accepts or rejects the change request.
     */
    void deny(CallCompletionHandler completionHandler);

    /**
     * Rejects the call, if it is an incoming one, with the specified call denial reason.
     *
     * @param reason The reason for rejecting the call.
     * @param completionHandler This CallCompletionHandler is called after the service accepts or rejects the change request.
     */
    void deny(CallDenialReason reason, CallCompletionHandler completionHandler);

    /**
     * Ignores the call, if it is incoming. Call will return to alerting state and can be still accepted.
     */
    void ignore();

    /**
     * Accepts the call. This is only meaningful when the isIncoming indicator is true.
     */
    void accept();

    /**
     * Accepts added video stream.
     *
     * @param videoMode The requested video mode.
     * @param completionHandler This {@link CallCompletionHandler} is called after the service accepts or rejects the change request.
     */
    void acceptVideo(VideoMode videoMode, CallCompletionHandler completionHandler);

    /**
     * Denies currently added video stream request.
     *
     * @param completionHandler This {@link CallCompletionHandler} is called after the service accepts or rejects the requested change.
     */
    void denyVideo(CallCompletionHandler completionHandler);

    /**
     * Joins the call.
     *
     * @param completionHandler This CallCompletionHandler is called after the service accepts or rejects the change request.
     */
    void join(CallCompletionHandler completionHandler);

    /**
     * Holds active conversation associated with the call, until {@link #unhold(CallCompletionHandler)} is initiated.
     *
     * @param completionHandler This CallCompletionHandler is called after the service accepts or rejects the change request.
     */
    void hold(CallCompletionHandler completionHandler);

    /**
     * Unholds active conversation paused during the call, if it exists.
     *
     * @param completionHandler This CallCompletionHandler is called after the service accepts or rejects the change request.
     */
    void unhold(CallCompletionHandler completionHandler);

    /**
     * Add a collaboration session to an existing call session.
     *
     * @param callCompletionHandler the response will be posted to this completion handler.
     */
    void addCollaboration(CallCompletionHandler callCompletionHandler);

    /**
     * Subject of the call indicates the topic of the conversation.
     *
     * @return The subject of the call.
     */
    String getSubject();

    /**
     * Sets (updates) the call subject, which is the topic or title of the call.
     *
     * @param subject The call subject line.
     */
    void setSubject(String subject);

    /**
     * Audio can be muted while call has associated audio session and server facilitates muting.
     *
     * @param muted Specify if audio should be muted (true), or unmuted (false).
     * @param completionHandler This CallCompletionHandler is called after the service accepts or rejects the change request.
     */
    void muteAudio(boolean muted, CallCompletionHandler completionHandler);

    /**
     * Speaker can be silenced while call has associated audio session and server facilitates muting.
     *
     * @param silenced Specify if speaker audio should be silenced (true), or unsilenced (false).
     * @param completionHandler This CallCompletionHandler is called after the service accepts or rejects the change request.
     */
    void silenceSpeaker(boolean silenced, CallCompletionHandler completionHandler);

    /** Indicates if presentation only mode is enabled or not. */
    boolean isPresentationOnlyMode();

    /** Returns the participant associated with the call. */
    Participant getRemoteParticipant();

    /**
     * Returns CallPreemptionReason indicating the reason for the call being preempted.
     *
     * @return CallPreemptionReason which can be null if call was not preempted.
     *
     */
    CallPreemptionReason getPreemptionReason();

    /** @return true if the call is secure. */
    boolean isSecureCall();

    /** @return Precedence level of the call */
    CallPrecedenceLevel getPrecedenceLevel();

    /** @return Identifier of the line appearance used by this call. */
    int getLineAppearanceId();

    /** @return Owner's address of the line appearance used by this call. */
    String getLineAppearanceOwnerAddress();

    /** @return Owner's display name of the line appearance used by this call. */
    String getLineAppearanceOwnerDisplayName();

    /** @return Ring type of the line appearance used by this call. */
    RingType getLineAppearanceRingType();

    /**
     * Returns true if call is an automatic call distribution call.
     */
    boolean isAutomaticCallDistributionCall();

    /**
     * @return true if call is a team button call.
     */
    boolean isTeamButtonCall();

    /** @return the remote number of the call. */
    String getRemoteNumber();

    /** @return the vector directory number name of the call. */
    String getVectorDirectoryNumberName();

    /** @return the number of abbreviated delayed ring cycles. */
    int getAbbreviatedDelayedRingCycles();

    /**
     * @return true if the answer mode of the call is auto-intercom, false otherwise.
     */
    boolean isAnswerModeAutoIntercom();

    /**
     * @return true if the call is a pickup call, false otherwise.
     */
    boolean isPickupCall();

    /**
     * Transfers this call to another call.
     *
     * @param transferTarget the call to transfer to
     * @param completionHandler handler notified of the transfer progress
     */
    void transfer(Call transferTarget, TransferCompletionHandler completionHandler);

    /**
     * Transfers this call to an addressee.
     *
     * @param callTo addressee of the transfer
     * @param completionHandler handler notified of the transfer progress
     */
    void transfer(String callTo, TransferCompletionHandler completionHandler);

    /**
     * Transfers this call to an addressee.
     *
     * @param callTo addressee of the transfer
     * @param withReplaces indicates whether the transfer operation should occur with a SIP Replaces header.
     * @param completionHandler handler notified of the transfer progress
     */
    void transfer(String callTo, boolean withReplaces, TransferCompletionHandler completionHandler);

    /** Retrieves capability for sending DTMF. */
    Capability getSendDTMFCapability();

    /** Retrieves capability for holding the call. */
    Capability getHoldCapability();

    /**
     * Capability for unhold; pairs with getHoldCapability().
     */
    Capability getUnholdCapability();

    /** Retrieves capability for muting the audio. */
    Capability getMuteCapability();

    /**
     * Capability for unmute; pairs with getMuteCapability().
     */
    Capability getUnmuteCapability();

    /** Retrieves capability for silencing the speaker. */
    Capability getSilenceSpeakerCapability();

    /**
     * Capability for unsilencing the speaker; pairs with getSilenceSpeakerCapability().
     */
    Capability getUnsilenceSpeakerCapability();

    /** Retrieves capability for adding a collaboration session. */
    Capability getAddCollaborationCapability();

    /** Retrieves capability for joining the call. */
    Capability getJoinCapability();

    /** Retrieves capability for transferring the call. */
    Capability getTransferCapability();

    /** Retrieves capability for transferring this call to another call. */
    Capability getTransferToCapability(Call transferTarget);

    /**
     * Sends DTMF to the user.
     *
     * @param dtmfKey Any available DTMF key value.
     */
    void sendDTMF(final DTMFType dtmfKey);

    /**
     * Adds a digit to remote address.
     *
     * @param addressDigit digit to be added to the remote address.
     */
    void addRemoteAddressDigit(final AddressDigit addressDigit);

    /**
     * Transfers the call to a voicemail of a specified user.
     *
     * @see #getTransferToVoicemailCapability()
     */
    void transferToVoicemail(final String to, final boolean force,
                             TransferCompletionHandler transferCompletionHandler);

    /**
     * Retrieves capability for transferring the call to voicemail.
     */
    Capability getTransferToVoicemailCapability();

    /** Retrieves capability for updating the video mode. */
    Capability getUpdateVideoModeCapability();

    /**
     * Transfers the call to a voicemail of a specified user.
     *
     * @see #getTransferToVoicemailCapability()
     */
    void transferToVoicemail(final String to,
                             TransferCompletionHandler transferCompletionHandler);

    /** Retrieves capability for denial of an incoming call. */
    Capability getDenialCapability();

    /**
     * Updates the video mode. If there is no video added on the call, this will cause a new channel to be added.
     *
     * @param videoMode The desired video mode.
     * @param completionHandler A completion handler to be called after the service responds to the video mode update request.
     */
    void setVideoMode(final VideoMode videoMode,
                      final CallCompletionHandler completionHandler);

    /**
     * Retrieves the video mode of the call.
     *
     * @return Current video mode or null if it is not enabled.
     */
    VideoMode getVideoMode();

    /** @return true if video is active on a call, otherwise false. */
    boolean isVideoActive();

    /**
     * Returns direction that was allowed by the server such that server allows the {@link VideoMode mode} to be used.
     *
     * @return The allowed video direction.
     * @see AllowedVideoDirection
     */
    AllowedVideoDirection getAllowedVideoDirection();

    /** Retrieves the status of incoming video support for the call. */
    IncomingVideoStatus getIncomingVideoStatus();

    /**
     * Returns a list of current video channels for this call.
     *
     * @return List of current video channels for this call or null if video was not yet enabled.
     */
    List<VideoChannel> getVideoChannels();

    /**
     * Set preferences for receiving video streams.
     *
     * @param preferenceList Array of VideoResolutionPreference objects describing your preferences.
     * @param completionHandler A completion handler to be called after the service responds to the request.
     * @see VideoResolutionPreferenceForMainVideoStreaming
     * @see VideoResolutionPreferenceForMultiVideoStreaming
     */
    @Deprecated
    void setReceiveVideoResolutionPreferences(final List<VideoResolutionPreference> preferenceList,
                                              final CallCompletionHandler completionHandler);

    /**
     * Get real-time media statistics on the audio medium.
     *
     * @param detailsCompletionHandler handler that receives the audio details
     */
    void readAudioDetails(AudioDetailsCompletionHandler detailsCompletionHandler);

    /**
     * Get real-time media statistics on the video medium.
     *
     * @param detailsCompletionHandler handler that receives the video details
     */
    void readVideoDetails(VideoDetailsCompletionHandler detailsCompletionHandler);

    /**
     * Retrieves whether call is a redirection.
     *
     * @return true, if call was redirected, otherwise returns false.
     */
    boolean isRonaOrRoofRedirection();

    /**
     * Set preferences for receiving video of other participant.
     *
     * @param videoResolutionPreferenceForMainVideoStreaming Preference for the main video stream.
     * @param completionHandler A completion handler to be called after the service responds to the request.
     */
    void setVideoResolutionPreferenceForMainVideoStreaming(final VideoResolutionPreferenceForMainVideoStreaming videoResolutionPreferenceForMainVideoStreaming,
                                              final CallCompletionHandler completionHandler);


    /**
     * Set preferences for receiving video of other participant.
     *
     * @param preferenceList Array of VideoResolutionPreferenceForMultiVideoStreaming objects describing your preferences.
     * @param completionHandler A completion handler to be called after the service responds to the request.
     */
    void setReceiveVideoResolutionPreferencesForMultiVideoStreaming(final List<VideoResolutionPreferenceForMultiVideoStreaming> preferenceList,
                                              final CallCompletionHandler completionHandler);

    /*
     * Get the indication of call recording.
     *
     */
    boolean isRecordingActive();

    /*
     * Get the indication of call recording Pause.
     *
     */
    boolean isRecordingPaused();

    /**
     * @return User to User Information of the call.
     */
    UserToUserInformation getUserToUserInformation();

    /** Status of incoming video support. */
    enum IncomingVideoStatus
    {
        /**
         * UNKNOWN sits between the two definite states and covers the case where support has not
         * been decided yet.
         */
        UNSUPPORTED,
        UNKNOWN,
        SUPPORTED
    }
}
