// Stand-in for the client SDK's call feature service (telephony server features): settings kept
// in memory; every request answered through the app's completion handlers and feature listeners
// on the main thread, see README.
// Constructed by the user (sdk1): new CallFeatureServiceStandIn(its SimRingCallbackConfiguration).
// A run: CallFeatureServiceStandIn.administerFeature(FeatureType, ownerExtension) gives the user a
// feature button (getAvailableFeatures); setFeatureFailure(FeatureError) makes requests fail;
// administerHuntGroup(groupNumber, label) makes the user a member of a hunt group (busy position
// off); administerTeamButton(ownerExtension, label) gives a team button (TeamButtonStandIn);
// callAtOtherDevice(number): the user's call at another of its devices (remote), which move/retrieve bring here.
// ringPickupGroup(...): a call rings in the user's pickup group, which pickups connect here.
package com.jaltatia.clientservices.call.feature;

import android.text.TextUtils;

import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallServiceStandIn;
import com.jaltatia.clientservices.call.CallStandIn;
import com.jaltatia.clientservices.call.conference.ConferenceStandIn;
import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.CapabilityDenialReason;
import com.jaltatia.clientservices.common.StandInCallbacks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The features of the user's extension (and of the other extensions it may act for, keyed by
 * address): call forwarding, send all calls, EC500, auto callback, enhanced forwarding,
 * simultaneous ring, exclusion, one-touch recording of the active call. Each change succeeds, is
 * reported to the listeners, and shows in the status of an administered feature button of that
 * type. The active call parks (to a slot or its own call appearance: it leaves this phone until
 * unparked, when the server calls the user back with it), extends to the user's mobile, and a call
 * at another device moves here. Hunt group busy positions and team buttons a run administered are
 * kept like feature buttons. Features needing equipment the stand-in has not (service observing,
 * autodials, busy indicators) are not supported.
 */
public class CallFeatureServiceStandIn implements CallFeatureService {
    private static final String OWN = "";
    /** How long an enhanced forwarding update takes to reach the server and be answered. */
    private static final long ROUND_TRIP_MILLIS = 200;
    private static final List<CallFeatureServiceStandIn> SERVICES = new CopyOnWriteArrayList<>();
    private static final List<FeatureStatusParameters> ADMINISTERED = new CopyOnWriteArrayList<>();
    private static volatile FeatureError featureFailure;
    private static final List<FeatureStatusParameters> ADMINISTERED_HUNT_GROUPS = new CopyOnWriteArrayList<>();
    private static final List<TeamButtonStandIn> TEAM_BUTTONS = new CopyOnWriteArrayList<>();

    /** The settings of one extension. */
    private static final class Line {
        boolean forwarding;
        String forwardingDestination = "";
        boolean forwardingBusyNoAnswer;
        String forwardingBusyNoAnswerDestination = "";
        boolean sendAllCalls;
        boolean autoCallback;
        boolean ec500;
        EnhancedCallForwardingStatus enhancedCallForwardingStatus = new EnhancedCallForwardingStatus();
    }

    private final Set<CallFeatureServiceListener> listeners = new CopyOnWriteArraySet<>();
    private final Map<String, Line> lines = new HashMap<>();
    private final Map<String, FeatureStatusParameters> features = new HashMap<>();
    private final Map<Integer, FeatureStatusParameters> huntGroups = new LinkedHashMap<>();
    private volatile boolean maliciousCallTraceActive;
    private volatile boolean limitCallsEnabled;
    private volatile String noHoldConferenceDestination = "";
    private volatile SimRingCallbackStatusParameters simRingCallbackStatusParameters = new SimRingCallbackStatusParameters();
    private final SimRingCallbackConfiguration simRingCallbackConfiguration;
    /** Parked calls by slot (the user's own call appearance: ""): the far end's number. */
    private static final Map<String, String> PARKED = new ConcurrentHashMap<>();
    private static final List<String> EXTENDED = new CopyOnWriteArrayList<>();
    private static final List<String> PAGES = new CopyOnWriteArrayList<>();
    private volatile String extending;
    /** Set when the user is removed: its service then tells no listener anything more. */
    private volatile boolean removed;
    private static volatile CallPickupAlertParameters pickupAlert;
    private static final List<String> AUTO_CALLBACKS = new CopyOnWriteArrayList<>();

    public CallFeatureServiceStandIn(SimRingCallbackConfiguration simRingCallbackConfiguration) {
        this.simRingCallbackConfiguration = simRingCallbackConfiguration;
        for (FeatureStatusParameters feature : ADMINISTERED) {
            features.put(key(feature.getFeature(), feature.getOwnerExtension()), feature);
        }
        for (FeatureStatusParameters huntGroup : ADMINISTERED_HUNT_GROUPS) {
            huntGroups.put(huntGroup.getHuntGroupNumber(), huntGroup);
        }
        SERVICES.add(this);
    }

    // ---- run controls ----

    /** Gives the user a feature button of this type (for its own extension when owner is empty). */
    public static void administerFeature(FeatureType type, String ownerExtension) {
        administerFeature(type, ownerExtension, FeatureMode.UNDEFINED);
    }

    /** A feature button of this type in that mode (send NN: PERMANENT or TRANSIENT, a call to an address given each time). */
    public static void administerFeature(FeatureType type, String ownerExtension, FeatureMode mode) {
        final FeatureStatusParameters feature = new FeatureStatusParameters(ADMINISTERED.size() + 1, type,
                FeatureStatus.OFF, ownerExtension == null ? OWN : ownerExtension, "", "", "", true, null,
                null, 0, "", true, null, mode);
        ADMINISTERED.add(feature);
        for (final CallFeatureServiceStandIn service : SERVICES) {
            service.features.put(key(type, feature.getOwnerExtension()), feature);
            StandInCallbacks.post(new Runnable() {
                @Override
                public void run() {
                    for (CallFeatureServiceListener listener : service.listeners) {
                        listener.onFeatureListChanged(service);
                        // the button makes the feature available: its capability changes
                        listener.onFeatureCapabilityChanged(service, type);
                    }
                }
            });
        }
    }

