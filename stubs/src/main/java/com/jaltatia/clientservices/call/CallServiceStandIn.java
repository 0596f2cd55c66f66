// Stand-in for the client SDK's call service (telephony server): in-memory calls; every request
// answered through the app's listeners on the main thread, see README.
// Constructed by the user (sdk1): new CallServiceStandIn(selfAddress).
// A run: CallServiceStandIn.receiveIncomingCall("1234") brings an incoming call;
// callElsewhere(owner, number, ringing) a remote call; setCallFailure(CallError) makes started calls fail; setRemoteAnswering(false) leaves outgoing
// calls alerting until CallStandIn.answerRemotely(); CallStandIn.endRemotely() hangs up from afar.
package com.jaltatia.clientservices.call;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.StandInCallbacks;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Keeps the user's calls. A created call is reported to the service listeners as created; an
 * incoming call brought by a run is reported as received; a call that ends is reported removed.
 * The active call is the established call not on hold.
 */
public class CallServiceStandIn implements CallService {
    private static final AtomicInteger CALL_IDS = new AtomicInteger();
    private static final List<CallServiceStandIn> SERVICES = new CopyOnWriteArrayList<>();
    private static volatile CallError callFailure;
    private static volatile boolean remoteAnswering = true;
    private static final List<LineAppearance> LINE_APPEARANCES = new CopyOnWriteArrayList<>();
    private static final List<String> EMERGENCY_NUMBERS = new CopyOnWriteArrayList<>();

    private final Set<CallServiceListener> listeners = new CopyOnWriteArraySet<>();
    private final List<CallStandIn> calls = new CopyOnWriteArrayList<>();
    final String selfAddress;

    public CallServiceStandIn(String selfAddress) {
        this.selfAddress = selfAddress == null ? "" : selfAddress;
        SERVICES.add(this);
    }

    // ---- run controls ----

    /** Started calls fail with this error from now on; null lets them succeed again. */
    public static void setCallFailure(CallError error) {
        callFailure = error;
    }

    static CallError getCallFailure() {
        return callFailure;
    }

    /** Whether the far end of an outgoing call answers by itself (the default) or keeps alerting. */
    public static void setRemoteAnswering(boolean answers) {
        remoteAnswering = answers;
    }

    static boolean isRemoteAnswering() {
        return remoteAnswering;
    }

    /** An incoming call from remoteNumber reaches the most recently created call service. */
    public static CallStandIn receiveIncomingCall(String remoteNumber) {
        return receiveIncomingCall(remoteNumber, "", false);
    }

    /** An incoming call from remoteNumber (with a display name, and video offered or not). */
    public static CallStandIn receiveIncomingCall(String remoteNumber, String displayName, boolean video) {
        if (SERVICES.isEmpty()) {
            throw new IllegalStateException("No call service: no user has been created");
        }
        final CallServiceStandIn service = SERVICES.get(SERVICES.size() - 1);
        return service.deliverIncomingCall(new CallStandIn(service, CALL_IDS.incrementAndGet(), true, null), remoteNumber, displayName, video);
    }

    /** The server calls the user back (auto callback): remoteNumber, now free, rings as an auto callback. */
    public static CallStandIn receiveAutoCallback(String remoteNumber) {
        final CallStandIn call = receiveIncomingCall(remoteNumber);
        call.alertType = AlertType.AUTO_CALLBACK;
        return call;
    }

    /** A queue call from remoteNumber that the contact centre sends through the VDN vdnName to the user, its agent. */
    public static CallStandIn receiveQueueCall(String remoteNumber, String vdnName) {
        final CallStandIn call = receiveIncomingCall(remoteNumber);
        call.vdnName = vdnName;
        return call;
    }

    /** The party of the user's newest call not answered (busy or still ringing), or null. */
    public static String unansweredParty() {
        String party = null;
        for (CallStandIn call : SERVICES.isEmpty() ? new ArrayList<CallStandIn>() : SERVICES.get(SERVICES.size() - 1).calls) {
            party = !call.isIncoming() && !call.isAnswered() && call.getState() != CallState.ENDED ? call.getRemoteNumber() : party;
        }
        return party;
    }

