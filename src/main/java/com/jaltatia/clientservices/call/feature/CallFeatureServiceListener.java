package com.jaltatia.clientservices.call.feature;

import com.jaltatia.clientservices.agent.ButtonLampState;

import java.util.List;

/**
 * Listener interface to notify changes in the state of a CallFeatureService.
 * This listener must to be registered with a CallFeatureService using
 * {@link CallFeatureService#addListener(CallFeatureServiceListener)}.
 * The appropriate callback {@link CallFeatureServiceListener#onCallFeatureServiceAvailable(CallFeatureService)}
 * or {@link CallFeatureServiceListener#onCallFeatureServiceUnavailable(CallFeatureService)}
 * will be called immediately after invoking the CallFeatureService.addListener() method.
 * If the latter invocation occurs instead, the CallFeatureService is no longer usable and needs to be recreated
 * by the Endpoint object.
 */
public interface CallFeatureServiceListener {
    /**
     * Notification that the CallFeatureService had been made available.
     *
     * @param service The CallFeatureService that had been made available.
     */
    void onCallFeatureServiceAvailable(CallFeatureService service);

    /**
     * Notification that the CallFeatureService can no longer be used.
     * The application should release all references to this CallFeatureService.
     *
     * @param service The CallFeatureService that can no longer be used.
     */
    void onCallFeatureServiceUnavailable(CallFeatureService service);

    /**
     * Notification that the call forwarding status has been changed.
     *
     * @param service The CallFeatureService relative to the notification.
     * @param enableCallForwarding if true, call forwarding will be enabled and all incoming calls
     *                              will be forwarded to the given destination.
     *                             If false, the forwarding is not active.
     * @param forwardTo The destination contact for the forwarding calls.
     * @param destinationChannel The destination channel, only relevant for Aura environment.
     */
    void onCallForwardingStatusChanged(CallFeatureService service, boolean enableCallForwarding, String forwardTo,
                                       String destinationChannel);

    /**
     * Notification that the auto callback status has been changed.
     *
     * @param service The CallFeatureService relative to the notification.
     * @param enableAutoCallback if true, auto callback will be enabled.
     *                            If false, it is not active.
     */
    void onAutoCallbackStatusChanged(CallFeatureService service, boolean enableAutoCallback);

    /**
     * Notification that the Station auto callback list has been changed.
     * @param service The CallFeatureService relative to the notification.
     * @param autoCallbackList A list representing the new status of the Station Auto Callback list.
     *                         The strings in this list, if not empty, are phone numbers.
     */
    void onAutoCallbackListChanged(CallFeatureService service, List<String> autoCallbackList);

    /**
     * Notification that the SendAllCalls status has been changed.
     *
     * @param service The CallFeatureService relative to the notification.
     * @param enableSendAllCalls if true, all incoming calls are rejected.
     *                            If false, it is not active.
     * @param destinationChannel The destination channel, only relevant for Aura environment.
     */
    void onSendAllCallsStatusChanged(CallFeatureService service, boolean enableSendAllCalls, String destinationChannel);

    /**
     * Notification that the CallPickup Alert status has been changed.
     *
     * @param service The CallFeatureService relative to the notification.
     * @param parameters The CallPickupAlertParameters reflecting the status of the CallPickupAlert that has been changed.
     */
    void onCallPickupAlertStatusChanged(CallFeatureService service, CallPickupAlertParameters parameters);

    /**
     * Notification that the SendNN status has been changed.
     *
     * @param service The CallFeatureService relative to the notification.
     * @param enableSendNN if true, do not disturb is active.
     *                     If false, it is not active.
     * @param destinationChannel The destination channel, only relevant for Aura environment.
     */
    void onSendNNStatusChanged(CallFeatureService service, boolean enableSendNN, String destinationChannel);

    /**
     * Notification that the Malicious Call Trace status has been changed.
     *
     * @param service The CallFeatureService relative to the notification.
     * @param enableMaliciousCallTrace could be of interest in Emergency Call notifications.
     *                     if true, the "Malicious Call Trace" is active.
     */
    void onMaliciousCallTraceStatusChanged(CallFeatureService service, boolean enableMaliciousCallTrace);

    /**
     * Notification that the Extend to Cell status has been changed.
     *
     * @param service The CallFeatureService relative to the notification.
     * @param enableEC500 if true, EC500 is enabled.
     *                     If false, it is not active.
     */
    void onEC500StatusChanged(CallFeatureService service, boolean enableEC500);

    /**
     * Notification that the service observing status has been changed.
     *
     * @param service The CallFeatureService relative to the notification.
     * @param parameters The ServiceObservingStatusParameters reflecting the status of service observing that has been changed.
     */
    void onServiceObservingStatusChanged(CallFeatureService service, ServiceObservingStatusParameters parameters);

    /**
     * Notification that Incoming Team Button call has been Added.
     *
     * @param service The CallFeatureService relative to the notification.
     * @param teamButton The TeamButton relative to the notification.
     * @param addedIncomingCall The TeamButtonIncomingCall added to the team button.
     */
    void onIncomingTeamButtonCallAdded(CallFeatureService service, TeamButton teamButton, TeamButtonIncomingCall addedIncomingCall);

    /**
     * Notification that Incoming Team Button call has been Updated.
     *
     * @param service The CallFeatureService relative to the notification.
     * @param teamButton The TeamButton associated with the Incoming Team Button call that has been updated.
     * @param updatedIncomingCall The TeamButtonIncomingCall updated with new status.
     */
    void onIncomingTeamButtonCallUpdated(CallFeatureService service, TeamButton teamButton, TeamButtonIncomingCall updatedIncomingCall);