    /** The user has a call with remoteNumber at another of its devices (a remote call); move and retrieve bring it here. */
    public static CallStandIn callAtOtherDevice(String remoteNumber) {
        return CallServiceStandIn.callElsewhere("", remoteNumber, false);
    }

    /**
     * A call from callingNumber (callingName) rings calledNumber (calledName), a phone of the user's pickup group groupName: the user is alerted
     * (pickup alert; GROUP_CALL_PICKUP alerting) until a pickup connects it here or stopPickupAlert.
     */
    public static void ringPickupGroup(String groupName, String callingName, String callingNumber, String calledName, String calledNumber) {
        pickupAlert = new CallPickupAlertParameters(FeatureType.GROUP_CALL_PICKUP, nonNull(groupName), FeatureStatus.ALERTING,
                nonNull(callingName), callingNumber, nonNull(calledName), calledNumber, RingPattern.UNDEFINED, RingType.SINGLE, true, true);
        reportPickupAlert(FeatureStatus.ALERTING);
    }

    /** The ringing group call stops alerting (answered at its phone, or given up). */
    public static void stopPickupAlert() {
        reportPickupAlert(FeatureStatus.OFF);
        pickupAlert = null;
    }

    private static void reportPickupAlert(FeatureStatus status) {
        final CallPickupAlertParameters alert = pickupAlert;
        final CallPickupAlertParameters reported = new CallPickupAlertParameters(alert.getFeatureType(), alert.getPickupGroupName(), status,
                alert.getCallingName(), alert.getCallingNum(), alert.getCalledName(), alert.getCalledNum(), RingPattern.UNDEFINED, RingType.SINGLE, true, true);
        tellListeners((service, listener) -> {
            listener.onCallPickupAlertStatusChanged(service, reported);
            service.updateFeature(FeatureType.GROUP_CALL_PICKUP, OWN, status, "");
        });
    }

    /** The busy party frees: if auto callback watches it, the server calls the user back (ringing as an auto callback) and auto callback goes off. */
    public static void partyFrees(String number) {
        if (AUTO_CALLBACKS.remove(number)) {
            for (CallFeatureServiceStandIn service : SERVICES) {
                service.setAutoCallbackEnabled(false, null);
            }
            CallServiceStandIn.receiveAutoCallback(number);
        }
    }

    /** A call from remoteNumber waits in the slot, parked there by someone else. */
    public static void parkInSlot(String slot, String remoteNumber) {
        PARKED.put(slot, remoteNumber);
    }

    /** The far ends of the calls handed to the user's mobile (extend call), in order. */
    public static List<String> getExtendedCalls() {
        return new ArrayList<>(EXTENDED);
    }

    /** The extensions whisper-paged, in order. */
    public static List<String> getPages() {
        return new ArrayList<>(PAGES);
    }

    /** Feature requests fail with this error from now on; null lets them succeed again. */
    public static void setFeatureFailure(FeatureError error) {
        featureFailure = error;
    }

    static FeatureError getFeatureFailure() {
        return featureFailure;
    }

    /** Makes the user a member of hunt group groupNumber (busy position off), shown with label. */
    public static void administerHuntGroup(int groupNumber, String label) {
        final FeatureStatusParameters huntGroup = new FeatureStatusParameters(0, FeatureType.HUNT_GROUP_BUSY_POSITION,
                FeatureStatus.OFF, OWN, "", "", nonNull(label), false, null, null, groupNumber, "", true, null,
                FeatureMode.UNDEFINED);
        ADMINISTERED_HUNT_GROUPS.add(huntGroup);
        for (CallFeatureServiceStandIn service : SERVICES) {
            synchronized (service) {
                service.huntGroups.put(groupNumber, huntGroup);
            }
        }
        tellListeners((service, listener) -> listener.onFeatureListChanged(service));
    }

    /** Gives the user a team button monitoring ownerExtension; the run drives it through the button returned. */
    public static TeamButtonStandIn administerTeamButton(String ownerExtension, String label) {
        final TeamButtonStandIn teamButton = new TeamButtonStandIn(ownerExtension, nonNull(label));
        TEAM_BUTTONS.add(teamButton);
        tellListeners((service, listener) -> listener.onTeamButtonsChanged(service));
        return teamButton;
    }

    /** A report to one listener of one service. */
    interface Report {
        void to(CallFeatureServiceStandIn service, CallFeatureServiceListener listener);
    }

