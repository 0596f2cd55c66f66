package com.jaltatia.android.flare.calls;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.jaltatia.android.flare.calls.timer.CentralCallTimer;
import com.jaltatia.android.flare.calls.timer.OnTickListener;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.voip.session.VoipSession;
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

import javax.inject.Inject;

/**
 * Base of the fragments that show one call: it holds the session in front and its call, reads the
 * call id from the arguments, ticks with the central call timer while the subclass wants it, and
 * listens to the call with empty callbacks that a subclass overrides as it needs.
 */
public abstract class AbstractCallFragment extends Fragment implements CallListener, OnTickListener, CallIdProvider {

    /**
     * The argument that holds the id of the call to show; -1 when none was given.
     */
    private static final String ARG_CALL_ID = "CALL_ID";

    @Inject
    protected CentralCallTimer callTimer;

    /**
     * The session shown in front, and its call; both null before a session is set and after the
     * fragment is destroyed.
     */
    protected VoipSession frontSession;
    protected Call call;

    /**
     * @return the id of the call shown, or the one from the arguments while no call is set
     */
    @Override
    public int getCallID() {
        return call != null ? call.getCallId() : getCallIdFromArguments();
    }

    protected int getCallIdFromArguments() {
        Bundle arguments = getArguments();
        return arguments != null ? arguments.getInt(ARG_CALL_ID, CallUtil.NO_CALL_ID) : CallUtil.NO_CALL_ID;
    }

    protected void setCall(Call call) {
        this.call = call;
    }

    /**
     * @return the screen orientation, as in {@link android.content.res.Configuration#orientation}
     */
    protected int getOrientation() {
        return getResources().getConfiguration().orientation;
    }

    /**
     * Takes this fragment off the screen, as for a call that is already over.
     */
    protected void removeThisFragment() {
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    protected void addOnTickListener() {
        callTimer.addOnTickListener(this);
    }

    protected void removeOnTickListener() {
        callTimer.removeOnTickListener(this);
    }

    @Override
    public void onTick() {
    }

    @Override
    public void onCallRemoteAlerting(Call call, boolean state) {}

    @Override
    public void onCallRemoteAddressChanged(Call call, String oldAddress, String newAddress) {}

    @Override
    public void onCallIncomingVideoAddRequestReceived(Call call) {}

    @Override
    public void onCallIncomingVideoAddRequestDenied(Call call) {}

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

    @Override
    public void onCallAudioMuteStatusChanged(Call call, boolean b) {}

    @Override
    public void onCallSpeakerSilenceStatusChanged(Call call, boolean b) {}

    @Override
    public void onCallParticipantMatchedContactsChanged(Call call) {}

    @Override
    public void onCallRemoteControlVideoModeRequested(Call call, VideoMode videoMode) {}
}
