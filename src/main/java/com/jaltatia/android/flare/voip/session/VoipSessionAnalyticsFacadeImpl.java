/*
 * Routes each session analytics event to one or two of three trackers (calls, call features and
 * remote calls). Most methods pass their argument straight through. pegCallEstablished also reads
 * the current session count from the session provider, and pegCallEndDuration computes elapsed
 * time. Each peg method is a single synchronous call chain with no state of its own between calls.
 */
package com.jaltatia.android.flare.voip.session;

import com.jaltatia.android.flare.analytics.AnalyticsCallsTracking;
import com.jaltatia.android.flare.analytics.call.AnalyticsCallFeatureTracking;
import com.jaltatia.android.flare.analytics.call.AnalyticsCallRemoteTracking;
import com.jaltatia.android.flare.voip.media.CallProgressTones;
import com.jaltatia.clientservices.call.CallError;
import com.jaltatia.clientservices.call.CallException;

import java.util.Date;

import javax.inject.Inject;

/**
 * Holds no state besides its injected collaborators, so events are not buffered or counted here.
 */
public class VoipSessionAnalyticsFacadeImpl implements VoipSessionAnalyticsFacade {

    /**
     * All four collaborators are injected into fields after construction, so a peg method called
     * before injection finishes throws NullPointerException.
     */
    @Inject
    protected AnalyticsCallsTracking analyticsCallsTracking;

    @Inject
    protected AnalyticsCallFeatureTracking analyticsCallFeatureTracking;

    @Inject
    protected AnalyticsCallRemoteTracking analyticsCallRemoteTracking;

    @Inject
    protected VoipSessionProvider voipSessionProvider;

    /**
     * Empty injectable constructor; Dagger builds the object and then fills the annotated fields.
     */
    @Inject
    public VoipSessionAnalyticsFacadeImpl() {
    }

    /**
     * Sends two events. The count is taken at the moment of the call, so two sessions established
     * one after the other report 1 and then 2 if both are still established or active.
     */
    @Override
    public void pegCallEstablished() {
        analyticsCallsTracking.analyticsSendActiveCallOnPrimaryExtensionEvent();
        analyticsCallsTracking.analyticsSendNumberOfActiveCallsEvent(voipSessionProvider.getNumberOfEstablishedOrActiveLocalVoIPSessions());
    }

    @Override
    public void pegCallFailedTonePlayed(CallProgressTones callProgressTones) {
        analyticsCallsTracking.analyticsSendCallFailedErrorMessageOccurrenceEvent(callProgressTones);
    }

    @Override
    public void pegCallFailed(CallException callException) {
        analyticsCallsTracking.analyticsCallFailedEvent(callException);
    }

    /**
     * A transfer start is reported to both the feature tracker and the calls tracker, so it
     * appears in two event streams.
     */
    @Override
    public void pegCallTransferInvoked() {
        analyticsCallFeatureTracking.analyticsCallFeatureTransfer();
        analyticsCallsTracking.analyticsSendMidCallTransferEvent();
    }

    /**
     * The three join and appearance events go only to the remote-call tracker and carry no count
     * or duration.
     */
    @Override
    public void pegJoinRemoteCall() {
        analyticsCallRemoteTracking.analyticsCallJoinRemoteCallSuccessful();
    }

    @Override
    public void pegJoinRemoteCallFailed(CallError remoteCallError) {
        analyticsCallRemoteTracking.analyticsCallJoinRemoteCallFailed(remoteCallError);
    }

    @Override
    public void pegJoinRemoteCallInvoked() {
        analyticsCallRemoteTracking.analyticsCallJoinRemoteCallButtonPressed();
    }

    @Override
    public void pegRemoteCallAppearance() {
        analyticsCallRemoteTracking.analyticsCallRemoteCallAppearanceAppears();
    }

    /**
     * Like the transfer start, a merge is reported to both the feature tracker and the calls
     * tracker.
     */
    @Override
    public void pegMidCallMerge() {
        analyticsCallFeatureTracking.analyticsCallFeatureMerge();
        analyticsCallsTracking.analyticsSendMidCallMergeEvent();
    }

    /**
     * Duration is the current time minus startTime in milliseconds; for example startTime 1,000
     * and a clock of 61,000 give 60,000. A startTime later than now yields a negative value, which
     * is passed on unchanged.
     */
    @Override
    public void pegCallEndDuration(long startTime) {
        analyticsCallsTracking.analyticsSendVoipEndCallDurationEvent(new Date().getTime() - startTime);
    }

    @Override
    public void pegAudioCodec(String audioCodec) {
        analyticsCallsTracking.analyticsSendAudioCodecNegotiationEvent(audioCodec);
    }

    /**
     * Outcome events for transfer, merge, preservation, conference and web collaboration all go
     * only to the feature tracker, with any error or type passed through unchanged.
     */
    @Override
    public void pegCallTransferSuccess() {
        analyticsCallFeatureTracking.analyticsCallFeatureTransferSuccessful();
    }

    @Override
    public void pegCallTransferFailed(CallError error) {
        analyticsCallFeatureTracking.analyticsCallFeatureTransferFailed(error);
    }

    @Override
    public void pegCallPreserved() {
        analyticsCallFeatureTracking.analyticsSendCallPreservedEvent();
    }

    @Override
    public void pegCallMergeSuccess() {
        analyticsCallFeatureTracking.analyticsCallFeatureMergeSuccessful();
    }

    @Override
    public void pegCallMergeFailed(CallError error) {
        analyticsCallFeatureTracking.analyticsCallFeatureMergeFailed(error);
    }

    @Override
    public void pegConferenceCreated(AnalyticsCallFeatureTracking.AnalyticsConferenceType analyticsConferenceType) {
        analyticsCallFeatureTracking.analyticsConferenceCallCreated(analyticsConferenceType);
    }

    @Override
    public void pegWebCollaborationCreated() {
        analyticsCallFeatureTracking.analyticsWebCollaborationCreated();
    }
}
