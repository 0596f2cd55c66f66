// Stand-in for the client SDK's team button (a station the user monitors), see README.
// Given by a run: CallFeatureServiceStandIn.administerTeamButton(ownerExtension, label); the run
// then drives the station: setBusy(boolean), setForwarding(boolean, destination, ForwardingOverride),
// alert(callingNumber, callingName) (a call alerting on it, which the user may pick up).
package com.jaltatia.clientservices.call.feature;

import com.jaltatia.clientservices.call.CallServiceStandIn;
import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.CapabilityDenialReason;
import com.jaltatia.clientservices.common.StandInCallbacks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A monitored station: its busy and forwarding state and the calls alerting on it, as a run sets
 * them; every change is reported to the call feature listeners. A speed dial has the server call
 * the station from the user's phone (its forwarding destination while it forwards, unless the user
 * overrides the forwarding); a pickup takes an alerting call off the station and connects
 * it to the user (a call with the caller on the user's call service).
 */
public class TeamButtonStandIn implements TeamButton {
    private static final AtomicInteger CALL_IDS = new AtomicInteger();

    private final String ownerExtension;
    private final String label;
    private final List<TeamButtonIncomingCall> incomingCalls = new CopyOnWriteArrayList<>();
    private volatile boolean busy;
    private volatile boolean forwardingEnabled;
    private volatile String forwardingDestination = "";
    private volatile ForwardingOverride forwardingOverride = ForwardingOverride.NO;

    TeamButtonStandIn(String ownerExtension, String label) {
        this.ownerExtension = ownerExtension;
        this.label = label;
    }

    // ---- run controls ----

    /** The station goes busy (on a call) or idle. */
    public void setBusy(boolean busy) {
        this.busy = busy;
        CallFeatureServiceStandIn.tellListeners((service, listener) -> listener.onTeamButtonBusyStatusChanged(service, this));
    }

    /** The station forwards its calls to destination (or stops); override says whether a speed dial may ring it anyway. */
    public void setForwarding(boolean enabled, String destination, ForwardingOverride override) {
        forwardingEnabled = enabled;
        forwardingDestination = destination == null ? "" : destination;
        forwardingOverride = override;
        CallFeatureServiceStandIn.tellListeners((service, listener) -> listener.onTeamButtonForwardingStatusChanged(service, this));
    }

    /** A call from callingNumber alerts on the station. */
    public TeamButtonIncomingCall alert(String callingNumber, String callingName) {
        final IncomingCall call = new IncomingCall(CALL_IDS.incrementAndGet(), callingNumber, callingName == null ? "" : callingName);
        incomingCalls.add(call);
        CallFeatureServiceStandIn.tellListeners((service, listener) -> listener.onIncomingTeamButtonCallAdded(service, this, call));
        return call;
    }

    // ---- TeamButton ----

    @Override
    public String getOwnerExtension() {
        return ownerExtension;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public boolean isBusy() {
        return busy;
    }

    @Override
    public boolean isForwardingEnabled() {
        return forwardingEnabled;
    }

    @Override
    public ForwardingOverride getForwardingOverride() {
        return forwardingOverride;
    }

    @Override
    public boolean isPickupByGoingOffHookEnabled() {
        return false;
    }

    @Override
    public boolean isSilentIfActive() {
        return false;
    }

    @Override
    public RingType getPickupRingType() {
        return RingType.SINGLE;
    }

    @Override
    public List<TeamButtonIncomingCall> getTeamButtonIncomingCalls() {
        return new ArrayList<>(incomingCalls);
    }

    /** A call can be picked up while one alerts on the station. */
    @Override
    public Capability getPickupCapability() {
        return incomingCalls.isEmpty() ? new Capability(CapabilityDenialReason.INVALID_STATE) : new Capability();
    }

    @Override
    public Capability getSpeedDialCapability() {
        return new Capability();
    }

    /** The server calls the station from the user's phone, or where it forwards to unless forwardingOverride. */
    @Override
    public void speedDial(boolean forwardingOverride, final FeatureCompletionHandler completionHandler) {
        final FeatureError failure = CallFeatureServiceStandIn.getFeatureFailure();
        final String number = forwardingEnabled && !forwardingOverride ? forwardingDestination : ownerExtension;
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (failure != null) {
                    if (completionHandler != null) {
                        completionHandler.onError(new FeatureException(failure));
                    }
                    return;
                }
                CallServiceStandIn.placeCallFromServer(number);
                if (completionHandler != null) {
                    completionHandler.onSuccess();
                }
            }
        });
    }

    /** A call alerting on the station. */
    private final class IncomingCall implements TeamButtonIncomingCall {
        private final int uniqueId;
        private final String callingNumber;
        private final String callingName;

        IncomingCall(int uniqueId, String callingNumber, String callingName) {
            this.uniqueId = uniqueId;
            this.callingNumber = callingNumber;
            this.callingName = callingName;
        }

        @Override
        public int getUniqueId() {
            return uniqueId;
        }

        @Override
        public String getCallingNumber() {
            return callingNumber;
        }

        @Override
        public String getCallingName() {
            return callingName;
        }

        @Override
        public String getCalledNumber() {
            return ownerExtension;
        }

        @Override
        public String getCalledName() {
            return label;
        }

        @Override
        public int getDelayInterval() {
            return 0;
        }

        /** Takes the call off the station and connects the caller to the user; fails once the call no longer alerts. */
        @Override
        public void pickup(final FeatureCompletionHandler completionHandler) {
            final FeatureError failure = CallFeatureServiceStandIn.getFeatureFailure();
            StandInCallbacks.post(new Runnable() {
                @Override
                public void run() {
                    if (failure != null || !incomingCalls.remove(IncomingCall.this)) {
                        if (completionHandler != null) {
                            completionHandler.onError(new FeatureException(failure != null ? failure : FeatureError.INTERNAL));
                        }
                        return;
                    }
                    CallFeatureServiceStandIn.tellListeners((service, listener) ->
                            listener.onIncomingTeamButtonCallRemoved(service, TeamButtonStandIn.this, IncomingCall.this));
                    CallServiceStandIn.placeCallFromServer(callingNumber);
                    if (completionHandler != null) {
                        completionHandler.onSuccess();
                    }
                }
            });
        }
    }
}
