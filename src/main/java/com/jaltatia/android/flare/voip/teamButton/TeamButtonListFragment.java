/*
 * Shows the user's team buttons in a vertical list, replacing the list with an error view whenever
 * the device is offline, and acts on the adapter's item callbacks. A tap on an item's info area
 * answers the button's incoming call when that is possible and speed-dials it otherwise. A detail
 * tap pushes a details screen, and a long press opens a quick-actions dialog placed using the
 * list's on-screen position. The network listener is added in onCreateView and removed in
 * onDestroyView, so it lives only while the views are bound; the adapter itself is released later,
 * in onDestroy.
 */
package com.jaltatia.android.flare.voip.teamButton;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.presence.BuddyPresenceManager;
import com.jaltatia.android.flare.util.NetworkStatusListener;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.clientservices.call.feature.TeamButton;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.android.support.DaggerFragment;

import javax.inject.Inject;

/**
 * Contains a list of team buttons and controls to access personalized team button menu
 */
public class TeamButtonListFragment extends DaggerFragment implements TeamButtonItemClickHandler {

    private final Logger log = LoggerFactory.getLogger(TeamButtonListFragment.class);

    @BindView(R.id.team_button_list)
    protected RecyclerView recyclerView;
    @BindView(R.id.toolbar_up)
    protected ImageView toolbarUp;
    @BindView(R.id.toolbar_header)
    protected TextView toolbarHeader;
    @BindView(R.id.error_view)
    protected View errorView;

    @Inject
    protected TeamButtonManager teamButtonManager;
    @Inject
    protected TeamButtonListAdapter teamButtonListAdapter;
    @Inject
    protected NetworkStatusReceiver networkStatusReceiver;
    @Inject
    protected BuddyPresenceManager buddyPresenceManager;
    @DefaultSharedPreferences
    @Inject
    protected SharedPreferences preferences;

    private Unbinder unbinder;

    public static TeamButtonListFragment newInstance() {
        return new TeamButtonListFragment();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.team_button_fragment_layout, container, false);
        // Must run before setupToolbar and any use of recyclerView, since the bound fields stay
        // null until now; the Unbinder is kept so onDestroyView can clear them.
        unbinder = ButterKnife.bind(this, view);
        setupToolbar();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Routes the adapter's info, detail and long-click events back to this fragment's
        // TeamButtonItemClickHandler methods.
        teamButtonListAdapter.setTeamButtonItemClickHandler(this);
        recyclerView.setAdapter(teamButtonListAdapter);

        // Registered once per created view and paired with the unregister in onDestroyView, so a
        // recreated view does not leave an extra listener behind.
        networkStatusReceiver.registerListener(networkStatusListener);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads connectivity each time the fragment resumes, so the list and error view are
        // correct even without a network event.
        updateUI();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before unbind means a network callback cannot reach updateUI after the
        // views it touches have been cleared to null.
        networkStatusReceiver.unregisterListener(networkStatusListener);
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        // The injected adapter is released only when the fragment itself is destroyed, not when
        // its view is; each new view re-attaches the same adapter.
        teamButtonListAdapter.destroy();
        super.onDestroy();
    }

    private void setupToolbar() {
        // INVISIBLE rather than GONE keeps the up arrow's space, so the header does not shift.
        toolbarUp.setVisibility(View.INVISIBLE);
        toolbarHeader.setText(R.string.desc_main_activity_team_button_tab);
    }

    /**
     * The network type and state arguments are ignored; updateUI asks the receiver again for the
     * current connection.
     */
    private final NetworkStatusListener networkStatusListener = (networkType, networkState) -> updateUI();

    @OnClick(R.id.toolbar_done)
    protected void toolbarDoneClicked() {
        getActivity().finish();
    }

    @Override
    public void onTeamButtonItemInfoClicked(TeamButton teamButton) {
        log.debug("TeamButton:{} onTeamButtonItemInfoClicked", teamButton.getOwnerExtension());
        // Answering takes priority; speed dial is the fallback whenever the button has no incoming
        // call that can be answered.
        if (TeamButtonUtil.canAnswerTeamButtonIncomingCall(teamButton)) {
            TeamButtonUtil.answerTeamButtonCall(getActivity(), teamButton);
        } else {
            TeamButtonUtil.speedDial(preferences, getActivity(), teamButton);
        }
    }

    @Override
    public void onTeamButtonItemDetailClicked(TeamButton teamButton) {
        log.debug("TeamButton:{} onTeamButtonItemDetailClicked", teamButton.getOwnerExtension());
        TeamButtonDetailsFragment detailsFragment = TeamButtonDetailsFragment.newInstance(teamButton.getOwnerExtension());

        // Replaces whatever is in R.id.container and records the change on the back stack, so Back
        // returns to this list.
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, detailsFragment);
        fragmentTransaction.addToBackStack("TEAM_BUTTON_DETAILS_FRAGMENT_TAG");
        fragmentTransaction.commit();
    }

    void updateUI() {
        boolean isOnline = networkStatusReceiver.isConnected();
        // The two views always get opposite flags, so exactly one of the error view and the list
        // is set visible.
        errorView.setVisibility(ViewUtil.visibleOrGone(!isOnline));
        recyclerView.setVisibility(ViewUtil.visibleOrGone(isOnline));
    }

    @Override
    public void onTeamButtonItemLongClicked(TeamButton teamButton, int positionOnScreen) {
        log.debug("TeamButton:{} onTeamButtonItemLongClicked", teamButton.getOwnerExtension());

        int[] coords = new int[2];
        // coords[1] is the list's top edge in window coordinates, which the dialog receives
        // together with the tapped item's position.
        recyclerView.getLocationInWindow(coords);

        TeamButtonQuickActionsDialog dialog = TeamButtonQuickActionsDialog.newInstance(
                teamButton.getOwnerExtension(), coords[1], positionOnScreen);
        ViewUtil.showDialogFragment(getFragmentManager(), "TEAM_BUTTON_QUICK_ACTIONS_DIALOG_TAG", dialog);
    }
}