    /** For a run: the server's dial plan treats number as an emergency number (for every user, for the life of the process). */
    public static void administerEmergencyNumber(String number) {
        EMERGENCY_NUMBERS.add(number);
    }

    /** Gives the user a bridged appearance of the owner's line; the services report a capability change. */
    public static void administerLineAppearance(String ownerAddress) {
        LINE_APPEARANCES.add(new LineAppearance(LINE_APPEARANCES.size() + 1, ownerAddress, true));
        for (final CallServiceStandIn service : SERVICES) {
            StandInCallbacks.post(() -> { for (CallServiceListener l : service.listeners) l.onCallServiceCapabilityChanged(service); });
        }
    }

    /** A call the server sets up for the user with remoteNumber (a team button's speed dial or pickup): created, then started. */
    public static CallStandIn placeCallFromServer(String remoteNumber) {
        return placeCallFromServer(remoteNumber, "");
    }

    /** The conferencing server calls the user into its conference conferenceId at remoteNumber: created, then started. */
    public static CallStandIn placeCallFromServer(String remoteNumber, String conferenceId) {
        final CallCreationInfo info = new CallCreationInfo();
        info.setRemoteAddress(remoteNumber);
        info.setConferenceID(conferenceId);
        final CallStandIn call = (CallStandIn) SERVICES.get(SERVICES.size() - 1).createCall(info);
        StandInCallbacks.post(call::start);
        return call;
    }

    /**
     * A call with remoteNumber elsewhere, reported as the server does (a remote call): on the bridged line of lineOwner
     * (administerLineAppearance) or, lineOwner empty, at the user's other device; ringing there or talking.
     */
    public static CallStandIn callElsewhere(String lineOwner, String remoteNumber, boolean ringing) {
        final CallServiceStandIn service = SERVICES.get(SERVICES.size() - 1);
        int lineId = 0;
        for (LineAppearance line : LINE_APPEARANCES) {
            lineId = line.getLineOwnerAddress().equals(lineOwner) ? line.getLineID() : lineId;
        }
        final CallCreationInfo info = new CallCreationInfo(lineId, lineOwner);
        info.setRemoteAddress(remoteNumber);
        final CallStandIn call = new CallStandIn(service, CALL_IDS.incrementAndGet(), ringing, info);
        call.remote = true;
        if (ringing) {
            return service.deliverIncomingCall(call, remoteNumber, "", false);
        }
        service.calls.add(call);
        StandInCallbacks.post(() -> { for (CallServiceListener l : service.listeners) l.onCallCreated(service, call); });
        call.talkingElsewhere();
        return call;
    }

    /** The user's call at another of its devices (a remote call on no bridged line), or null. */
    public static CallStandIn callAtOtherDevice() {
        for (CallStandIn call : SERVICES.isEmpty() ? new ArrayList<CallStandIn>() : SERVICES.get(SERVICES.size() - 1).calls) {
            if (call.isRemote() && call.getLineAppearanceOwnerAddress().isEmpty() && !call.isOver()) {
                return call;
            }
        }
        return null;
    }

    /** The server moves the user's call elsewhere to this phone: it joins it and asks the client to take it up (start call request). */
    public static void bringHere(final CallStandIn call) {
        call.join(null);
        StandInCallbacks.post(() -> { for (CallServiceListener l : call.service.listeners) l.onStartCallRequestReceived(call.service, call, VideoMode.NONE); });
    }

    /** The user's active call (of the most recently created call service), or null. */
    public static CallStandIn activeCall() {
        return SERVICES.isEmpty() ? null : (CallStandIn) SERVICES.get(SERVICES.size() - 1).getActiveCall();
    }

    /** For a run: the far end of the user's active call hangs up. */
    public static void endActiveCallRemotely() {
        activeCall().endRemotely();
    }

    /** @return the call of any call service with this id, or null. */
    public static CallStandIn findCall(int callId) {
        for (CallServiceStandIn service : SERVICES) {
            for (CallStandIn call : service.calls) {
                if (call.getCallId() == callId) {
                    return call;
                }
            }
        }
        return null;
    }

