/*
 * Reports local call state changes to other apps on the device as broadcasts. The instance
 * registers itself with the client, and when a user is created it attaches a call-service listener
 * to that user's call service. That listener attaches one shared call listener to each created or
 * incoming call. The call listener turns selected call events into ExportedCallState names and
 * sends them on a single shared Intent. Listeners are detached when a call is removed, and the
 * call-service listener is detached when the user is removed or the client shuts down.
 */
package com.jaltatia.deskphoneservices;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jaltatia.clientservices.call.AllowedVideoDirection;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallEndReason;
import com.jaltatia.clientservices.call.CallException;
import com.jaltatia.clientservices.call.CallListener;
import com.jaltatia.clientservices.call.CallPrecedenceLevel;
import com.jaltatia.clientservices.call.CallPreemptionReason;
import com.jaltatia.clientservices.call.CallRecordingState;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.call.CallServiceListener;
import com.jaltatia.clientservices.call.CallState;
import com.jaltatia.clientservices.call.VerificationStatus;
import com.jaltatia.clientservices.call.VideoChannel;
import com.jaltatia.clientservices.call.VideoMode;
import com.jaltatia.clientservices.client.Client;
import com.jaltatia.clientservices.client.ClientListener;
import com.jaltatia.clientservices.user.User;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Created with a Context and a Client; no call events are seen until the client reports a user via
 * onClientUserCreated.
 */
public class CallStateBroadcaster implements ClientListener {

    /**
     * Used as the log tag for the conference-status trace in the call listener.
     */
    public static final String TAG = "CallStateBroadcaster";

    /**
     * sendBroadcast puts the constant's name into the "callState" extra, so renaming or
     * reordering-by-name here changes the strings that receivers compare against.
     */
    enum ExportedCallState {
        IDLE,           // idle state
        DIAL,           // dialing numbers after pick up phone
        REMOTE_ALERTING,// remote is ringing
        ALERTING,       // local phone is ringing
        ACTIVE,         // call has been accepted and can talk freely
        MUTED,          // user has muted microphone
        UNMUTED,        // user has unmuted microphone
        HELD,           // call is on hold
        ENDED,          // call has been terminated
        FAILED,         // call failed or was denied
        CONFERENCE_STARTED,
        CONFERENCE_ENDED
    }

    /**
     * A single instance serves every call, so its handlers must read everything they need from the
     * Call argument rather than from per-call fields.
     */
    private final BroadcasterCallListener broadcasterCallListener;
    private WeakReference<Call> activeCallRef;
    /**
     * Set from the user in onClientUserCreated and reset to null on user removal or client
     * shutdown; null means the call-service listener is not attached anywhere.
     */
    private CallService callService;
    private Map<Integer, WeakReference<Call> > otherCallsRef = new HashMap<>();
    private final CallServiceListener callServiceListener;
    /**
     * Static and reused by every broadcast: sendBroadcast rewrites the same three extras each
     * time, so values from the previous call's broadcast are replaced rather than accumulated.
     */
    private static final Intent CALL_STATE_INTENT
            = new Intent("com.jaltatia.android.deskphoneservices.action.CALL_STATE");

    /* package */ CallStateBroadcaster(final Context context, final Client client) {
        // Built before the call-service listener below, which refers to it.
        broadcasterCallListener = new BroadcasterCallListener(context);
        callServiceListener = new CallServiceListener() {
            @Override
            public void onCallCreated(
                    final CallService callService,
                    final Call call) {
                // Incoming calls are not reported here; they are reported as ALERTING by
                // onIncomingCallReceived.
                if( !call.isIncoming() &&
                        TextUtils.isEmpty(call.getRemoteAddress())) {
                    // Outgoing call without a remote address yet: the user is dialing.
                    broadcasterCallListener.sendBroadcast(call, ExportedCallState.DIAL);
                }
                // Attached after the DIAL broadcast so all later events on this call (remote
                // alerting, established, ended and so on) reach the shared listener.
                call.addListener(broadcasterCallListener);
            }

            @Override
            public void onCallRemoved(
                    final CallService callService,
                    final Call call) {
                // Detaching here stops any further broadcasts for a call the service has dropped.
                call.removeListener(broadcasterCallListener);
            }

            @Override
            public void onActiveCallChanged(
                    final CallService callService,
                    final Call call) {
            }

            @Override
            public void onIncomingCallReceived(
                    final CallService callService,
                    final Call call) {
                // The ALERTING broadcast goes out before the listener is attached, so it is sent
                // directly rather than through a call event.
                broadcasterCallListener.sendBroadcast(call, ExportedCallState.ALERTING);
                call.addListener(broadcasterCallListener);
            }

            @Override
            public void onIncomingCallUndelivered(
                    final CallService callService,
                    final Call call) {
            }

            @Override
            public void onAcceptCallRequestReceived(
                    final CallService callService,
                    final Call call,
                    final VideoMode videoMode) {
            }

            @Override
            public void onStartCallRequestReceived(
                    final CallService callService,
                    final Call call,
                    final VideoMode videoMode) {
            }

            @Override
            public void onCallServiceCapabilityChanged(final CallService callService) {
            }
        };
        // Only the client listener is registered at construction; the call-service listener waits
        // until a user and its call service exist.
        client.addListener(this);
    }

