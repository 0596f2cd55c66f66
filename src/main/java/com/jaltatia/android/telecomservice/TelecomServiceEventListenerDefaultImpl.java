/*
 * Reacts by default to user actions reported by the Android telecom framework. Accept launches the
 * app's active-call screen with an answer intent. End declines or ignores a ringing call, or else
 * ends the call. Hold and unhold go to the client library, and on a state-mismatch error the
 * telecom connection is set to the requested state anyway. Mute changes reach the call only when a
 * wired or USB headset is active and the call's capabilities allow them. Audio-route changes are
 * only logged, and the results of asynchronous calls arrive through CallCompletionHandler
 * callbacks, where errors are logged.
 */
package com.jaltatia.android.telecomservice;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telecom.CallAudioState;

import com.jaltatia.android.flare.calls.ActiveCallActivity;
import com.jaltatia.android.flare.calls.incoming.IncomingCallType;
import com.jaltatia.android.flare.util.IntentUtil;
import com.jaltatia.android.telecomservice.logging.Logger;
import com.jaltatia.android.telecomservice.logging.LoggerFactory;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallCompletionHandler;
import com.jaltatia.clientservices.call.CallError;
import com.jaltatia.clientservices.call.CallException;
import com.jaltatia.clientservices.call.CallState;
import com.jaltatia.clientservices.call.conference.ActiveParticipant;
import com.jaltatia.clientservices.call.conference.Conference;
import com.jaltatia.clientservices.call.conference.ParticipantMediaStatus;
import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.media.AudioDevice;
import com.jaltatia.clientservices.media.AudioInterface;

/**
 * The class is default/sample implementation for the call action events coming from the Android Telecom framework.
 * The method implementation in this class are specific for Call Accept, Reject, End and Hold action from the built in call UI of the Android
 */
class TelecomServiceEventListenerDefaultImpl implements TelecomServiceEventListener {

    private final Logger log = LoggerFactory.getLogger(getClass());
    private final Context context;

    public TelecomServiceEventListenerDefaultImpl(Context context) {
        this.context = context;
    }

    @Override
    public void onAcceptButtonClick(Call call, AudioDevice audioDevice) {
        // toString is skipped for a null device so the log line can still be built.
        String audioDeviceName = audioDevice == null ? "null" : audioDevice.toString();
        log.info("onAcceptButtonClick, callId {},  audioDevice: {}",
                call.getCallId(),
                audioDeviceName);

        // Every accept uses the regular incoming-call type, and the call id is passed as the
        // session id.
        PendingIntent answerCallPendingIntent = createAnswerCallPendingIntent(context, IncomingCallType.INCOMING_REGULAR_CALL, call.getCallId());

        try {
            // send throws CanceledException if the pending intent was cancelled; it is logged and
            // not passed on.
            answerCallPendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            log.error("onAcceptButtonClick", e);
        }
    }

    public static PendingIntent createAnswerCallPendingIntent(Context context, IncomingCallType incomingCallType,
                                                              int sessionId) {
        // Request code 0 with FLAG_UPDATE_CURRENT makes every answer intent share one
        // PendingIntent, because extras do not count toward PendingIntent identity, so each call
        // replaces the extras with the latest call id.
        return PendingIntent.getActivity(context, 0,
                createAnswerCallIntent(context, incomingCallType, sessionId),
                PendingIntent.FLAG_UPDATE_CURRENT | IntentUtil.getPendingIntentImmutableFlag());
    }

    private static Intent createAnswerCallIntent(Context context, IncomingCallType incomingCallType,
                                                 int sessionId) {
        // The action and the two extras are the only data ActiveCallActivity receives about the
        // call.
        Intent answerCallIntent = new Intent(context, ActiveCallActivity.class);
        answerCallIntent.setAction("com.android.jaltatia.flare.ANSWER_CALL");
        answerCallIntent.putExtra("INCOMING_CALL_TYPE_EXTRA", incomingCallType);
        answerCallIntent.putExtra("SESSIONID", sessionId);
        return answerCallIntent;
    }

