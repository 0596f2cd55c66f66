package com.jaltatia.android.flare.voip.teamButton;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.BaseCallFeatureServiceListener;
import com.jaltatia.clientservices.call.feature.CallFeatureService;
import com.jaltatia.clientservices.call.feature.CallFeatureServiceListener;
import com.jaltatia.clientservices.call.feature.FeatureCompletionHandler;
import com.jaltatia.clientservices.call.feature.FeatureException;
import com.jaltatia.clientservices.call.feature.TeamButton;
import com.jaltatia.clientservices.call.feature.TeamButtonIncomingCall;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import dagger.android.support.DaggerAppCompatDialogFragment;

/**
 * Lists the calls ringing on one team button and picks up the one tapped. The list follows the
 * team button's incoming calls, and the dialog closes when none is left.
 */
public class PickupListDialogFragment extends DaggerAppCompatDialogFragment {

    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_TEAM_BUTTON_EXTENSION = "KEY_TEAM_BUTTON_EXTENSION";

    private final Logger log = LoggerFactory.getLogger(PickupListDialogFragment.class);

    @Inject
    protected CallFeatureService callFeatureService;

    @Inject
    protected TeamButtonManager teamButtonManager;

    private final List<TeamButtonIncomingCall> incomingCalls = new ArrayList<>();
    private final List<String> callNames = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private String teamButtonExtension;

    private final CallFeatureServiceListener callFeatureServiceListener = new BaseCallFeatureServiceListener() {
        @Override
        public void onIncomingTeamButtonCallAdded(CallFeatureService service, TeamButton teamButton, TeamButtonIncomingCall addedIncomingCall) {
            refreshIfOwnTeamButton(teamButton);
        }

        @Override
        public void onIncomingTeamButtonCallUpdated(CallFeatureService service, TeamButton teamButton, TeamButtonIncomingCall updatedIncomingCall) {
            refreshIfOwnTeamButton(teamButton);
        }

        @Override
        public void onIncomingTeamButtonCallRemoved(CallFeatureService service, TeamButton teamButton, TeamButtonIncomingCall removedIncomingCall) {
            refreshIfOwnTeamButton(teamButton);
        }
    };

    public static PickupListDialogFragment newInstance(String title, String teamButtonExtension) {
        PickupListDialogFragment dialog = new PickupListDialogFragment();
        Bundle args = new Bundle(2);
        args.putString(KEY_TITLE, title);
        args.putString(KEY_TEAM_BUTTON_EXTENSION, teamButtonExtension);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.team_button_active_call_dialog, container, false);
        Bundle arguments = getArguments();
        teamButtonExtension = arguments != null ? arguments.getString(KEY_TEAM_BUTTON_EXTENSION) : null;
        if (getDialog() != null && arguments != null) {
            getDialog().setTitle(arguments.getString(KEY_TITLE));
        }

        ListView callList = view.findViewById(R.id.call_list);
        adapter = new ArrayAdapter<>(requireContext(), R.layout.team_button_call_list_item, callNames);
        callList.setAdapter(adapter);
        callList.setOnItemClickListener((parent, itemView, position, id) -> pickup(position));

        callFeatureService.addListener(callFeatureServiceListener);
        refresh();
        return view;
    }

    @Override
    public void onDestroyView() {
        callFeatureService.removeListener(callFeatureServiceListener);
        super.onDestroyView();
    }

    private void refreshIfOwnTeamButton(TeamButton teamButton) {
        if (teamButton != null && TextUtils.equals(teamButtonExtension, teamButton.getOwnerExtension())) {
            refresh();
        }
    }

    private void refresh() {
        incomingCalls.clear();
        callNames.clear();
        TeamButton teamButton = teamButtonExtension == null ? null : teamButtonManager.getTeamButtonForExtension(teamButtonExtension);
        if (teamButton != null) {
            for (TeamButtonIncomingCall incomingCall : teamButton.getTeamButtonIncomingCalls()) {
                incomingCalls.add(incomingCall);
                String name = incomingCall.getCallingName();
                callNames.add(TextUtils.isEmpty(name) ? incomingCall.getCallingNumber() : name);
            }
        }
        if (incomingCalls.isEmpty()) {
            dismissAllowingStateLoss();
            return;
        }
        adapter.notifyDataSetChanged();
    }

    private void pickup(int position) {
        final TeamButtonIncomingCall incomingCall = incomingCalls.get(position);
        final FragmentActivity activity = getActivity();
        dismiss();
        incomingCall.pickup(new FeatureCompletionHandler() {
            @Override
            public void onSuccess() {
                log.debug("Picking team button call succeeded {}", incomingCall.getCallingNumber());
            }

            @Override
            public void onError(FeatureException exception) {
                log.warn("Picking up the team button call failed: {}", exception.getMessage());
                if (activity != null) {
                    TeamButtonUtil.showPickupFailedErrorDialog(activity);
                }
            }
        });
    }
}