    private static class BroadcasterCallListener implements CallListener {

        final Context context;

        public BroadcasterCallListener(final Context context) {
            this.context = context;
        }

        /**
         * Skips null calls and calls for which isRemote() is true, then fills callId, callState
         * and a bundle holding the life binder, and sends only when a context is present. Example:
         * a call with id 5 put on hold yields extras callId=5 and callState="HELD".
         */
        public void sendBroadcast(final Call call, ExportedCallState callState) {
            if (call == null || call.isRemote()) {
                return;
            }
            CALL_STATE_INTENT.putExtra("callId", call.getCallId());
            CALL_STATE_INTENT.putExtra("callState", callState.toString());
            final Bundle bundle = new Bundle();
            bundle.putBinder("life_binder", DeskPhoneIntentConstants.LIFE_BINDER);
            CALL_STATE_INTENT.putExtra("life_bundle", bundle);
            if (context != null) {
                context.sendBroadcast(CALL_STATE_INTENT);
                Log.d("sent call state intent for callId=" + call.getCallId()
                        + " state:" + callState);
            }
        }

        @Override
        public void onCallAllowedVideoDirectionChanged(
                final Call call,
                final AllowedVideoDirection allowedVideoDirection) {
        }

        @Override
        public void onCallAudioMuteStatusChanged(final Call call, final boolean isLocallyMuted) {
            // A true mute flag maps to MUTED and false to UNMUTED, so each toggle produces one
            // broadcast.
            sendBroadcast(call, isLocallyMuted
                    ? ExportedCallState.MUTED
                    : ExportedCallState.UNMUTED);
        }

        @Override
        public void onCallCapabilitiesChanged(final Call call) {
        }

        @Override
        public void onCallConferenceStatusChanged(
                final Call call,
                final boolean inConference) {
            android.util.Log.d(TAG, "onCallConferenceStatusChanged: isConference="
                    + inConference + "state=" + call.getState());
            // In an established call the flag picks the state: true gives CONFERENCE_STARTED,
            // false gives CONFERENCE_ENDED. In an ended call CONFERENCE_ENDED is sent whatever the
            // flag says, and in any other state nothing is sent.
            if (call.getState() == CallState.ESTABLISHED) {
                sendBroadcast(call, inConference
                        ? ExportedCallState.CONFERENCE_STARTED
                        : ExportedCallState.CONFERENCE_ENDED);
            } else if (call.getState() == CallState.ENDED) {
                sendBroadcast(call, ExportedCallState.CONFERENCE_ENDED);
            }
        }

        @Override
        public void onCallJoined(final Call call) {
            // Joining a call is reported the same way as establishing one, as ACTIVE.
            sendBroadcast(call, ExportedCallState.ACTIVE);
        }

        @Override
        public void onCallDenied(Call call) {
            // Denial and failure both map to FAILED, so receivers cannot tell them apart by state
            // alone.
            sendBroadcast(call, ExportedCallState.FAILED);
        }

        @Override
        public void onCallDigitCollectionCompleted(final Call call) {
        }

        @Override
        public void onCallDigitCollectionPlayDialTone(final Call call) {
        }

        @Override
        public void onCallEnded(final Call call, final CallEndReason callEndReason) {
            // The end reason is not passed on; receivers only learn ENDED.
            sendBroadcast(call, ExportedCallState.ENDED);
        }

        @Override
        public void onCallEstablished(final Call call) {
            sendBroadcast(call, ExportedCallState.ACTIVE);
        }

