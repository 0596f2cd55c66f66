/*
 * Declares the call-feature operations a client can query and invoke, such as forwarding,
 * send-all-calls, EC500, auto callback, pickup, park and unpark, service observing, call
 * recording, hunt groups, enhanced forwarding and sim ring callback. Most features follow one
 * pattern: a Capability getter, a boolean or status query, and a void setter or action that takes
 * a completion handler instead of returning a result. Many methods come in pairs, one without an
 * address and one taking an address or endpoint extension. Listeners can be registered and removed
 * through addListener and removeListener.
 */
package com.jaltatia.clientservices.call.feature;

import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.common.Capability;

import java.util.List;

/**
 * Every method here is implicitly abstract, so an implementation has to supply all of them,
 * including the deprecated overloads.
 */
public interface CallFeatureService {

    /**
     * The per-address overload puts the address first, before enabled. Because address and
     * forwardToNumber are both Strings, swapping them still compiles, so check argument order at
     * call sites.
     */
    public void setCallForwardingEnabled(boolean enabled, String forwardToNumber,
            FeatureCompletionHandler completionHandler);

    public void setCallForwardingEnabled(String address, boolean enabled, String forwardToNumber,
            FeatureCompletionHandler completionHandler);

    /**
     * Overloaded like the setters, with one form taking no address and one taking an address.
     */
    public boolean isCallForwardingEnabled();

    public boolean isCallForwardingEnabled(String address);

    public String getCallForwardingDestination();

    public String getCallForwardingDestination(String address);

    /**
     * Here the address comes after enabled, the reverse of the forwarding and send-all-calls
     * setters.
     */
    public void setEC500Enabled(boolean enabled, FeatureCompletionHandler completionHandler);

    public void setEC500Enabled(boolean enabled, String address,
            FeatureCompletionHandler completionHandler);

    /**
     * Only a no-argument query exists, although setEC500Enabled has an address overload.
     */
    public boolean isEC500Enabled();

    public boolean isSendAllCallsEnabled();

    public boolean isSendAllCallsEnabled(String address);

    public void setSendAllCallsEnabled(boolean enabled,
            FeatureCompletionHandler completionHandler);

    /**
     * Address-first, like the per-address call forwarding setter.
     */
    public void setSendAllCallsEnabled(String address, boolean enabled,
            FeatureCompletionHandler completionHandler);

    public boolean isAutoCallbackEnabled();

    public boolean isAutoCallbackEnabled(String address);

    public void setAutoCallbackEnabled(boolean enabled,
            FeatureCompletionHandler completionHandler);

    /**
     * Follows the EC500 order, with enabled first and then the address.
     */
    public void setAutoCallbackEnabled(boolean enabled, String address,
            FeatureCompletionHandler completionHandler);

    /**
     * Checks Whether Internal Twinning Is Enabled.
     * 
     * @return true if enabled false otherwise
     */
    public boolean isInternalTwinningEnabled();

    /**
     * The feature lookups below are keyed either by a FeatureType alone or by a FeatureParameters
     * object.
     */
    public List<FeatureStatusParameters> getAvailableFeatures();

    public boolean canInvokeFeature(FeatureType featureType);

    public FeatureStatusParameters getFeatureStatusForFeatureParams(FeatureParameters featureParams);

    public boolean isFeatureAvailable(FeatureType featureType);

    public Capability getFeatureCapability(FeatureType featureType);

    /**
     * Deprecated. getFeatureStatusForFeatureParams takes a FeatureParameters object instead of a
     * type plus a target number.
     */
    @Deprecated
    public FeatureStatusParameters getFeatureStatus(FeatureType featureType,
            String featureTargetNumber);

    public void invokeFeature(FeatureType featureType,
            FeatureCompletionHandler completionHandler);

    /**
     * Same as the two-argument form, plus a FeatureInvocationParameters argument.
     */
    public void invokeFeature(FeatureType featureType,
            FeatureInvocationParameters featureParams,
            FeatureCompletionHandler completionHandler);

    /**
     * Each service-observing operation has a deprecated overload taking FeatureCompletionHandler
     * and a current one taking ServiceObservingCompletionHandler. Because the pairs differ only in
     * handler type, passing a bare null handler is ambiguous and will not compile without a cast.
     */
    @Deprecated
    public void startServiceObserving(String targetNumber, ServiceObservingType observingType,
            int splitCallId, FeatureCompletionHandler completionHandler);

    public void startServiceObserving(String targetNumber, ServiceObservingType observingType,
            int splitCallId, ServiceObservingCompletionHandler completionHandler);

    @Deprecated
    public void stopServiceObserving(FeatureCompletionHandler completionHandler);

    public void stopServiceObserving(ServiceObservingCompletionHandler completionHandler);

    @Deprecated
    public void changeServiceObservingMode(ServiceObservingMode observingMode,
            FeatureCompletionHandler completionHandler);