    /** Tells the listeners of every service, on the main thread. */
    static void tellListeners(final Report report) {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                for (CallFeatureServiceStandIn service : SERVICES) {
                    for (CallFeatureServiceListener listener : service.listeners) {
                        report.to(service, listener);
                    }
                }
            }
        });
    }

    // ---- helpers ----

    private static String key(FeatureType type, String owner) {
        return type + "/" + (owner == null ? OWN : owner);
    }

    private synchronized Line line(String address) {
        final String key = address == null ? OWN : address;
        Line line = lines.get(key);
        if (line == null) {
            line = new Line();
            lines.put(key, line);
        }
        return line;
    }

    private static Capability allowed() {
        return new Capability();
    }

    private static Capability notSupported() {
        return new Capability(CapabilityDenialReason.NOT_SUPPORTED);
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }

    /** Answers a request on the main thread: the change and its reports run only on success. */
    private void request(final FeatureCompletionHandler handler, final Runnable change) {
        request(handler, change, 0);
    }

    /** Answers a request on the main thread once delayMillis have passed. */
    private void request(final FeatureCompletionHandler handler, final Runnable change, long delayMillis) {
        final FeatureError failure = featureFailure;
        StandInCallbacks.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (failure != null) {
                    if (handler != null) {
                        handler.onError(new FeatureException(failure));
                    }
                    return;
                }
                if (change != null) {
                    change.run();
                }
                if (handler != null) {
                    handler.onSuccess();
                }
            }
        }, delayMillis);
    }

    private void refuse(final FeatureCompletionHandler handler) {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.onError(new FeatureException(FeatureError.INTERNAL));
                }
            }
        });
    }

    /** Shows a new status (and destination) on the administered button of that type, if any. */
    private void updateFeature(FeatureType type, String owner, boolean on, String destination) {
        updateFeature(type, owner, on ? FeatureStatus.ON : FeatureStatus.OFF, destination);
    }

    private void updateFeature(FeatureType type, String owner, FeatureStatus status, String destination) {
        final String key = key(type, owner);
        final FeatureStatusParameters old;
        synchronized (this) {
            old = features.get(key);
        }
        if (old == null) {
            return;
        }
        final FeatureStatusParameters updated = new FeatureStatusParameters(old.getButtonLocation(), type,
                status, old.getOwnerExtension(), nonNull(destination),
                old.getDestinationShortForm(), old.getDestinationLabel(), old.isDestinationExtensionEditable(),
                old.getEnhancedCallForwardingStatus(), old.getSimRingCallbackStatusParameters(), old.getGroupNumber(),
                old.getDialCode(), old.isFeatureLabelEditable(), old.getCall(), old.getMode());
        synchronized (this) {
            features.put(key, updated);
        }
        for (CallFeatureServiceListener listener : listeners) {
            listener.onFeatureStatusChanged(this, updated);
        }
    }

    private synchronized FeatureStatusParameters feature(FeatureType type, String owner) {
        return features.get(key(type, owner));
    }

    // ---- listeners ----

    /** The service is available: a listener added hears so at once, unless the user has been removed since. */
    @Override
    public void addListener(final CallFeatureServiceListener listener) {
        if (!removed && listeners.add(listener)) {
            StandInCallbacks.post(new Runnable() {
                @Override
                public void run() {
                    if (listeners.contains(listener)) {
                        listener.onCallFeatureServiceAvailable(CallFeatureServiceStandIn.this);
                    }
                }
            });
        }
    }

    @Override
    public void removeListener(CallFeatureServiceListener listener) {
        listeners.remove(listener);
    }

    /** Called by the user when it is removed: listeners added so far hear nothing more, not even a pending "available". */
    public void userRemoved() {
        removed = true;
        listeners.clear();
    }

    @Override
    public boolean isServiceAvailable() {
        return true;
    }

    // ---- call forwarding ----

    @Override
    public void setCallForwardingEnabled(boolean enabled, String forwardToNumber, FeatureCompletionHandler completionHandler) {
        setCallForwardingEnabled(OWN, enabled, forwardToNumber, completionHandler);
    }

    @Override
    public void setCallForwardingEnabled(final String address, final boolean enabled, final String forwardToNumber,
                                         FeatureCompletionHandler completionHandler) {
        if (enabled && TextUtils.isEmpty(forwardToNumber)) {
            refuse(completionHandler);
            return;
        }
        request(completionHandler, new Runnable() {
            @Override
            public void run() {
                final Line line = line(address);
                line.forwarding = enabled;
                line.forwardingDestination = enabled ? forwardToNumber : "";
                for (CallFeatureServiceListener listener : listeners) {
                    listener.onCallForwardingStatusChanged(CallFeatureServiceStandIn.this, enabled, line.forwardingDestination, nonNull(address));
                }
                updateFeature(FeatureType.FORWARD_ALL_CALLS, address, enabled, line.forwardingDestination);
            }
        });
    }

    @Override
    public boolean isCallForwardingEnabled() {
        return isCallForwardingEnabled(OWN);
    }

    @Override
    public boolean isCallForwardingEnabled(String address) {
        return line(address).forwarding;
    }

    @Override
    public String getCallForwardingDestination() {
        return getCallForwardingDestination(OWN);
    }

    @Override
    public String getCallForwardingDestination(String address) {
        return line(address).forwardingDestination;
    }

    @Override
    public boolean isCallForwardingBusyNoAnswerEnabled() {
        return isCallForwardingBusyNoAnswerEnabled(OWN);
    }

    @Override
    public boolean isCallForwardingBusyNoAnswerEnabled(String address) {
        return line(address).forwardingBusyNoAnswer;
    }

    @Override
    public void setCallForwardingBusyNoAnswerEnabled(boolean enabled, String forwardToNumber, FeatureCompletionHandler completionHandler) {
        setCallForwardingBusyNoAnswerEnabled(OWN, enabled, forwardToNumber, completionHandler);
    }

    @Override
    public void setCallForwardingBusyNoAnswerEnabled(final String address, final boolean enabled, final String forwardToNumber,
                                                     FeatureCompletionHandler completionHandler) {
        if (enabled && TextUtils.isEmpty(forwardToNumber)) {
            refuse(completionHandler);
            return;
        }
        request(completionHandler, new Runnable() {
            @Override
            public void run() {
                final Line line = line(address);
                line.forwardingBusyNoAnswer = enabled;
                line.forwardingBusyNoAnswerDestination = enabled ? forwardToNumber : "";
                for (CallFeatureServiceListener listener : listeners) {
                    listener.onCallForwardingBusyNoAnswerStatusChanged(CallFeatureServiceStandIn.this, enabled,
                            line.forwardingBusyNoAnswerDestination, nonNull(address));
                }
                updateFeature(FeatureType.FORWARD_BUSY_NO_ANSWER_CALLS, address, enabled, line.forwardingBusyNoAnswerDestination);
            }
        });
    }

    @Override
    public String getCallForwardingBusyNoAnswerDestination() {
        return getCallForwardingBusyNoAnswerDestination(OWN);
    }

    @Override
    public String getCallForwardingBusyNoAnswerDestination(String address) {
        return line(address).forwardingBusyNoAnswerDestination;
    }

    @Override
    public EnhancedCallForwardingStatus getEnhancedCallForwardingStatus() {
        return getEnhancedCallForwardingStatus(OWN);
    }

    @Override
    public EnhancedCallForwardingStatus getEnhancedCallForwardingStatus(String endpointExtension) {
        return line(endpointExtension).enhancedCallForwardingStatus;
    }

    @Override
    public void setEnhancedCallForwardingStatus(EnhancedCallForwardingStatus ecfStatus, FeatureCompletionHandler completionHandler) {
        setEnhancedCallForwardingStatus(OWN, ecfStatus, completionHandler);
    }

    @Override
    public void setEnhancedCallForwardingStatus(final String endpointExtension, final EnhancedCallForwardingStatus ecfStatus,
                                                FeatureCompletionHandler completionHandler) {
        if (ecfStatus == null) {
            refuse(completionHandler);
            return;
        }
        // answered over the network: after what the app has posted meanwhile (its dialog's dismissal)
        request(completionHandler, new Runnable() {
            @Override
            public void run() {
                line(endpointExtension).enhancedCallForwardingStatus = ecfStatus;
                for (CallFeatureServiceListener listener : listeners) {
                    listener.onEnhancedCallForwardingStatusChanged(CallFeatureServiceStandIn.this, nonNull(endpointExtension), ecfStatus);
                }
                final boolean on = ecfStatus.getUnconditionalCallForwardingStatus().isEnabledForInternalCalls()
                        || ecfStatus.getUnconditionalCallForwardingStatus().isEnabledForExternalCalls()
                        || ecfStatus.getBusyCallForwardingStatus().isEnabledForInternalCalls()
                        || ecfStatus.getBusyCallForwardingStatus().isEnabledForExternalCalls()
                        || ecfStatus.getNoReplyCallForwardingStatus().isEnabledForInternalCalls()
                        || ecfStatus.getNoReplyCallForwardingStatus().isEnabledForExternalCalls();
                updateFeature(FeatureType.ENHANCED_CALL_FORWARDING, endpointExtension, on, "");
            }
        }, ROUND_TRIP_MILLIS);
    }

    @Override
    public Capability getEnhancedCallForwardingCapability() {
        return allowed();
    }

    @Override
    public Capability getEnhancedCallForwardingCapability(String endpointExtension) {
        return allowed();
    }

    // ---- EC500, send all calls, auto callback, send NN, simultaneous ring ----

    @Override
    public void setEC500Enabled(boolean enabled, FeatureCompletionHandler completionHandler) {
        setEC500Enabled(enabled, OWN, completionHandler);
    }

    @Override
    public void setEC500Enabled(final boolean enabled, final String address, FeatureCompletionHandler completionHandler) {
        request(completionHandler, new Runnable() {
            @Override
            public void run() {
                line(address).ec500 = enabled;
                for (CallFeatureServiceListener listener : listeners) {
                    listener.onEC500StatusChanged(CallFeatureServiceStandIn.this, enabled);
                }
                updateFeature(FeatureType.EC500, address, enabled, "");
            }
        });
    }

    @Override
    public boolean isEC500Enabled() {
        return line(OWN).ec500;
    }

    @Override
    public boolean isSendAllCallsEnabled() {
        return isSendAllCallsEnabled(OWN);
    }

    @Override
    public boolean isSendAllCallsEnabled(String address) {
        return line(address).sendAllCalls;
    }

    @Override
    public void setSendAllCallsEnabled(boolean enabled, FeatureCompletionHandler completionHandler) {
        setSendAllCallsEnabled(OWN, enabled, completionHandler);
    }

    @Override
    public void setSendAllCallsEnabled(final String address, final boolean enabled, FeatureCompletionHandler completionHandler) {
        request(completionHandler, new Runnable() {
            @Override
            public void run() {
                line(address).sendAllCalls = enabled;
                for (CallFeatureServiceListener listener : listeners) {
                    listener.onSendAllCallsStatusChanged(CallFeatureServiceStandIn.this, enabled, nonNull(address));
                }
                updateFeature(FeatureType.SEND_ALL_CALLS, address, enabled, "");
            }
        });
    }

    @Override
    public boolean isAutoCallbackEnabled() {
        return isAutoCallbackEnabled(OWN);
    }

    @Override
    public boolean isAutoCallbackEnabled(String address) {
        return line(address).autoCallback;
    }

    @Override
    public void setAutoCallbackEnabled(boolean enabled, FeatureCompletionHandler completionHandler) {
        setAutoCallbackEnabled(enabled, OWN, completionHandler);
    }

    /** On, the server watches the party of the user's unanswered call (busy) and calls the user back when it frees (a run's partyFrees). */
    @Override
    public void setAutoCallbackEnabled(final boolean enabled, final String address, FeatureCompletionHandler completionHandler) {
        final String party = CallServiceStandIn.unansweredParty();
        if (enabled && party == null) {
            refuse(completionHandler);
            return;
        }
        request(completionHandler, new Runnable() {
            @Override
            public void run() {
                line(address).autoCallback = enabled;
                AUTO_CALLBACKS.clear();
                if (enabled) {
                    AUTO_CALLBACKS.add(party);
                }
                for (CallFeatureServiceListener listener : listeners) {
                    listener.onAutoCallbackStatusChanged(CallFeatureServiceStandIn.this, enabled);
                }
                updateFeature(FeatureType.AUTO_CALLBACK, address, enabled, "");
            }
        });
    }

    /** The parties the server calls the user back from when they free. */
    @Override
    public List<String> getAutoCallbackList() {
        return new ArrayList<>(AUTO_CALLBACKS);
    }

    @Override
    public boolean isInternalTwinningEnabled() {
        return false;
    }

    @Override
    public void invokeSendNNCallWithExtension(String nameAddress, String noNumberAddress, FeatureCompletionHandler completionHandler) {
        callFromServer(noNumberAddress, completionHandler);
    }

    @Override
    public void setSendNNEnabled(final boolean enabled, final String sendNNAddress, FeatureCompletionHandler completionHandler) {
        request(completionHandler, new Runnable() {
            @Override
            public void run() {
                for (CallFeatureServiceListener listener : listeners) {
                    listener.onSendNNStatusChanged(CallFeatureServiceStandIn.this, enabled, nonNull(sendNNAddress));
                }
                updateFeature(FeatureType.SEND_NN, sendNNAddress, enabled, sendNNAddress);
            }
        });
    }

    @Override
    public boolean isSimRingCallbackEnabled() {
        // the trigger features the user's configuration enables (ENABLE_CALLBACK_SERVICE), whichever destination rings
        return simRingCallbackConfiguration != null && simRingCallbackConfiguration.isEnabled();
    }

    private static boolean isAnyDestinationEnabled(SimRingCallbackStatusParameters parameters) {
        final SimRingCallbackDestination[] destinations = {parameters.getDestination1(), parameters.getDestination2(),
                parameters.getDestination3(), parameters.getDestination4()};
        for (SimRingCallbackDestination destination : destinations) {
            if (destination != null && destination.isSimultaneousRingEnabled()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public SimRingCallbackStatusParameters getSimRingCallbackStatusParameters() {
        return simRingCallbackStatusParameters;
    }

    @Override
    public void setSimRingCallbackStatusParameters(final SimRingCallbackStatusParameters simRingParams,
                                                   FeatureCompletionHandler completionHandler) {
        request(completionHandler, new Runnable() {
            @Override
            public void run() {
                simRingCallbackStatusParameters = simRingParams;
                final boolean enabled = isAnyDestinationEnabled(simRingParams);
                for (CallFeatureServiceListener listener : listeners) {
                    listener.onSimRingCallbackStatusChanged(CallFeatureServiceStandIn.this, enabled, simRingParams);
                }
                updateFeature(FeatureType.SIM_RING_CALLBACK, OWN, enabled, "");
            }
        });
    }

    @Override
    public Capability getSimRingCallbackCapability() {
        return allowed();
    }

    // ---- administered feature buttons ----

    @Override
    public synchronized List<FeatureStatusParameters> getAvailableFeatures() {
        final List<FeatureStatusParameters> result = new ArrayList<>(features.values());
        Collections.sort(result, (a, b) -> Integer.compare(a.getButtonLocation(), b.getButtonLocation()));
        return result;
    }

    @Override
    public boolean canInvokeFeature(FeatureType featureType) {
        return isFeatureAvailable(featureType);
    }

    @Override
    public FeatureStatusParameters getFeatureStatusForFeatureParams(FeatureParameters featureParams) {
        return featureParams == null ? null : feature(featureParams.getFeatureType(), featureParams.getOwnerExtension());
    }

    @Override
    public synchronized boolean isFeatureAvailable(FeatureType featureType) {
        for (FeatureStatusParameters feature : features.values()) {
            if (feature.getFeature() == featureType) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Capability getFeatureCapability(FeatureType featureType) {
        return isFeatureAvailable(featureType) ? allowed() : notSupported();
    }

    @Override
    public FeatureStatusParameters getFeatureStatus(FeatureType featureType, String featureTargetNumber) {
        return feature(featureType, featureTargetNumber);
    }

    @Override
    public void invokeFeature(FeatureType featureType, FeatureCompletionHandler completionHandler) {
        invokeFeature(featureType, null, completionHandler);
    }

    /** Toggles an administered feature button (on with the destination given, or off). */
    @Override
    public void invokeFeature(final FeatureType featureType, final FeatureInvocationParameters featureParams,
                              FeatureCompletionHandler completionHandler) {
        final String owner = featureParams == null ? OWN : nonNull(featureParams.getOwnerExtension());
        final FeatureStatusParameters current = feature(featureType, owner);
        if (current == null) {
            refuse(completionHandler);
            return;
        }
        request(completionHandler, new Runnable() {
            @Override
            public void run() {
                final boolean on = current.getStatus() != FeatureStatus.ON;
                final String destination = featureParams == null ? "" : featureParams.getDestination();
                updateFeature(featureType, owner, on, on ? destination : "");
            }
        });
    }

    @Override
    public void setPersonalizedLabelForFeature(final String label, final FeatureParameters featureParams,
                                               final FeatureLabelCompletionHandler completion) {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                final boolean huntGroup = featureParams != null
                        && featureParams.getFeatureType() == FeatureType.HUNT_GROUP_BUSY_POSITION;
                final FeatureStatusParameters old;
                synchronized (CallFeatureServiceStandIn.this) {
                    old = featureParams == null ? null : huntGroup ? huntGroups.get(featureParams.getHuntGroupNumber())
                            : feature(featureParams.getFeatureType(), featureParams.getOwnerExtension());
                }
                if (old == null) {
                    if (completion != null) {
                        completion.onError(new UpdateFeatureLabelException("No such feature button",
                                FeatureLabelError.BUTTON_NOT_FOUND));
                    }
                    return;
                }
                final FeatureStatusParameters updated = new FeatureStatusParameters(old.getButtonLocation(),
                        old.getFeature(), old.getStatus(), old.getOwnerExtension(), old.getDestination(),
                        old.getDestinationShortForm(), nonNull(label), old.isDestinationExtensionEditable(),
                        old.getEnhancedCallForwardingStatus(), old.getSimRingCallbackStatusParameters(),
                        old.getGroupNumber(), old.getDialCode(), old.isFeatureLabelEditable(), old.getCall(),
                        old.getMode());
                synchronized (CallFeatureServiceStandIn.this) {
                    if (huntGroup) {
                        huntGroups.put(old.getHuntGroupNumber(), updated);
                    } else {
                        features.put(key(old.getFeature(), old.getOwnerExtension()), updated);
                    }
                }
                if (completion != null) {
                    completion.onSuccess();
                }
                for (CallFeatureServiceListener listener : listeners) {
                    listener.onFeatureStatusChanged(CallFeatureServiceStandIn.this, updated);
                }
            }
        });
    }

    // ---- one-shot actions: the server carries them out ----

    @Override
    public void directedCallPickup(String targetAddress, FeatureCompletionHandler completionHandler) {
        pickup(pickupAlert != null && pickupAlert.getCalledNum().equals(targetAddress), completionHandler);
    }

    @Override
    public void groupCallPickup(FeatureCompletionHandler completionHandler) {
        pickup(pickupAlert != null, completionHandler);
    }

    @Override
    public void extendedGroupCallPickup(int pickupGroupNumber, FeatureCompletionHandler completionHandler) {
        pickup(pickupAlert != null, completionHandler);
    }

    /** The server connects the group call ringing (a run's ringPickupGroup) to the user here; it stops alerting. */
    private void pickup(boolean ringing, FeatureCompletionHandler completionHandler) {
        if (!ringing) {
            refuse(completionHandler);
            return;
        }
        final String caller = pickupAlert.getCallingNum();
        request(completionHandler, () -> {
            stopPickupAlert();
            CallServiceStandIn.placeCallFromServer(caller);
        });
    }

    @Override
    public void priorityCall(String callAddress, FeatureCompletionHandler completionHandler) {
        request(completionHandler, null);
    }

    @Override
    public void activateMaliciousCallTrace(FeatureCompletionHandler completionHandler) {
        request(completionHandler, new Runnable() {
            @Override
            public void run() {
                maliciousCallTraceActive = true;
                for (CallFeatureServiceListener listener : listeners) {
                    listener.onMaliciousCallTraceStatusChanged(CallFeatureServiceStandIn.this, true);
                }
            }
        });
    }

    @Override
    public boolean isMaliciousCallTraceActive() {
        return maliciousCallTraceActive;
    }

    @Override
    public void blockCallingPartyNumber(String callingPartyAddress, FeatureCompletionHandler completionHandler) {
        callFromServer(callingPartyAddress, completionHandler);
    }

    @Override
    public void unblockCallingPartyNumber(String callingPartyAddress, FeatureCompletionHandler completionHandler) {
        callFromServer(callingPartyAddress, completionHandler);
    }

    /** The server sets up the user's call to address (its number blocked or not, NN sent) and the user is connected here. */
    private void callFromServer(final String address, FeatureCompletionHandler completionHandler) {
        if (TextUtils.isEmpty(address)) {
            refuse(completionHandler);
            return;
        }
        request(completionHandler, () -> CallServiceStandIn.placeCallFromServer(address));
    }

    @Override
    public void makeNoHoldConference(final String conferenceAddress, FeatureCompletionHandler completionHandler) {
        request(completionHandler, new Runnable() {
            @Override
            public void run() {
                noHoldConferenceDestination = nonNull(conferenceAddress);
            }
        });
    }

    @Override
    public void cancelNoHoldConference(FeatureCompletionHandler completionHandler) {
        request(completionHandler, new Runnable() {
            @Override
            public void run() {
                noHoldConferenceDestination = "";
            }
        });
    }

    @Override
    public String getNoHoldConferenceDestination() {
        return noHoldConferenceDestination;
    }

    @Override
    public void setExclusionEnabled(final boolean enabled, FeatureCompletionHandler completionHandler) {
        request(completionHandler, () -> updateFeature(FeatureType.EXCLUSION, OWN, enabled, ""));
    }

    /** Brings the user's call at its other device (a run's callAtOtherDevice) to this phone: joined, and the client asked to take it up. */
    @Override
    public void retrieveCall(FeatureCompletionHandler completionHandler) {
        final CallStandIn call = CallServiceStandIn.callAtOtherDevice();
        if (call == null) {
            refuse(completionHandler);
            return;
        }
        request(completionHandler, () -> CallServiceStandIn.bringHere(call));
    }

    /** Hands the active call to the user's mobile, once the mobile answers (a round trip) unless cancelled first. */
    @Override
    public void extendCall(final FeatureCompletionHandler completionHandler) {
        final Call call = CallServiceStandIn.activeCall();
        if (call == null) {
            refuse(completionHandler);
            return;
        }
        extending = call.getRemoteNumber();
        StandInCallbacks.postDelayed(() -> {
            if (extending == null) {
                completionHandler.onError(new FeatureException(FeatureError.CANCELLED));
            } else {
                final String number = extending;
                extending = null;
                request(completionHandler, () -> EXTENDED.add(number));
            }
        }, ROUND_TRIP_MILLIS);
    }

    @Override
    public void cancelExtendCall(FeatureCompletionHandler completionHandler) {
        if (extending == null) {
            refuse(completionHandler);
            return;
        }
        request(completionHandler, () -> extending = null);
    }

    @Override
    public void parkCall(FeatureCompletionHandler completionHandler) {
        parkCallToSlot(OWN, completionHandler);
    }

    /** The active call leaves this phone and waits in the slot; CALL_PARK is on while a call is parked. */
    @Override
    public void parkCallToSlot(final String slotAddress, FeatureCompletionHandler completionHandler) {
        final CallStandIn call = CallServiceStandIn.activeCall();
        if (call == null || PARKED.containsKey(nonNull(slotAddress))) {
            refuse(completionHandler);
            return;
        }
        request(completionHandler, () -> {
            PARKED.put(nonNull(slotAddress), call.getRemoteNumber());
            call.endRemotely();
            updateFeature(FeatureType.CALL_PARK, OWN, true, slotAddress);
        });
    }

    /** The call parked in the slot comes back to this phone as a call. */
    @Override
    public void unparkCallFromSlot(final String slotAddress, FeatureCompletionHandler completionHandler) {
        if (!PARKED.containsKey(nonNull(slotAddress))) {
            refuse(completionHandler);
            return;
        }
        request(completionHandler, () -> {
            CallServiceStandIn.placeCallFromServer(PARKED.remove(nonNull(slotAddress)));
            updateFeature(FeatureType.CALL_PARK, OWN, !PARKED.isEmpty(), "");
        });
    }

    @Override
    public void unparkCall(String callAppearanceAddress, FeatureCompletionHandler completionHandler) {
        unparkCallFromSlot(callAppearanceAddress, completionHandler);
    }

    @Override
    public void unparkCall(FeatureCompletionHandler completionHandler) {
        unparkCallFromSlot(OWN, completionHandler);
    }

    @Override
    public void moveCall(FeatureCompletionHandler completionHandler) {
        retrieveCall(completionHandler);
    }

    @Override
    public void whisperPage(final String targetNumber, FeatureCompletionHandler completionHandler) {
        if (TextUtils.isEmpty(targetNumber)) {
            refuse(completionHandler);
            return;
        }
        request(completionHandler, () -> PAGES.add(targetNumber));
    }

    @Override
    public void completeCallPreemption(Call call, FeatureCompletionHandler completionHandler) {
        request(completionHandler, null);
    }

    @Override
    public void limitCalls(final boolean enabled, FeatureCompletionHandler completionHandler) {
        request(completionHandler, new Runnable() {
            @Override
            public void run() {
                limitCallsEnabled = enabled;
                updateFeature(FeatureType.LIMIT_CALLS, OWN, enabled, "");
            }
        });
    }

    /** The server calls the user back and connects the called party. */
    @Override
    public void invokeCallbackCall(String callbackCalledParty, CallbackCallCompletionHandler completionHandler) {
        invokeCallbackCall(callbackCalledParty, "", completionHandler);
    }

    @Override
    public void invokeCallbackCall(final String callbackCalledParty, String displayName,
                                   final CallbackCallCompletionHandler completionHandler) {
        final FeatureError failure = featureFailure;
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (completionHandler == null) {
                    return;
                }
                if (failure != null || TextUtils.isEmpty(callbackCalledParty)) {
                    completionHandler.onCallbackCallFailed(new FeatureException(failure != null ? failure : FeatureError.INTERNAL));
                } else {
                    completionHandler.onCallbackCallSuccess();
                }
            }
        });
    }

    // ---- not supported here ----

    private void refuse(final ServiceObservingCompletionHandler handler) {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.onError(new FeatureException(FeatureError.INTERNAL), null);
                }
            }
        });
    }

    @Override
    public void startServiceObserving(String targetNumber, ServiceObservingType observingType, int splitCallId,
                                      FeatureCompletionHandler completionHandler) {
        refuse(completionHandler);
    }

    @Override
    public void startServiceObserving(String targetNumber, ServiceObservingType observingType, int splitCallId,
                                      ServiceObservingCompletionHandler completionHandler) {
        refuse(completionHandler);
    }

    @Override
    public void stopServiceObserving(FeatureCompletionHandler completionHandler) {
        refuse(completionHandler);
    }

    @Override
    public void stopServiceObserving(ServiceObservingCompletionHandler completionHandler) {
        refuse(completionHandler);
    }

    @Override
    public void changeServiceObservingMode(ServiceObservingMode observingMode, FeatureCompletionHandler completionHandler) {
        refuse(completionHandler);
    }

    @Override
    public void changeServiceObservingMode(ServiceObservingMode observingMode, ServiceObservingCompletionHandler completionHandler) {
        refuse(completionHandler);
    }

    @Override
    public void stopCoachingSession(FeatureCompletionHandler completionHandler) {
        refuse(completionHandler);
    }

    @Override
    public void stopCoachingSession(ServiceObservingCompletionHandler completionHandler) {
        refuse(completionHandler);
    }

    @Override
    public ServiceObservingStatusParameters getServiceObservingStatusParameters() {
        return null;
    }

    @Override
    public List<TeamButton> getTeamButtons() {
        return new ArrayList<TeamButton>(TEAM_BUTTONS);
    }

    @Override
    public List<Autodial> getAvailableAutodials() {
        return Collections.emptyList();
    }

    @Override
    public List<BusyIndicator> getAvailableBusyIndicators() {
        return Collections.emptyList();
    }

    @Override
    public void updateAutodial(Autodial autodial, final UpdateAutodialCompletionHandler completionHandler) {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (completionHandler != null) {
                    completionHandler.onError(new UpdateAutodialException("No autodial buttons are administered", null));
                }
            }
        });
    }

    @Override
    public synchronized List<FeatureStatusParameters> getAvailableHuntGroupBusyPositionFeatures() {
        return new ArrayList<>(huntGroups.values());
    }

    @Override
    public synchronized Capability getHuntGroupBusyPositionCapability(int huntGroupNumber) {
        return huntGroups.containsKey(huntGroupNumber) ? allowed() : notSupported();
    }

    /** Turns the busy position of an administered hunt group on or off; listeners hear the new status. */
    @Override
    public void setHuntGroupBusyPositionEnabled(final boolean enabled, final int huntGroupNumber,
                                                FeatureCompletionHandler completionHandler) {
        final FeatureStatusParameters old;
        synchronized (this) {
            old = huntGroups.get(huntGroupNumber);
        }
        if (old == null) {
            refuse(completionHandler);
            return;
        }
        request(completionHandler, new Runnable() {
            @Override
            public void run() {
                final FeatureStatusParameters updated = new FeatureStatusParameters(old.getButtonLocation(),
                        old.getFeature(), enabled ? FeatureStatus.ON : FeatureStatus.OFF, old.getOwnerExtension(),
                        old.getDestination(), old.getDestinationShortForm(), old.getFeatureLabel(),
                        old.isDestinationExtensionEditable(), null, null, huntGroupNumber, old.getDialCode(),
                        old.isFeatureLabelEditable(), null, old.getMode());
                synchronized (CallFeatureServiceStandIn.this) {
                    huntGroups.put(huntGroupNumber, updated);
                }
                for (CallFeatureServiceListener listener : listeners) {
                    listener.onFeatureStatusChanged(CallFeatureServiceStandIn.this, updated);
                }
            }
        });
    }

    /** One-touch recording of the active call, while the feature is administered: each action fits its recording state. */
    @Override
    public Capability getCallRecordingCapabilityForActionType(CallRecordingActionType actionType) {
        final Call call = CallServiceStandIn.activeCall();
        if (call == null || !isFeatureAvailable(FeatureType.ONE_TOUCH_RECORDING)) {
            return notSupported();
        }
        final boolean recording = call.isRecordingActive();
        final boolean paused = call.isRecordingPaused();
        switch (actionType) {
            case START_RECORDING: return recording ? new Capability(CapabilityDenialReason.INVALID_STATE) : allowed();
            case STOP_RECORDING: return recording ? allowed() : new Capability(CapabilityDenialReason.INVALID_STATE);
            case PAUSE_RECORDING: return recording && !paused ? allowed() : new Capability(CapabilityDenialReason.INVALID_STATE);
            default: return paused ? allowed() : new Capability(CapabilityDenialReason.INVALID_STATE);
        }
    }

    /** Starts, pauses, resumes or stops recording the active call; the recording button's status follows. */
    @Override
    public void performCallRecordingWithActionType(final CallRecordingActionType actionType, FeatureCompletionHandler completionHandler) {
        final CallStandIn call = CallServiceStandIn.activeCall();
        if (!getCallRecordingCapabilityForActionType(actionType).isAllowed()) {
            refuse(completionHandler);
            return;
        }
        request(completionHandler, () -> {
            final boolean on = actionType != CallRecordingActionType.STOP_RECORDING;
            ((ConferenceStandIn) call.getConference()).setRecording(on, actionType == CallRecordingActionType.PAUSE_RECORDING);
            updateFeature(FeatureType.ONE_TOUCH_RECORDING, OWN, on, "");
        });
    }

    @Override
    public Capability getServiceObservingCapability() {
        return notSupported();
    }

    // ---- capabilities of the supported features ----

    @Override
    public Capability getAutoCallbackCapability() {
        return allowed();
    }

    @Override
    public Capability getBlockCallingPartyNumberCapability() {
        return allowed();
    }

    @Override
    public Capability getUnblockCallingPartyNumberCapability() {
        return allowed();
    }

    @Override
    public Capability getWhisperPageCapability() {
        return allowed();
    }

    @Override
    public Capability getPriorityCallCapability() {
        return allowed();
    }

    @Override
    public Capability getCallForwardingCapability() {
        return allowed();
    }

    @Override
    public Capability getCallForwardingCapability(String address) {
        return allowed();
    }

    @Override
    public Capability getEC500Capability() {
        return allowed();
    }

    @Override
    public Capability getSendAllCallsCapability() {
        return allowed();
    }

    @Override
    public Capability getSendAllCallsCapability(String address) {
        return allowed();
    }

    @Override
    public Capability getCallForwardingBusyNoAnswerCapability() {
        return allowed();
    }

    @Override
    public Capability getCallForwardingBusyNoAnswerCapability(String address) {
        return allowed();
    }

    @Override
    public Capability getSendNNCapability() {
        return allowed();
    }

    @Override
    public Capability getParkCallCapability() {
        return allowed();
    }

    @Override
    public Capability getParkCallWithSlotCapability() {
        return allowed();
    }

    @Override
    public Capability getUnparkCallCapability() {
        return allowed();
    }

    @Override
    public Capability getUnparkCallWithSlotCapability() {
        return allowed();
    }

    @Override
    public Capability getLimitCallsCapability() {
        return allowed();
    }

    @Override
    public Capability getExtendCallCapability() {
        return allowed();
    }

    @Override
    public Capability getGroupCallPickupCapability() {
        return allowed();
    }

    @Override
    public Capability getDirectedCallPickupCapability() {
        return allowed();
    }

    @Override
    public Capability getExtendedGroupCallPickupCapability() {
        return allowed();
    }

    @Override
    public Capability getNoHoldConferenceCapability() {
        return allowed();
    }

    @Override
    public Capability getNoHoldConferenceCancelCapability() {
        return allowed();
    }

    @Override
    public Capability getMaliciousCallTraceCapability() {
        return allowed();
    }

    @Override
    public Capability getExclusionCapability() {
        return allowed();
    }

    @Override
    public Capability getCallbackCallCapability() {
        return allowed();
    }
}