        @Override
        public void onCallExtraPropertiesChanged(final Call call, final Map<String, String> map) {
        }

        @Override
        public void onCallFailed(final Call call, final CallException callException) {
            sendBroadcast(call, ExportedCallState.FAILED);
        }

        @Override
        public void onCallHeld(final Call call) {
            // Only local holds are reported; onCallHeldRemotely below sends nothing.
            sendBroadcast(call, ExportedCallState.HELD);
        }

        @Override
        public void onCallIncomingVideoAddRequestAccepted(
                final Call call,
                final VideoChannel videoChannel) {
        }

        @Override
        public void onCallIncomingVideoAddRequestDenied(final Call call) {
        }

        @Override
        public void onCallIncomingVideoAddRequestReceived(final Call call) {
        }

        @Override
        public void onCallIncomingVideoAddRequestTimedOut(final Call call) {
        }

        @Override
        public void onCallParticipantMatchedContactsChanged(final Call call) {
        }

        @Override
        public void onCallPreempted(
                final Call call,
                final CallPreemptionReason callPreemptionReason,
                final boolean causedByRemoteTransfer) {
        }

        @Override
        public void onCallPrecedenceLevelChanged(
                final Call call,
                final CallPrecedenceLevel callPrecedenceLevel) {
        }

        @Override
        public void onCallQueued(final Call call) {
        }

        @Override
        public void onCallRecordingStateChanged(
                final Call call,
                final CallRecordingState callRecordingState) {
        }

        @Override
        public void onCallRedirected(final Call call) {
        }

        @Override
        public void onCallRemoteAddressChanged(
                final Call call,
                final String remoteAddress,
                final String remoteDisplayName) {
        }

        @Override
        public void onCallRemoteAlerting(final Call call, final boolean hasOutOfBandRingback) {
            // The out-of-band ringback flag is not passed on; any remote alerting gives
            // REMOTE_ALERTING.
            sendBroadcast(call, ExportedCallState.REMOTE_ALERTING);
        }

        @Override
        public void onCallRemoteControlVideoModeRequested(
                final Call call,
                final VideoMode videoMode) {
        }

        @Override
        public void onCallHeldRemotely(final Call call) {
        }

        @Override
        public void onCallIgnored(final Call call) {
        }

        @Override
        public void onCallLongHoldTimeExpired(final Call call) {
        }

        @Override
        public void onCallSecureIndicationChanged(final Call call, final boolean isSecure) {
        }

        @Override
        public void onCallServiceAvailable(final Call call) {
        }

        @Override
        public void onCallServiceUnavailable(final Call call) {
        }

        @Override
        public void onCallSpeakerSilenceStatusChanged(
                final Call call,
                final boolean isLocallyMuted) {
        }

        @Override
        public void onCallStarted(final Call call) {
        }

        @Override
        public void onCallUnheldRemotely(final Call call) {
        }

        @Override
        public void onCallUnheld(final Call call) {
            // Resuming from hold sends ACTIVE, the same state as for a newly established call.
            sendBroadcast(call, ExportedCallState.ACTIVE);
        }

        @Override
        public void onCallVerificationStatusChanged(
                final Call call,
                final VerificationStatus verificationStatus) {
        }

        @Override
        public void onCallVideoChannelsUpdated(
                final Call call,
                final List<VideoChannel> videoChannels) {
        }

    }

    @Override
    public void onClientUserCreated(final Client client, final User user) {
        // Takes the call service from the new user and attaches the call-service listener so later
        // calls on that service are tracked.
        callService = user.getCallService();
        callService.addListener(callServiceListener);
    }

    @Override
    public void onClientUserRemoved(final Client client, final User user) {
        // The null check lets this run after the listener is already detached: a shutdown
        // following a user removal finds callService null and does nothing.
        if (callService != null) {
            callService.removeListener(callServiceListener);
            callService = null;
        }
    }

    @Override
    public void onClientShutdown(final Client client) {
        // Same cleanup as user removal, so whichever of the two arrives first detaches the
        // listener and the other finds callService already null.
        if (callService != null) {
            callService.removeListener(callServiceListener);
            callService = null;
        }
    }

    @Override
    public void onIdentityCertificateEnrollmentFailed(
            final Client client,
            final int errorCode,
            final String errorType,
            final String message) {
    }
}
