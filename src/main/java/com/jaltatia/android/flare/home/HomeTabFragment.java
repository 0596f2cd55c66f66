package com.jaltatia.android.flare.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.home.adapter.HomeListAdapter;
import com.jaltatia.android.flare.home.decorators.DividerItemDecoration;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import javax.inject.Inject;

/**
 * Top of Mind home tab: one scrolling list with a header row and the items of every configured
 * group (meetings, history, messages, ...), in the order set on the configuration screen.
 */
public class HomeTabFragment extends AbstractHomeTabFragment {

    private final Logger log = LoggerFactory.getLogger(HomeTabFragment.class);

    @BindView(R.id.homeListView)
    protected RecyclerView homeListView;

    @Inject
    protected HomeListAdapter adapter;

    public static HomeTabFragment newInstance() {
        return new HomeTabFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        log.lifecycle("onCreateView(): {} with state {}", this, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_home_tab, container, false);

        // AbstractHomeTabFragment unbinds in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The adapter gets its groups in the superclass, before the list is attached to it.
        super.onViewCreated(view, savedInstanceState);

        homeListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        homeListView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL_LIST, adapter));
        if (adapter instanceof RecyclerView.Adapter) {
            homeListView.setAdapter((RecyclerView.Adapter<?>) adapter);
        }
    }

    @Override
    protected HomeListAdapter getAdapter() {
        return adapter;
    }
}