    @Override
    public void onEndButtonClick(Call call) {
        log.info("onEndButtonClick, callId: {}", call.getCallId());

        // A ringing call with no active connection is rejected; in every other case, including a
        // ringing call while another call is active, the call is ended.
        if (TelecomConnectionService.getActiveCallConnection() == null
                && call.getState() == CallState.ALERTING) {
            declineOrIgnore(call);
        } else {
            call.end();
        }
    }

    @Override
    public void onHoldButtonClick(final Call call) {
        log.info("onHoldButtonClick, callId: {}", call.getCallId());

        call.hold(new CallCompletionHandler() {
            @Override
            public void onSuccess() {
                log.debug("onHold: Succeeded");
            }

            @Override
            public void onError(CallException e) {
                log.error("onHold: Failed with error: {}", e);
                // On CALL_STATE_MISMATCH the telecom connection is put on hold anyway, so the
                // telecom side shows the requested state; other errors leave it unchanged.
                if (e.getError() == CallError.CALL_STATE_MISMATCH) {
                    // The connection may be gone by the time this callback runs, hence the null
                    // check.
                    TelecomConnection connection = TelecomConnectionService.getConnectionById(call.getCallId());
                    if (connection != null) {
                        connection.setOnHold();
                    }
                }
            }
        });
    }

    @Override
    public void onUnholdButtonClick(final Call call) {
        log.info("onUnholdButtonClick, callId: {}", call.getCallId());

        call.unhold(new CallCompletionHandler() {
            @Override
            public void onSuccess() {
                log.debug("onUnhold: Succeeded");
            }

            @Override
            public void onError(CallException e) {
                log.error("onUnhold: Failed with error: {}", e);
                // Same as the hold case: on a state mismatch the connection is set active.
                if (e.getError() == CallError.CALL_STATE_MISMATCH) {
                    TelecomConnection connection = TelecomConnectionService.getConnectionById(call.getCallId());
                    if (connection != null) {
                        connection.setActive();
                    }
                }
            }
        });
    }

    @Override
    public void onCallAudioRouteChanged(Call call, CallAudioState callAudioState) {
        log.info("onCallAudioRouteChanged, callId: {}", call.getCallId());
    }

    @Override
    public void onCallTelecomMuteStateChanged(final Call call, final boolean bNewMuteState) {
        log.debug("onCallTelecomMuteStateChanged, callId: {}, callstate: {}, newMuteState: {}", call.getCallId(), call.getState(), bNewMuteState);

        // Requests for an IDLE call are dropped before any capability check.
        if (call.getState() == CallState.IDLE) {
            return;
        }
        // Mute only if the state has changed
        if (bNewMuteState == call.isAudioMuted()) {
            return;
        }

        if (!callCanBeMutedOrUnmuted(call, bNewMuteState)) {
            log.debug("onCallTelecomMuteStateChanged: callId: {} can not be muted.", call.getCallId());
            return;
        }

        // The conference step runs only after the call-level change succeeds, so a failed mute
        // never touches the participant.
        call.muteAudio(bNewMuteState, new CallCompletionHandler() {

            @Override public void onSuccess() {
                log.debug("Call[{}] successfully {}", call.getCallId(), bNewMuteState ? "muted" : "unmuted");
                muteConferenceIfNeeded(call, bNewMuteState);
            }

            @Override public void onError(CallException e) {
                log.error("Failed to mute audio. Reason: {}", TelecomServiceUtils.getCallExceptionReason(e));
            }
        });
    }

    /**
     * Only unmuting does anything: with isMuted true no call is made, and the handler is used only
     * for the participant unmute.
     */
    private void muteConferenceIfNeeded(Call call, boolean isMuted) {
        final CallCompletionHandler handler = new CallCompletionHandler() {

            @Override public void onSuccess() {
                log.debug("Conference call[{}] successfully {}",
                        call.getCallId(), isMuted ? "muted" : "unmuted");
            }

            @Override
            public void onError(CallException e) {
                log.error("Failed to mute conference audio. Reason: {}", TelecomServiceUtils.getCallExceptionReason(e));
            }
        };

        // When unmuting a conference call, also lift the server-side block on the local participant
        if (!isMuted && call.isConference()) {
            ActiveParticipant localParticipant = getLocalParticipant(call.getConference());
            // Example: unmuting a conference whose local participant has the status
            // SEND_BLOCKED_BY_SERVER also asks the server to unmute that participant; any other
            // status is left alone.
            if (localParticipant != null && localParticipant.getAudioStatus() == ParticipantMediaStatus.SEND_BLOCKED_BY_SERVER) {
                localParticipant.unmute(handler);
            }
        }
    }

