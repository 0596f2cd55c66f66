/*
 * Sends remote-call events for a remote call appearance, a join button press and the join result.
 * All of them go through sendCallRemoteEvent, which resolves the category and the action resource
 * id to strings and sends a value of 0. Both fields are set by injection after the no-argument
 * constructor, so no method can run before they are filled in.
 */
package com.jaltatia.android.flare.analytics.call;

import android.content.res.Resources;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.AnalyticsTrackingProfileManager;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.clientservices.call.CallError;

import javax.inject.Inject;

public class AnalyticsCallRemoteTrackingImpl implements AnalyticsCallRemoteTracking {

    @Inject protected AnalyticsTrackingProfileManager tracker;
    @ApplicationResources @Inject protected Resources resources;

    @Inject
    public AnalyticsCallRemoteTrackingImpl() {
    }

    @Override
    public void analyticsCallRemoteCallAppearanceAppears() {
        // The appearance and join-button events carry a null label.
        sendCallRemoteEvent(R.string.ga_action_call_remote_call_appearance, null);
    }

    @Override
    public void analyticsCallJoinRemoteCallButtonPressed() {
        sendCallRemoteEvent(R.string.ga_action_call_join_call_attempt, null);
    }

    @Override
    public void analyticsCallJoinRemoteCallSuccessful() {
        String label = resources.getString(R.string.ga_label_call_remote_join_call_successful);
        sendCallRemoteEvent(R.string.ga_action_call_join_call_result, label);
    }

    @Override
    public void analyticsCallJoinRemoteCallFailed(CallError error) {
        String label = resources.getString(R.string.ga_label_call_remote_join_call_failed);

        // A null error sends the plain failure label. Otherwise the error name is appended:
        // failure label F and error X give F_X.
        if(error != null){
            label = label + "_" + error.name();
        }

        sendCallRemoteEvent(R.string.ga_action_call_join_call_result, label);
    }

    /**
     * actionLabelId must be a string resource id. The category string is looked up again on every
     * event.
     */
    private void sendCallRemoteEvent(int actionLabelId, String label){
        tracker.sendEvent(resources.getString(R.string.ga_category_call_remote), resources.getString(actionLabelId), label, 0L);
    }

}
