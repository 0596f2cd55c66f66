/*
 * Keeps two index-matched lists, filled by refresh. huntGroups holds the feature parameters and
 * rows holds the text the ArrayAdapter shows, so row i resolves to hunt group i on a click.
 * refresh runs on resume and on every call-feature or network event while the fragment is resumed.
 * The listeners are added in onResume and removed in onPause. Each refresh reads the available
 * hunt group busy-position features again, and it shows the error view in place of the list while
 * offline. A tap replaces this fragment with the details fragment and puts the change on the back
 * stack.
 */
package com.jaltatia.android.flare.huntgroups;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.BaseCallFeatureServiceListener;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.util.NetworkStatusListener;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.clientservices.call.feature.CallFeatureService;
import com.jaltatia.clientservices.call.feature.FeatureStatus;
import com.jaltatia.clientservices.call.feature.FeatureStatusParameters;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import dagger.android.support.DaggerFragment;

/**
 * Lists the hunt groups of the user with the busy position of each (on or off); a tap opens the
 * group's details, where it can be changed.
 */
public class HuntGroupsListFragment extends DaggerFragment {

    @Inject protected CallFeatureService callFeatureService;
    @Inject protected NetworkStatusReceiver networkStatusReceiver;

    /**
     * Kept the same length and order as rows, so a list position maps straight to a group.
     */
    private final List<FeatureStatusParameters> huntGroups = new ArrayList<>();
    /**
     * Backing list of the ArrayAdapter. It is cleared and refilled in place, then
     * notifyDataSetChanged redraws the list.
     */
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView listView;
    private View errorView;

    /**
     * Every call-feature event triggers a full rebuild rather than an update of a single row.
     */
    private final BaseCallFeatureServiceListener callFeatureServiceListener = new BaseCallFeatureServiceListener() {
        @Override
        public void onFeatureStatusChanged(CallFeatureService service, FeatureStatusParameters params) {
            refresh();
        }

        @Override
        public void onFeatureListChanged(CallFeatureService service) {
            refresh();
        }

        @Override
        public void onCallFeatureServiceAvailable(CallFeatureService service) {
            refresh();
        }

        @Override
        public void onCallFeatureServiceUnavailable(CallFeatureService service) {
            refresh();
        }
    };

    /**
     * The network change and data network types are ignored. Only the connected state is read in
     * refresh.
     */
    private final NetworkStatusListener networkStatusListener = (networkChangeType, dataNetworkType) -> refresh();

    public static HuntGroupsListFragment newInstance() {
        return new HuntGroupsListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hunt_groups_list_fragment, container, false);
        ((TextView) view.findViewById(R.id.toolbar_header)).setText(R.string.desc_main_activity_hunt_groups);
        // The done button closes the whole hosting activity, not just this fragment.
        view.findViewById(R.id.toolbar_done).setOnClickListener(v -> requireActivity().finish());
        errorView = view.findViewById(R.id.error_view);
        listView = view.findViewById(R.id.hunt_group_list);
        // The adapter holds the rows list itself, which is why refresh fills that same instance.
        adapter = new ArrayAdapter<>(requireContext(), R.layout.hunt_group_list_item, R.id.hunt_group_list_item_label, rows);
        listView.setAdapter(adapter);
        // The position indexes into huntGroups, which matches the rows the adapter displays.
        listView.setOnItemClickListener((parent, itemView, position, id) -> showDetails(huntGroups.get(position)));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        callFeatureService.addListener(callFeatureServiceListener);
        networkStatusReceiver.registerListener(networkStatusListener);
        // Refreshing on resume picks up changes that arrived while the listeners were removed.
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        callFeatureService.removeListener(callFeatureServiceListener);
        networkStatusReceiver.unregisterListener(networkStatusListener);
    }

    private void refresh() {
        // listView is null until onCreateView has run, so events before that do nothing.
        if (listView == null) {
            return;
        }
        // While offline the error view replaces the list, but the list is still rebuilt so it is
        // current when connectivity returns.
        boolean online = networkStatusReceiver.isConnected();
        errorView.setVisibility(ViewUtil.visibleOrGone(!online));
        listView.setVisibility(ViewUtil.visibleOrGone(online));

        huntGroups.clear();
        rows.clear();
        for (FeatureStatusParameters huntGroup : callFeatureService.getAvailableHuntGroupBusyPositionFeatures()) {
            huntGroups.add(huntGroup);
            // A group with status ON uses hunt_group_row_on, and any other status uses
            // hunt_group_row_off. Both are formatted with the feature label and the hunt group
            // number.
            rows.add(getString(huntGroup.getStatus() == FeatureStatus.ON ? R.string.hunt_group_row_on : R.string.hunt_group_row_off,
                    huntGroup.getFeatureLabel(), huntGroup.getHuntGroupNumber()));
        }
        // Tells the ArrayAdapter that its backing list changed, so visible rows are redrawn.
        adapter.notifyDataSetChanged();
    }

    private void showDetails(FeatureStatusParameters huntGroup) {
        // Uses the parent fragment manager, the one that holds this fragment, so the details
        // replace it in the same container.
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        // The details fragment receives only the hunt group number and looks the group up itself.
        fragmentTransaction.replace(R.id.container, HuntGroupDetailsFragment.newInstance(huntGroup.getHuntGroupNumber()),
                HuntGroupDetailsFragment.TAG);
        // Pressing back pops the details, and this fragment resumes and refreshes its rows.
        fragmentTransaction.addToBackStack(HuntGroupDetailsFragment.TAG);
        fragmentTransaction.commit();
    }
}
