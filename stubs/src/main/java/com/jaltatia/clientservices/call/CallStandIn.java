// Stand-in for the client SDK's call (telephony server): in-memory state; every request answered
// through the app's listeners and completion handlers on the main thread, see README.
// Constructed by CallServiceStandIn (createCall, receiveIncomingCall); not by the app.
package com.jaltatia.clientservices.call;

import android.text.TextUtils;

import com.jaltatia.clientservices.agent.UserToUserInformation;
import com.jaltatia.clientservices.call.conference.Conference;
import com.jaltatia.clientservices.call.conference.ConferenceStandIn;
import com.jaltatia.clientservices.call.conference.Participant;
import com.jaltatia.clientservices.call.feature.RingType;
import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.CapabilityDenialReason;
import com.jaltatia.clientservices.common.StandInCallbacks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * One call. An outgoing call, once started, is reported started, then remote alerting, then
 * established (the far end answers) unless the run said otherwise on CallServiceStandIn (a call that
 * fails stays failed until the app ends it); it ends when the app ends it or a run ends it remotely. A call created for off-hook dialing first
 * collects the digits the app adds, until none follows for DIGIT_TIMEOUT_MILLIS, then calls them. An incoming call alerts until the app accepts,
 * denies or ignores it. Hold, mute, video and transfer requests succeed and are reported to the
 * call's listeners in the order the server would report them.
 */
public class CallStandIn implements Call {
    private static final int VIDEO_CHANNEL_ID = 1;
    /** The dial plan: off-hook digit collection ends when no digit follows the last one for this long. */
    static final long DIGIT_TIMEOUT_MILLIS = 3000;

    final CallServiceStandIn service;
    private final int callId;
    private final boolean incoming;
    private final CallCreationInfo creationInfo;
    private final Set<CallListener> listeners = new CopyOnWriteArraySet<>();
    private final List<VideoChannel> videoChannels = new CopyOnWriteArrayList<>();
    private final List<DTMFType> sentDigits = new CopyOnWriteArrayList<>();
    private final ConferenceStandIn conference;

    private volatile CallState state = CallState.IDLE;
    private volatile String remoteAddress;
    private volatile String remoteDisplayName = "";
    private volatile String subject = "";
    private volatile boolean answered;
    private volatile boolean ignored;
    private volatile boolean missed;
    private volatile boolean audioMuted;
    private volatile boolean speakerSilenced;
    private volatile boolean conferenceCall;
    private volatile boolean incomingVideo;
    private volatile VideoMode videoMode;
    private volatile long establishedTimeMillis;
    private volatile long heldTimeMillis;
    private volatile boolean collectingDigits;
    private volatile int digitsCollected;
    /** A call elsewhere (on a bridged line's owner, or at the user's other device) that the server reports. */
    volatile boolean remote;
    /** How an incoming call alerts (an auto callback), and a queue call's VDN (the contact centre's ACD). */
    volatile AlertType alertType = AlertType.UNSPECIFIED;
    volatile String vdnName = "";

    CallStandIn(CallServiceStandIn service, int callId, boolean incoming, CallCreationInfo creationInfo) {
        this.service = service;
        this.callId = callId;
        this.incoming = incoming;
        this.creationInfo = creationInfo == null ? new CallCreationInfo() : creationInfo;
        this.remoteAddress = this.creationInfo.getRemoteAddress();
        this.conferenceCall = !TextUtils.isEmpty(this.creationInfo.getConferenceID())
                || this.creationInfo.getCallType() == CallType.HTTP_MEETME_CALLTYPE;
        this.conference = new ConferenceStandIn(this);
    }

    // ---- used by CallServiceStandIn and the conference ----

    /** The user's own address: the conference's local participant. */
    public String getLocalAddress() {
        return service.selfAddress;
    }

    void setIncomingParty(String address, String displayName, boolean video) {
        remoteAddress = address;
        remoteDisplayName = displayName == null ? "" : displayName;
        incomingVideo = video;
        state = CallState.ALERTING;
    }

