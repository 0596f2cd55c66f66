/*
 * Bridges a call-feature service to native code. Almost every query and command is a native
 * method, and the Java code adds owner-less convenience overloads, a listener registry and the
 * entry points that native code calls back into. The owner-less overloads fill the owner argument
 * with null, or with an empty string for the EC500, auto-callback and callback-call requests, and
 * then delegate to the native form. Only the two invokeFeature methods check the native handle
 * first; when it is 0 they fail through the completion handler with FeatureError.INTERNAL. The
 * private on* callbacks either broadcast a state change to every registered listener, passing this
 * service as the source, or complete the single handler that came with a request, wrapping
 * failures in an exception that carries the endpoint error and warning details.
 */
package com.jaltatia.clientservices.call.feature;

import com.jaltatia.clientservices.agent.ButtonLampState;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.common.Capability;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Implementation of the CallFeatureService interface.
 */
class CallFeatureServiceImpl implements CallFeatureService {

    /**
     * Opaque handle linking this object to its native counterpart. It starts at 0, and no Java
     * method in this class assigns it afterwards, so any nonzero value comes from outside these
     * Java methods. hasNativeInterface uses it as its only test, and only the invokeFeature
     * overloads consult that test.
     */
    private long mNativeStorage = 0;
    /**
     * Receives every broadcast-style native callback below. Being a copy-on-write set, it stores a
     * listener that registers twice only once. Each for-each loop walks a snapshot, so a listener
     * may add or remove listeners, itself included, from inside a callback without a
     * ConcurrentModificationException. Such changes apply from the next event, not the one being
     * delivered.
     */
    private CopyOnWriteArraySet<CallFeatureServiceListener> mListeners = new CopyOnWriteArraySet<CallFeatureServiceListener>();

    /**
     * A listener sees only events dispatched after it is added, so add it before making requests
     * whose broadcast outcomes it must observe. Adding a listener equal to one already held
     * changes nothing.
     */
    public void addListener(CallFeatureServiceListener listener) {
        mListeners.add(listener);
    }

    /**
     * Removing a listener that was never added does nothing. A dispatch loop already running may
     * still call the removed listener once, because it iterates a snapshot taken before the
     * removal.
     */
    public void removeListener(CallFeatureServiceListener listener) {
        mListeners.remove(listener);
    }

    /**
     * When the handle is nonzero the request and handler go to native code. Among the callbacks
     * here, onFeatureInvocationSuccess and onFeatureInvocationFailed are the ones that complete a
     * FeatureCompletionHandler for a generic invocation. When the handle is 0, native code is
     * never reached and the handler gets FeatureError.INTERNAL at once, on the calling thread.
     */
    public void invokeFeature(FeatureType feature, FeatureCompletionHandler completionHandler) {
        if (hasNativeInterface()) {
            nativeInvokeFeature(feature, completionHandler);
        } else {
            reportError(completionHandler, FeatureError.INTERNAL);
        }
    }

    /**
     * Same guard as the two-argument form. invocationParams is not examined in Java and goes to
     * native code as given, so a null value is not rejected here.
     */
    public void invokeFeature(FeatureType feature,
            FeatureInvocationParameters invocationParams,
            FeatureCompletionHandler completionHandler) {
        if (hasNativeInterface()) {
            nativeInvokeFeatureWithParams(feature, invocationParams, completionHandler);
        } else {
            reportError(completionHandler, FeatureError.INTERNAL);
        }
    }

    /**
     * The owner-less overloads from here through setEnhancedCallForwardingStatus each forward to
     * their ownerUri form with null in the owner slot. None of them checks the native handle
     * before calling into native code.
     */
    public Capability getSendAllCallsCapability() {
        return getSendAllCallsCapability(null);
    }

    public boolean isSendAllCallsEnabled() {
        return isSendAllCallsEnabled(null);
    }

    /**
     * The argument order changes on delegation: the native form takes the owner first, then the
     * flag, then the handler.
     */
    public void setSendAllCallsEnabled(boolean enabled, FeatureCompletionHandler completionHandler) {
        setSendAllCallsEnabled(null, enabled, completionHandler);
    }

    public Capability getCallForwardingCapability() {
        return getCallForwardingCapability(null);
    }

    public boolean isCallForwardingEnabled() {
        return isCallForwardingEnabled(null);
    }

    public String getCallForwardingDestination() {
        return getCallForwardingDestination(null);
    }

    /**
     * destinationUri passes through unchanged even when isEnabled is false; no Java-side check
     * ties the two together.
     */
    public void setCallForwardingEnabled(boolean isEnabled,
            String destinationUri,
            FeatureCompletionHandler completionHandler) {
        setCallForwardingEnabled(null, isEnabled, destinationUri, completionHandler);
    }

    public Capability getCallForwardingBusyNoAnswerCapability() {
        return getCallForwardingBusyNoAnswerCapability(null);
    }