    /**
     * Notification that Incoming Team Button call has been Removed.
     *
     * @param service The CallFeatureService relative to the notification.
     * @param teamButton The TeamButton associated with the Incoming Team Button call that has been removed.
     * @param removedIncomingCall The TeamButtonIncomingCall removed from the team button.
     */
    void onIncomingTeamButtonCallRemoved(CallFeatureService service, TeamButton teamButton, TeamButtonIncomingCall removedIncomingCall);

    /**
     * Notification that the Team Button's Busy Indicator has been changed.
     *
     * @param service The CallFeatureService relative to the notification.
     * @param teamButton The TeamButton with new Busy Indicator status.
     */
    void onTeamButtonBusyStatusChanged(CallFeatureService service, TeamButton teamButton);

    /**
     * Notification that the Team Button's Forward Indicator has been changed.
     *
     * @param service The CallFeatureService relative to the notification.
     * @param teamButton The TeamButton with new Forward Indicator status.
     */
    void onTeamButtonForwardingStatusChanged(CallFeatureService service, TeamButton teamButton);

    /**
     * Notification that Team Button list has been changed.
     *
     * @param service The CallFeatureService relative to the notification.
     */
    void onTeamButtonsChanged(CallFeatureService service);

    /**
     * Notification about Service Observing Enabled related with specific observed extension.
     *
     * @param service The CallFeatureService relative to the notification.
     * @param observedExtension The observed extension relative to the notification.
     * @param serviceObservingType The type of service observing.
     * @param buttonLampState The ButtonLampState indicating the current status of the extension (either Fast/Medium/Slow Wink or remains On).
     */
    void onServiceObservingEnabled(CallFeatureService service, String observedExtension, ServiceObservingType serviceObservingType, ButtonLampState buttonLampState);

    /**
     * Notification about Service Observing Disabled.
     *
     * @param service The CallFeatureService relative to the notification.
     */
    void onServiceObservingDisabled(CallFeatureService service);

    /**
     * Notification about Service Observing Error.
     *
     * @param service The CallFeatureService relative to the notification.
     * @param serviceObservingError The ServiceObservingError indicating the error status.
     */
    @Deprecated
    void onServiceObservingErrorReceived(CallFeatureService service, ServiceObservingError serviceObservingError);

    /**
     * Notification for any information about the features the service owner can use.
     *
     * @param service The CallFeatureService relative to the notification.
     * @param featureTypes List of features share this call feature service.
     */
    void onAvailableFeatures(CallFeatureService service, List<FeatureType> featureTypes);

    /**
     * Notification that indicate a dynamic change of a feature capability.
     * It is triggered when a capability of a feature have been changed, for example setDoNotDisturb or unsetDoNotDisturb.
     *
     * @param service The CallFeatureService relative to the notification.
     * @param featureType The FeatureType related to this capability changed notification.
     */
    void onFeatureCapabilityChanged(CallFeatureService service, FeatureType featureType);

    /**
     * Notification that feature list has been changed.
     *
     * @param service The CallFeatureService relative to the notification.
     */
    void onFeatureListChanged(CallFeatureService service);

    /**
     * Notification that the Busy Indicator has been changed.
     *
     * @param service The CallFeatureService relative to this event notification.
     * @param busyIndicator The BusyIndicator with “Idle” or “Active” call.
     */
    void onBusyIndicatorChanged(CallFeatureService service, BusyIndicator busyIndicator);

    /**
     * Notification that the Simultaneous Ring status has been changed.
     *
     * @param service The CallFeatureService relative to the notification.
     * @param enableSimultaneousRing if true, The Simultaneous Ring feature is active, otherwise the feature is not active.
     * @param simRingCallbackStatusParameters The Simultaneous Ring status parameters.
     */
    void onSimRingCallbackStatusChanged(CallFeatureService service, boolean enableSimultaneousRing, SimRingCallbackStatusParameters simRingCallbackStatusParameters);

    /**
     * Notification that the Enhanced Call Forwarding status has been changed.
     *
     * @param service The CallFeatureService relative to the notification.
     * @param reason The reason of Enhanced Call Forwarding status.
     * @param enhancedCallForwardingStatus The object containing 3 Forwarding Status (Busy, NoReply, Unconditional).
     */
    void onEnhancedCallForwardingStatusChanged(CallFeatureService service, String reason, EnhancedCallForwardingStatus enhancedCallForwardingStatus);

    /**
     * Notification that the Busy/No Answer forwarding status has been changed.
     *
     * @param service The CallFeatureService relative to the notification.
     * @param enableCallForwarding if true, call forwarding will be enabled and all incoming calls
     *                              will be forwarded to the given destination.
     *                             If false, the forwarding is not active.
     * @param forwardTo The destination contact for the forwarding calls.
     * @param destinationChannel The destination channel, only relevant for Aura environment.
     */
    void onCallForwardingBusyNoAnswerStatusChanged(CallFeatureService service, boolean enableCallForwarding, String forwardTo,
                                                   String destinationChannel);

    /**
     * Notification that telephony feature indicator status list has been changed.
     *
     * @param service The CallFeatureService relative to the notification.
     * @param featureStatusList A list of FeatureStatusParameters to reflect the most updated status of telephony feature indicators.
     */
    void  onFeatureStatus(CallFeatureService service, List<FeatureStatusParameters> featureStatusList);

    /**
     * Notification that telephony feature indicators has been changed.
     *
     * @param service The CallFeatureService relative to the notification.
     * @param featureStatusParameters A FeatureStatusParameters to reflect the most updated telephony feature state.
     */
    void  onFeatureStatusChanged(CallFeatureService service, FeatureStatusParameters featureStatusParameters);
}