    /** A call the server reports talking elsewhere (remote): established, once the app has heard of it. */
    void talkingElsewhere() {
        remote = true;
        state = CallState.ESTABLISHED;
        answered = true;
        establishedTimeMillis = java.time.Instant.now().toEpochMilli();
        StandInCallbacks.post(() -> { for (CallListener listener : listeners) listener.onCallEstablished(this); });
    }

    /** The digits sent with sendDTMF, in order (for a run to inspect). */
    public List<DTMFType> getSentDTMF() {
        return new ArrayList<>(sentDigits);
    }

    /** For a run: the far end answers a call that is alerting remotely. */
    public void answerRemotely() {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (state == CallState.REMOTE_ALERTING) {
                    establish();
                }
            }
        });
    }

    /** For a run: the far end hangs up. */
    public void endRemotely() {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (!isOver()) {
                    finish(CallEndReason.CALL_DISCONNECTED);
                }
            }
        });
    }

    /** For the conference: the call has become (or stopped being) a conference. */
    public void setConferenceCall(final boolean isConference) {
        if (conferenceCall == isConference) {
            return;
        }
        conferenceCall = isConference;
        for (CallListener listener : listeners) {
            listener.onCallConferenceStatusChanged(this, isConference);
        }
    }

    /** For the conference: this call's party was merged into another call's conference. */
    public void endAfterMerge() {
        if (!isOver()) {
            finish(CallEndReason.CALL_ENDED_LOCALLY);
        }
    }

    public boolean isOver() {
        return state == CallState.ENDED || state == CallState.FAILED;
    }

    private void establish() {
        if (getRemoteAddress().isEmpty() && !TextUtils.isEmpty(creationInfo.getConferenceID())) {
            // a meeting call reached the conference: the conferencing server names it by the meeting's ID
            setRemoteAddress(creationInfo.getConferenceID());
        }
        state = CallState.ESTABLISHED;
        answered = true;
        // wall-clock time as the app reads it: Robolectric instruments this package (robolectric.properties),
        // where System.currentTimeMillis() gives its own clock, near 0, so the app's timer showed the years since 1970
        establishedTimeMillis = java.time.Instant.now().toEpochMilli();
        for (CallListener listener : listeners) {
            listener.onCallEstablished(this);
        }
        capabilitiesChanged();
        service.onCallActive(this);
        conference.onEstablished();
        if (!vdnName.isEmpty()) {
            com.jaltatia.clientservices.agent.AgentServiceStandIn.queueCall(true);
        }
    }

    /** The capabilities follow the state (DTMF, hold, transfer...): the listeners hear when it changes. */
    private void capabilitiesChanged() {
        for (CallListener listener : listeners) {
            listener.onCallCapabilitiesChanged(this);
        }
    }

    private void finish(CallEndReason reason) {
        state = CallState.ENDED;
        for (CallListener listener : listeners) {
            listener.onCallEnded(this, reason);
        }
        service.onCallRemoved(this);
        if (answered && !vdnName.isEmpty()) {
            com.jaltatia.clientservices.agent.AgentServiceStandIn.queueCall(false);
        }
    }

    private void fail(CallError error) {
        state = CallState.FAILED;
        final CallException exception = new CallException(error);
        for (CallListener listener : listeners) {
            listener.onCallFailed(this, exception);
        }
    }

    private static Capability allowedIf(boolean allowed) {
        return allowed ? new Capability() : new Capability(CapabilityDenialReason.INVALID_STATE);
    }

    private static void succeed(final CallCompletionHandler handler) {
        if (handler != null) {
            handler.onSuccess();
        }
    }

    private static void failWith(final CallCompletionHandler handler, CallError error) {
        if (handler != null) {
            handler.onError(new CallException(error));
        }
    }

    private boolean isConnected() {
        return state == CallState.ESTABLISHED || state == CallState.HELD;
    }

    // ---- Call ----

    @Override
    public void addListener(CallListener callListener) {
        listeners.add(callListener);
    }

    @Override
    public void removeListener(CallListener callListener) {
        listeners.remove(callListener);
    }

    @Override
    public int getCallId() {
        return callId;
    }

    @Override
    public CallType getCallType() {
        return creationInfo.getCallType();
    }

    @Override
    public SupervisorCallType getSupervisorCallType() {
        return null;
    }

    @Override
    public boolean isIncoming() {
        return incoming;
    }

    @Override
    public boolean isConference() {
        return conferenceCall;
    }

    @Override
    public boolean isMissed() {
        return missed;
    }

    @Override
    public boolean isIgnored() {
        return ignored;
    }

    @Override
    public boolean isRemote() {
        return remote;
    }

    @Override
    public boolean canAutoAnswer() {
        return false;
    }

    @Override
    public boolean isAutoAnswerEnabled() {
        return false;
    }

    @Override
    public boolean isAnswered() {
        return answered;
    }

    @Override
    public String getRemoteAddress() {
        return remoteAddress == null ? "" : remoteAddress;
    }

    @Override
    public void setRemoteAddress(String sipUri) {
        final String old = getRemoteAddress();
        remoteAddress = sipUri;
        if (state != CallState.IDLE) {
            for (CallListener listener : listeners) {
                listener.onCallRemoteAddressChanged(this, old, getRemoteAddress());
            }
        }
    }

    @Override
    public String getRemoteDialedNumber() {
        return "";
    }

    @Override
    public boolean isCallerIdentityPrivate() {
        return false;
    }

    @Override
    public Map<String, String> getExtraProperties() {
        return Collections.emptyMap();
    }

    @Override
    public String getRemoteDisplayName() {
        return remoteDisplayName;
    }

    @Override
    public String getCallerInformation() {
        return "";
    }

    @Override
    public VerificationStatus getVerificationStatus() {
        return VerificationStatus.NOT_SPECIFIED;
    }

    @Override
    public CallForwardingInformation getForwardingInformation() {
        return null;
    }

    @Override
    public boolean isEmergencyCall() {
        return service.getEmergencyNumbers().contains(getRemoteNumber());
    }

    @Override
    public boolean isServiceAvailable() {
        return true;
    }

    @Override
    public boolean isServiceObserving() {
        return false;
    }

    @Override
    public Conference getConference() {
        return conference;
    }

    @Override
    public CallState getState() {
        return state;
    }

    @Override
    public AlertType getAlertType() {
        return incoming && state == CallState.ALERTING ? alertType : AlertType.NONE;
    }

    @Override
    public long getEstablishedTimeMillis() {
        return establishedTimeMillis;
    }

    @Override
    public boolean isAudioMuted() {
        return audioMuted;
    }

    @Override
    public boolean isSpeakerSilenced() {
        return speakerSilenced;
    }

    @Override
    public long getHeldTimeMillis() {
        return heldTimeMillis;
    }

    @Override
    public void end() {
        if (state == CallState.ENDED) {
            return;
        }
        state = CallState.ENDING;
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (incoming && !answered) {
                    missed = true;
                }
                finish(CallEndReason.CALL_ENDED_LOCALLY);
            }
        });
    }

    @Override
    public void start() {
        if (state != CallState.IDLE || incoming) {
            return;
        }
        state = CallState.INITIATING;
        service.holdOthers(this);
        if (creationInfo.isOffHookDialingEnabled()) {
            // the server collects the number's digits first, playing dial tone until the first
            collectingDigits = true;
            StandInCallbacks.post(() -> {
                if (collectingDigits && state == CallState.INITIATING) {
                    for (CallListener listener : listeners) {
                        listener.onCallDigitCollectionPlayDialTone(CallStandIn.this);
                    }
                }
            });
            return;
        }
        connect();
    }

    /** The call goes out to its remote address: started, remote alerting, then established unless the run said otherwise. */
    private void connect() {
        final CallError failure = CallServiceStandIn.getCallFailure();
        final boolean remoteAnswers = CallServiceStandIn.isRemoteAnswering();
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (state != CallState.INITIATING) {
                    return;
                }
                for (CallListener listener : listeners) {
                    listener.onCallStarted(CallStandIn.this);
                }
                if (failure != null) {
                    fail(failure);
                    return;
                }
                state = CallState.REMOTE_ALERTING;
                for (CallListener listener : listeners) {
                    listener.onCallRemoteAlerting(CallStandIn.this, false);
                }
                capabilitiesChanged();
                if (remoteAnswers) {
                    establish();
                }
            }
        });
    }

    @Override
    public void deny(CallCompletionHandler completionHandler) {
        deny(null, completionHandler);
    }

    @Override
    public void deny(CallDenialReason reason, final CallCompletionHandler completionHandler) {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (!incoming || state != CallState.ALERTING) {
                    failWith(completionHandler, CallError.CALL_STATE_MISMATCH);
                    return;
                }
                succeed(completionHandler);
                for (CallListener listener : listeners) {
                    listener.onCallDenied(CallStandIn.this);
                }
                finish(CallEndReason.CALL_ENDED_LOCALLY);
            }
        });
    }

    @Override
    public void ignore() {
        if (!incoming || state != CallState.ALERTING) {
            return;
        }
        ignored = true;
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                for (CallListener listener : listeners) {
                    listener.onCallIgnored(CallStandIn.this);
                }
            }
        });
    }

    @Override
    public void accept() {
        if (!incoming || state != CallState.ALERTING) {
            return;
        }
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (state == CallState.ALERTING) {
                    service.holdOthers(CallStandIn.this);
                    ignored = false;
                    remote = false;
                    establish();
                }
            }
        });
    }

    @Override
    public void acceptVideo(VideoMode videoMode, CallCompletionHandler completionHandler) {
        setVideoMode(videoMode, completionHandler);
    }

    @Override
    public void denyVideo(final CallCompletionHandler completionHandler) {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                succeed(completionHandler);
            }
        });
    }

    @Override
    public void join(final CallCompletionHandler completionHandler) {
        StandInCallbacks.post(() -> {
            if (!remote || !isConnected()) {
                failWith(completionHandler, CallError.CALL_STATE_MISMATCH);
                return;
            }
            // this phone is brought into the call elsewhere; the user's talking call here is held
            service.holdOthers(this);
            remote = false;
            state = CallState.ESTABLISHED;
            succeed(completionHandler);
            for (CallListener listener : listeners) {
                listener.onCallJoined(this);
            }
            capabilitiesChanged();
            service.onCallActive(this);
        });
    }

    @Override
    public void hold(final CallCompletionHandler completionHandler) {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (state != CallState.ESTABLISHED) {
                    failWith(completionHandler, CallError.CALL_STATE_MISMATCH);
                    return;
                }
                state = CallState.HELD;
                heldTimeMillis = java.time.Instant.now().toEpochMilli();
                succeed(completionHandler);
                for (CallListener listener : listeners) {
                    listener.onCallHeld(CallStandIn.this);
                }
                capabilitiesChanged();
                service.onCallActive(null);
            }
        });
    }

    @Override
    public void unhold(final CallCompletionHandler completionHandler) {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (state != CallState.HELD) {
                    failWith(completionHandler, CallError.CALL_STATE_MISMATCH);
                    return;
                }
                service.holdOthers(CallStandIn.this);
                state = CallState.ESTABLISHED;
                heldTimeMillis = 0;
                succeed(completionHandler);
                for (CallListener listener : listeners) {
                    listener.onCallUnheld(CallStandIn.this);
                }
                capabilitiesChanged();
                service.onCallActive(CallStandIn.this);
            }
        });
    }

    @Override
    public void addCollaboration(final CallCompletionHandler callCompletionHandler) {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (!isConnected()) {
                    failWith(callCompletionHandler, CallError.CALL_STATE_MISMATCH);
                    return;
                }
                succeed(callCompletionHandler);
            }
        });
    }

    @Override
    public String getSubject() {
        return subject;
    }

    @Override
    public void setSubject(String subject) {
        this.subject = subject == null ? "" : subject;
    }

    @Override
    public void muteAudio(final boolean muted, final CallCompletionHandler completionHandler) {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (isOver()) {
                    failWith(completionHandler, CallError.CALL_STATE_MISMATCH);
                    return;
                }
                final boolean changed = audioMuted != muted;
                audioMuted = muted;
                succeed(completionHandler);
                if (changed) {
                    for (CallListener listener : listeners) {
                        listener.onCallAudioMuteStatusChanged(CallStandIn.this, muted);
                    }
                }
            }
        });
    }

    @Override
    public void silenceSpeaker(final boolean silenced, final CallCompletionHandler completionHandler) {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (isOver()) {
                    failWith(completionHandler, CallError.CALL_STATE_MISMATCH);
                    return;
                }
                final boolean changed = speakerSilenced != silenced;
                speakerSilenced = silenced;
                succeed(completionHandler);
                if (changed) {
                    for (CallListener listener : listeners) {
                        listener.onCallSpeakerSilenceStatusChanged(CallStandIn.this, silenced);
                    }
                }
            }
        });
    }

    @Override
    public boolean isPresentationOnlyMode() {
        return creationInfo.isPresentationOnlyMode();
    }

    @Override
    public Participant getRemoteParticipant() {
        return conference.getRemoteParticipant();
    }

    @Override
    public CallPreemptionReason getPreemptionReason() {
        return null;
    }

    @Override
    public boolean isSecureCall() {
        return false;
    }

    @Override
    public CallPrecedenceLevel getPrecedenceLevel() {
        return CallPrecedenceLevel.NOT_SPECIFIED;
    }

    /** What the call was created with (line appearance, meeting), for the server's call log. */
    public CallCreationInfo getCreationInfo() {
        return creationInfo;
    }

    @Override
    public int getLineAppearanceId() {
        return creationInfo.getLineAppearanceId();
    }

    @Override
    public String getLineAppearanceOwnerAddress() {
        final String owner = creationInfo.getLineAppearanceOwner();
        return owner == null ? "" : owner;
    }

    @Override
    public String getLineAppearanceOwnerDisplayName() {
        return "";
    }

    @Override
    public RingType getLineAppearanceRingType() {
        return RingType.UNDEFINED;
    }

    @Override
    public boolean isAutomaticCallDistributionCall() {
        return !vdnName.isEmpty();
    }

    @Override
    public boolean isTeamButtonCall() {
        return false;
    }

    @Override
    public String getRemoteNumber() {
        return getRemoteAddress();
    }

    @Override
    public String getVectorDirectoryNumberName() {
        return vdnName;
    }

    @Override
    public int getAbbreviatedDelayedRingCycles() {
        return 0;
    }

    @Override
    public boolean isAnswerModeAutoIntercom() {
        return false;
    }

    @Override
    public boolean isPickupCall() {
        return false;
    }

    @Override
    public void transfer(final Call transferTarget, final TransferCompletionHandler completionHandler) {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (!isConnected() || !(transferTarget instanceof CallStandIn)
                        || !((CallStandIn) transferTarget).isConnected() || transferTarget == CallStandIn.this) {
                    if (completionHandler != null) {
                        completionHandler.onError(new CallException(CallError.CALL_STATE_MISMATCH));
                    }
                    return;
                }
                if (completionHandler != null) {
                    completionHandler.onSuccess();
                }
                // Both legs are handed to each other and leave this endpoint.
                ((CallStandIn) transferTarget).finish(CallEndReason.CALL_ENDED_LOCALLY);
                finish(CallEndReason.CALL_ENDED_LOCALLY);
            }
        });
    }

    @Override
    public void transfer(String callTo, TransferCompletionHandler completionHandler) {
        transfer(callTo, false, completionHandler);
    }

    @Override
    public void transfer(final String callTo, boolean withReplaces, final TransferCompletionHandler completionHandler) {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (!isConnected() || TextUtils.isEmpty(callTo)) {
                    if (completionHandler != null) {
                        completionHandler.onError(new CallException(
                                isConnected() ? CallError.INVALID_PARAMETER : CallError.CALL_STATE_MISMATCH));
                    }
                    return;
                }
                if (completionHandler != null) {
                    completionHandler.onSuccess();
                }
                finish(CallEndReason.CALL_ENDED_LOCALLY);
            }
        });
    }

    @Override
    public Capability getSendDTMFCapability() {
        return allowedIf(state == CallState.ESTABLISHED || state == CallState.REMOTE_ALERTING);
    }

    @Override
    public Capability getHoldCapability() {
        return allowedIf(state == CallState.ESTABLISHED);
    }

    @Override
    public Capability getUnholdCapability() {
        return allowedIf(state == CallState.HELD);
    }

    @Override
    public Capability getMuteCapability() {
        return allowedIf(!isOver() && !audioMuted);
    }

    @Override
    public Capability getUnmuteCapability() {
        return allowedIf(!isOver() && audioMuted);
    }

    @Override
    public Capability getSilenceSpeakerCapability() {
        return allowedIf(!isOver() && !speakerSilenced);
    }

    @Override
    public Capability getUnsilenceSpeakerCapability() {
        return allowedIf(!isOver() && speakerSilenced);
    }

    @Override
    public Capability getAddCollaborationCapability() {
        return allowedIf(isConnected());
    }

    @Override
    public Capability getJoinCapability() {
        return allowedIf(remote && isConnected());
    }

    @Override
    public Capability getTransferCapability() {
        return allowedIf(isConnected());
    }

    @Override
    public Capability getTransferToCapability(Call transferTarget) {
        return allowedIf(isConnected() && transferTarget instanceof CallStandIn && transferTarget != this
                && ((CallStandIn) transferTarget).isConnected());
    }

    @Override
    public void sendDTMF(DTMFType dtmfKey) {
        if (dtmfKey != null && !isOver()) {
            sentDigits.add(dtmfKey);
        }
    }

    /** Off-hook dialing: each digit adds to the remote address; a pause after the last digit ends the collection. */
    @Override
    public void addRemoteAddressDigit(AddressDigit addressDigit) {
        if (addressDigit == null || isOver()) {
            return;
        }
        final String old = getRemoteAddress();
        remoteAddress = old + digitChar(addressDigit);
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                for (CallListener listener : listeners) {
                    listener.onCallRemoteAddressChanged(CallStandIn.this, old, getRemoteAddress());
                }
            }
        });
        if (collectingDigits) {
            final int collected = ++digitsCollected;
            StandInCallbacks.postDelayed(() -> {
                if (collectingDigits && digitsCollected == collected && state == CallState.INITIATING) {
                    // no digit followed: the number is complete, and the server calls it
                    collectingDigits = false;
                    for (CallListener listener : listeners) {
                        listener.onCallDigitCollectionCompleted(CallStandIn.this);
                    }
                    connect();
                }
            }, DIGIT_TIMEOUT_MILLIS);
        }
    }

    private static char digitChar(AddressDigit digit) {
        switch (digit) {
            case STAR:
                return '*';
            case POUND:
                return '#';
            default:
                return (char) ('0' + digit.ordinal());
        }
    }

    @Override
    public void transferToVoicemail(String to, boolean force, TransferCompletionHandler transferCompletionHandler) {
        transferToVoicemail(to, transferCompletionHandler);
    }

    @Override
    public Capability getTransferToVoicemailCapability() {
        return allowedIf(incoming && state == CallState.ALERTING);
    }

    @Override
    public Capability getUpdateVideoModeCapability() {
        return allowedIf(!isOver());
    }

    @Override
    public void transferToVoicemail(final String to, final TransferCompletionHandler transferCompletionHandler) {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (isOver()) {
                    if (transferCompletionHandler != null) {
                        transferCompletionHandler.onError(new CallException(CallError.CALL_STATE_MISMATCH));
                    }
                    return;
                }
                if (transferCompletionHandler != null) {
                    transferCompletionHandler.onSuccess();
                }
                finish(CallEndReason.CALL_ENDED_LOCALLY);
            }
        });
    }

    @Override
    public Capability getDenialCapability() {
        return allowedIf(incoming && state == CallState.ALERTING);
    }

    /**
     * Replaces the video channels (the app's placeholder channel among them) with one channel in
     * the requested direction; DISABLE or NONE leaves it disabled. The far end accepts the
     * direction as asked.
     */
    @Override
    public void setVideoMode(final VideoMode videoMode, final CallCompletionHandler completionHandler) {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (isOver() || videoMode == null) {
                    failWith(completionHandler, isOver() ? CallError.CALL_STATE_MISMATCH : CallError.INVALID_PARAMETER);
                    return;
                }
                CallStandIn.this.videoMode = videoMode;
                final MediaDirection direction = directionOf(videoMode);
                final boolean enabled = direction != MediaDirection.INACTIVE;
                videoChannels.clear();
                videoChannels.add(new VideoChannel(VIDEO_CHANNEL_ID, enabled, direction, direction, null));
                succeed(completionHandler);
                final List<VideoChannel> channels = new ArrayList<>(videoChannels);
                for (CallListener listener : listeners) {
                    listener.onCallVideoChannelsUpdated(CallStandIn.this, channels);
                }
            }
        });
    }

    private static MediaDirection directionOf(VideoMode mode) {
        switch (mode) {
            case SEND_RECEIVE:
                return MediaDirection.SEND_RECEIVE;
            case SEND_ONLY:
                return MediaDirection.SEND_ONLY;
            case RECEIVE_ONLY:
                return MediaDirection.RECEIVE_ONLY;
            default:
                return MediaDirection.INACTIVE;
        }
    }

    @Override
    public VideoMode getVideoMode() {
        return videoMode;
    }

    @Override
    public boolean isVideoActive() {
        for (VideoChannel channel : videoChannels) {
            if (channel.isEnabled() && channel.getNegotiatedDirection() != MediaDirection.INACTIVE) {
                return true;
            }
        }
        return false;
    }

    @Override
    public AllowedVideoDirection getAllowedVideoDirection() {
        return null;
    }

    @Override
    public IncomingVideoStatus getIncomingVideoStatus() {
        if (!incoming) {
            return IncomingVideoStatus.UNKNOWN;
        }
        return incomingVideo ? IncomingVideoStatus.SUPPORTED : IncomingVideoStatus.UNSUPPORTED;
    }

    /** The live channel list: the app may add a placeholder channel before it starts a video call. */
    @Override
    public List<VideoChannel> getVideoChannels() {
        return videoChannels;
    }

    @Override
    public void setReceiveVideoResolutionPreferences(List<VideoResolutionPreference> preferenceList,
                                                     final CallCompletionHandler completionHandler) {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                succeed(completionHandler);
            }
        });
    }

    /** Media statistics: no media flows through the stand-in, so every count is zero. */
    @Override
    public void readAudioDetails(final AudioDetailsCompletionHandler detailsCompletionHandler) {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (detailsCompletionHandler != null) {
                    detailsCompletionHandler.onCompleted(new AudioDetails());
                }
            }
        });
    }

    @Override
    public void readVideoDetails(final VideoDetailsCompletionHandler detailsCompletionHandler) {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (detailsCompletionHandler == null) {
                    return;
                }
                final List<VideoDetails> details = new ArrayList<>();
                for (VideoChannel channel : videoChannels) {
                    final VideoDetails channelDetails = new VideoDetails();
                    channelDetails.mChannelId = channel.getChannelId();
                    details.add(channelDetails);
                }
                detailsCompletionHandler.onCompleted(details);
            }
        });
    }

    @Override
    public boolean isRonaOrRoofRedirection() {
        return false;
    }

    @Override
    public void setVideoResolutionPreferenceForMainVideoStreaming(
            VideoResolutionPreferenceForMainVideoStreaming preference, final CallCompletionHandler completionHandler) {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                succeed(completionHandler);
            }
        });
    }

    @Override
    public void setReceiveVideoResolutionPreferencesForMultiVideoStreaming(
            List<VideoResolutionPreferenceForMultiVideoStreaming> preferenceList, final CallCompletionHandler completionHandler) {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                succeed(completionHandler);
            }
        });
    }

    @Override
    public boolean isRecordingActive() {
        return conference.isRecordingActive();
    }

    @Override
    public boolean isRecordingPaused() {
        return conference.isRecordingPaused();
    }

    @Override
    public UserToUserInformation getUserToUserInformation() {
        return null;
    }

    @Override
    public String toString() {
        return "CallStandIn{id=" + callId + ", " + state + ", " + getRemoteAddress() + "}";
    }
}