    public boolean isCallForwardingBusyNoAnswerEnabled() {
        return isCallForwardingBusyNoAnswerEnabled(null);
    }

    public String getCallForwardingBusyNoAnswerDestination() {
        return getCallForwardingBusyNoAnswerDestination(null);
    }

    /**
     * Same delegation as setCallForwardingEnabled, with the null owner first and the destination
     * passed through unchecked.
     */
    public void setCallForwardingBusyNoAnswerEnabled(boolean isEnabled,
            String destinationUri,
            FeatureCompletionHandler completionHandler) {
        setCallForwardingBusyNoAnswerEnabled(null, isEnabled, destinationUri, completionHandler);
    }

    public Capability getEnhancedCallForwardingCapability() {
        return getEnhancedCallForwardingCapability(null);
    }

    public EnhancedCallForwardingStatus getEnhancedCallForwardingStatus() {
        return getEnhancedCallForwardingStatus(null);
    }

    /**
     * The status object goes to native code as given, after the null owner; this method does not
     * inspect or copy it.
     */
    public void setEnhancedCallForwardingStatus(
            EnhancedCallForwardingStatus enhancedCallForwardingStatus,
            FeatureCompletionHandler completionHandler) {
        setEnhancedCallForwardingStatus(null, enhancedCallForwardingStatus, completionHandler);
    }

    /**
     * Unlike the owner-less overloads above, this one fills the owner slot with an empty string
     * rather than null, and the owner goes second, after the flag. Changing it to null would
     * change what native code receives.
     */
    public void setEC500Enabled(boolean isEnabled,
            FeatureCompletionHandler completionHandler) {
        setEC500Enabled(isEnabled, "", completionHandler);
    }

    /**
     * Passes null for the extension parameter of the native unparkCall, which receives that null
     * as-is.
     */
    public void unparkCall(FeatureCompletionHandler completionHandler) {
        unparkCall(null, completionHandler);
    }

    /**
     * Uses the empty string for the owner, matching setAutoCallbackEnabled below, so reads and
     * writes through the owner-less pair address the same owner value.
     */
    public boolean isAutoCallbackEnabled() {
        return isAutoCallbackEnabled("");
    }

    /**
     * Same empty-string owner as isAutoCallbackEnabled, placed between the flag and the handler as
     * the native signature requires.
     */
    public void setAutoCallbackEnabled(boolean isEnabled,
            FeatureCompletionHandler completionHandler) {
        setAutoCallbackEnabled(isEnabled, "", completionHandler);
    }

    /**
     * The empty owner goes first, and numberToCall becomes the destinationUri. The callbacks here
     * that take a CallbackCallCompletionHandler are onCallbackCallStatusUpdated,
     * onCallbackCallSuccess and onCallbackCallFailed.
     */
    public void invokeCallbackCall(String numberToCall,
            CallbackCallCompletionHandler completionHandler) {
        invokeCallbackCall("", numberToCall, completionHandler);
    }

    /**
     * Any nonzero handle counts as available; the value is not otherwise validated.
     */
    private boolean hasNativeInterface() {
        return mNativeStorage != 0;
    }

    /**
     * A null handler means the error is dropped silently, because invokeFeature has no return
     * value or thrown exception through which to report it.
     */
    private void reportError(FeatureCompletionHandler completionHandler, FeatureError error) {
        if (completionHandler != null) {
            completionHandler.onError(new FeatureException(error));
        }
    }

    /**
     * Called by native code
     */
    @SuppressWarnings("unused")
    private void onCallFeatureServiceAvailable() {
        // Each listener gets this instance as the source, so one listener object can tell services
        // apart if it is registered on several. Dispatch is sequential in set iteration order, and
        // an exception thrown by a listener ends the loop, so later listeners miss that event.
        for (CallFeatureServiceListener listener : mListeners) {
            listener.onCallFeatureServiceAvailable(this);
        }
    }

    /**
     * Called by native code
     */
    @SuppressWarnings("unused")
    private void onCallFeatureServiceUnavailable() {
        // Neither this nor onCallFeatureServiceAvailable touches mNativeStorage, so the
        // invokeFeature guard does not follow these availability events.
        for (CallFeatureServiceListener listener : mListeners) {
            listener.onCallFeatureServiceUnavailable(this);
        }
    }

    /**
     * Called by native code
     */
    @SuppressWarnings("unused")
    private void onFeatureListChanged() {
        // Carries no data; listeners that need the new list must call getAvailableFeatures
        // themselves.
        for (CallFeatureServiceListener listener : mListeners) {
            listener.onFeatureListChanged(this);
        }
    }

