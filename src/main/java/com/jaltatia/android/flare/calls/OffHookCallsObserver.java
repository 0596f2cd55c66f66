/*
 * Watches every call other than the one that started off-hook dialing and tells an
 * OffHookStateToggler when that dialing should stop. Calls that exist at construction time, or
 * that start later and are incoming, remote or have a smaller id, are tracked with a shared
 * listener. When a local call becomes established or unheld, when any call is unheld remotely or
 * joined, or when a bridged call joins, dialing is stopped. A tracked call stays in the list until
 * it ends or fails because a cellular call is in progress. onDestroy must be called to unregister
 * from the notifier, the bridge line manager and each tracked call.
 */
package com.jaltatia.android.flare.calls;

import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.android.flare.voip.bla.BridgedCallListener;
import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.android.flare.voip.session.VoipSessionStartedListener;
import com.jaltatia.android.flare.voip.session.VoipSessionStartedNotifier;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallEndReason;
import com.jaltatia.clientservices.call.CallError;
import com.jaltatia.clientservices.call.CallException;
import com.jaltatia.clientservices.call.CallListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Class for observing different call events.
 */
public class OffHookCallsObserver implements VoipSessionStartedListener, BridgedCallListener {
    private final List<Call> callList = new ArrayList<>();
    /**
     * One listener instance is shared by all tracked calls, so handleCallEnded and onDestroy can
     * remove it with the same reference.
     */
    private final CallListener callListener = new BaseCallListener() {
        @Override
        public void onCallEstablished(Call call) {
            if (!call.isRemote()) {
                notifyStopOffHookDialing();
            }
        }

        @Override
        public void onCallEnded(Call call, CallEndReason reason) {
            handleCallEnded(call);
        }

        // Other failures leave the call tracked and still listened to.
        @Override
        public void onCallFailed(Call call, CallException e) {
            if (e.getError() == CallError.CELLULAR_CALL_IN_PROGRESS) {
                handleCallEnded(call);
            }
        }

        @Override
        public void onCallUnheld(Call call) {
            if (!call.isRemote()) {
                notifyStopOffHookDialing();
            }
        }

        @Override
        public void onCallUnheldRemotely(Call call) {
            notifyStopOffHookDialing();
        }

        @Override
        public void onCallJoined(Call call) {
            notifyStopOffHookDialing();
        }
    };

    private final int offHookCallId;
    private final VoipSessionStartedNotifier voipSessionStartedNotifier;
    private final VoipSessionProvider voipSessionProvider;
    private final BridgeLineManager bridgeLineManager;
    private final OffHookStateToggler offHookStateToggler;

    public OffHookCallsObserver(int offHookCallId,
                                VoipSessionStartedNotifier voipSessionStartedNotifier,
                                VoipSessionProvider voipSessionProvider,
                                BridgeLineManager bridgeLineManager,
                                OffHookStateToggler offHookStateToggler) {
        this.voipSessionProvider = voipSessionProvider;
        this.offHookCallId = offHookCallId;
        this.voipSessionStartedNotifier = voipSessionStartedNotifier;
        this.bridgeLineManager = bridgeLineManager;
        this.offHookStateToggler = offHookStateToggler;

        // Existing sessions are added before the notifiers are registered, so calls started
        // earlier are tracked as well.
        populateInitialListContents();

        bridgeLineManager.addListener(this);
        voipSessionStartedNotifier.addVoipSessionStartedListener(this);
    }

    private void populateInitialListContents() {
        List<VoipSession> sessions = voipSessionProvider.getAllVoipSessions();
        for (VoipSession session : sessions) {
            addCallToList(session.getCall());
        }
    }

    public void onDestroy() {
        voipSessionStartedNotifier.removeVoipSessionStartedListener(this);
        bridgeLineManager.removeListener(this);
        // Listeners are removed, but the list is left as it is.
        for (Call call : callList) {
            call.removeListener(callListener);
        }
    }

    @Override
    public void onBridgedCallJoined(Call call) {
        offHookStateToggler.stopOffHookDialing();
    }

    @Override
    public void onBridgedCallDataUpdated() {
        // not used
    }

    @Override
    public void onVoipSessionStarted(int callId) {
        Call newCall = voipSessionProvider.getVoipSessionByID(callId).getCall();

        // Calls are sorted by id against the off-hook call. With offHookCallId 7, an incoming or
        // remote call, or a local call with id 5, is tracked. Id 7 reports that the off-hook
        // session was created. A local outgoing call with id 9 stops off-hook dialing.
        if (newCall.isIncoming() || newCall.isRemote() || newCall.getCallId() < offHookCallId) {
            addCallToList(newCall);
        } else if (newCall.getCallId() == offHookCallId) {
            handleOffHookCallVoipSessionCreated();
        } else {
            // Consecutive call that was created after user went off hook
            notifyStopOffHookDialing();
        }
    }

    private void notifyStopOffHookDialing() {
        offHookStateToggler.stopOffHookDialing();
    }

    private void handleCallEnded(Call call) {
        call.removeListener(callListener);
        callList.remove(call);
    }

    private void addCallToList(Call call) {
        // Ignore the call that made us go off hook
        if (!callList.contains(call) && call.getCallId() != offHookCallId) {
            call.addListener(callListener);
            callList.add(call);
        }
    }

    private void handleOffHookCallVoipSessionCreated() {
        offHookStateToggler.onOffHookVoipSessionCreated();
    }

    /**
     * The interface which is used to stop off-hook dialing, and to inform about Voip session creation
     */
    public interface OffHookStateToggler {
        void stopOffHookDialing();
        void onOffHookVoipSessionCreated();
    }
}
