/*
 * Exposes call feature operations (forwarding, parking, pickup, service observing, recording,
 * callbacks and the rest) through one long-lived object that works whether or not a per-user
 * feature service currently exists. Callers register listeners here, and the set keeps them until
 * a service is attached. When instantiateService receives a user, it takes that user's service and
 * registers every recorded listener on it. Each forwarding method holds the inherited lock around
 * checking the service and calling it. Read-only queries either return a harmless default when no
 * service exists or call ensureServiceExists before delegating, and action methods always take the
 * ensureServiceExists path.
 */
package com.jaltatia.android.flare.csdk;

import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.feature.Autodial;
import com.jaltatia.clientservices.call.feature.BusyIndicator;
import com.jaltatia.clientservices.call.feature.CallFeatureService;
import com.jaltatia.clientservices.call.feature.CallFeatureServiceListener;
import com.jaltatia.clientservices.call.feature.CallRecordingActionType;
import com.jaltatia.clientservices.call.feature.CallbackCallCompletionHandler;
import com.jaltatia.clientservices.call.feature.EnhancedCallForwardingStatus;
import com.jaltatia.clientservices.call.feature.FeatureCompletionHandler;
import com.jaltatia.clientservices.call.feature.FeatureInvocationParameters;
import com.jaltatia.clientservices.call.feature.FeatureLabelCompletionHandler;
import com.jaltatia.clientservices.call.feature.FeatureParameters;
import com.jaltatia.clientservices.call.feature.FeatureStatusParameters;
import com.jaltatia.clientservices.call.feature.FeatureType;
import com.jaltatia.clientservices.call.feature.ServiceObservingCompletionHandler;
import com.jaltatia.clientservices.call.feature.ServiceObservingMode;
import com.jaltatia.clientservices.call.feature.ServiceObservingStatusParameters;
import com.jaltatia.clientservices.call.feature.ServiceObservingType;
import com.jaltatia.clientservices.call.feature.SimRingCallbackStatusParameters;
import com.jaltatia.clientservices.call.feature.TeamButton;
import com.jaltatia.clientservices.call.feature.UpdateAutodialCompletionHandler;
import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.user.User;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Injected as a singleton, so one instance outlives any single user's service. The inherited
 * service field is replaced each time instantiateService runs, and the listener set here is what
 * carries registrations across those replacements.
 */
@Singleton
public class CallFeatureServiceProxy extends AbstractServiceProxy<CallFeatureService> implements VariableAvailabilityCallFeatureService {

    /**
     * Holds every listener callers have asked for, independent of whether a service exists yet. A
     * copy-on-write set ignores duplicate adds, iterates in insertion order, and lets the loops in
     * instantiateService and notifyListenersServiceUnavailable walk a snapshot, so an add or
     * remove during a loop cannot cause a ConcurrentModificationException.
     */
    private final Set<CallFeatureServiceListener> listeners = new CopyOnWriteArraySet<>();

    /**
     * Only hands the factory to the superclass. No service is attached at this point, so every
     * method below must cope with service being absent until instantiateService runs.
     */
    @Inject
    public CallFeatureServiceProxy(UserFactory userFactory) {
        super(userFactory);
    }

    @Override
    public void addListener(CallFeatureServiceListener callFeatureServiceListener) {
        // Recording the listener comes first so it is attached again to any service created later
        // by instantiateService. This method does not take the lock and relies on the thread-safe
        // set.
        listeners.add(callFeatureServiceListener);
        // If no service exists yet, the listener is only stored. instantiateService registers it
        // once a service arrives, so the caller sees the same result either way.
        if(isServiceInstantiated()) {
            service.addListener(callFeatureServiceListener);
        }
    }

    @Override
    public void removeListener(CallFeatureServiceListener callFeatureServiceListener) {
        // Dropping the listener from the set also stops instantiateService from registering it on
        // a future service instance, not just the current one.
        listeners.remove(callFeatureServiceListener);
        if(isServiceInstantiated()) {
            service.removeListener(callFeatureServiceListener);
        }
    }

    /*
     * Access methods
     */