    /**
     * Called by native code
     */
    @SuppressWarnings("unused")
    private void onFeatureCapabilityChanged(FeatureType feature) {
        // Only the feature type is passed; listeners read the new value back with
        // getFeatureCapability.
        for (CallFeatureServiceListener listener : mListeners) {
            listener.onFeatureCapabilityChanged(this, feature);
        }
    }

    /**
     * Called by native code
     */
    @SuppressWarnings("unused")
    private void onFeatureStatusChanged(FeatureStatusParameters param) {
        // The same param reference reaches every listener in turn, passed as received from native
        // code.
        for (CallFeatureServiceListener listener : mListeners) {
            listener.onFeatureStatusChanged(this, param);
        }
    }

    /**
     * Called by native code
     */
    @SuppressWarnings("unused")
    private void onFeatureInvocationFailed(FeatureType feature,
            String description,
            FeatureError error,
            int endPointErrorStatus,
            String endPointErrorReason,
            int endPointWarningStatus,
            String endPointWarningReason,
            FeatureCompletionHandler invocationCompletionHandler) {
        // Completes only the handler supplied with the request; no listener is told. The message
        // is built by string concatenation, so a null reason prints as the text null. For example,
        // an error reason "Busy" with a null warning reason gives "Feature failed: " + error + "
        // Error:Busy Warning:null". The two int statuses and both reasons also travel as separate
        // fields of the FeatureException, so callers need not parse the message.
        if (invocationCompletionHandler != null) {
            invocationCompletionHandler.onError(new FeatureException(
                    "Feature failed: " + error.toString()
                    + " Error:" + endPointErrorReason + " Warning:" + endPointWarningReason,
                    error, endPointErrorStatus, endPointErrorReason,
                    endPointWarningStatus, endPointWarningReason));
        }
    }

    /**
     * Called by native code
     */
    @SuppressWarnings("unused")
    private void onFeatureInvocationSuccess(FeatureInvocation invocation,
            FeatureCompletionHandler invocationCompletionHandler) {
        // With a null handler the success is dropped, mirroring the null check on the failure
        // path.
        if (invocationCompletionHandler != null) {
            invocationCompletionHandler.onSuccess();
        }
    }

    /**
     * Called by native code
     */
    @SuppressWarnings("unused")
    private void onSendAllCallsStatusChanged(boolean isEnabled, String ownerUri) {
        // ownerUri tells listeners whose send-all-calls state changed, so a listener tracking
        // several owners has to filter on it.
        for (CallFeatureServiceListener listener : mListeners) {
            listener.onSendAllCallsStatusChanged(this, isEnabled, ownerUri);
        }
    }

    /**
     * Called by native code
     */
    @SuppressWarnings("unused")
    private void onCallForwardingStatusChanged(boolean isEnabled, String destinationUri,
            String ownerUri) {
        // Listeners receive isEnabled, then destinationUri, then ownerUri, after the source, all
        // as received from native code.
        for (CallFeatureServiceListener listener : mListeners) {
            listener.onCallForwardingStatusChanged(this, isEnabled, destinationUri, ownerUri);
        }
    }

    /**
     * Called by native code
     */
    @SuppressWarnings("unused")
    private void onCallForwardingBusyNoAnswerStatusChanged(boolean isEnabled,
            String destinationUri,
            String ownerUri) {
        // Same argument shape as onCallForwardingStatusChanged; the two forwarding kinds are told
        // apart only by which listener method is called.
        for (CallFeatureServiceListener listener : mListeners) {
            listener.onCallForwardingBusyNoAnswerStatusChanged(this,
                    isEnabled, destinationUri, ownerUri);
        }
    }

    /**
     * Called by native code
     */
    @SuppressWarnings("unused")
    private void onEnhancedCallForwardingStatusChanged(
            boolean isEnabled,
            String ownerUri,
            EnhancedCallForwardingStatus enhancedCallForwardingStatus) {
        // Listeners get the source, the owner and the whole status object, in that order.
        for (CallFeatureServiceListener listener : mListeners) {
            listener.onEnhancedCallForwardingStatusChanged(this,
                    ownerUri,
                    enhancedCallForwardingStatus);
        }
    }

    /**
     * Called by native code
     */
    @SuppressWarnings("unused")
    private void onCallPickupAlertStatusChanged(CallPickupAlertParameters alert) {
        // The alert parameters object is handed to each listener unchanged.
        for (CallFeatureServiceListener listener : mListeners) {
            listener.onCallPickupAlertStatusChanged(this, alert);
        }
    }

    /**
     * Called by native code
     */
    @SuppressWarnings("unused")
    private void onEC500StatusChanged(boolean isEnabled) {
        // Reports only the flag; unlike the send-all-calls and forwarding events, no owner is
        // carried.
        for (CallFeatureServiceListener listener : mListeners) {
            listener.onEC500StatusChanged(this, isEnabled);
        }
    }

