/*
 * Gives each callback of the call feature service listener an empty body and keeps no fields, so a
 * subclass inherits a no-op for every event it leaves alone and writes only the handlers it needs.
 * No method here reads its arguments, stores the service or passes an event on. Events may
 * therefore arrive in any order, repeat, or carry null or empty values without effect. An override
 * gains nothing from calling super, since every body here is empty.
 */
package com.jaltatia.android.flare.calls;

import com.jaltatia.clientservices.agent.ButtonLampState;
import com.jaltatia.clientservices.call.feature.BusyIndicator;
import com.jaltatia.clientservices.call.feature.CallFeatureService;
import com.jaltatia.clientservices.call.feature.CallFeatureServiceListener;
import com.jaltatia.clientservices.call.feature.CallPickupAlertParameters;
import com.jaltatia.clientservices.call.feature.EnhancedCallForwardingStatus;
import com.jaltatia.clientservices.call.feature.FeatureStatusParameters;
import com.jaltatia.clientservices.call.feature.FeatureType;
import com.jaltatia.clientservices.call.feature.ServiceObservingError;
import com.jaltatia.clientservices.call.feature.ServiceObservingStatusParameters;
import com.jaltatia.clientservices.call.feature.ServiceObservingType;
import com.jaltatia.clientservices.call.feature.SimRingCallbackStatusParameters;
import com.jaltatia.clientservices.call.feature.TeamButton;
import com.jaltatia.clientservices.call.feature.TeamButtonIncomingCall;

import java.util.List;

/**
 * A {@link CallFeatureServiceListener} that does nothing on any feature event, so a subclass
 * overrides only the events it needs.
 */
public class BaseCallFeatureServiceListener implements CallFeatureServiceListener {

    /**
     * Availability comes as a pair of callbacks; a subclass that sets up state here usually has to
     * override the unavailable callback as well to clear it.
     */
    @Override
    public void onCallFeatureServiceAvailable(CallFeatureService service) {
    }

    @Override
    public void onCallFeatureServiceUnavailable(CallFeatureService service) {
    }

    /**
     * The flag and both strings are ignored here, so any check for a null or empty forwarding
     * target belongs in the overriding method.
     */
    @Override
    public void onCallForwardingStatusChanged(CallFeatureService service, boolean enableCallForwarding, String forwardTo, String destinationChannel) {
    }

    @Override
    public void onAutoCallbackStatusChanged(CallFeatureService service, boolean enableAutoCallback) {
    }

    /**
     * The list is neither read nor kept, so an override that stores it decides for itself whether
     * to copy it first.
     */
    @Override
    public void onAutoCallbackListChanged(CallFeatureService service, List<String> autoCallbackList) {
    }

    @Override
    public void onSendAllCallsStatusChanged(CallFeatureService service, boolean enableSendAllCalls, String destinationChannel) {
    }

    @Override
    public void onCallPickupAlertStatusChanged(CallFeatureService service, CallPickupAlertParameters parameters) {
    }

    @Override
    public void onSendNNStatusChanged(CallFeatureService service, boolean enableSendNN, String destinationChannel) {
    }

    @Override
    public void onMaliciousCallTraceStatusChanged(CallFeatureService service, boolean enableMaliciousCallTrace) {
    }

    /**
     * Only the new on or off state arrives, with no earlier value, so a subclass that needs the
     * change must remember the last state itself.
     */
    @Override
    public void onEC500StatusChanged(CallFeatureService service, boolean enableEC500) {
    }

    @Override
    public void onServiceObservingStatusChanged(CallFeatureService service, ServiceObservingStatusParameters parameters) {
    }

    /**
     * Added, updated and removed each pass the button and the one call concerned; a subclass that
     * tracks incoming calls per button needs all three overridden to stay consistent.
     */
    @Override
    public void onIncomingTeamButtonCallAdded(CallFeatureService service, TeamButton teamButton, TeamButtonIncomingCall addedIncomingCall) {
    }

    @Override
    public void onIncomingTeamButtonCallUpdated(CallFeatureService service, TeamButton teamButton, TeamButtonIncomingCall updatedIncomingCall) {
    }

    @Override
    public void onIncomingTeamButtonCallRemoved(CallFeatureService service, TeamButton teamButton, TeamButtonIncomingCall removedIncomingCall) {
    }

    @Override
    public void onTeamButtonBusyStatusChanged(CallFeatureService service, TeamButton teamButton) {
    }

    @Override
    public void onTeamButtonForwardingStatusChanged(CallFeatureService service, TeamButton teamButton) {
    }

    /**
     * Carries only the service and no button data, so an override that reacts to it has to read
     * the buttons again on its own.
     */
    @Override
    public void onTeamButtonsChanged(CallFeatureService service) {
    }

    @Override
    public void onServiceObservingEnabled(CallFeatureService service, String observedExtension, ServiceObservingType serviceObservingType, ButtonLampState buttonLampState) {
    }

    @Override
    public void onServiceObservingDisabled(CallFeatureService service) {
    }

    /**
     * Marked deprecated here too, yet the body is as empty as the rest, so overriding it is the
     * only way to act on this error event.
     */
    @Deprecated
    @Override
    public void onServiceObservingErrorReceived(CallFeatureService service, ServiceObservingError serviceObservingError) {
    }

    @Override
    public void onAvailableFeatures(CallFeatureService service, List<FeatureType> featureTypes) {
    }

    @Override
    public void onFeatureCapabilityChanged(CallFeatureService service, FeatureType featureType) {
    }

    /**
     * Like the team button change event, this passes only the service, unlike the list and
     * single-feature callbacks just above it.
     */
    @Override
    public void onFeatureListChanged(CallFeatureService service) {
    }

    @Override
    public void onBusyIndicatorChanged(CallFeatureService service, BusyIndicator busyIndicator) {
    }

    @Override
    public void onSimRingCallbackStatusChanged(CallFeatureService service, boolean enableSimultaneousRing, SimRingCallbackStatusParameters simRingCallbackStatusParameters) {
    }

    @Override
    public void onEnhancedCallForwardingStatusChanged(CallFeatureService service, String reason, EnhancedCallForwardingStatus enhancedCallForwardingStatus) {
    }

    @Override
    public void onCallForwardingBusyNoAnswerStatusChanged(CallFeatureService service, boolean enableCallForwarding, String forwardTo, String destinationChannel) {
    }

    /**
     * The full status list and a single changed status come through separate callbacks; a subclass
     * that keeps statuses by feature must handle both.
     */
    @Override
    public void onFeatureStatus(CallFeatureService service, List<FeatureStatusParameters> featureStatusList) {
    }

    @Override
    public void onFeatureStatusChanged(CallFeatureService service, FeatureStatusParameters featureStatusParameters) {
    }
}