    @Override
    public List<FeatureStatusParameters> getAvailableFeatures() {
        // Holding the inherited lock across the instantiated check and the call makes that pair
        // atomic with respect to any other code that takes the same lock. The unlock in finally
        // runs even if the service throws.
        lock.lock();
        try {
            // With no service this returns the shared immutable empty list, so a caller that tries
            // to modify the result gets UnsupportedOperationException rather than a silently
            // discarded change.
            return isServiceInstantiated() ? service.getAvailableFeatures() : Collections.<FeatureStatusParameters>emptyList();
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public List<BusyIndicator> getAvailableBusyIndicators() {
        lock.lock();
        try {
            // Unlike getAvailableFeatures, there is no fallback here. ensureServiceExists runs
            // before service is dereferenced, and whatever it does when there is no service
            // decides what the caller sees.
            ensureServiceExists();
            return service.getAvailableBusyIndicators();
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public List<Autodial> getAvailableAutodials() {
        lock.lock();
        try {
            // Follows the same guarded pattern as getAvailableBusyIndicators. There is no
            // empty-list fallback, so callers reaching this before a service exists get
            // ensureServiceExists' behaviour.
            ensureServiceExists();
            return service.getAvailableAutodials();
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public List<TeamButton> getTeamButtons() {
        lock.lock();
        try {
            // Team buttons use the tolerant pattern: an immutable empty list when no service has
            // been instantiated.
            return isServiceInstantiated() ? service.getTeamButtons() : Collections.<TeamButton>emptyList();
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public void updateAutodial(Autodial autodial, UpdateAutodialCompletionHandler updateAutodialCompletionHandler) {
        lock.lock();
        try {
            // The autodial and its handler go through unchanged. The proxy neither checks nor
            // copies them, and the outcome is reported only through the handler the service
            // receives.
            ensureServiceExists();
            service.updateAutodial(autodial, updateAutodialCompletionHandler);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public boolean isFeatureAvailable(FeatureType featureType) {
        lock.lock();
        try {
            // Availability is not defaulted to false. Callers need a service, or must accept
            // ensureServiceExists' outcome.
            ensureServiceExists();
            return service.isFeatureAvailable(featureType);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public boolean canInvokeFeature(FeatureType featureType) {
        lock.lock();
        try {
            // Uses the same guard as isFeatureAvailable. The availability and invocability answers
            // for a feature type come entirely from the service.
            ensureServiceExists();
            return service.canInvokeFeature(featureType);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getFeatureCapability(FeatureType featureType) {
        lock.lock();
        try {
            // Capability getters share this shape: delegate when a service exists, otherwise
            // return getCapabilityForNoUserCase. That lets UI code ask about a feature before any
            // user is attached without a guard of its own.
            return isServiceInstantiated() ? service.getFeatureCapability(featureType) : getCapabilityForNoUserCase();
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getSendAllCallsCapability() {
        lock.lock();
        try {
            return isServiceInstantiated() ? service.getSendAllCallsCapability() : getCapabilityForNoUserCase();
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getSendAllCallsCapability(String extension) {
        lock.lock();
        try {
            // The extension overload uses the same fallback. The extension string, null included,
            // is passed to the service unchecked.
            return isServiceInstantiated() ? service.getSendAllCallsCapability(extension) : getCapabilityForNoUserCase();
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getCallForwardingCapability() {
        lock.lock();
        try {
            // Forwarding capability without an extension. It matches the extension overload below
            // except for the argument.
            return isServiceInstantiated() ? service.getCallForwardingCapability() : getCapabilityForNoUserCase();
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getCallForwardingCapability(String extension) {
        lock.lock();
        try {
            // Per-extension forwarding capability. The no-service case ignores the extension and
            // returns the same no-user capability.
            return isServiceInstantiated() ? service.getCallForwardingCapability(extension) : getCapabilityForNoUserCase();
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getCallForwardingBusyNoAnswerCapability() {
        lock.lock();
        try {
            // Busy/no-answer forwarding capability. It is the default-returning counterpart of
            // isCallForwardingBusyNoAnswerEnabled, which instead uses the guard.
            return isServiceInstantiated() ? service.getCallForwardingBusyNoAnswerCapability() : getCapabilityForNoUserCase();
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getCallForwardingBusyNoAnswerCapability(String extension) {
        lock.lock();
        try {
            return isServiceInstantiated() ? service.getCallForwardingBusyNoAnswerCapability(extension) : getCapabilityForNoUserCase();
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getEnhancedCallForwardingCapability() {
        lock.lock();
        try {
            // Enhanced forwarding capability. The matching status getters further down use
            // ensureServiceExists rather than a fallback.
            return isServiceInstantiated() ? service.getEnhancedCallForwardingCapability() : getCapabilityForNoUserCase();
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getEnhancedCallForwardingCapability(String extension) {
        lock.lock();
        try {
            return isServiceInstantiated() ? service.getEnhancedCallForwardingCapability(extension) : getCapabilityForNoUserCase();
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getExclusionCapability() {
        lock.lock();
        try {
            return isServiceInstantiated() ? service.getExclusionCapability() : getCapabilityForNoUserCase();
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getEC500Capability() {
        lock.lock();
        try {
            // Capability for EC500. The setters setEC500Enabled and getter isEC500Enabled below
            // all go through the guard instead.
            return isServiceInstantiated() ? service.getEC500Capability() : getCapabilityForNoUserCase();
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getExtendCallCapability() {
        lock.lock();
        try {
            return isServiceInstantiated() ? service.getExtendCallCapability() : getCapabilityForNoUserCase();
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getParkCallCapability() {
        lock.lock();
        try {
            // Park capability for the plain park action. Slot-based parking has its own capability
            // getters further down.
            return isServiceInstantiated() ? service.getParkCallCapability() : getCapabilityForNoUserCase();
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getUnparkCallCapability() {
        lock.lock();
        try {
            return isServiceInstantiated() ? service.getUnparkCallCapability() : getCapabilityForNoUserCase();
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getAutoCallbackCapability() {
        lock.lock();
        try {
            return isServiceInstantiated() ? service.getAutoCallbackCapability() : getCapabilityForNoUserCase();
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getWhisperPageCapability() {
        lock.lock();
        try {
            return isServiceInstantiated() ? service.getWhisperPageCapability() : getCapabilityForNoUserCase();
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getDirectedCallPickupCapability() {
        lock.lock();
        try {
            return isServiceInstantiated() ? service.getDirectedCallPickupCapability() : getCapabilityForNoUserCase();
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getGroupCallPickupCapability() {
        lock.lock();
        try {
            return isServiceInstantiated() ? service.getGroupCallPickupCapability() : getCapabilityForNoUserCase();
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getExtendedGroupCallPickupCapability() {
        lock.lock();
        try {
            return isServiceInstantiated() ? service.getExtendedGroupCallPickupCapability() : getCapabilityForNoUserCase();
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getBlockCallingPartyNumberCapability() {
        lock.lock();
        try {
            return isServiceInstantiated() ? service.getBlockCallingPartyNumberCapability() : getCapabilityForNoUserCase();
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getUnblockCallingPartyNumberCapability() {
        lock.lock();
        try {
            return isServiceInstantiated() ? service.getUnblockCallingPartyNumberCapability() : getCapabilityForNoUserCase();
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getPriorityCallCapability() {
        lock.lock();
        try {
            return isServiceInstantiated() ? service.getPriorityCallCapability() : getCapabilityForNoUserCase();
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public void completeCallPreemption(Call call, FeatureCompletionHandler featureCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            // The call object is handed to the service untouched. Whether it belongs to this
            // service's user is not checked here.
            service.completeCallPreemption(call, featureCompletionHandler);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public void setHuntGroupBusyPositionEnabled(boolean enabled, int position, FeatureCompletionHandler featureCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            // The position is passed straight through with no range check. Valid positions are
            // whatever the service accepts, and getAvailableHuntGroupBusyPositionFeatures lists
            // them.
            service.setHuntGroupBusyPositionEnabled(enabled, position, featureCompletionHandler);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public List<FeatureStatusParameters> getAvailableHuntGroupBusyPositionFeatures() {
        lock.lock();
        try {
            ensureServiceExists();
            // This list is guarded rather than defaulted to empty, unlike getAvailableFeatures.
            return service.getAvailableHuntGroupBusyPositionFeatures();
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public void setPersonalizedLabelForFeature(String label, FeatureParameters featureParameters, FeatureLabelCompletionHandler featureLabelCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            // Label, feature parameters and handler pass through unchanged. Any rule on an empty
            // or null label is left to the service.
            service.setPersonalizedLabelForFeature(label, featureParameters, featureLabelCompletionHandler);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getHuntGroupBusyPositionCapability(int position) {
        lock.lock();
        try {
            // The position again goes unchecked. With no service the no-user capability is
            // returned whatever the position.
            return isServiceInstantiated() ? service.getHuntGroupBusyPositionCapability(position) : getCapabilityForNoUserCase();
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getMaliciousCallTraceCapability() {
        lock.lock();
        try {
            return isServiceInstantiated() ? service.getMaliciousCallTraceCapability() : getCapabilityForNoUserCase();
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public void activateMaliciousCallTrace(FeatureCompletionHandler featureCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            // Activation reports only through the handler. isMaliciousCallTraceActive below does
            // not consult the service, so it does not reflect this call.
            service.activateMaliciousCallTrace(featureCompletionHandler);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getNoHoldConferenceCapability() {
        lock.lock();
        try {
            return isServiceInstantiated() ? service.getNoHoldConferenceCapability() : getCapabilityForNoUserCase();
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getNoHoldConferenceCancelCapability() {
        lock.lock();
        try {
            return isServiceInstantiated() ? service.getNoHoldConferenceCancelCapability() : getCapabilityForNoUserCase();
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public void makeNoHoldConference(String extension, FeatureCompletionHandler featureCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            // The extension goes through as given. Cancelling uses cancelNoHoldConference, and
            // getNoHoldConferenceDestination at the end of the class does not read back what was
            // set here.
            service.makeNoHoldConference(extension, featureCompletionHandler);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public void cancelNoHoldConference(FeatureCompletionHandler featureCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            service.cancelNoHoldConference(featureCompletionHandler);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getServiceObservingCapability() {
        lock.lock();
        try {
            return isServiceInstantiated() ? service.getServiceObservingCapability() : getCapabilityForNoUserCase();
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    @Deprecated
    public void startServiceObserving(String extension, ServiceObservingType serviceObservingType, int mode, FeatureCompletionHandler featureCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            // This overload is chosen when the handler's static type is FeatureCompletionHandler.
            // The ServiceObservingCompletionHandler overload below is the one without the
            // deprecation mark.
            service.startServiceObserving(extension, serviceObservingType, mode, featureCompletionHandler);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public void startServiceObserving(String extension, ServiceObservingType serviceObservingType, int mode, ServiceObservingCompletionHandler serviceObservingCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            // The mode is a raw int passed unchecked. changeServiceObservingMode takes the typed
            // ServiceObservingMode instead.
            service.startServiceObserving(extension, serviceObservingType, mode, serviceObservingCompletionHandler);
        }
        finally {
            lock.unlock();
        }
    }

    /**
     * Warning suppression is needed because the body calls the deprecated service overload.
     */
    @SuppressWarnings("deprecation")
    @Override
    @Deprecated
    public void changeServiceObservingMode(ServiceObservingMode serviceObservingMode, FeatureCompletionHandler serviceObservingCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            // Because the handler parameter is statically a FeatureCompletionHandler, Java
            // resolves this to the deprecated service overload despite the parameter's name.
            service.changeServiceObservingMode(serviceObservingMode, serviceObservingCompletionHandler);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public void changeServiceObservingMode(ServiceObservingMode serviceObservingMode, ServiceObservingCompletionHandler serviceObservingCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            // The ServiceObservingCompletionHandler type selects the non-deprecated service
            // overload.
            service.changeServiceObservingMode(serviceObservingMode, serviceObservingCompletionHandler);
        }
        finally {
            lock.unlock();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    @Deprecated
    public void stopCoachingSession(FeatureCompletionHandler serviceObservingCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            // The parameter name says service observing, but its FeatureCompletionHandler type
            // routes this to the deprecated stopCoachingSession.
            service.stopCoachingSession(serviceObservingCompletionHandler);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public void stopCoachingSession(ServiceObservingCompletionHandler serviceObservingCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            // Non-deprecated coaching stop; the handler type selects the matching service
            // overload.
            service.stopCoachingSession(serviceObservingCompletionHandler);
        }
        finally {
            lock.unlock();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    @Deprecated
    public void stopServiceObserving(FeatureCompletionHandler serviceObservingCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            // Deprecated stop, picked by the FeatureCompletionHandler type.
            service.stopServiceObserving(serviceObservingCompletionHandler);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public void stopServiceObserving(ServiceObservingCompletionHandler serviceObservingCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            // Non-deprecated stop; the overload is resolved by the
            // ServiceObservingCompletionHandler type.
            service.stopServiceObserving(serviceObservingCompletionHandler);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public ServiceObservingStatusParameters getServiceObservingStatusParameters() {
        lock.lock();
        try {
            // This getter returns null, not a default object, when there is no service. Callers
            // must null-check the result before reading it.
            if(!isServiceInstantiated()) {
                return null;
            }

            return service.getServiceObservingStatusParameters();
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getCallRecordingCapabilityForActionType(CallRecordingActionType actionType) {
        lock.lock();
        try {
            // The action type only takes part when a service exists. Otherwise every action type
            // gets the same no-user capability.
            return isServiceInstantiated() ? service.getCallRecordingCapabilityForActionType(actionType) : getCapabilityForNoUserCase();
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public void performCallRecordingWithActionType(CallRecordingActionType actionType, FeatureCompletionHandler featureCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            // Recording actions use the guard. Check getCallRecordingCapabilityForActionType with
            // the same type first if a no-service path must be avoided.
            service.performCallRecordingWithActionType(actionType, featureCompletionHandler);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public void moveCall(FeatureCompletionHandler featureCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            // moveCall and retrieveCall take only a handler. Which call is affected is decided by
            // the service.
            service.moveCall(featureCompletionHandler);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public void retrieveCall(FeatureCompletionHandler featureCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            service.retrieveCall(featureCompletionHandler);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public boolean isInternalTwinningEnabled() {
        lock.lock();
        try {
            ensureServiceExists();
            // Twinning state has no false fallback. The service must exist or ensureServiceExists
            // decides the outcome.
            return service.isInternalTwinningEnabled();
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public FeatureStatusParameters getFeatureStatus(FeatureType featureType, String extension) {
        lock.lock();
        try {
            ensureServiceExists();
            // Returns the service's status object as is. Null handling of the extension and of the
            // result belongs to the service.
            return service.getFeatureStatus(featureType, extension);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public FeatureStatusParameters getFeatureStatusForFeatureParams(FeatureParameters featureParameters) {
        lock.lock();
        try {
            ensureServiceExists();
            // Same as getFeatureStatus, but keyed by a FeatureParameters object instead of type
            // plus extension.
            return service.getFeatureStatusForFeatureParams(featureParameters);
        }
        finally {
            lock.unlock();
        }
    }

    /*
     * Action methods
     */

    @Override
    public void invokeFeature(FeatureType featureType, FeatureCompletionHandler featureCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            // Generic invocation by feature type. Pairing it with canInvokeFeature beforehand is
            // left to callers.
            service.invokeFeature(featureType, featureCompletionHandler);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public void invokeFeature(FeatureType featureType, FeatureInvocationParameters featureInvocationParameters, FeatureCompletionHandler featureCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            // The overload with invocation parameters passes them unchanged to the matching
            // service method.
            service.invokeFeature(featureType, featureInvocationParameters, featureCompletionHandler);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public void setSendAllCallsEnabled(boolean enabled, FeatureCompletionHandler featureCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            // Send-all-calls toggle for the default extension. isSendAllCallsEnabled reads the
            // state back, also through the guard.
            service.setSendAllCallsEnabled(enabled, featureCompletionHandler);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public void setSendAllCallsEnabled(String extension, boolean enabled, FeatureCompletionHandler featureCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            // Here the extension comes before the flag, the reverse of the
            // setCallForwardingEnabled three-argument form, so argument order differs between
            // these families.
            service.setSendAllCallsEnabled(extension, enabled, featureCompletionHandler);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public void setCallForwardingEnabled(boolean enabled, String extension, FeatureCompletionHandler featureCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            // In this overload the String after the flag is the only extension-like argument. The
            // four-argument overload below adds a separate forwardExtension, so these are easy to
            // swap by mistake.
            service.setCallForwardingEnabled(enabled, extension, featureCompletionHandler);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public void setCallForwardingEnabled(String extension, boolean enabled, String forwardExtension, FeatureCompletionHandler featureCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            // First String is the extension being configured, second is the forwarding target.
            // Both are passed without validation.
            service.setCallForwardingEnabled(extension, enabled, forwardExtension, featureCompletionHandler);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public void setCallForwardingBusyNoAnswerEnabled(boolean enabled, String forwardExtension, FeatureCompletionHandler featureCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            // Busy/no-answer forwarding with only a destination. The three-argument order here
            // matches setCallForwardingEnabled's.
            service.setCallForwardingBusyNoAnswerEnabled(enabled, forwardExtension, featureCompletionHandler);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public void setCallForwardingBusyNoAnswerEnabled(String extension, boolean enabled, String forwardExtension, FeatureCompletionHandler featureCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            // Four-argument busy/no-answer variant, with the configured extension first and the
            // destination last.
            service.setCallForwardingBusyNoAnswerEnabled(extension, enabled, forwardExtension, featureCompletionHandler);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public EnhancedCallForwardingStatus getEnhancedCallForwardingStatus() {
        lock.lock();
        try {
            ensureServiceExists();
            // The status object comes straight from the service. Editing it and passing it to
            // setEnhancedCallForwardingStatus is the caller's job.
            return service.getEnhancedCallForwardingStatus();
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public EnhancedCallForwardingStatus getEnhancedCallForwardingStatus(String extension) {
        lock.lock();
        try {
            ensureServiceExists();
            return service.getEnhancedCallForwardingStatus(extension);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public void setEnhancedCallForwardingStatus(EnhancedCallForwardingStatus enhancedCallForwardingStatus, FeatureCompletionHandler featureCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            // Writes back a full status object; nothing is merged with earlier values here.
            service.setEnhancedCallForwardingStatus(enhancedCallForwardingStatus, featureCompletionHandler);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public void setEnhancedCallForwardingStatus(String extension, EnhancedCallForwardingStatus enhancedCallForwardingStatus, FeatureCompletionHandler featureCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            service.setEnhancedCallForwardingStatus(extension, enhancedCallForwardingStatus, featureCompletionHandler);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public void setExclusionEnabled(boolean enabled, FeatureCompletionHandler featureCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            // Exclusion toggle; getExclusionCapability above gives the no-service-tolerant check.
            service.setExclusionEnabled(enabled, featureCompletionHandler);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getLimitCallsCapability() {
        lock.lock();
        try {
            // Limit-calls capability, default-returning like the other capability getters.
            return isServiceInstantiated() ? service.getLimitCallsCapability() : getCapabilityForNoUserCase();
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public void limitCalls(boolean enabled, FeatureCompletionHandler featureCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            // The flag goes through unchanged; there is no getter in this class that reads back
            // the limit state.
            service.limitCalls(enabled, featureCompletionHandler);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public void setEC500Enabled(boolean enabled, FeatureCompletionHandler featureCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            // EC500 toggle without a destination. The next overload adds an explicit destination
            // string.
            service.setEC500Enabled(enabled, featureCompletionHandler);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public void setEC500Enabled(boolean enabled, String ec500Destination, FeatureCompletionHandler featureCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            // The destination string is passed through untouched, null included.
            service.setEC500Enabled(enabled, ec500Destination, featureCompletionHandler);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public void extendCall(FeatureCompletionHandler featureCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            // Extend and cancel are separate calls. Neither tracks in this class whether an extend
            // is pending.
            service.extendCall(featureCompletionHandler);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public void cancelExtendCall(FeatureCompletionHandler featureCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            service.cancelExtendCall(featureCompletionHandler);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public void parkCall(FeatureCompletionHandler featureCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            // Parking without a slot. parkCallToSlot below is the slot-aware form, with its own
            // capability getter.
            service.parkCall(featureCompletionHandler);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getParkCallWithSlotCapability() {
        lock.lock();
        try {
            return isServiceInstantiated() ? service.getParkCallWithSlotCapability() : getCapabilityForNoUserCase();
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public void parkCallToSlot(String parkSlot, FeatureCompletionHandler featureCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            // The slot string goes through unchanged. Checking getParkCallWithSlotCapability first
            // avoids the guarded path when no service exists.
            service.parkCallToSlot(parkSlot, featureCompletionHandler);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public void unparkCall(FeatureCompletionHandler featureCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            // Unparking without a slot. There are two slot forms below: unparkCall(String, ...)
            // and unparkCallFromSlot.
            service.unparkCall(featureCompletionHandler);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public void unparkCall(String parkSlot, FeatureCompletionHandler featureCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            // This unparkCall overload and unparkCallFromSlot both take a slot string. Each
            // forwards to its own service method of the same name.
            service.unparkCall(parkSlot, featureCompletionHandler);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getUnparkCallWithSlotCapability() {
        lock.lock();
        try {
            // Capability for unparking from a slot, with the usual no-user fallback.
            return isServiceInstantiated() ? service.getUnparkCallWithSlotCapability() : getCapabilityForNoUserCase();
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public void unparkCallFromSlot(String parkSlot, FeatureCompletionHandler featureCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            service.unparkCallFromSlot(parkSlot, featureCompletionHandler);
        }
        finally {
            lock.unlock();
        }
    }


    @Override
    public void setAutoCallbackEnabled(boolean enabled, FeatureCompletionHandler featureCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            // Toggles auto callback without a call id. The three-argument overload below adds one.
            service.setAutoCallbackEnabled(enabled, featureCompletionHandler);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public boolean isAutoCallbackEnabled(String extension) {
        lock.lock();
        try {
            // This checks isServiceAvailable, which also needs the service to report itself
            // available, not just isServiceInstantiated. For example, a service that exists but
            // reports unavailable makes this return false without asking it about the extension.
            if(isServiceAvailable() == false) {
                return false;
            }

            return service.isAutoCallbackEnabled(extension);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public List<String> getAutoCallbackList() {
        lock.lock();
        try {
            // Uses the same availability rule as isAutoCallbackEnabled(String): an instantiated
            // but unavailable service still yields the immutable empty list.
            return isServiceAvailable() ? service.getAutoCallbackList() : Collections.<String>emptyList();
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public void setAutoCallbackEnabled(boolean enabled, String ucid, FeatureCompletionHandler featureCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            // The ucid is passed through unchanged alongside the flag.
            service.setAutoCallbackEnabled(enabled, ucid, featureCompletionHandler);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public void whisperPage(String extension, FeatureCompletionHandler featureCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            // Whisper page target extension goes through as given.
            service.whisperPage(extension, featureCompletionHandler);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public void directedCallPickup(String extension, FeatureCompletionHandler featureCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            // Directed pickup forwards the extension; group pickup below needs none.
            service.directedCallPickup(extension, featureCompletionHandler);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public void groupCallPickup(FeatureCompletionHandler featureCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            service.groupCallPickup(featureCompletionHandler);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public void extendedGroupCallPickup(int group, FeatureCompletionHandler featureCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            // The group number is forwarded unchecked; zero and negatives reach the service as is.
            service.extendedGroupCallPickup(group, featureCompletionHandler);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public void blockCallingPartyNumber(String callbackId, FeatureCompletionHandler featureCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            // The callbackId is forwarded as is; unblockCallingPartyNumber below takes the same
            // kind of id.
            service.blockCallingPartyNumber(callbackId, featureCompletionHandler);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public void unblockCallingPartyNumber(String callbackId, FeatureCompletionHandler featureCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            service.unblockCallingPartyNumber(callbackId, featureCompletionHandler);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public void priorityCall(String extension, FeatureCompletionHandler featureCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            // Priority call to the given extension; getPriorityCallCapability above is the
            // tolerant check.
            service.priorityCall(extension, featureCompletionHandler);
        }
        finally {
            lock.unlock();
        }
    }
    @Override
    public boolean isSendAllCallsEnabled() {
        lock.lock();
        try {
            ensureServiceExists();
            // Read-back of send-all-calls state. It is guarded, so there is no silent false when
            // no service exists.
            return service.isSendAllCallsEnabled();
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public boolean isSendAllCallsEnabled(String extension) {
        lock.lock();
        try {
            ensureServiceExists();
            return service.isSendAllCallsEnabled(extension);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public boolean isCallForwardingEnabled() {
        lock.lock();
        try {
            ensureServiceExists();
            return service.isCallForwardingEnabled();
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public String getCallForwardingDestination() {
        lock.lock();
        try {
            ensureServiceExists();
            // The destination comes from the service as is; it may be meaningful only when
            // isCallForwardingEnabled is true.
            return service.getCallForwardingDestination();
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public boolean isCallForwardingEnabled(String extension) {
        lock.lock();
        try {
            ensureServiceExists();
            // Per-extension forwarding state, through the guard like the default-extension form.
            return service.isCallForwardingEnabled(extension);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public String getCallForwardingDestination(String extension) {
        lock.lock();
        try {
            ensureServiceExists();
            return service.getCallForwardingDestination(extension);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public boolean isCallForwardingBusyNoAnswerEnabled() {
        lock.lock();
        try {
            ensureServiceExists();
            // Busy/no-answer state for the default extension.
            return service.isCallForwardingBusyNoAnswerEnabled();
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public String getCallForwardingBusyNoAnswerDestination() {
        lock.lock();
        try {
            ensureServiceExists();
            // Busy/no-answer destination for the default extension, returned unchanged.
            return service.getCallForwardingBusyNoAnswerDestination();
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public boolean isCallForwardingBusyNoAnswerEnabled(String extension) {
        lock.lock();
        try {
            ensureServiceExists();
            return service.isCallForwardingBusyNoAnswerEnabled(extension);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public String getCallForwardingBusyNoAnswerDestination(String extension) {
        lock.lock();
        try {
            ensureServiceExists();
            return service.getCallForwardingBusyNoAnswerDestination(extension);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public boolean isEC500Enabled() {
        lock.lock();
        try {
            ensureServiceExists();
            // EC500 state read-back, guarded rather than defaulted.
            return service.isEC500Enabled();
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public boolean isAutoCallbackEnabled() {
        lock.lock();
        try {
            ensureServiceExists();
            // This overload uses ensureServiceExists, whereas isAutoCallbackEnabled(String)
            // quietly returns false when the service is unavailable. The two overloads behave
            // differently with no service.
            return service.isAutoCallbackEnabled();
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public boolean isSimRingCallbackEnabled() {
        lock.lock();
        try {
            // The && short-circuits, so service is only dereferenced when instantiated. With no
            // service the method returns false rather than going through ensureServiceExists.
            if(isServiceInstantiated() && service.isSimRingCallbackEnabled()) {
                return true;
            }
            else {
                return false;
            }
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public boolean isMaliciousCallTraceActive() {
        // Always returns false without the lock or the service, so it does not reflect
        // activateMaliciousCallTrace.
        return false;
    }

    @Override
    public Capability getSimRingCallbackCapability() {
        lock.lock();
        try {
            // Sim-ring capability with the standard no-user fallback.
            return isServiceInstantiated() ? service.getSimRingCallbackCapability() : getCapabilityForNoUserCase();
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public SimRingCallbackStatusParameters getSimRingCallbackStatusParameters() {
        lock.lock();
        try {
            // The status getter is guarded, unlike isSimRingCallbackEnabled, which falls back to
            // false.
            ensureServiceExists();
            return service.getSimRingCallbackStatusParameters();
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public void setSimRingCallbackStatusParameters(SimRingCallbackStatusParameters simRingCallbackStatusParameters, FeatureCompletionHandler featureCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            // Writes the whole parameters object back; no partial update happens here.
            service.setSimRingCallbackStatusParameters(simRingCallbackStatusParameters, featureCompletionHandler);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getCallbackCallCapability() {
        lock.lock();
        try {
            return isServiceInstantiated() ? service.getCallbackCallCapability() : getCapabilityForNoUserCase();
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public void invokeCallbackCall(String extension, String number, CallbackCallCompletionHandler callbackCallCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            // Extension and number are forwarded in that order; the two-argument overload below
            // omits the number.
            service.invokeCallbackCall(extension, number, callbackCallCompletionHandler);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public void invokeCallbackCall(String extension, CallbackCallCompletionHandler callbackCallCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            service.invokeCallbackCall(extension, callbackCallCompletionHandler);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public Capability getSendNNCapability() {
        lock.lock();
        try {
            // Capability for the SendNN feature, with the usual fallback.
            return isServiceInstantiated() ? service.getSendNNCapability() : getCapabilityForNoUserCase();
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public void invokeSendNNCallWithExtension(String extension, String number, FeatureCompletionHandler featureCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            // Extension precedes number here, matching invokeCallbackCall's argument order.
            service.invokeSendNNCallWithExtension(extension, number, featureCompletionHandler);
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public void setSendNNEnabled(boolean enabled, String extension, FeatureCompletionHandler featureCompletionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            // Flag comes before extension, unlike invokeSendNNCallWithExtension, where extension
            // is first.
            service.setSendNNEnabled(enabled, extension, featureCompletionHandler);
        }
        finally {
            lock.unlock();
        }
    }

    /**
     * Superclass hook that attaches a user's service. The assignment must come before the loop so
     * listeners go onto the new instance, and every listener in the set is registered. If
     * isServiceInstantiated reports no service, the listeners simply stay in the set for a later
     * call.
     */
    @Override
    protected void instantiateService(User user) {
        service = user.getCallFeatureService();
        if(isServiceInstantiated()) {
            for (CallFeatureServiceListener listener : listeners) {
                service.addListener(listener);
            }
        }
    }

    @Override
    protected void notifyListenersServiceUnavailable() {
        // Each listener, including ones added before any service existed, is told about
        // unavailability and receives the current service reference.
        for (CallFeatureServiceListener listener : listeners) {
            listener.onCallFeatureServiceUnavailable(service);
        }
    }

    @Override
    public boolean isServiceAvailable() {
        // Short-circuiting keeps service from being dereferenced when not instantiated. Both
        // conditions must hold for true.
        return isServiceInstantiated() && service.isServiceAvailable();
    }

    @Override
    public String getNoHoldConferenceDestination() {
        // Always returns null and does not consult the service, even after makeNoHoldConference.
        return null;
    }
}