    /**
     * Called by native code
     */
    @SuppressWarnings("unused")
    private void onAutoCallbackStatusChanged(boolean isEnabled) {
        // Like onEC500StatusChanged, this carries the flag alone; the current list arrives
        // separately through onAutoCallbackListChanged or getAutoCallbackList.
        for (CallFeatureServiceListener listener : mListeners) {
            listener.onAutoCallbackStatusChanged(this, isEnabled);
        }
    }

    /**
     * Called by native code
     */
    @SuppressWarnings("unused")
    private void onAutoCallbackListChanged(List<String> callbackList) {
        // The list reference from native code goes to every listener as is, so each one sees the
        // same object.
        for (CallFeatureServiceListener listener : mListeners) {
            listener.onAutoCallbackListChanged(this, callbackList);
        }
    }

    /**
     * Called by native code
     */
    @SuppressWarnings("unused")
    private void onBusyIndicatorChanged(BusyIndicator status) {
        // Passes one BusyIndicator per event; the full set is available from
        // getAvailableBusyIndicators.
        for (CallFeatureServiceListener listener : mListeners) {
            listener.onBusyIndicatorChanged(this, status);
        }
    }

    /**
     * Called by native code
     */
    @SuppressWarnings("unused")
    private void onUpdateAutodialSuccess(UpdateAutodialCompletionHandler invocationCompletionHandler) {
        // Completes the UpdateAutodialCompletionHandler given to updateAutodial. That handler type
        // is distinct from FeatureCompletionHandler, so autodial outcomes cannot travel through
        // the generic invocation callbacks.
        if (invocationCompletionHandler != null) {
            invocationCompletionHandler.onSuccess();
        }
    }

    /**
     * Called by native code
     */
    @SuppressWarnings("unused")
    private void onUpdateAutodialFailure(AutodialError error,
            UpdateAutodialCompletionHandler invocationCompletionHandler) {
        // The message is "Update autodial failed: " followed by error.toString(). Unlike the
        // feature failures, it carries no endpoint status codes, only the AutodialError.
        if (invocationCompletionHandler != null) {
            invocationCompletionHandler.onError(new UpdateAutodialException(
                    "Update autodial failed: " + error.toString(), error));
        }
    }

    /**
     * Called by native code
     */
    @SuppressWarnings("unused")
    private void onCompleteCallPreemptionSuccess(
            FeatureCompletionHandler invocationCompletionHandler) {
        // Completes the handler passed to completeCallPreemption; listeners are not told.
        if (invocationCompletionHandler != null) {
            invocationCompletionHandler.onSuccess();
        }
    }

    /**
     * Called by native code
     */
    @SuppressWarnings("unused")
    private void onCompleteCallPreemptionFailure(FeatureError error,
            int endPointErrorStatus,
            String endPointErrorReason,
            int endPointWarningStatus,
            String endPointWarningReason,
            FeatureCompletionHandler completionHandler) {
        // Builds the same exception shape as onFeatureInvocationFailed, with the prefix "Complete
        // call preemption failed: ". The int statuses pass straight into the exception without any
        // range check.
        if (completionHandler != null) {
            completionHandler.onError(
                    new FeatureException("Complete call preemption failed: " + error.toString()
                            + " Error:" + endPointErrorReason
                            + " Warning:" + endPointWarningReason, error,
                            endPointErrorStatus, endPointErrorReason, endPointWarningStatus,
                            endPointWarningReason));
        }
    }

    /**
     * Called by native code
     */
    @SuppressWarnings("unused")
    private void onSetPersonalizedLabelSuccess(
            FeatureLabelCompletionHandler completionHandler) {
        // Completes the FeatureLabelCompletionHandler that accompanied
        // setPersonalizedLabelForFeature.
        if (completionHandler != null) {
            completionHandler.onSuccess();
        }
    }

    /**
     * Called by native code
     */
    @SuppressWarnings("unused")
    private void onSetPersonalizedLabelFailure(FeatureLabelError error,
            FeatureLabelCompletionHandler completionHandler) {
        // The message has a space before the colon, "Set personalized label failed : ", so any
        // code matching on the text must include it.
        if (completionHandler != null) {
            completionHandler.onError(
                    new UpdateFeatureLabelException("Set personalized label failed : "
                            + error.toString(), error));
        }
    }

    /**
     * Called by native code
     */
    @SuppressWarnings("unused")
    private void onTeamButtonsChanged() {
        // No data is passed; listeners read the new set from getTeamButtons.
        for (CallFeatureServiceListener listener : mListeners) {
            listener.onTeamButtonsChanged(this);
        }
    }

    /**
     * Called by native code
     */
    @SuppressWarnings("unused")
    private void onTeamButtonBusyStatusChanged(TeamButton teamButton) {
        // The updated TeamButton object is passed as received from native code.
        for (CallFeatureServiceListener listener : mListeners) {
            listener.onTeamButtonBusyStatusChanged(this, teamButton);
        }
    }

