/*
 * Turns call-feature actions (transfer, merge, web collaboration, conference creation and call
 * preservation) into tracker events. Each event is built from a category, an action string and an
 * optional label, all read from resources, with a value of 0. The call-feature category is read
 * once in the constructor; every other string is looked up per event. Failure labels get the
 * CallError name appended by errorStringForLabel, and conference types are mapped to label
 * resources by labelForConferenceType. The tracker is set by field injection after construction,
 * so no event can be sent before then.
 */
package com.jaltatia.android.flare.analytics.call;

import android.content.res.Resources;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.AnalyticsTrackingProfileManager;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.clientservices.call.CallError;

import javax.inject.Inject;

/**
 * Manages call feature analytics GAI statistics.
 *
 */
public class AnalyticsCallFeatureTrackingImpl implements AnalyticsCallFeatureTracking {

    /**
     * Stays null until field injection runs after the constructor.
     */
    @Inject protected AnalyticsTrackingProfileManager tracker;
    private final Resources resources;
    /**
     * Resolved once here and reused by every event except the call-preserved one.
     */
    private final String categoryCallFeature;

    @Inject
    public AnalyticsCallFeatureTrackingImpl(@ApplicationResources final Resources resources) {
        this.resources = resources;
        this.categoryCallFeature = resources.getString(R.string.ga_category_call_feature);
    }

    @Override
    public void analyticsCallFeatureTransfer() {
        // Attempt events send a null label, so only the action tells them apart.
        tracker.sendEvent(categoryCallFeature, resources.getString(R.string.ga_action_transfer_attempt), null, 0L);
    }

    @Override
    public void analyticsCallFeatureTransferSuccessful() {
        // Success and each kind of failure share the transfer result action, so only the label
        // separates the outcomes.
        tracker.sendEvent(categoryCallFeature, resources.getString(R.string.ga_action_transfer_result), resources.getString(R.string.ga_label_transfer_call_successful), 0L);
    }

    @Override
    public void analyticsCallFeatureTransferFailed(final CallError error) {
        // With a null error the label is the plain transfer-failed string.
        String label = errorStringForLabel(resources.getString(R.string.ga_label_transfer_call_failed), error);
        tracker.sendEvent(categoryCallFeature, resources.getString(R.string.ga_action_transfer_result), label, 0L);
    }

    @Override
    public void analyticsCallFeatureMerge() {
        tracker.sendEvent(categoryCallFeature, resources.getString(R.string.ga_action_merge_attempt), null, 0L);
    }

    @Override
    public void analyticsCallFeatureMergeSuccessful() {
        // The merge result action is shared by success, plain failure and media-preserved failure,
        // so the label carries the outcome.
        tracker.sendEvent(categoryCallFeature, resources.getString(R.string.ga_action_merge_result), resources.getString(R.string.ga_label_merge_call_successful), 0L);
    }

    @Override
    public void analyticsCallFeatureMergeFailed(final CallError error) {
        String label = errorStringForLabel(resources.getString(R.string.ga_label_merge_call_failed), error);
        tracker.sendEvent(categoryCallFeature, resources.getString(R.string.ga_action_merge_result), label, 0L);
    }

    @Override
    public void analyticsCallFeatureMergeFailedMediaPreserved() {
        tracker.sendEvent(categoryCallFeature, resources.getString(R.string.ga_action_merge_result), resources.getString(R.string.ga_label_merge_call_failed_media_preserved), 0L);
    }

    @Override
    public void analyticsSendCallPreservedEvent() {
        // This is the one event here that uses the general feature category and the mid-call
        // action instead of the cached call-feature category.
        tracker.sendEvent(resources.getString(R.string.ga_category_feature), resources.getString(R.string.ga_action_mid_call_feature), resources.getString(R.string.ga_label_call_preserved), 0L);
    }

    @Override
    public void analyticsWebCollaborationCreated() {
        final String action = resources.getString(R.string.ga_action_initiateWebCollab);
        final String label = null;
        tracker.sendEvent(categoryCallFeature, action, label, 0L);
    }

    @Override
    public void analyticsConferenceCallCreated(AnalyticsConferenceType confType) {
        final String action = resources.getString(R.string.ga_action_conference_bridge);
        // labelForConferenceType returns a resource id, which is then turned into text. A null
        // confType throws a NullPointerException in the switch.
        final String label = resources.getString(labelForConferenceType(confType));
        tracker.sendEvent(categoryCallFeature, action, label, 0L);
    }

    /**
     * Maps each of the four conference types to a label resource id. The default branch runs only
     * for a constant with no case here, and it throws AssertionError instead of sending some other
     * label.
     */
    private static int labelForConferenceType(AnalyticsConferenceType confType) {
        switch(confType) {
            case CM_CONFERENCE: return R.string.ga_label_CMConference;
            case SCOPIA_CONFERENCE: return R.string.ga_label_ScopiaConference;
            case ADHOC_CONFERENCE: return R.string.ga_label_AdhocConference;
            case MEETME_CONFERENCE: return R.string.ga_label_AACMeetmeConference;
            default:
                throw new AssertionError("Unexpected AnalyticsConferenceType "+confType);
        }
    }

    /**
     * Creates an appropriate string for a specified label string and a specified CallError if a CallError is specified
     * ("fooLabel" and "NETWORK_ERROR" => "fooLabel_NETWORK_ERROR").
     *
     * If no CallError is specified only the label string is returned.
     */
    private static String errorStringForLabel(String labelString, CallError callError) {
        return callError != null ? labelString + "_" + callError.name() : labelString;
    }
}