    public void changeServiceObservingMode(ServiceObservingMode observingMode,
            ServiceObservingCompletionHandler completionHandler);

    @Deprecated
    public void stopCoachingSession(FeatureCompletionHandler completionHandler);

    public void stopCoachingSession(ServiceObservingCompletionHandler completionHandler);

    public ServiceObservingStatusParameters getServiceObservingStatusParameters();

    public void directedCallPickup(String targetAddress,
            FeatureCompletionHandler completionHandler);

    public void groupCallPickup(FeatureCompletionHandler completionHandler);

    public void extendedGroupCallPickup(int pickupGroupNumber,
            FeatureCompletionHandler completionHandler);

    public void priorityCall(String callAddress, FeatureCompletionHandler completionHandler);

    public void activateMaliciousCallTrace(FeatureCompletionHandler completionHandler);

    public boolean isMaliciousCallTraceActive();

    public void blockCallingPartyNumber(String callingPartyAddress,
            FeatureCompletionHandler completionHandler);

    public void unblockCallingPartyNumber(String callingPartyAddress,
            FeatureCompletionHandler completionHandler);

    public void makeNoHoldConference(String conferenceAddress,
            FeatureCompletionHandler completionHandler);

    public void cancelNoHoldConference(FeatureCompletionHandler completionHandler);

    /**
     * A synchronous getter, unlike the make and cancel calls above, which take a completion
     * handler.
     */
    public String getNoHoldConferenceDestination();

    public void setExclusionEnabled(boolean enabled, FeatureCompletionHandler completionHandler);

    public void retrieveCall(FeatureCompletionHandler completionHandler);

    public void extendCall(FeatureCompletionHandler completionHandler);

    public void cancelExtendCall(FeatureCompletionHandler completionHandler);

    public void parkCall(FeatureCompletionHandler completionHandler);

    public void parkCallToSlot(String slotAddress, FeatureCompletionHandler completionHandler);

    public void unparkCallFromSlot(String slotAddress, FeatureCompletionHandler completionHandler);

    /**
     * Two unpark forms: one names a call appearance address and the other takes none. Slot-based
     * unparking is the separate unparkCallFromSlot.
     */
    public void unparkCall(String callAppearanceAddress, FeatureCompletionHandler completionHandler);

    public void unparkCall(FeatureCompletionHandler completionHandler);

    public void moveCall(FeatureCompletionHandler completionHandler);

    public void invokeCallbackCall(String callbackCalledParty,
            CallbackCallCompletionHandler completionHandler);

    /**
     * The display-name overload adds a second String after the called party, so their order
     * matters. Both callback forms use CallbackCallCompletionHandler rather than
     * FeatureCompletionHandler.
     */
    public void invokeCallbackCall(String callbackCalledParty, String displayName,
            CallbackCallCompletionHandler completionHandler);

    public void invokeSendNNCallWithExtension(String nameAddress, String noNumberAddress,
            FeatureCompletionHandler completionHandler);

    public void setSendNNEnabled(boolean enabled, String sendNNAddress,
            FeatureCompletionHandler completionHandler);

    /**
     * Busy/no-answer forwarding mirrors plain call forwarding, with the same query, setter and
     * destination getters and the same address-first order in the per-address setter.
     */
    public boolean isCallForwardingBusyNoAnswerEnabled();

    public boolean isCallForwardingBusyNoAnswerEnabled(String address);

    public void setCallForwardingBusyNoAnswerEnabled(boolean enabled, String forwardToNumber,
            FeatureCompletionHandler completionHandler);

    public void setCallForwardingBusyNoAnswerEnabled(String address, boolean enabled,
            String forwardToNumber,
            FeatureCompletionHandler completionHandler);

    public String getCallForwardingBusyNoAnswerDestination();

    public String getCallForwardingBusyNoAnswerDestination(String address);

    public void whisperPage(String targetNumber, FeatureCompletionHandler completionHandler);

    public void completeCallPreemption(Call call, FeatureCompletionHandler completionHandler);

    public void limitCalls(boolean enabled, FeatureCompletionHandler completionHandler);

    /**
     * These list getters return their values directly rather than through a completion handler.
     */
    public List<TeamButton> getTeamButtons();

    public List<String> getAutoCallbackList();

    public List<Autodial> getAvailableAutodials();

    public List<BusyIndicator> getAvailableBusyIndicators();

    /**
     * Uses its own UpdateAutodialCompletionHandler instead of FeatureCompletionHandler.
     */
    public void updateAutodial(Autodial autodial,
            UpdateAutodialCompletionHandler completionHandler);

    /**
     * Capability getters start here. In this run, only forwarding, send-all-calls and
     * busy/no-answer forwarding also have per-address overloads.
     */
    public Capability getAutoCallbackCapability();

    public Capability getBlockCallingPartyNumberCapability();

    public Capability getUnblockCallingPartyNumberCapability();

    public Capability getWhisperPageCapability();

    public Capability getPriorityCallCapability();

    public Capability getCallForwardingCapability();