    /**
     * Called by native code
     */
    @SuppressWarnings("unused")
    private void onIncomingTeamButtonCallAdded(TeamButton teamButton, TeamButtonIncomingCall incomingCall) {
        // The added, updated and removed events all carry both the button and the call, so
        // listeners can track incoming calls per button.
        for (CallFeatureServiceListener listener : mListeners) {
            listener.onIncomingTeamButtonCallAdded(this, teamButton, incomingCall);
        }
    }

    /**
     * Called by native code
     */
    @SuppressWarnings("unused")
    private void onIncomingTeamButtonCallUpdated(TeamButton teamButton,
            TeamButtonIncomingCall incomingCall) {
        // Same argument order as the added event: source, button, then call.
        for (CallFeatureServiceListener listener : mListeners) {
            listener.onIncomingTeamButtonCallUpdated(this, teamButton, incomingCall);
        }
    }

    /**
     * Called by native code
     */
    @SuppressWarnings("unused")
    private void onIncomingTeamButtonCallRemoved(TeamButton teamButton,
            TeamButtonIncomingCall incomingCall) {
        // Same argument order as the added event; listeners pair it with the earlier add by button
        // and call.
        for (CallFeatureServiceListener listener : mListeners) {
            listener.onIncomingTeamButtonCallRemoved(this, teamButton, incomingCall);
        }
    }

    /**
     * Called by native code
     */
    @SuppressWarnings("unused")
    private void onTeamButtonForwardingStatusChanged(TeamButton teamButton) {
        // Only the button is passed; its forwarding state is read from the TeamButton itself.
        for (CallFeatureServiceListener listener : mListeners) {
            listener.onTeamButtonForwardingStatusChanged(this, teamButton);
        }
    }

    /**
     * Called by native code
     */
    @SuppressWarnings("unused")
    private void onMaliciousCallTraceStatusChanged(boolean isActive) {
        // Carries only the active flag, matching isMaliciousCallTraceActive.
        for (CallFeatureServiceListener listener : mListeners) {
            listener.onMaliciousCallTraceStatusChanged(this, isActive);
        }
    }

    /**
     * Called by native code
     */
    @SuppressWarnings("unused")
    private void onServiceObservingEnabled(String extension,
            ServiceObservingType type, ButtonLampState buttonLamp) {
        // Listeners receive the extension, observing type and button lamp state in that order,
        // after the source.
        for (CallFeatureServiceListener listener : mListeners) {
            listener.onServiceObservingEnabled(this, extension, type, buttonLamp);
        }
    }

    /**
     * Called by native code
     */
    @SuppressWarnings("unused")
    private void onServiceObservingDisabled() {
        // Carries no data; it pairs with onServiceObservingEnabled.
        for (CallFeatureServiceListener listener : mListeners) {
            listener.onServiceObservingDisabled(this);
        }
    }

    /**
     * Called by native code
     */
    @SuppressWarnings("unused")
    private void onServiceObservingStatusChanged(ServiceObservingStatusParameters serviceObserving) {
        // The status parameters object reaches each listener as received from native code.
        for (CallFeatureServiceListener listener : mListeners) {
            listener.onServiceObservingStatusChanged(this, serviceObserving);
        }
    }

    /**
     * Called by native code
     */
    @SuppressWarnings("unused")
    private void onServiceObservingErrorReceived(ServiceObservingError error) {
        // Broadcasts the error to every listener. This is a separate path from
        // onServiceObservingFailed, which completes one request's handler.
        for (CallFeatureServiceListener listener : mListeners) {
            listener.onServiceObservingErrorReceived(this, error);
        }
    }

    /**
     * Called by native code
     */
    @SuppressWarnings("unused")
    private void onServiceObservingSuccess(
            ServiceObservingCompletionHandler invocationCompletionHandler) {
        // Completes the handler passed to the ServiceObservingCompletionHandler overloads of
        // startServiceObserving, stopServiceObserving, stopCoachingSession or
        // changeServiceObservingMode.
        if (invocationCompletionHandler != null) {
            invocationCompletionHandler.onSuccess();
        }
    }

    /**
     * Called by native code
     */
    @SuppressWarnings("unused")
    private void onServiceObservingFailed(FeatureError featureError,
            int endPointErrorStatus,
            String endPointErrorReason,
            int endPointWarningStatus,
            String endPointWarningReason,
            ServiceObservingError error,
            ServiceObservingCompletionHandler invocationCompletionHandler) {
        // The handler gets two values: a FeatureException built like the other failures, with the
        // prefix "Service observing failed: ", and the ServiceObservingError passed alongside it
        // rather than wrapped inside it.
        if (invocationCompletionHandler != null) {
            invocationCompletionHandler.onError(new FeatureException("Service observing failed: "
                    + featureError.toString()
                    + " Error:" + endPointErrorReason + " Warning:" + endPointWarningReason,
                    featureError, endPointErrorStatus, endPointErrorReason,
                    endPointWarningStatus, endPointWarningReason), error);
        }
    }

