package com.jaltatia.android.flare.analytics.call;

import com.jaltatia.clientservices.call.CallError;

/**
 * Manages call feature analytics GAI statistics.
 *
 */
public interface AnalyticsCallFeatureTracking {

    /**
     * An event to signal that a user has tried to transfer a call.
     */
    void analyticsCallFeatureTransfer();

    /**
     * An event to signal that a user has successfully transferred the call.
     */
    void analyticsCallFeatureTransferSuccessful();

    /**
     * An event to signal that a user has tried to transfer a call but an error occurred and the transfer didn't succeed.
     */
    void analyticsCallFeatureTransferFailed(final CallError error);

    /**
     * An event to signal that a user has tried to merge two calls.
     */
    void analyticsCallFeatureMerge();

    /**
     * An event to signal that a user has successfully merged the two calls.
     */
    void analyticsCallFeatureMergeSuccessful();

    /**
     * An event to signal that a user has tried to merge two calls but an error occurred and the merge didn't succeed.
     */
    void analyticsCallFeatureMergeFailed(final CallError error);

    /**
     * An event to signal that a user has tried to merge two calls but an error occurred and the merge didn't succeed but it preserved at least one of the existing media streams.
     */
    void analyticsCallFeatureMergeFailedMediaPreserved();

    /**
     * An event to signal that a user has preserved an existing call rather than switch to a newly-placed or re-joined call.
     */
    void analyticsSendCallPreservedEvent();

    /**
     * An event for the beginning of web collaboration.
     */
    void analyticsWebCollaborationCreated();

    /**
     * An event for the creation of conference call.
     */
    void analyticsConferenceCallCreated(final AnalyticsConferenceType type);

    /**
     * Types of the conference calls.
     */
    enum AnalyticsConferenceType {
        /**
         * Each constant must have a label case in the implementation's switch, or reporting it
         * throws AssertionError.
         */
        CM_CONFERENCE, SCOPIA_CONFERENCE, ADHOC_CONFERENCE, MEETME_CONFERENCE
    }
}