    private CallStandIn deliverIncomingCall(final CallStandIn call, String remoteNumber, String displayName, boolean video) {
        call.setIncomingParty(remoteNumber, displayName, video);
        calls.add(call);
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                for (CallServiceListener listener : listeners) {
                    listener.onIncomingCallReceived(CallServiceStandIn.this, call);
                }
            }
        });
        return call;
    }

    // ---- used by the calls (on the main thread) ----

    void onCallActive(Call activeCall) {
        final Call active = activeCall != null ? activeCall : getActiveCall();
        for (CallServiceListener listener : listeners) {
            listener.onActiveCallChanged(this, active);
        }
    }

    /** The user's talking calls here other than this one go on hold (a call is started, answered, resumed or comes here). */
    void holdOthers(CallStandIn call) {
        for (CallStandIn other : calls) {
            if (other != call && !other.isRemote() && other.getState() == CallState.ESTABLISHED) {
                other.hold(null);
            }
        }
    }

    void onCallRemoved(CallStandIn call) {
        calls.remove(call);
        for (CallServiceListener listener : listeners) {
            listener.onCallRemoved(this, call);
        }
        onCallActive(null);
    }

    // ---- CallService ----

    @Override
    public void addListener(CallServiceListener callServiceListener) {
        listeners.add(callServiceListener);
    }

    @Override
    public void removeListener(CallServiceListener callServiceListener) {
        listeners.remove(callServiceListener);
    }

    /** The bridged lines a run administered. */
    @Override
    public List<LineAppearance> getLineAppearances() {
        return new ArrayList<>(LINE_APPEARANCES);
    }

    @Override
    public Call getActiveCall() {
        for (CallStandIn call : calls) {
            if (call.getState() == CallState.ESTABLISHED && !call.isRemote()) {
                return call;
            }
        }
        return null;
    }

    @Override
    public Collection<Call> getCalls() {
        final List<Call> result = new ArrayList<>();
        for (CallStandIn call : calls) {
            if (!call.isOver() && !call.isIgnored()) {
                result.add(call);
            }
        }
        return result;
    }

    @Override
    public Collection<Call> getIgnoredCalls() {
        final List<Call> result = new ArrayList<>();
        for (CallStandIn call : calls) {
            if (!call.isOver() && call.isIgnored()) {
                result.add(call);
            }
        }
        return result;
    }

    @Override
    public Call createCall() {
        return createCall(new CallCreationInfo());
    }

    @Override
    public Call createCall(CallCreationInfo callCreationInfo) {
        final CallStandIn call = new CallStandIn(this, CALL_IDS.incrementAndGet(), false, callCreationInfo);
        calls.add(call);
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                for (CallServiceListener listener : listeners) {
                    listener.onCallCreated(CallServiceStandIn.this, call);
                }
            }
        });
        return call;
    }

    @Override
    public boolean hasHeldCall() {
        for (CallStandIn call : calls) {
            if (call.getState() == CallState.HELD) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasInitiatingCall() {
        for (CallStandIn call : calls) {
            if (call.getState() == CallState.INITIATING) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Capability getVideoCapability() {
        return new Capability();
    }

    @Override
    public Capability getVideoCapability(CallType callType) {
        return new Capability();
    }

    @Override
    public Capability getVoIPCallingCapability() {
        return new Capability();
    }

    @Override
    public Capability getVoIPCallingCapability(CallType callType) {
        return new Capability();
    }

    @Override
    public boolean isAutoAnswerAdministered() {
        return false;
    }

    /** The emergency numbers a run administered. */
    @Override
    public List<String> getEmergencyNumbers() {
        return new ArrayList<>(EMERGENCY_NUMBERS);
    }

    @Override
    public Capability getCreateCallCapability(CallCreationInfo callCreationInfo) {
        return new Capability();
    }

    /** No dialing rules are configured: the number is dialled as given. */
    @Override
    public String applyDialingRulesForEC500(String number) {
        return number;
    }
}