    /**
     * Called by native code
     */
    @SuppressWarnings("unused")
    private void onSimRingCallbackStatusChanged(boolean isEnabled,
            SimRingCallbackStatusParameters statusParameters) {
        // Listeners get the flag and the full status parameters together, so they need not call
        // getSimRingCallbackStatusParameters.
        for (CallFeatureServiceListener listener : mListeners) {
            listener.onSimRingCallbackStatusChanged(this, isEnabled, statusParameters);
        }
    }

    /**
     * Called by native code
     */
    @SuppressWarnings("unused")
    private void onCallbackCallSuccess(CallbackCallCompletionHandler invocationCompletionHandler) {
        // Callback-call handlers use their own method names, so success arrives through
        // onCallbackCallSuccess rather than onSuccess.
        if (invocationCompletionHandler != null) {
            invocationCompletionHandler.onCallbackCallSuccess();
        }
    }

    /**
     * Called by native code
     */
    @SuppressWarnings("unused")
    private void onCallbackCallFailed(FeatureType feature,
            String description,
            FeatureError error,
            int endPointErrorStatus,
            String endPointErrorReason,
            int endPointWarningStatus,
            String endPointWarningReason,
            CallbackCallCompletionHandler callbackCallCompletionHandler) {
        // Uses the same "Feature failed: " prefix as generic invocations, so the message alone
        // does not distinguish a failed callback call from other feature failures; the handler
        // method that is called does.
        if (callbackCallCompletionHandler != null) {
            callbackCallCompletionHandler.onCallbackCallFailed(new FeatureException(
                    "Feature failed: " + error.toString()
                            + " Error:" + endPointErrorReason
                            + " Warning:" + endPointWarningReason,
                    error, endPointErrorStatus, endPointErrorReason,
                    endPointWarningStatus, endPointWarningReason));
        }
    }

    /**
     * Called by native code
     */
    @SuppressWarnings("unused")
    private void onCallbackCallStatusUpdated(
            CallbackCallCompletionHandler callbackCallCompletionHandler,
            CallbackCallStatus status) {
        // Status updates go only to the handler that started the callback call, never to the
        // listeners.
        if (callbackCallCompletionHandler != null) {
            callbackCallCompletionHandler.onCallbackCallStatusUpdated(status);
        }
    }

    /**
     * Called by native code
     */
    @SuppressWarnings("unused")
    private void onSendNNStatusChanged(boolean isEnabled, String destination) {
        // Listeners receive the flag and the destination in that order, after the source.
        for (CallFeatureServiceListener listener : mListeners) {
            listener.onSendNNStatusChanged(this, isEnabled, destination);
        }
    }

    /*
     * Native interface
     */
    private native void dispose();

    /**
     * Answered by native code alone; it does not read mNativeStorage, so it and hasNativeInterface
     * are separate signals.
     */
    @Override
    public native boolean isServiceAvailable();

    @Override
    public native List<FeatureStatusParameters> getAvailableHuntGroupBusyPositionFeatures();

    @Override
    public native boolean isInternalTwinningEnabled();

    @Override
    public native Capability getSimRingCallbackCapability();

    @Override
    public native boolean isSimRingCallbackEnabled();

    @Override
    public native SimRingCallbackStatusParameters getSimRingCallbackStatusParameters();

    @Override
    public native void setSimRingCallbackStatusParameters(
            SimRingCallbackStatusParameters mSimRingCallbackStatusParameters,
            FeatureCompletionHandler completionHandler);

    @Override
    public native List<FeatureStatusParameters> getAvailableFeatures();

    @Override
    public native boolean canInvokeFeature(FeatureType featureType);

    /**
     * Private, so outside callers reach it only through invokeFeature and its handle check.
     */
    private native void nativeInvokeFeature(FeatureType featureType,
            FeatureCompletionHandler completionHandler);

    /**
     * Likewise reached only through the three-argument invokeFeature once the handle check has
     * passed.
     */
    private native void nativeInvokeFeatureWithParams(FeatureType featureType,
            FeatureInvocationParameters invocationParams,
            FeatureCompletionHandler completionHandler);

    @Override
    public native boolean isFeatureAvailable(FeatureType feature);

    @Override
    public native Capability getFeatureCapability(FeatureType feature);

    @Override
    public native FeatureStatusParameters getFeatureStatus(FeatureType feature, String ownerUri);

    @Override
    public native FeatureStatusParameters getFeatureStatusForFeatureParams(
            FeatureParameters featureParams);

    @Override
    public native Capability getParkCallCapability();

    @Override
    public native Capability getParkCallWithSlotCapability();

    @Override
    public native Capability getExtendCallCapability();

