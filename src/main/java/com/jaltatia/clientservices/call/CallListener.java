package com.jaltatia.clientservices.call;

import java.util.List;
import java.util.Map;

/**
 * Listener for Call notifications.
 */
public interface CallListener
{
    /**
     * The call has started.
     *
     * @param call
     *        The call that started.
     */
    void onCallStarted(Call call);

    /**
     * The remote party is being alerted to the call.
     *
     * @param call
     *        The call that generated this event.
     * @param preAnswer
     *        Is remoteAlerting in pre answer state.
     *
     */
    void onCallRemoteAlerting(Call call, boolean preAnswer);

    /**
     * The call was queued.
     *
     * @param call
     *        The call that generated this event.
     */
    void onCallQueued(Call call);

    /**
     * Server redirected the call to a different party.
     *
     * @param call
     *        The call that generated this event.
     */
    void onCallRedirected(Call call);

    /**
     * The call has been established.
     *
     * @param call
     *        The call that established.
     */
    void onCallEstablished(Call call);

    /**
     * The call was denied.
     *
     * @param call
     *        The call that was denied by the user.
     */
    void onCallDenied(Call call);

    /**
     * The call was ignored by user.
     *
     * @param call Incoming call that was ignored by user.
     */
    void onCallIgnored(Call call);

    /**
     * The call has ended.
     *
     * @param call
     *        The call that ended.
     * @param reason The current reason for the call ending
     */
    void onCallEnded(Call call, CallEndReason reason);

    /**
     * The call has ended due to an error condition.
     *
     * @param call
     *        The call that terminated.
     * @param exception
     *        The call exception that resulted in the termination of the call.
     */
    void onCallFailed(Call call, CallException exception);

    /**
     * Notification when call is remote held by remote party.
     *
     * @param call
     *        The call that changed.
     */
    void onCallHeldRemotely(Call call);

    /**
     * Notification when call is held.
     *
     * @param call
     *        The call that changed.
     */
    void onCallHeld(Call call);

    /**
     * Notification when call is remote unheld by remote party.
     *
     * @param call
     *        The call that changed.
     */
    void onCallUnheldRemotely(Call call);

    /**
     * Notification when call is unheld.
     *
     * @param call
     *        The call that changed.
     */
    void onCallUnheld(Call call);

    /**
     * Notification when call is joined by the user.
     *
     * @param call
     *        The call that changed.
     */
    void onCallJoined(Call call);

    /**
     * Capabilities of the call have changed.
     *
     * @param call
     *        The call that changed.
     */
    void onCallCapabilitiesChanged(Call call);

    /**
     * The long hold time of the call has expired.
     *
     * @param call
     *        The call that generated this event.
     */
    void onCallLongHoldTimeExpired(Call call);

    /**
     * Notification when call corresponding remote address changes.
     *
     * @param call
     *        The call or conference or consultation call whose corresponding remote address has changed.
     * @param oldRemoteAddress
     *        The old address (Phone number/SIP Address) of the remote party connected on the call.
     * @param newRemoteAddress
     *        The new address (Phone number/SIP Address) of the remote party connected on the call.
     */
    void onCallRemoteAddressChanged(Call call, String oldRemoteAddress, String newRemoteAddress);

    /**
     * Dial tone should be played during digit collection for the call.
     *
     * @param call
     *            The call that generated this event.
     */
    void onCallDigitCollectionPlayDialTone(Call call);

    /**
     * The collection of digits for call is completed.
     *
     * @param call
     *            The call that generated this event.
     */
    void onCallDigitCollectionCompleted(Call call);

    /**
     * Call audio mute status changed.
     *
     * @param call
     *            The call where audio was muted or unmuted.
     * @param mute
     *            Returns true, if audio is muted, otherwise false.
     */
    void onCallAudioMuteStatusChanged(Call call, boolean mute);

    /**
     * Call speaker silence status changed.
     *
     * @param call
     *            The call where speaker status was muted or unmuted.
     * @param silence
     *            Returns true, if audio is silenced, otherwise false.
     */
    void onCallSpeakerSilenceStatusChanged(Call call, boolean silence);

