/*
 * Shows a conference status screen as a sub-fragment: a header label and a list filled by a
 * moderator-controls adapter. The call id arrives through the fragment arguments. The adapter is
 * built in initializeAdapters from the call, session provider, call feature service and
 * preferences the base class holds. It is attached to the list in onViewCreated and released in
 * onDestroy.
 */
package com.jaltatia.android.flare.calls.conferences;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ViewUtil;

/**
 * ConferenceStatusFragment fragment class to display the conference status.
 */

public class ConferenceStatusFragment extends AbstractConferenceSubFragment {

    private ConferenceModeratorControlsAdapter moderatorControlsAdapter;

    /**
     * A static factory method for creating a new ConferenceStatusFragment.
     *
     * @param callId id of the call for this new fragment
     * @return new created ConferenceStatusFragment
     */
    public static ConferenceStatusFragment newInstance(int callId) {
        ConferenceStatusFragment fragment = new ConferenceStatusFragment();

        // The bundle is sized for its single entry, the call id under "CALL_ID"; arguments are
        // restored when the system recreates the fragment, unlike a plain field.
        Bundle args = new Bundle(1);
        args.putInt("CALL_ID", callId);

        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.conference_status_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView headerText = (TextView) view.findViewById(R.id.ctrls_fragment_conference_label);
        // The header text is replaced only when a conference object is present; otherwise the
        // layout's own text stays.
        if (conference != null) {
            headerText.setText(R.string.conference_meeting_status);
        }
        ListView statusList = view.findViewById(R.id.conference_status);
        statusList.setAdapter(moderatorControlsAdapter);
        statusList.setVisibility(View.VISIBLE);
        // Runs after the adapter is set and the list is made visible, so it works on the list with
        // its rows in place.
        ViewUtil.setListViewHeight(statusList);
    }

    @Override
    protected void initializeAdapters() {
        moderatorControlsAdapter = new ConferenceModeratorControlsAdapter(this, getActivity(), call,
                sessionProvider, callFeatureService, preferences);
    }

    @Override
    protected void updateConferenceHeader() {
    }

    @Override
    public ConferenceFragmentType getFragmentType() {
        return ConferenceFragmentType.CONFERENCE_STATUS_FRAGMENT;
    }

    @Override
    public void onDestroy() {
        // The adapter's own teardown runs before super.onDestroy.
        moderatorControlsAdapter.onDestroy();
        super.onDestroy();
    }

}