    @Override
    public native Capability getUnparkCallCapability();

    @Override
    public native Capability getUnparkCallWithSlotCapability();

    @Override
    public native Capability getGroupCallPickupCapability();

    @Override
    public native Capability getExtendedGroupCallPickupCapability();

    @Override
    public native Capability getPriorityCallCapability();

    /**
     * Target of the no-argument getSendAllCallsCapability, which passes null as ownerUri.
     */
    @Override
    public native Capability getSendAllCallsCapability(String ownerUri);

    @Override
    public native boolean isSendAllCallsEnabled(String ownerUri);

    /**
     * The owner comes first, then the flag, then the handler; the owner-less overload rebuilds
     * this order with a null owner.
     */
    @Override
    public native void setSendAllCallsEnabled(String ownerUri,
            boolean isEnabled,
            FeatureCompletionHandler completionHandler);

    @Override
    public native Capability getCallForwardingCapability(String ownerUri);

    @Override
    public native boolean isCallForwardingEnabled(String ownerUri);

    @Override
    public native String getCallForwardingDestination(String ownerUri);

    /**
     * Target of the three-argument setCallForwardingEnabled, which puts null here as the owner.
     */
    @Override
    public native void setCallForwardingEnabled(String ownerUri,
            boolean isEnabled,
            String destinationUri,
            FeatureCompletionHandler completionHandler);

    @Override
    public native void setExclusionEnabled(boolean isEnabled,
            FeatureCompletionHandler completionHandler);

    @Override
    public native Capability getExclusionCapability();

    @Override
    public native Capability getLimitCallsCapability();

    @Override
    public native void limitCalls(boolean isEnabled, FeatureCompletionHandler completionHandler);

    @Override
    public native Capability getDirectedCallPickupCapability();

    @Override
    public native void directedCallPickup(String ownerUri,
            FeatureCompletionHandler completionHandler);

    @Override
    public native List<Autodial> getAvailableAutodials();

    /**
     * The callbacks here that take this handler type are onUpdateAutodialSuccess and
     * onUpdateAutodialFailure.
     */
    @Override
    public native void updateAutodial(Autodial autodial,
            UpdateAutodialCompletionHandler completionHandler);

    @Override
    public native Capability getMaliciousCallTraceCapability();

    @Override
    public native boolean isMaliciousCallTraceActive();

    @Override
    public native void activateMaliciousCallTrace(FeatureCompletionHandler completionHandler);

    @Override
    public native List<BusyIndicator> getAvailableBusyIndicators();

    @Override
    public native void whisperPage(String target, FeatureCompletionHandler completionHandler);

    @Override
    public native Capability getWhisperPageCapability();

    @Override
    public native void groupCallPickup(FeatureCompletionHandler completionHandler);

    @Override
    public native void extendedGroupCallPickup(int id, FeatureCompletionHandler completionHandler);

    @Override
    public native Capability getCallForwardingBusyNoAnswerCapability(String ownerUri);

    @Override
    public native boolean isCallForwardingBusyNoAnswerEnabled(String ownerUri);

    @Override
    public native String getCallForwardingBusyNoAnswerDestination(String ownerUri);

    @Override
    public native void setCallForwardingBusyNoAnswerEnabled(String ownerUri,
            boolean isEnabled,
            String destinationUri,
            FeatureCompletionHandler completionHandler);

    @Override
    public native Capability getEC500Capability();

    @Override
    public native boolean isEC500Enabled();

    /**
     * Here the owner comes second, between the flag and the handler, the reverse of the
     * send-all-calls and forwarding setters; the owner-less overload fills it with an empty
     * string.
     */
    @Override
    public native void setEC500Enabled(boolean isEnabled,
            String ownerUri,
            FeatureCompletionHandler completionHandler);

    @Override
    public native Capability getEnhancedCallForwardingCapability(String ownerUri);

    @Override
    public native EnhancedCallForwardingStatus getEnhancedCallForwardingStatus(String ownerUri);

    @Override
    public native void setEnhancedCallForwardingStatus(String ownerUri,
            EnhancedCallForwardingStatus status,
            FeatureCompletionHandler completionHandler);

    @Override
    public native Capability getBlockCallingPartyNumberCapability();

    @Override
    public native Capability getUnblockCallingPartyNumberCapability();

    @Override
    public native void blockCallingPartyNumber(String remoteUri,
            FeatureCompletionHandler completionHandler);

    @Override
    public native void unblockCallingPartyNumber(String remoteUri,
            FeatureCompletionHandler completionHandler);

    /**
     * Target of the one-argument unparkCall, which passes null as the extension.
     */
    @Override
    public native void unparkCall(String extension, FeatureCompletionHandler completionHandler);

    @Override
    public native void unparkCallFromSlot(String slot, FeatureCompletionHandler completionHandler);

