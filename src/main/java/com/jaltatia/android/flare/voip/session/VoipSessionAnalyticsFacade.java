/*
 * Defines the analytics events a VoIP session can report, from establishment and failure to
 * transfer, merge, conference, web collaboration and remote-call join. Session code calls these
 * peg methods at those points and leaves the choice of tracker to the implementation.
 */
package com.jaltatia.android.flare.voip.session;

import com.jaltatia.android.flare.analytics.call.AnalyticsCallFeatureTracking;
import com.jaltatia.android.flare.voip.media.CallProgressTones;
import com.jaltatia.clientservices.call.CallError;
import com.jaltatia.clientservices.call.CallException;

/**
 * Analytics-specific Facade of a voip session.
 * Encapsulates the analytics logic of a voip session.
 */
public interface VoipSessionAnalyticsFacade {

    /**
     * Reported once a call is established; the implementation also records how many local sessions
     * are established or active at that moment.
     */
    void pegCallEstablished();
    void pegCallFailedTonePlayed(CallProgressTones callProgressTones);
    void pegCallFailed(CallException callException);
    void pegMidCallMerge();
    /**
     * startTime must be epoch milliseconds, because the implementation subtracts it from the
     * current Date time to get the duration.
     */
    void pegCallEndDuration(long startTime);
    void pegAudioCodec(String codec);
    void pegCallTransferSuccess();
    void pegCallTransferFailed(CallError error);
    void pegCallPreserved();
    void pegCallMergeSuccess();
    void pegCallMergeFailed(CallError error);
    void pegConferenceCreated(AnalyticsCallFeatureTracking.AnalyticsConferenceType analyticsConferenceType);
    void pegWebCollaborationCreated();
    /**
     * Marks the user starting a transfer, separate from the later success or failure events.
     */
    void pegCallTransferInvoked();
    void pegJoinRemoteCall();
    void pegJoinRemoteCallFailed(CallError remoteCallError);
    void pegJoinRemoteCallInvoked();
    void pegRemoteCallAppearance();
}