    /**
     * Conference status of the call changed.
     *
     * @param call
     *            The call whose conference status changed.
     * @param isConference
     *            Boolean that describes conference state
     */
    void onCallConferenceStatusChanged(Call call, boolean isConference);

    /**
     * A remote control request to change the video mode of the call was received.
     *
     * @param call
     *        The call that generated this event.
     * @param videoMode
     *        The requested video mode.
     */
    void onCallRemoteControlVideoModeRequested(Call call, VideoMode videoMode);

    /**
     * Call has enabled secure indicator.
     *
     * @param call
     *        call that is secure indicator change
     * @param indication
     *        secure indication current state
     */
    void onCallSecureIndicationChanged(Call call, boolean indication);

    /**
     * Preempted Call.
     *
     * @param call
     *        preempted call
     * @param reason
     *        Preemption reason
     */
    void onCallPreempted(Call call, CallPreemptionReason reason, boolean ringAgain);

    /**
     * Precedence level of the call has changed.
     *
     * @param call
     *        The call whose precedence level changed
     * @param precedenceLevel
     *        The new precedence level {@link CallPrecedenceLevel}.
     *
     */
    void onCallPrecedenceLevelChanged(Call call, CallPrecedenceLevel precedenceLevel);

    /**
     * A notification sent when the call allowed video direction changes.
     *
     * @param call The call that changed.
     * @param allowedDir Direction that server allows the video to be used.
     *
     * @see Call#setVideoMode(VideoMode, CallCompletionHandler)
     */
    void onCallAllowedVideoDirectionChanged(Call call, AllowedVideoDirection allowedDir);

    /**
     * Call involved request for incoming video stream reception.
     *
     * @param call
     *            The call that generated the event.
     */
    void onCallIncomingVideoAddRequestReceived(Call call);

    /**
     * Call involved request for incoming video stream reception was accepted.
     *
     * @param call
     *            The call that generated the event.
     * @param newChannel indicates the new {@link VideoChannel} added to the already existing Videochannels.
     */
    void onCallIncomingVideoAddRequestAccepted(Call call, VideoChannel newChannel);

    /**
     * Call involved request for incoming video stream reception was denied.
     *
     * @param call
     *            The call that generated the event.
     */
    void onCallIncomingVideoAddRequestDenied(Call call);

    /**
     * Call involved request for incoming video stream reception timed out.
     *
     * @param call
     *            The call that generated the event.
     */
    void onCallIncomingVideoAddRequestTimedOut(Call call);

    /**
     * Call videoChannels updated.
     *
     * @param call
     *            The call that generated the event.
     * @param channels indicates the video channels updated.
     */
    void onCallVideoChannelsUpdated(Call call, List<VideoChannel> channels);

    /**
     * Service used by the call became available.
     *
     * @param call
     *            The call that generated the event.
     */
    void onCallServiceAvailable(Call call);

    /**
     * Service used by the call became unavailable.
     *
     * @param call
     *            The call that generated the event.
     */
    void onCallServiceUnavailable(Call call);

    /**
     * Call verification status changed.
     *
     * @param call
     *            The call that generated the event.
     * @param status indicates call verification status.
     */
    void onCallVerificationStatusChanged(Call call, VerificationStatus status);

    /**
     * Recording state for the call has changed.
     *
     * @param call The call that generated this event.
     * @param state The new recording state for the call.
     */
    void onCallRecordingStateChanged(Call call, CallRecordingState state);

    /**
     * The extra properties of the call have changed.
     *
     * @param call
     *      The call that generated this event.
     * @param extraProperties
     *      Extra properties saved on a call basis.
     */
    void onCallExtraPropertiesChanged(Call call, Map<String, String> extraProperties);

    /**
     * One or more participants' matched contact changed.
     *
     * @param call
     *            The call that generated this event.
     */
    void onCallParticipantMatchedContactsChanged(Call call);
}