    @Override
    public native void parkCall(FeatureCompletionHandler completionHandler);

    @Override
    public native void parkCallToSlot(String slot, FeatureCompletionHandler completionHandler);

    @Override
    public native void retrieveCall(FeatureCompletionHandler completionHandler);

    @Override
    public native Capability getAutoCallbackCapability();

    /**
     * Target of the owner-less isAutoCallbackEnabled, which passes an empty string.
     */
    @Override
    public native boolean isAutoCallbackEnabled(String ownerUri);

    /**
     * The owner sits between the flag and the handler, matching setEC500Enabled rather than the
     * forwarding setters.
     */
    @Override
    public native void setAutoCallbackEnabled(boolean isEnabled,
            String ownerUri,
            FeatureCompletionHandler completionHandler);

    @Override
    public native List<String> getAutoCallbackList();

    @Override
    public native void priorityCall(String dialString, FeatureCompletionHandler completionHandler);

    @Override
    public native Capability getHuntGroupBusyPositionCapability(int id);

    @Override
    public native void setHuntGroupBusyPositionEnabled(boolean isEnabled,
            int id,
            FeatureCompletionHandler completionHandler);

    @Override
    public native Capability getSendNNCapability();

    @Override
    public native void setSendNNEnabled(boolean isEnabled,
            String ownerUri,
            FeatureCompletionHandler completionHandler);

    /**
     * The callbacks here that accept a FeatureLabelCompletionHandler are
     * onSetPersonalizedLabelSuccess and onSetPersonalizedLabelFailure.
     */
    @Override
    public native void setPersonalizedLabelForFeature(String label,
            FeatureParameters featureParameters,
            FeatureLabelCompletionHandler completionHandler);

    @Override
    public native List<TeamButton> getTeamButtons();

    @Override
    public native Capability getServiceObservingCapability();

    @Override
    public native ServiceObservingStatusParameters getServiceObservingStatusParameters();

    /**
     * This overload takes a FeatureCompletionHandler; the overload below with the same first three
     * parameters takes a ServiceObservingCompletionHandler instead.
     */
    @Override
    public native void startServiceObserving(String ownerUri,
            ServiceObservingType observingType, int entityGroupId,
            FeatureCompletionHandler completionHandler);

    @Override
    public native void stopServiceObserving(FeatureCompletionHandler completionHandler);

    @Override
    public native void stopCoachingSession(FeatureCompletionHandler completionHandler);

    @Override
    public native void changeServiceObservingMode(ServiceObservingMode mode,
            FeatureCompletionHandler completionHandler);

    /**
     * The handler type chooses the overload; onServiceObservingSuccess and
     * onServiceObservingFailed are the callbacks here that accept this handler type.
     */
    @Override
    public native void startServiceObserving(String ownerUri,
            ServiceObservingType observingType, int entityGroupId,
            ServiceObservingCompletionHandler completionHandler);

    @Override
    public native void stopServiceObserving(ServiceObservingCompletionHandler completionHandler);

    @Override
    public native void stopCoachingSession(ServiceObservingCompletionHandler completionHandler);

    @Override
    public native void changeServiceObservingMode(ServiceObservingMode mode,
            ServiceObservingCompletionHandler completionHandler);

    /**
     * The callbacks here that report call preemption are onCompleteCallPreemptionSuccess and
     * onCompleteCallPreemptionFailure.
     */
    @Override
    public native void completeCallPreemption(Call call, FeatureCompletionHandler completionHandler);

    /**
     * Target of the two-argument invokeCallbackCall, which supplies an empty string as ownerUri.
     */
    @Override
    public native void invokeCallbackCall(String ownerUri, String destinationUri,
            CallbackCallCompletionHandler completionHandler);

    @Override
    public native Capability getCallbackCallCapability();

    @Override
    public native Capability getCallRecordingCapabilityForActionType(
            CallRecordingActionType callRecordingActionType);

    @Override
    public native void performCallRecordingWithActionType(
            CallRecordingActionType callRecordingActionType,
            FeatureCompletionHandler completionHandler);

    @Override
    public native String getNoHoldConferenceDestination();

    @Override
    public native Capability getNoHoldConferenceCapability();

    @Override
    public native Capability getNoHoldConferenceCancelCapability();

    @Override
    public native void cancelNoHoldConference(FeatureCompletionHandler completionHandler);

    @Override
    public native void makeNoHoldConference(String destinationUri,
            FeatureCompletionHandler completionHandler);

    @Override
    public native void extendCall(FeatureCompletionHandler completionHandler);

    @Override
    public native void cancelExtendCall(FeatureCompletionHandler completionHandler);

    @Override
    public native void moveCall(FeatureCompletionHandler completionHandler);

    @Override
    public native void invokeSendNNCallWithExtension(String destination,
            String extension, FeatureCompletionHandler completionHandler);
}
