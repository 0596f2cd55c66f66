/*
 * Lists the stored codes for one agent operation. newInstance puts the operation type in the
 * arguments; onViewCreated reads it back, loads the matching string set from the default shared
 * preferences and hands it to AgentOperationCodeListAdapter, with the hosting activity as the
 * listener for chosen codes. Only the call work code mode shows the enter-code text view, whose
 * click opens a dialog for typing a code. Views are bound in onCreateView and released in
 * onDestroyView.
 */
package com.jaltatia.android.flare.voip.agent;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.android.support.DaggerFragment;

import java.util.Collections;
import java.util.Set;

import javax.inject.Inject;

public class AgentOperationCodesListFragment extends DaggerFragment {
    public static final String TAG = "AgentOperationCodesListFragment";

    private final Logger log = LoggerFactory.getLogger(AgentOperationCodesListFragment.class);
    @Inject protected AgentManager agentManager;
    @BindView(R.id.logout_reason_codes_list) protected RecyclerView logoutReasonCodeRecyclerView;
    @BindView(R.id.enter_work_code) protected TextView enterCodeTextView;
    @DefaultSharedPreferences @Inject protected SharedPreferences sharedPreferences;
    private Unbinder unbinder;

    public static AgentOperationCodesListFragment newInstance(final AgentOperationType agentOperationType) {
        // The bundle is sized for its single entry, and the key must match the one read in
        // onViewCreated.
        Bundle bundle = new Bundle(1);
        bundle.putSerializable("AGENT_OPERATION_TYPE", agentOperationType);
        AgentOperationCodesListFragment fragment = new AgentOperationCodesListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.agent_operation_code_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments no adapter is set, so the list stays empty.
        if (arguments == null) {
            log.debug("Fragment created with null arguments");
            return;
        }
        AgentOperationType agentOperationType = (AgentOperationType) arguments.getSerializable("AGENT_OPERATION_TYPE");
        enterCodeTextView.setVisibility(ViewUtil.visibleOrGone(agentOperationType == AgentOperationType.SET_CALL_WORK_CODE));
        // The key comes from the operation type. When nothing is stored, the empty set yields an
        // adapter with zero rows.
        Set<String> reasonCodeSet = sharedPreferences.getStringSet(agentOperationType.getPreferenceKey(), Collections.emptySet());
        // The cast requires the host activity to implement AgentEnterOperationCodeListener, as
        // AgentOperationActivity does; any other host throws ClassCastException here.
        final AgentOperationCodeListAdapter agentReasonCodeAdapter = new AgentOperationCodeListAdapter(agentManager,
                agentOperationType,
                reasonCodeSet, (AgentEnterOperationCodeListener) getActivity());
        logoutReasonCodeRecyclerView.setHasFixedSize(false);
        logoutReasonCodeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        logoutReasonCodeRecyclerView.setAdapter(agentReasonCodeAdapter);
    }

    /**
     * show the enter work code dialog
     */
    @OnClick(R.id.enter_work_code)
    public void enterCodeTextViewClicked() {
        log.debug("showAgentEnterWorkCodeInputDialog");
        AgentEnterWorkCodeInputDialog agentEnterWorkCodeInputDialog = AgentEnterWorkCodeInputDialog.newInstance();
        // The dialog is shown on the activity's fragment manager, not this fragment's child
        // manager.
        ViewUtil.showDialogFragment(getActivity().getSupportFragmentManager(), "AGENT_ENTER_WORK_CODE_INPUT_DIALOG", agentEnterWorkCodeInputDialog);
    }

    @Override
    public void onDestroyView() {
        // The null check and reset keep a repeated call from unbinding twice, which the binding
        // rejects with an exception.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}