    public Capability getCallForwardingCapability(String address);

    public Capability getEC500Capability();

    public Capability getSendAllCallsCapability();

    public Capability getSendAllCallsCapability(String address);

    public Capability getCallForwardingBusyNoAnswerCapability();

    public Capability getCallForwardingBusyNoAnswerCapability(String address);

    public Capability getSendNNCapability();

    public Capability getParkCallCapability();

    public Capability getParkCallWithSlotCapability();

    public Capability getUnparkCallCapability();

    public Capability getUnparkCallWithSlotCapability();

    public Capability getLimitCallsCapability();

    public Capability getExtendCallCapability();

    public Capability getServiceObservingCapability();

    public Capability getGroupCallPickupCapability();

    public Capability getDirectedCallPickupCapability();

    public Capability getExtendedGroupCallPickupCapability();

    public Capability getNoHoldConferenceCapability();

    public Capability getNoHoldConferenceCancelCapability();

    public Capability getMaliciousCallTraceCapability();

    public Capability getExclusionCapability();

    /**
     * The recording capability query and the recording action are both keyed by the same
     * CallRecordingActionType value.
     */
    public Capability getCallRecordingCapabilityForActionType(CallRecordingActionType actionType);

    public void performCallRecordingWithActionType(CallRecordingActionType actionType,
            FeatureCompletionHandler completionHandler);

    /**
     * Hunt group busy position is keyed by an int group number, both for the capability and for
     * the setter, where enabled comes before the number.
     */
    public Capability getHuntGroupBusyPositionCapability(int huntGroupNumber);

    public void setHuntGroupBusyPositionEnabled(boolean enabled, int huntGroupNumber,
            FeatureCompletionHandler completionHandler);

    public Capability getCallbackCallCapability();

    /**
     * Checks to see whether service is available or not.
     *
     * @return true if available otherwise false
     */
    public boolean isServiceAvailable();

    /**
     * Get EnhancedCallForwardingStatus.
     *
     * @return EnhancedCallForwardingStatus
     */
    public EnhancedCallForwardingStatus getEnhancedCallForwardingStatus();

    /**
     * Get EnhancedCallForwarding capability.
     *
     * @return get EnhancedCallForwarding capability for primary endpoint
     */
    public Capability getEnhancedCallForwardingCapability();

    /**
     * Get EnhancedCallForwarding capability for multiple endpoints.
     *
     * @param endpointExtension specifies which endpoint
     * @return EnhancedCallForwarding capability
     */
    public Capability getEnhancedCallForwardingCapability(String endpointExtension);

    /**
     * Get EnhancedCallForwardingStatus for multiple endpoints.
     *
     * @param endpointExtension specifies which endpoint
     * @return EnhancedCallForwardingStatus
     */
    public EnhancedCallForwardingStatus getEnhancedCallForwardingStatus(String endpointExtension);

    /**
     * Enables/disables enhanced call forwarding
     *
     * @param ecfStatus is status of new EnhancedCallForwarding settings
     * @param completionHandler is callback to report status of update
     */
    public void setEnhancedCallForwardingStatus(EnhancedCallForwardingStatus ecfStatus,
                                                FeatureCompletionHandler completionHandler);

    /**
     * Enables/disables enhanced call forwarding for multiple endpoints
     * @param endpointExtension specifies which endpoint
     * @param ecfStatus is status of new EnhancedCallForwarding settings
     * @param completionHandler is callback to report status of update
     */
    public void setEnhancedCallForwardingStatus(String endpointExtension,
                                                EnhancedCallForwardingStatus ecfStatus,
                                                FeatureCompletionHandler completionHandler);

    /**
     * Uses FeatureLabelCompletionHandler, and identifies the feature by FeatureParameters, as
     * getFeatureStatusForFeatureParams does.
     */
    public void setPersonalizedLabelForFeature(String label,
            FeatureParameters featureParams,
            FeatureLabelCompletionHandler completion);

    /**
     * Adds a listener to call service
     *
     * @param listener listener to be added
     */
    public void addListener(CallFeatureServiceListener listener);

    /**
     * Remove a registered listener from call service
     *
     * @param listener listener to be removed
     */
    public void removeListener(CallFeatureServiceListener listener);

    /**
     * Sim ring callback settings travel as one SimRingCallbackStatusParameters object, which the
     * getter returns and the setter takes along with a completion handler.
     */
    public boolean isSimRingCallbackEnabled();

    public SimRingCallbackStatusParameters getSimRingCallbackStatusParameters();

    public void setSimRingCallbackStatusParameters(SimRingCallbackStatusParameters simRingParams,
            FeatureCompletionHandler completionHandler);

    public Capability getSimRingCallbackCapability();

    /**
     * Returns the hunt group busy position features with FeatureStatusParameters elements, the
     * same element type as getAvailableFeatures.
     */
    public List<FeatureStatusParameters> getAvailableHuntGroupBusyPositionFeatures();

}
