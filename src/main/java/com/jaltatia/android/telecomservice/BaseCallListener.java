/*
 * Gives each CallListener callback an empty body, so a subclass can override only the call events
 * it cares about, and every other event is dropped. Nothing is stored and no method calls another,
 * so an override needs no super call.
 */
package com.jaltatia.android.telecomservice;

import com.jaltatia.clientservices.call.AllowedVideoDirection;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallEndReason;
import com.jaltatia.clientservices.call.CallException;
import com.jaltatia.clientservices.call.CallListener;
import com.jaltatia.clientservices.call.CallPrecedenceLevel;
import com.jaltatia.clientservices.call.CallPreemptionReason;
import com.jaltatia.clientservices.call.CallRecordingState;
import com.jaltatia.clientservices.call.VerificationStatus;
import com.jaltatia.clientservices.call.VideoChannel;
import com.jaltatia.clientservices.call.VideoMode;

import java.util.List;
import java.util.Map;

/**
 * Not abstract, so it can also be created as an anonymous subclass that overrides just one or two
 * callbacks.
 */
public class BaseCallListener implements CallListener {
    @Override
    public void onCallRemoteAlerting(Call call, boolean state) {}

    @Override
    public void onCallRemoteAddressChanged(Call call, String oldAddress, String newAddress) {}

    @Override
    public void onCallIncomingVideoAddRequestReceived(Call call) {}

    @Override
    public void onCallIncomingVideoAddRequestDenied(Call call) {}

    /**
     * Accepted, denied (onCallIncomingVideoAddRequestDenied) and timed-out
     * (onCallIncomingVideoAddRequestTimedOut) requests arrive through separate callbacks. Tracking
     * a pending request therefore means overriding all three.
     */
    @Override
    public void onCallIncomingVideoAddRequestAccepted(Call call, VideoChannel videoChannel) {}

    @Override
    public void onCallExtraPropertiesChanged(Call call, Map<String, String> map) {}

    @Override
    public void onCallServiceUnavailable(Call call) {}

    @Override
    public void onCallServiceAvailable(Call call) {}

    @Override
    public void onCallCapabilitiesChanged(Call call) {}

    /**
     * Ending, failure, denial and ignoring of a call each have their own empty callback, so an
     * override of onCallEnded alone sees none of the other three.
     */
    @Override
    public void onCallEnded(Call call, CallEndReason callEndReason) {}

    @Override
    public void onCallRedirected(Call call) {}

    @Override
    public void onCallFailed(Call call, CallException e) {}

    @Override
    public void onCallDenied(Call call) {}

    @Override
    public void onCallIgnored(Call call) {}

    /**
     * Local and remote hold and unhold are four separate events, so overriding onCallHeld does not
     * cover onCallHeldRemotely or the matching unhold callbacks.
     */
    @Override
    public void onCallHeld(Call call) {}

    @Override
    public void onCallHeldRemotely(Call call) {}

    @Override
    public void onCallUnheld(Call call) {}

    @Override
    public void onCallUnheldRemotely(Call call) {}

    @Override
    public void onCallLongHoldTimeExpired(Call call) {}

    @Override
    public void onCallEstablished(Call call) {}

    @Override
    public void onCallQueued(Call call) {}

    @Override
    public void onCallDigitCollectionPlayDialTone(Call call) {}

    @Override
    public void onCallDigitCollectionCompleted(Call call) {}

    @Override
    public void onCallRecordingStateChanged(Call call, CallRecordingState callRecordingState) {}

    @Override
    public void onCallConferenceStatusChanged(Call call, boolean b) {}

    @Override
    public void onCallJoined(Call call) {}

    @Override
    public void onCallPreempted(Call call, CallPreemptionReason callPreemptionReason, boolean b) {}

    @Override
    public void onCallPrecedenceLevelChanged(Call call, CallPrecedenceLevel callPrecedenceLevel) {}

    @Override
    public void onCallStarted(Call call) {}

    @Override
    public void onCallVideoChannelsUpdated(Call call, List<VideoChannel> list) {}

    @Override
    public void onCallAllowedVideoDirectionChanged(Call call, AllowedVideoDirection allowedVideoDirection) {}

    @Override
    public void onCallIncomingVideoAddRequestTimedOut(Call call) {}

    @Override
    public void onCallSecureIndicationChanged(Call call, boolean b) {}

    @Override
    public void onCallVerificationStatusChanged(Call call, VerificationStatus verificationStatus) {}

    /**
     * Mute and speaker-silence changes arrive as separate callbacks carrying only a boolean. A
     * subclass that keeps state must store the latest value for each one itself.
     */
    @Override
    public void onCallAudioMuteStatusChanged(Call call, boolean b) {}

    @Override
    public void onCallSpeakerSilenceStatusChanged(Call call, boolean b) {}

    @Override
    public void onCallParticipantMatchedContactsChanged(Call call) {}

    /**
     * Also empty, so this class gives no response to a remote request to change the video mode;
     * any reply must come from an override.
     */
    @Override
    public void onCallRemoteControlVideoModeRequested(Call call, VideoMode videoMode) {}
}
