/*
 * Declares call-feature operations: queries for feature availability and on/off state by feature
 * type, some also by an extension string, and commands that switch forwarding, send-all-calls and
 * related features, park and unpark calls, and hand calls to cellular. All command methods return
 * void, and only setEnhancedCallForwardingStatus takes a FeatureCompletionHandler, so the other
 * commands report no result through this interface.
 */
package com.jaltatia.android.flare.voip.session;

import com.jaltatia.clientservices.call.feature.EnhancedCallForwardingStatus;
import com.jaltatia.clientservices.call.feature.FeatureCompletionHandler;
import com.jaltatia.clientservices.call.feature.FeatureStatus;
import com.jaltatia.clientservices.call.feature.FeatureStatusParameters;
import com.jaltatia.clientservices.call.feature.FeatureType;

import java.util.Map;

public interface VoipFnuManager {
    /**
     * Lists four mid-call features; no method in this interface takes or returns them.
     */
    enum MidCallFeature {
        EXTEND_CALL,
        TRANSFER_CALL,
        MERGE_CALL,
        INVITE_PARTICIPANT,
    }

    EnhancedCallForwardingStatus getEnhancedCallForwardingStatus(String featureExtension);

    boolean isEnhancedCallForwardingAllowed(String featureExtension);

    boolean isEnhancedCallForwardingOn(String featureExtension);

    boolean isFeatureAvailable(FeatureType featureType);

    boolean isFeatureOn(FeatureType featureType);

    boolean isFeatureOn(FeatureType featureType, String featureExtension);

    FeatureStatusParameters getFeatureStatus(FeatureType featureType, String featureExtension);

    /**
     * Both maps are keyed by FeatureType, so each feature type appears at most once in a map.
     */
    Map<FeatureType, FeatureStatus> getConfiguredFeatures();

    Map<FeatureType, FeatureStatus> getConfiguredIncomingCallFeatures();

    void callForwardingAll(boolean isTurnOn, String number);

    void callForwardingAll(String featureExtension, boolean isOn, String forwardToNumber);

    void callForwardingBusyNoAnswer(boolean isTurnOn, String number);

    void callForwardingBusyNoAnswer(String featureExtension, boolean isOn, String forwardToNumber);

    void setEnhancedCallForwardingStatus(String extension, EnhancedCallForwardingStatus status, FeatureCompletionHandler featureCompletionHandler);

    void setEC500Status(boolean isTurnOn);

    void sendAllCalls(boolean isTurnOn);

    void sendAllCalls(String featureExtension, boolean isOn);

    void parkCall(int callId);

    void unparkCall(int callId);

    /**
     * Unparking works either by call id or by an extension number string.
     */
    void unparkCall(String extNumber);

    void resetFlagUnparkingRemoteCall();

    void cancelHandoffToCellular(int callId);

    void handoffToCellular(int callId);

    boolean hasAnyConfiguredIncomingCallFeatures();

    boolean isCallForwardingFeature(FeatureType featureType);

    boolean isUnparkingRemoteCall();

    boolean isInternalTwinningAllowed();

    void updateCallForwardingNumberInPreference(FeatureType featureType, String forwardToNumber);
}
