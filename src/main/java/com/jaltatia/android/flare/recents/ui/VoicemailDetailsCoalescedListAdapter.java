/*
 * Provides an adapter for a voicemail's coalesced detail rows. It reuses the recent-details row
 * layout and holder, and sends two taps to listeners given at construction. Each row it creates
 * receives the adapter's formatter, contact matcher, bridge-line manager and preferences, plus
 * both listeners. The row holder attaches its click handlers once, in its constructor: the delete
 * button calls the delete listener and the call-type icon calls the toggle listener. Neither
 * callback is passed the clicked view or the row position.
 */
package com.jaltatia.android.flare.recents.ui;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.contacts.match.ContactMatcher;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.android.util.CallLogFormatter;

public class VoicemailDetailsCoalescedListAdapter extends RecentDetailsCoalescedListAdapter {
    /**
     * Held only to hand to every row holder built in onCreateViewHolder; the adapter itself never
     * invokes either listener.
     */
    private final DeleteVoicemailClickedListener deleteVoicemailClickedListener;
    private final VoicemailToggleClickedListener voicemailToggleClickedListener;

    /**
     * The first four arguments go to the parent adapter, whose fields onCreateViewHolder reads
     * back when building each row.
     */
    protected VoicemailDetailsCoalescedListAdapter(CallLogFormatter callLogFormatter,
                                                   ContactMatcher contactMatcher,
                                                   BridgeLineManager bridgeLineManager,
                                                   SharedPreferences sharedPreferences,
                                                   DeleteVoicemailClickedListener deleteVoicemailClickedListener,
                                                   VoicemailToggleClickedListener voicemailToggleClickedListener) {
        super(callLogFormatter, contactMatcher, bridgeLineManager, sharedPreferences);
        this.deleteVoicemailClickedListener = deleteVoicemailClickedListener;
        this.voicemailToggleClickedListener = voicemailToggleClickedListener;
    }

    @NonNull
    @Override
    public VoicemailDetailsCoalescedListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Passing the parent with attachToRoot false applies the parent's layout parameters
        // without adding the row, since the list adds it itself.
        View view = layoutInflater.inflate(R.layout.recent_details_coalesced_list_item, parent, false);
        return new ViewHolder(view, callLogFormatter, contactMatcher, bridgeLineManager,
                             preferences, deleteVoicemailClickedListener, voicemailToggleClickedListener);
    }

    static class ViewHolder extends RecentDetailsCoalescedListAdapter.ViewHolder {
        private final DeleteVoicemailClickedListener deleteVoicemailClickedListener;
        private final VoicemailToggleClickedListener voicemailToggleClickedListener;

        public ViewHolder(View view,
                          CallLogFormatter callLogFormatter,
                          ContactMatcher contactMatcher,
                          BridgeLineManager bridgeLineManager,
                          SharedPreferences sharedPreferences,
                          DeleteVoicemailClickedListener deleteVoicemailClickedListener,
                          VoicemailToggleClickedListener voicemailToggleClickedListener) {
            super(view, callLogFormatter, contactMatcher, bridgeLineManager, sharedPreferences);
            this.deleteVoicemailClickedListener = deleteVoicemailClickedListener;
            this.voicemailToggleClickedListener = voicemailToggleClickedListener;
            // This runs after both listener fields are assigned, so the lambdas below never read
            // an unset listener when a click arrives.
            setOnClickListeners();
        }

        private void setOnClickListeners() {
            // The clicked view is ignored, so the delete listener receives no row data.
            deleteVoicemailButton.setOnClickListener(view ->
                    deleteVoicemailClickedListener.deleteVoicemailClicked());

            // The call-type icon also serves as this row's voicemail toggle control.
            ivCallLogType.setOnClickListener(view ->
                    voicemailToggleClickedListener.voicemailToggleClicked());
        }
    }
}
