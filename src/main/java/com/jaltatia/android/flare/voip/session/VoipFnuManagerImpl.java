package com.jaltatia.android.flare.voip.session;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.jaltatia.android.flare.ErrorDialogActivity;
import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.AnalyticsFeatureTracking;
import com.jaltatia.android.flare.analytics.FnuFeatureEventType;
import com.jaltatia.android.flare.calls.BaseCallFeatureServiceListener;
import com.jaltatia.android.flare.calls.CallFeatureUtil;
import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsObserver;
import com.jaltatia.android.flare.calls.group.GroupCallEndedListener;
import com.jaltatia.android.flare.calls.group.GroupCallManager;
import com.jaltatia.android.flare.calls.incoming.IncomingCallProvider;
import com.jaltatia.android.flare.csdk.VariableAvailabilityCallFeatureService;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.util.WeakCopyOnWriteArraySet;
import com.jaltatia.android.flare.voip.fnu.ExtendCallCompletionListener;
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeListener;
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeNotifier;
import com.jaltatia.android.flare.voip.media.RingToneManager;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallCompletionHandler;
import com.jaltatia.clientservices.call.CallException;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.call.conference.ActiveParticipant;
import com.jaltatia.clientservices.call.feature.CallFeatureService;
import com.jaltatia.clientservices.call.feature.CallFeatureServiceListener;
import com.jaltatia.clientservices.call.feature.CallPickupAlertParameters;
import com.jaltatia.clientservices.call.feature.EnhancedCallForwardingStatus;
import com.jaltatia.clientservices.call.feature.FeatureCompletionHandler;
import com.jaltatia.clientservices.call.feature.FeatureError;
import com.jaltatia.clientservices.call.feature.FeatureException;
import com.jaltatia.clientservices.call.feature.FeatureParameters;
import com.jaltatia.clientservices.call.feature.FeatureStatus;
import com.jaltatia.clientservices.call.feature.FeatureStatusParameters;
import com.jaltatia.clientservices.call.feature.FeatureType;
import com.jaltatia.clientservices.call.feature.RingType;
import com.jaltatia.clientservices.call.feature.SimRingCallbackStatusParameters;
import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.Lazy;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class VoipFnuManagerImpl implements VoipFnuManager, FeatureStatusChangeNotifier, GroupCallManager {

    private final Logger log = LoggerFactory.getLogger(VoipFnuManagerImpl.class);

    /**
     * These are the features that change how incoming calls are routed. Both incoming-call queries
     * iterate this set.
     */
    public static final Set<FeatureType> INCOMING_CALL_FEATURES = Collections.unmodifiableSet(
            EnumSet.of(
                    FeatureType.EC500,
                    FeatureType.SEND_ALL_CALLS,
                    FeatureType.FORWARD_ALL_CALLS,
                    FeatureType.FORWARD_BUSY_NO_ANSWER_CALLS,
                    FeatureType.ENHANCED_CALL_FORWARDING,
                    FeatureType.INTERNAL_TWINNING));

    /**
     * These are the preference keys for the last forwarding destination, and only the two
     * call-forwarding features have one.
     */
    public static final Map<FeatureType, String> FEATURE_PREFERENCE_KEYS;
    static {
        Map<FeatureType, String> aMap = new EnumMap<FeatureType, String>(FeatureType.class);
        aMap.put(FeatureType.FORWARD_ALL_CALLS, "CallForwardNumberViaFnu");
        aMap.put(FeatureType.FORWARD_BUSY_NO_ANSWER_CALLS, "CallForwardBusyNumberViaFnu");
        FEATURE_PREFERENCE_KEYS = Collections.unmodifiableMap(aMap);
    }

    @Inject
    public VoipFnuManagerImpl() {

    }

    @ApplicationContext
    @Inject protected Context context;

    @Inject protected CallService callService;
    @Inject protected VariableAvailabilityCallFeatureService callFeatureService;

    @Inject protected AnalyticsFeatureTracking analyticsFeatureTracking;
    @Inject protected Lazy<VoipSessionProvider> voipSessionProvider;
    @Inject protected CellularCallsObserver cellularCallsObserver;

    @Inject protected Lazy<RingToneManager> lazyRingToneManager;
    @Inject protected Lazy<IncomingCallProvider> lazyIncomingCallProvider;

    @DefaultSharedPreferences
    @Inject protected SharedPreferences preferences;

    /**
     * Holds the last known status per feature for the local user only. The map is sized to the
     * number of feature types, and it is cleared when the feature service becomes unavailable.
     */
    private final Map<FeatureType, FeatureStatus> featureStatusMap = new ConcurrentHashMap<FeatureType, FeatureStatus>(FeatureType.values().length);

    private final Set<FeatureStatusChangeListener> featureStatusChangedListeners = new WeakCopyOnWriteArraySet<FeatureStatusChangeListener>();

    private final Set<ExtendCallCompletionListener> extendCallCompletionListeners = new WeakCopyOnWriteArraySet<ExtendCallCompletionListener>();

    private final Set<GroupCallEndedListener> groupCallEndedListeners = new WeakCopyOnWriteArraySet<>();

    private boolean featureServiceAvailable;

    /**
     * True when a group call alert dialog is being shown, false otherwise.
     */
    private boolean groupCallAlertShown;

    private boolean isUnparkingRemoteCall;

    @Inject
    public void listenForCallFeatureServiceEvents(CallFeatureService callFeatureService) {
        // This runs at injection time, so server feature events are tracked for the lifetime of
        // this singleton.
        callFeatureService.addListener(callFeatureServiceListener);
    }

    private CallFeatureServiceListener callFeatureServiceListener = new BaseCallFeatureServiceListener() {
        @Override
        public void onCallFeatureServiceAvailable(CallFeatureService callFeatureService) {
            log.debug("onCallFeatureServiceAvailable()");
            // Only this listener sets the flag, and hasAnyConfiguredIncomingCallFeatures reads it.
            featureServiceAvailable = true;
        }

        @Override
        public void onCallFeatureServiceUnavailable(CallFeatureService callFeatureService) {
            log.debug("onCallFeatureServiceUnavailable()");
            featureServiceAvailable = false;
            // All stored statuses are dropped, so queries report nothing configured until new
            // status events arrive.
            featureStatusMap.clear();
        }

        @Override
        public void onFeatureCapabilityChanged(CallFeatureService callFeatureService, FeatureType featureType) {
            Capability capability = callFeatureService.getFeatureCapability(featureType);
            log.debug("onFeatureCapabilityChanged() for {} to {}", featureType, capability);

            FeatureParameters featureParameters = new FeatureParameters();
            featureParameters.setFeatureType(featureType);
            // MOVE_CALL and RETRIEVE_CALL only relay the capability change to listeners; no status
            // is stored for them and handleFeatureStatusChange is not run.
            if (featureType == FeatureType.MOVE_CALL || featureType == FeatureType.RETRIEVE_CALL) {
                for (FeatureStatusChangeListener featureStatusChangeListener : featureStatusChangedListeners) {
                    featureStatusChangeListener.onFeatureCapabilityChanged(featureType);
                }
            } else {
                FeatureStatusParameters featureStatusParameters = callFeatureService.getFeatureStatusForFeatureParams(featureParameters);
                // If the service has no status parameters, the stored status is reused, or OFF
                // when none is stored. handleFeatureStatusChange then gets a null payload, so it
                // stores nothing on the available path and builds a -1 payload for listeners.
                FeatureStatus newStatus = featureStatusParameters == null ? deriveFeatureStatus(featureType) : featureStatusParameters.getStatus();
                handleFeatureStatusChange(featureType, newStatus, featureStatusParameters);
            }
        }

        @Override
        public void onFeatureStatusChanged(CallFeatureService callFeatureService, FeatureStatusParameters featureStatusParameters) {
            // Generic status events carry their own payload, so the feature, status and owner
            // extension all come from it.
            handleFeatureStatusChange(featureStatusParameters.getFeature(), featureStatusParameters.getStatus(), featureStatusParameters);
        }

        @Override
        public void onSendAllCallsStatusChanged(CallFeatureService callFeatureService, boolean isActive, String extension) {
            log.debug("onSendAllCallsStatusChanged(): ext={}, enabled={}", extension, isActive);
            FeatureType feature = FeatureType.SEND_ALL_CALLS;
            FeatureStatus sendAllCallsStatus = isActive ? FeatureStatus.ON : FeatureStatus.OFF;

            // Transaction ID -1 marks a status pushed by the server rather than the result of a
            // local invocation. The owner extension is passed through, so an event for another
            // user's extension is not stored in featureStatusMap.
            FeatureStatusParameters params = new FeatureStatusParameters(
                    -1, //transactionID: no mapping to feature invocation
                    feature,
                    sendAllCallsStatus,
                    extension,
                            "", //destination telephone number: not used for this feature
                            "", //pickup group name: not used for this feature
                            "", //pickup group number: not used for this feature
                    false, //pickup alert ringer on status: not used for this feature
                    null, //pickup alert params: not used for this feature
                    null, //simring params: not used for this feature
                    0, //bsr state: not used for this feature
                    "", //bsr destination: not used for this feature
                    false, //has X1 cdp: not used for this feature
                    null, //ease params: not used for this feature
                    null); //delegate user info: not used for this feature

            handleFeatureStatusChange(feature, sendAllCallsStatus, params);
        }

        @Override
        public void onCallForwardingStatusChanged(CallFeatureService callFeatureService, boolean isActive, String extension, String destinationNumber) {
            log.debug("onCallForwardingStatusChanged(): ext={}, dest={}, enabled={}", extension, destinationNumber, isActive);
            FeatureType feature = FeatureType.FORWARD_ALL_CALLS;
            FeatureStatus forwardAllStatus = isActive ? FeatureStatus.ON : FeatureStatus.OFF;

            FeatureStatusParameters params = new FeatureStatusParameters(
                    -1, //transactionID: no mapping to feature invocation
                    feature,
                    forwardAllStatus,
                    extension,
                    destinationNumber,
                            "", //pickup group name: not used for this feature
                            "", //pickup group number: not used for this feature
                    false, //pickup alert ringer on status: not used for this feature
                    null, //pickup alert params: not used for this feature
                    null, //simring params: not used for this feature
                    0, //bsr state: not used for this feature
                    "", //bsr destination: not used for this feature
                    false, //has X1 cdp: not used for this feature
                    null, //ease params: not used for this feature
                    null); //delegate user info: not used for this feature

            handleFeatureStatusChange(feature, forwardAllStatus, params);
        }

        @Override
        public void onCallForwardingBusyNoAnswerStatusChanged(CallFeatureService callFeatureService, boolean isActive, String extension, String destinationNumber) {
            log.debug("onCallForwardingBusyNoAnswerStatusChanged(): ext={}, dest={}, enabled={}", extension, destinationNumber, isActive);
            FeatureType feature = FeatureType.FORWARD_BUSY_NO_ANSWER_CALLS;
            FeatureStatus forwardBusyNoAnswerStatus = isActive ? FeatureStatus.ON : FeatureStatus.OFF;

            FeatureStatusParameters params = new FeatureStatusParameters(
                    -1, //transactionID: no mapping to feature invocation
                    feature,
                    forwardBusyNoAnswerStatus,
                    extension,
                    destinationNumber,
                            "", //pickup group name: not used for this feature
                            "", //pickup group number: not used for this feature
                    false, //pickup alert ringer on status: not used for this feature
                    null, //pickup alert params: not used for this feature
                    null, //simring params: not used for this feature
                    0, //bsr state: not used for this feature
                    "", //bsr destination: not used for this feature
                    false, //has X1 cdp: not used for this feature
                    null, //ease params: not used for this feature
                    null); //delegate user info: not used for this feature

            handleFeatureStatusChange(feature, forwardBusyNoAnswerStatus, params);
        }

        @Override
        public void onEC500StatusChanged(CallFeatureService callFeatureService, boolean isActive) {
            log.debug("onEC500StatusChanged(): enabled={}", isActive);
            FeatureType feature = FeatureType.EC500;
            FeatureStatus ec500Status = isActive ? FeatureStatus.ON : FeatureStatus.OFF;

            // The short constructor gives no owner extension. Whether it counts as local therefore
            // depends on what the short constructor leaves in that field.
            FeatureStatusParameters params = new FeatureStatusParameters(
                    -1, //transactionID: no mapping to feature invocation
                    feature,
                    ec500Status);

            handleFeatureStatusChange(feature, ec500Status, params);
        }

        @Override
        public void onAutoCallbackStatusChanged(CallFeatureService callFeatureService, boolean isActive) {
            log.debug("onAutoCallbackStatusChanged(): enabled={}", isActive);
            FeatureType feature = FeatureType.AUTO_CALLBACK;
            FeatureStatus automaticCallbackStatus = isActive ? FeatureStatus.ON : FeatureStatus.OFF;

            FeatureStatusParameters params = new FeatureStatusParameters(
                    -1, //transactionID: no mapping to feature invocation
                    feature,
                    automaticCallbackStatus);

            handleFeatureStatusChange(feature, automaticCallbackStatus, params);
        }

        @Override
        public void onSimRingCallbackStatusChanged(CallFeatureService callFeatureService, boolean isActive, SimRingCallbackStatusParameters simRingPayload) {
            log.debug("onSimRingCallbackStatusChanged(): enabled={}", isActive);
            FeatureType feature = FeatureType.SIM_RING_CALLBACK;
            FeatureStatus simRingCallbackStatus = isActive ? FeatureStatus.ON : FeatureStatus.OFF;

            // The extension is passed as empty, so this event is always treated as the local
            // user's own feature when stored.
            FeatureStatusParameters params = new FeatureStatusParameters(
                    -1, //transactionID: no mapping to feature invocation
                    feature,
                    simRingCallbackStatus,
                            "", //extension: not used for this feature
                            "", //destination telephone number: not used for this feature
                            "", //pickup group name: not used for this feature
                            "", //pickup group number: not used for this feature
                    false, //pickup alert ringer on status: not used for this feature
                    null, //pickup alert params: not used for this feature
                    simRingPayload, //simring params: used for this feature
                    0, //bsr state: not used for this feature
                    "", //bsr destination: not used for this feature
                    false, //has X1 cdp: not used for this feature
                    null, //ease params: not used for this feature
                    null); //delegate user info: not used for this feature

            handleFeatureStatusChange(feature, simRingCallbackStatus, params);
        }

        @Override
        @SuppressWarnings( "deprecation" )
        public void onCallPickupAlertStatusChanged(CallFeatureService callFeatureService, CallPickupAlertParameters callPickupAlertParameters) {
            log.debug("onCallPickupAlertStatusChanged(): {}", callPickupAlertParameters);

            // This check runs before anything else, so no ringtone starts and no incoming group
            // call is reported while VoIP calling is denied.
            Capability voIPCallingCapability = callService.getVoIPCallingCapability();
            if (!voIPCallingCapability.isAllowed()){
                log.debug("VoIP calling capability not allowed. Reason={}", voIPCallingCapability.getDenialReason());
                return;
            }

            FeatureStatus groupCallPickupStatus = callPickupAlertParameters.getFeatureStatus();

            // Both ON and alerting count as an active pickup alert. Any other status stops the
            // ringtone and tells group-call listeners that this pickup group stopped alerting.
            if (CallFeatureUtil.isFeatureStatusOnOrAlerting(groupCallPickupStatus)) {

                // If there is any call in a Cellular, do not show ring alert nor add call info.
                if (cellularCallsObserver.isThereAnyCellularCall()){
                    log.info("Cellular call present. Stop Call Pickup ringtone");
                    // If there is ring alert, stop it.
                    stopRingAlertForGroupCallPickup();
                    return;
                }

                RingType pickupRingType = callPickupAlertParameters.getPickupRingType();
                boolean pickupRingerOn = callPickupAlertParameters.isPickupRingerOn();

                // The ring only starts when the server enables the ringer and the ring type is not
                // OFF. The incoming group call is still reported when it is silent.
                if ( pickupRingerOn && pickupRingType != RingType.OFF ){
                    startRingAlertForGroupCallPickup(callPickupAlertParameters);
                }

                // Report the incoming group call to change related UI.
                if (!TextUtils.isEmpty(callPickupAlertParameters.getCalledNum())) {
                    lazyIncomingCallProvider.get().addIncomingGroupCall(callPickupAlertParameters);
                }
            } else {
                stopRingAlertForGroupCallPickup();
                notifyListenersPickupGroupCallStoppedAlerting(callPickupAlertParameters.getPickupGroupName());
            }

        }
    };

    @Override
    public void addFeatureStatusChangeListener(FeatureStatusChangeListener listener) {
        featureStatusChangedListeners.add(listener);
    }

    @Override
    public void removeFeatureStatusChangeListener(FeatureStatusChangeListener listener) {
        featureStatusChangedListeners.remove(listener);
    }

    @Override
    public void addExtendCallCompletionListener(ExtendCallCompletionListener listener) {
        extendCallCompletionListeners.add(listener);
    }

    @Override
    public void removeExtendCallCompletionListener(ExtendCallCompletionListener listener) {
        extendCallCompletionListeners.remove(listener);
    }

    @Override
    public void addGroupCallEndedListener(GroupCallEndedListener listener) {
        groupCallEndedListeners.add(listener);
    }

    @Override
    public void removeGroupCallEndedListener(GroupCallEndedListener listener) {
        groupCallEndedListeners.remove(listener);
    }

    /**
     * Records the status of a feature in the feature status map.
     *
     * @param feature The feature to record.
     * @param status The current status of the feature.
     */
    void addFeatureStatusEntry(FeatureType feature, FeatureStatus status) {
        featureStatusMap.put(feature, status);
    }

    /**
     * See {@link VoipFnuManager#getConfiguredFeatures()}
     */
    @Override
    public Map<FeatureType, FeatureStatus> getConfiguredFeatures() {
        // This returns the live map, not a copy. Callers see later updates, and any change they
        // make alters this manager's state.
        return featureStatusMap;
    }

    /**
     * See {@link VoipFnuManager#getConfiguredIncomingCallFeatures()}
     */
    @Override
    public Map<FeatureType, FeatureStatus> getConfiguredIncomingCallFeatures() {
        // Only incoming-call features that have a stored status and are currently available are
        // included. The result is a new EnumMap, so it iterates in enum order.
        Map<FeatureType, FeatureStatus> incomingCallFeatures = new EnumMap<FeatureType, FeatureStatus>(FeatureType.class);
        for (FeatureType feature : INCOMING_CALL_FEATURES) {
            if (featureStatusMap.containsKey(feature) && isFeatureAvailable(feature)) {
                incomingCallFeatures.put(feature, featureStatusMap.get(feature));
            }
        }

        return incomingCallFeatures;
    }

    /**
     * See {@link VoipFnuManager#hasAnyConfiguredIncomingCallFeatures()}
     */
    @Override
    public boolean hasAnyConfiguredIncomingCallFeatures() {

        // there are no configured features if the service is not available
        if(!featureServiceAvailable){
            return false;
        }

        // otherwise iterate through the incoming call features looking for an entry
        for (FeatureType feature : INCOMING_CALL_FEATURES) {
            if (featureStatusMap.containsKey(feature)) {
                return true;
            }
        }
        return false;
    }

    private VoipSession getVoipSessionByID(int sessionID) {
        return voipSessionProvider.get().getVoipSessionByID(sessionID);
    }

    /**
     * See {@link VoipFnuManager#isEnhancedCallForwardingAllowed(String)}
     */
    @Override
    public boolean isEnhancedCallForwardingAllowed(String extension) {
        // An empty or null extension means the local user's own forwarding; otherwise the named
        // extension is queried. The same rule applies to the status getter and setter below.
        if (TextUtils.isEmpty(extension)){
            return callFeatureService.getEnhancedCallForwardingCapability().isAllowed();
        } else {
            return callFeatureService.getEnhancedCallForwardingCapability(extension).isAllowed();
        }
    }

    /**
     * See {@link VoipFnuManager#getEnhancedCallForwardingStatus(String)}
     */
    @Override
    public EnhancedCallForwardingStatus getEnhancedCallForwardingStatus(String extension) {
        if (TextUtils.isEmpty(extension)){
            return callFeatureService.getEnhancedCallForwardingStatus();
        } else {
            return callFeatureService.getEnhancedCallForwardingStatus(extension);
        }
    }

    /**
     * See {@link VoipFnuManager#isEnhancedCallForwardingOn(String)}
     */
    @Override
    public boolean isEnhancedCallForwardingOn(String extension) {
        FeatureStatusParameters enhancedCallForwardingParameters = getFeatureStatus(FeatureType.ENHANCED_CALL_FORWARDING, extension);
        // A missing status counts as off.
        return (enhancedCallForwardingParameters != null) && (enhancedCallForwardingParameters.getStatus() == FeatureStatus.ON);
    }

    /**
     * See {@link VoipFnuManager#handoffToCellular(int)}
     */
    @Override
    public void handoffToCellular(final int sessionID) {
        // Extending needs the session's call. With no session for the ID, nothing is sent to the
        // server and no listener or dialog is triggered.
        if (doesCallNotExist(sessionID)) {
            log.debug("Failed to extend call because there is no active session");
            return;
        }

        // If the server has muted the local participant's audio, unmute it before extending the call.
        Call call = getVoipSessionByID(sessionID).getCall();
        log.debug("unmute self network audio before extending the call");
        ActiveParticipant localParticipant = CallUtil.findLocalUser(call);
        if (localParticipant != null && localParticipant.isAudioMutedByServer()) {
            CallUtil.unmuteParticipantNetworkAudio(localParticipant);
        }

        log.debug("Call with session ID {} is being extended", sessionID);
        analyticsFeatureTracking.analyticsSendFnuFeatureEvent(FnuFeatureEventType.EXTEND_CALL_FNU);
        // Success and failure arrive asynchronously. The VoIP call is ended only after the server
        // confirms the extension.
        callFeatureService.extendCall(new FeatureCompletionHandler() {
            @Override
            public void onSuccess() {
                onExtendCallSuccess(sessionID);
            }

            @Override
            public void onError(FeatureException error) {
                // FeatureError.CANCELLED means the pending extend call invocation was cancelled; it is ignored.
                if (error.getError() != FeatureError.CANCELLED) {
                    onExtendCallFailed(error);
                }
            }
        });
    }

    /**
     * The session may have ended while the extension was pending, so a null session is tolerated
     * and nothing is ended.
     */
    private void onExtendCallSuccess(int sessionID) {
        logFeatureInvocationSuccess(FeatureType.EXTEND_CALL);

        log.info("Hand-off to cellular succeeded");

        VoipSession session = getVoipSessionByID(sessionID);
        if (session != null) {
            final Call call = session.getCall();
            if (session.isHeld()) {
                // unhold the call before ending it
                call.unhold(new CallCompletionHandler() {
                    @Override
                    public void onSuccess() {
                        endExtendedCall(call);
                    }

                    @Override
                    public void onError(CallException e) {
                        log.warn("Failed to unhold extended call: {}", e.getMessage());
                        endExtendedCall(call);
                    }
                });
            } else {
                // just hang up
                endExtendedCall(call);
            }
        }
    }

    private void endExtendedCall(Call call) {
        log.debug("Ending handed-off VoIP call with session ID {}", call.getCallId());
        call.end();
    }

    /**
     * Extend-call listeners hear about completion only on failure here; the success path ends the
     * call instead. Feature listeners also receive the failure, and then the error dialog is
     * shown.
     */
    private void onExtendCallFailed(FeatureException error) {
        logFeatureInvocationFailed(FeatureType.EXTEND_CALL, error);
        notifyListenersExtendCallCompleted();
        notifyListenersFeatureInvocationFailed(FeatureType.EXTEND_CALL, error);
        showFnuFailedDialog(R.string.extend_call_failed_message);
    }

    @Override
    public void cancelHandoffToCellular(int sessionID) {
        // With no session, cancellation is not sent to the server.
        if (doesCallNotExist(sessionID)) {
            log.debug("Failed to cancel extend call because there is no active session");
            return;
        }

        log.debug("Extending call with session ID {} is being cancelled", sessionID);
        callFeatureService.cancelExtendCall(new FeatureCompletionHandler() {
            @Override
            public void onSuccess() {
                onExtendCancellationSuccess();
            }

            @Override
            public void onError(FeatureException error) {
                onExtendCancellationFailed(error);
            }
        });
    }

    private void onExtendCancellationSuccess() {
        // confirm that extended call cancellation is successful
        log.debug("Cancellation of call extension is successful.");
    }

    /**
     * A failed cancellation is reported to feature listeners as an EXTEND_CALL failure and shown
     * to the user.
     */
    private void onExtendCancellationFailed(FeatureException error) {
        log.warn("Cancellation of call extension failed: {}", error.getError());
        notifyListenersFeatureInvocationFailed(FeatureType.EXTEND_CALL, error);
        showFnuFailedDialog(R.string.extend_call_cancellation_failed_message);
    }

    @Override
    public void sendAllCalls(boolean enabled) {
        log.debug("Setting send all calls feature status to {}", onOrOff(enabled));
        FnuFeatureEventType fnuFeatureEventType = enabled ? FnuFeatureEventType.SEND_ALL_CALLS_ENABLE : FnuFeatureEventType.SEND_ALL_CALLS_DISABLE;
        analyticsFeatureTracking.analyticsSendFnuFeatureEvent(fnuFeatureEventType);
        callFeatureService.setSendAllCallsEnabled(enabled, new FeatureCompletionHandler() {
            @Override
            public void onSuccess() {
                logFeatureInvocationSuccess(FeatureType.SEND_ALL_CALLS);
            }

            @Override
            public void onError(FeatureException error) {
                onFeatureInvocationFailed(FeatureType.SEND_ALL_CALLS, error);
            }
        });
    }

    /**
     * These per-extension variants send no analytics event, and their success is only logged.
     */
    @Override
    public void sendAllCalls(final String extension, boolean enabled) {
        log.debug("Setting status of send all calls for extension({}) to {}",extension, onOrOff(enabled));
        callFeatureService.setSendAllCallsEnabled(extension, enabled, new FeatureCompletionHandler() {
            @Override
            public void onSuccess() {
                log.debug("Send all calls invocation for extension({}) is successful.", extension);
            }

            @Override
            public void onError(FeatureException error) {
                onFeatureInvocationFailed(FeatureType.SEND_ALL_CALLS, error);
            }
        });
    }

    @Override
    public void setEC500Status(boolean enabled) {
        log.debug("Setting EC500 feature status to {}", onOrOff(enabled));
        FnuFeatureEventType fnuFeatureEventType = enabled ? FnuFeatureEventType.EC500_ENABLE : FnuFeatureEventType.EC500_DISABLE;
        analyticsFeatureTracking.analyticsSendFnuFeatureEvent(fnuFeatureEventType);
        callFeatureService.setEC500Enabled(enabled, new FeatureCompletionHandler() {
            @Override
            public void onSuccess() {
                logFeatureInvocationSuccess(FeatureType.EC500);
            }

            @Override
            public void onError(FeatureException error) {
                onFeatureInvocationFailed(FeatureType.EC500, error);
            }
        });
    }

    @Override
    public void callForwardingAll(boolean enabled, String destinationNumber) {
        log.debug("Setting call forwarding all feature status to {} with destination {}", onOrOff(enabled), destinationNumber);
        FnuFeatureEventType fnuFeatureEventType = enabled ? FnuFeatureEventType.CALL_FORWARD_ENABLE : FnuFeatureEventType.CALL_FORWARD_DISABLE;
        analyticsFeatureTracking.analyticsSendFnuFeatureEvent(fnuFeatureEventType);
        callFeatureService.setCallForwardingEnabled(enabled, destinationNumber, new FeatureCompletionHandler() {
            @Override
            public void onSuccess() {
                logFeatureInvocationSuccess(FeatureType.FORWARD_ALL_CALLS);
            }

            @Override
            public void onError(FeatureException error) {
                onFeatureInvocationFailed(FeatureType.FORWARD_ALL_CALLS, error);
            }
        });
    }

    @Override
    public void callForwardingAll(final String extension, boolean enabled, String destinationNumber) {
        log.debug("Setting call forwarding all feature for extension({}) to {} with destination {}", extension, onOrOff(enabled), destinationNumber);
        callFeatureService.setCallForwardingEnabled(extension, enabled, destinationNumber, new FeatureCompletionHandler() {
            @Override
            public void onSuccess() {
                log.debug("Call forwarding all invocation for extension({}) is successful.", extension);
            }

            @Override
            public void onError(FeatureException error) {
                onFeatureInvocationFailed(FeatureType.FORWARD_ALL_CALLS, error);
            }
        });
    }

    @Override
    public void callForwardingBusyNoAnswer(boolean enabled, String destinationNumber) {
        log.debug("Setting call forwarding busy no answer feature status to {} with destination {}", onOrOff(enabled), destinationNumber);
        FnuFeatureEventType fnuFeatureEventType = enabled ? FnuFeatureEventType.CALL_FORWARD_BUSY_ENABLE : FnuFeatureEventType.CALL_FORWARD_BUSY_DISABLE;
        analyticsFeatureTracking.analyticsSendFnuFeatureEvent(fnuFeatureEventType);
        callFeatureService.setCallForwardingBusyNoAnswerEnabled(enabled, destinationNumber, new FeatureCompletionHandler() {
            @Override
            public void onSuccess() {
                logFeatureInvocationSuccess(FeatureType.FORWARD_BUSY_NO_ANSWER_CALLS);
            }

            @Override
            public void onError(FeatureException error) {
                onFeatureInvocationFailed(FeatureType.FORWARD_BUSY_NO_ANSWER_CALLS, error);
            }
        });
    }

    @Override
    public void callForwardingBusyNoAnswer(final String extension, boolean enabled, final String destinationNumber) {
        log.debug("Setting call forwarding busy/no-answer feature for extension({}) to {} with destination {}", extension , onOrOff(enabled), destinationNumber);
        callFeatureService.setCallForwardingBusyNoAnswerEnabled(extension, enabled, destinationNumber, new FeatureCompletionHandler() {
            @Override
            public void onSuccess() {
                log.debug("Call forwarding busy/no-answer invocation for extension({}) is successful.", extension);
            }

            @Override
            public void onError(FeatureException error) {
                onFeatureInvocationFailed(FeatureType.FORWARD_BUSY_NO_ANSWER_CALLS, error);
            }
        });
    }

    /**
     * Derive the status of the featureType from the locally stored status map. Used when no feature status
     * parameters are available for the feature.
     *
     * @param featureType the feature to get the status for
     * @return the stored featureStatus, or {@link FeatureStatus#OFF} if none is stored
     */
    private FeatureStatus deriveFeatureStatus(FeatureType featureType){
        return featureStatusMap.containsKey(featureType) ? featureStatusMap.get(featureType) : FeatureStatus.OFF;
    }

    /**
     * Update the state of this class for the passed parameters
     * @param featureType the feature for which the status changed
     * @param newFeatureStatus the new feature status
     * @param newFeatureStatusParameters the new feature parameters
     */
    private void handleFeatureStatusChange(FeatureType featureType, FeatureStatus newFeatureStatus, FeatureStatusParameters newFeatureStatusParameters) {

        boolean isFeatureAvailable = callFeatureService.isFeatureAvailable(featureType);

        boolean notifyListeners = false;

        if (isFeatureAvailable) {
            // only status changes of the local user's own features are stored
            if (newFeatureStatusParameters != null && TextUtils.isEmpty(newFeatureStatusParameters.getOwnerExtension()) && isFeatureAvailableForLocalUser(featureType)) {
                // featureStatusMap is a ConcurrentHashMap, so a null newFeatureStatus would throw
                // here; callers must pass a non-null status.
                featureStatusMap.put(featureType, newFeatureStatus);
                // The forwarding destination is written to preferences only when forwarding turns
                // ON. An OFF event leaves the last destination in preferences.
                if (newFeatureStatus == FeatureStatus.ON && isCallForwardingFeature(featureType) &&
                        newFeatureStatusParameters.getOwnerExtension().isEmpty()) {
                    updateCallForwardingNumberInPreference(featureType, newFeatureStatusParameters.getDestination());
                } else if (featureType == FeatureType.CALL_PARK && newFeatureStatus == FeatureStatus.OFF) {
                    handleVoipSessionUnparked();
                }
            }
            notifyListeners = true;
        } else {
            // Feature is unavailable - drop any stored status.
            if (featureStatusMap.containsKey(featureType)) {
                featureStatusMap.remove(featureType);
                notifyListeners = true;
            } else {
                // Feature was not stored before - nothing is recorded for an unavailable feature.
                log.debug("Ignoring status {} of unavailable feature {}", newFeatureStatus, featureType);
            }
        }

        if (notifyListeners) {
            log.debug("Feature {} status has changed to {}", featureType.name(), newFeatureStatus);
            // Listeners always receive a non-null payload. When none was reported, one is built
            // with transaction ID -1, meaning it is not tied to any invocation.
            if (newFeatureStatusParameters == null) {
                // We must notify the listeners with a newly constructed payload
                newFeatureStatusParameters = new FeatureStatusParameters(-1 /* transactionIdOfFeatureInvocation */ , featureType, newFeatureStatus);
            }
            notifyListenersFeatureStatusChanged(newFeatureStatusParameters);
        }
    }

    /**
     * Updates the internal state to reflect the parking of a call
     * @param sessionID The ID of the call which was parked
     */
    private void handleVoipSessionParked(int sessionID) {
        VoipSession sessionWhichWasParked = voipSessionProvider.get().getVoipSessionByID(sessionID);
        if (sessionWhichWasParked != null) {
            sessionWhichWasParked.setParked(true);
            notifyListenersFeatureStatusChanged(new FeatureStatusParameters(-1/*transactionIdOfFeatureInvocation*/, FeatureType.CALL_PARK, FeatureStatus.ON));
        }
    }

    /**
     * Updates the internal state by getting the VoipSession which was previously parked and marking it as no longer parked
     */
    private void handleVoipSessionUnparked() {
        VoipSession parkedSession = voipSessionProvider.get().getParkedSession();
        if (parkedSession != null) {
            parkedSession.setParked(false);
        }
    }

    /**
     * Only an entry with an empty owner extension counts as the local user's. Entries for other
     * extensions with the same feature type are skipped.
     */
    private boolean isFeatureAvailableForLocalUser(FeatureType featureType) {
        for (FeatureStatusParameters featureStatusParams : callFeatureService.getAvailableFeatures()) {
            if (featureType == featureStatusParams.getFeature() && featureStatusParams.getOwnerExtension().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns whether specified FeatureType is Call Forward Feature or not.
     *
     * @param feature Feature to check for.
     * @return <code>true</code> if feature is Call Forward or <code>false</code> if feature is not Call Forward Feature.
     */
    @Override
    public boolean isCallForwardingFeature(FeatureType feature) {
        return feature == FeatureType.FORWARD_ALL_CALLS
                || feature == FeatureType.FORWARD_BUSY_NO_ANSWER_CALLS;
    }

    /**
     * The desired destination number is updated to the preference when the ON status event arrives
     * via {@link BaseCallFeatureServiceListener#onFeatureStatusChanged(CallFeatureService, FeatureStatusParameters)}
     *
     * @param featureType featureType
     * @param destinationNumber requested destination number.
     */
    @Override
    public void updateCallForwardingNumberInPreference(FeatureType featureType, String destinationNumber) {
        // The key comes from FEATURE_PREFERENCE_KEYS, which only maps FORWARD_ALL_CALLS and
        // FORWARD_BUSY_NO_ANSWER_CALLS. Callers in this class only pass those two types. apply()
        // writes the preference asynchronously.
        preferences.edit().putString(FEATURE_PREFERENCE_KEYS.get(featureType), destinationNumber).apply();
    }

    /**
     * Invoke the Error Dialog to be displayed at the Main Activity.
     */
    private void showFnuFailedDialog(int idForMessage) {
        // The string key is the extra MainActivity reads to show the FNU error dialog. The message
        // is resolved from resources at call time.
        Intent intent = getIntentForMainActivity("fnu-error-dialog-id",
                context.getResources().getString(idForMessage));
        context.startActivity(intent);
    }

    private Intent getIntentForMainActivity(String keyOfExtraBundle,String valueOfExtraBundle) {
        Intent intent = new Intent(context, MainActivity.class);
        // The context is the application context, not an activity, so starting an activity needs
        // NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle mBundle = new Bundle();
        mBundle.putString(keyOfExtraBundle, valueOfExtraBundle);
        intent.putExtras(mBundle);
        return intent;
    }

    private void onFeatureInvocationFailed(FeatureType featureType, FeatureException error) {
        logFeatureInvocationFailed(featureType, error);
        notifyListenersFeatureInvocationFailed(featureType, error);
    }

    private boolean doesCallNotExist(int sessionID) {
        return getVoipSessionByID(sessionID) == null;
    }

    private void logFeatureInvocationSuccess(FeatureType featureType) {
        log.debug("Feature invocation for {} is successful.", featureType);
    }

    private void logFeatureInvocationFailed(FeatureType featureType, FeatureException error) {
        log.warn("Feature invocation for {} failed: {}", featureType, error.getError());
    }

    private void notifyListenersFeatureInvocationFailed(FeatureType featureType, FeatureException error) {
        for (FeatureStatusChangeListener listener : featureStatusChangedListeners) {
            listener.onFeatureInvocationFailed(featureType, error);
        }
    }

    private void notifyListenersFeatureStatusChanged(FeatureStatusParameters newFeatureStatusParameters) {
        for (FeatureStatusChangeListener listener : featureStatusChangedListeners) {
            listener.onFeatureStatusChanged(newFeatureStatusParameters);
        }
    }

    private void notifyListenersExtendCallCompleted() {
        for (ExtendCallCompletionListener listener : extendCallCompletionListeners) {
            listener.onExtendCallCompleted();
        }
    }

    /**
     * See {@link VoipFnuManager#getFeatureStatus(FeatureType, String)}
     */
    @Override
    public FeatureStatusParameters getFeatureStatus(FeatureType featureType, String extension) {
        return callFeatureService.getFeatureStatus(featureType, extension);
    }

    @Override
    public void setEnhancedCallForwardingStatus(String extension, EnhancedCallForwardingStatus status, FeatureCompletionHandler completionHandler) {

        if (TextUtils.isEmpty(extension)){
            callFeatureService.setEnhancedCallForwardingStatus(status, completionHandler);
        } else {
            callFeatureService.setEnhancedCallForwardingStatus(extension, status, completionHandler);
        }
    }

    /**
     * See {@link VoipFnuManager#isFeatureOn(FeatureType, String)}
     */
    @Override
    public boolean isFeatureOn(FeatureType feature, String extension){
        // When the service is unavailable, this reports off without querying per-feature status.
        if (!callFeatureService.isServiceAvailable()){
            return false;
        }
        FeatureStatusParameters featureStatusParameters = getFeatureStatus(feature, extension);
        return (featureStatusParameters != null) && (featureStatusParameters.getStatus() == FeatureStatus.ON);
    }

    /**
     * See {@link VoipFnuManager#isFeatureOn(FeatureType)}
     */
    @Override
    public boolean isFeatureOn(FeatureType featureType) {
        FeatureParameters featureParameters = new FeatureParameters();
        featureParameters.setFeatureType(featureType);
        FeatureStatusParameters featureStatusParameters = callFeatureService.getFeatureStatusForFeatureParams(featureParameters);
        return (featureStatusParameters != null) && (featureStatusParameters.getStatus() == FeatureStatus.ON);
    }

    /**
     * See {@link VoipFnuManager#isFeatureAvailable(FeatureType)}
     */
    @Override
    public boolean isFeatureAvailable(FeatureType feature){
        // Both the service and the individual feature must be available.
        return callFeatureService.isServiceAvailable() && callFeatureService.isFeatureAvailable(feature);
    }

    private void showFeatureInvocationFailedDialog(ErrorDialogActivity.ErrorType errorType) {
        // NEW_TASK is needed because the start comes from the application context.
        context.startActivity(new Intent(context, ErrorDialogActivity.class)
                .putExtra("ERROR_TYPE", errorType)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * See {@link VoipFnuManager#parkCall(int)}
     */
    @Override
    public void parkCall(final int id) {
        // When the capability is denied, the user sees the park error dialog and no request is
        // sent.
        Capability capability = callFeatureService.getParkCallCapability();
        if (!capability.isAllowed()) {
            log.debug("parkCallCapability denialReason={}", capability.getDenialReason());
            showFeatureInvocationFailedDialog(ErrorDialogActivity.ErrorType.CALL_PARK_ERROR);
            return;
        }
        callFeatureService.parkCall(new FeatureCompletionHandler() {
            @Override
            public void onSuccess() {
                log.debug("Park successful for callId={}", id);
                // The parked state is recorded only after the server confirms the park.
                handleVoipSessionParked(id);
            }

            @Override
            public void onError(FeatureException error) {
                log.warn("Park failed with error={} for callId={}", error, id);
                showFeatureInvocationFailedDialog(ErrorDialogActivity.ErrorType.CALL_PARK_ERROR);
            }
        });
    }

    /**
     * See {@link VoipFnuManager#unparkCall(int)}
     */
    @Override
    public void unparkCall(final int id) {
        Capability capability = callFeatureService.getUnparkCallCapability();
        if (!capability.isAllowed()) {
            log.debug("unparkCallCapability denialReason={}", capability.getDenialReason());
            showFeatureInvocationFailedDialog(ErrorDialogActivity.ErrorType.CALL_UNPARK_ERROR);
            return;
        }
        callFeatureService.unparkCall(new FeatureCompletionHandler() {
            @Override
            public void onSuccess() {
                log.debug("Unpark successful for callId={}", id);
            }

            @Override
            public void onError(FeatureException error) {
                log.warn("Unpark failed with error={} for callId={}", error, id);
                showFeatureInvocationFailedDialog(ErrorDialogActivity.ErrorType.CALL_UNPARK_ERROR);
            }
        });
    }

    /**
     * See {@link VoipFnuManager#unparkCall(String)}
     */
    @Override
    public void unparkCall(final String extension) {
        Capability capability = callFeatureService.getUnparkCallCapability();
        if (!capability.isAllowed()) {
            log.debug("unparkCallCapability denialReason={}", capability.getDenialReason());
            showFeatureInvocationFailedDialog(ErrorDialogActivity.ErrorType.CALL_UNPARK_ERROR);
            return;
        }

        // Mark the fact that we're unparking from a remote extension,
        // this is to distinguish the case from Unparking from local extension
        isUnparkingRemoteCall = true;
        callFeatureService.unparkCall(extension, new FeatureCompletionHandler() {
            @Override
            public void onSuccess() {
                log.debug("Unpark successful for extension={}", extension);
            }

            @Override
            public void onError(FeatureException error) {
                log.warn("Unpark failed with error={} for extension={}", error, extension);
                showFeatureInvocationFailedDialog(ErrorDialogActivity.ErrorType.CALL_UNPARK_ERROR);
            }
        });
    }

    /**
     * See {@link VoipFnuManager#resetFlagUnparkingRemoteCall()}
     *
     */
    @Override
    public void resetFlagUnparkingRemoteCall(){
        isUnparkingRemoteCall = false;
    }

    /**
     * See {@link VoipFnuManager#isUnparkingRemoteCall()}
     */
    @Override
    public boolean isUnparkingRemoteCall() {
        return isUnparkingRemoteCall;
    }

    /**
     * See {@link VoipFnuManager#isInternalTwinningAllowed()}
     */
    @Override
    public boolean isInternalTwinningAllowed() {
        Capability internalTwinningCapability = callFeatureService.getFeatureCapability(FeatureType.INTERNAL_TWINNING);
        // A null capability is treated as not allowed.
        return internalTwinningCapability != null && internalTwinningCapability.isAllowed();
    }

    /**
     * See {@link VoipFnuManager#isAnyGroupCallAlerting()}
     */
    @Override
    public boolean isAnyGroupCallAlerting() {
        // This checks the service's current list, not featureStatusMap, so pickup alerts for any
        // owner count.
        for (FeatureStatusParameters featureStatusParams : callFeatureService.getAvailableFeatures()) {
            if (featureStatusParams.getFeature() == FeatureType.GROUP_CALL_PICKUP &&
                CallFeatureUtil.isFeatureStatusOnOrAlerting(featureStatusParams.getStatus())) {
                return true;
            }
        }
        return false;
    }

    /**
     * See {@link GroupCallManager#isShowingGroupCallAlert()}
     */
    @Override
    public boolean isShowingGroupCallAlert() {
        return groupCallAlertShown;
    }

    /**
     * See {@link GroupCallManager#onGroupCallPickupAlertingStatusChanged(boolean)}
     */
    @Override
    public void onGroupCallPickupAlertingStatusChanged(boolean alertShown) {
        // This only records whether the dialog is showing. The value comes from the UI, not from
        // server status.
        groupCallAlertShown = alertShown;
    }

    /**
     * Alert the user by ringtone when set to do so by the server.
     * See {@link RingType} for the supported ringtone.
     */
    private void startRingAlertForGroupCallPickup(CallPickupAlertParameters callPickupAlertParameters){
        lazyRingToneManager.get().startRingAlertForGroupCallPickup(callPickupAlertParameters);
    }

    /**
     * Stop ring alert if there is ongoing ringing.
     */
    private void stopRingAlertForGroupCallPickup(){
        lazyRingToneManager.get().stopRingAlertForGroupCallPickup();
    }

    /**
     * Notify listeners that the group call of the given pickup group stopped alerting.
     */
    private void notifyListenersPickupGroupCallStoppedAlerting(String groupName) {
        for (GroupCallEndedListener listener : groupCallEndedListeners) {
            listener.onGroupCallStoppedAlerting(groupName);
        }
    }

    /**
     * Send Group Call Pickup request.
     * See {@link VoipFnuManager#groupCallPickup()}
     */
    @Override
    public void groupCallPickup() {

        // Send event to Analytics.
        analyticsFeatureTracking.analyticsSendFnuFeatureEvent(FnuFeatureEventType.CALL_PICKUP);

        // Send Call Pickup request.
        callFeatureService.groupCallPickup(new FeatureCompletionHandler() {
            @Override
            public void onSuccess() {
                log.debug("Group Call Pickup invocation Successful");
            }

            @Override
            public void onError(FeatureException error) {
                onFeatureInvocationFailed(FeatureType.GROUP_CALL_PICKUP, error);
            }
        });
    }

    /**
     * Converts a boolean on/off value to the corresponding string on/off representation.
     *
     * @param toggleValue the value to convert
     * @return "on" for true and "off" for false.
     */
    private static String onOrOff(boolean toggleValue){
        // These are log text only, for example onOrOff(true) gives "on".
        return toggleValue ? "on" : "off";
    }

}