    /**
     * Checks run in order and the first failure returns false: an audio interface exists, the
     * active device is a USB or wired headset, and the mute or unmute capability is allowed.
     * Unmute passes once its capability allows it; mute goes on to the conference checks.
     */
    private boolean callCanBeMutedOrUnmuted(Call call, boolean newMuteState) {


        AudioInterface audioInterface = TelecomServiceLibrary.getTelecomService().getAudioInterface();
        if (audioInterface == null) {
            log.error("callCanBeMutedOrUnmuted: audioInterface is null.");
            return false;
        }
        // Any active device other than these two headset types blocks the change, for mute and
        // unmute alike.
        if (audioInterface.getActiveDevice().getType() != AudioDevice.Type.USB_HEADSET && audioInterface.getActiveDevice().getType() != AudioDevice.Type.WIRED_HEADSET) {
            log.debug("callCanBeMutedOrUnmuted: USB_HEADSET and WIRED_HEADSET are disconnected");
            return false;
        }

        if (newMuteState && !call.getMuteCapability().isAllowed()) {
            log.debug("callCanBeMutedOrUnmuted: mute is not allowed");
            return false;
        }
        if (!newMuteState && !call.getUnmuteCapability().isAllowed()) {
            log.debug("callCanBeMutedOrUnmuted: unmute is not allowed");
            return false;
        }
        if (!newMuteState) {
            return true;
        }

        Conference conference = call.getConference();
        // A call with no conference, or a conference with no participant list yet, may be muted.
        if (conference == null || conference.getParticipants() == null) {
            return true;
        }

        // In lecture mode, muting needs a local participant whose audio is neither
        // SEND_BLOCKED_BY_SERVER nor NO_MEDIA; outside lecture mode any conference call may be
        // muted.
        if (conference.isLectureModeActive()) {
            ActiveParticipant localParticipant = getLocalParticipant(conference);
            return localParticipant != null
                    && localParticipant.getAudioStatus() != ParticipantMediaStatus.SEND_BLOCKED_BY_SERVER
                    && localParticipant.getAudioStatus() != ParticipantMediaStatus.NO_MEDIA;
        } else {
            return true;
        }
    }

    /**
     * Returns the first non-null participant flagged as the local user, or null when the
     * conference, its list or such a participant is missing.
     */
    private static ActiveParticipant getLocalParticipant(Conference conference) {
        if (conference == null || conference.getParticipants() == null) {
            return null;
        }
        for (ActiveParticipant participant : conference.getParticipants()) {
            if (participant != null && participant.isLocalUser()) {
                return participant;
            }
        }
        return null;
    }

    /**
     * If capability is allowed mark the call as decline otherwise Ignore the call
     */
    private void declineOrIgnore(final Call call) {
        // Denial needs the call's denial capability; without it the call is ignored instead, and
        // ignore takes no completion handler.
        if (isCallDenialCapabilityAllowed(call)) {
            call.deny(new CallCompletionHandler() {
                @Override
                public void onSuccess() {
                    log.debug("Call denied successfully CallId: {}", call.getCallId());
                }

                @Override
                public void onError(CallException e) {
                    log.error("Call denied with error: {}", e.getMessage());
                }
            });
        } else {
            call.ignore();
        }
    }

    private boolean isCallDenialCapabilityAllowed(Call call) {

        Capability denialCapability = call.getDenialCapability();
        // A missing capability counts as not allowed, so the caller falls back to ignore.
        if (denialCapability == null) {
            log.debug("Call Denial Capability is null. Returning false");
            return false;
        }
        log.debug("Call Denial Capability allowed: {} - denial reason {}",
                denialCapability.isAllowed(),
                denialCapability.getDenialReason());
        return denialCapability.isAllowed();
    }
}
