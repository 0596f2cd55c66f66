/*
 * Shows the per-feature list for one third-party extension, whose extension string travels from
 * newInstance through the fragment arguments into onViewCreated. onViewCreated reads that string,
 * uses it as the action bar title, and hands it with the injected services to a
 * ThirdPartyExtensionFeatureListAdapter that fills the ListView and handles item taps. The
 * fragment also registers with Capabilities, so each capability change re-evaluates VOIP_FNU and
 * toggles the no-features layout. onDestroy undoes that registration and cleans up the adapter.
 */
package com.jaltatia.android.flare.features;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.CapabilitiesChangedListener;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.util.ThreadUtil;
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeNotifier;
import com.jaltatia.android.flare.voip.session.VoipFnuManager;
import com.jaltatia.clientservices.call.feature.CallFeatureService;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.android.support.DaggerFragment;

import java.util.Set;

import javax.inject.Inject;

public class ThirdPartyExtensionFeatureListFragment extends DaggerFragment implements CapabilitiesChangedListener {
    private final Logger log = LoggerFactory.getLogger(ThirdPartyExtensionFeatureListFragment.class);

    @DefaultSharedPreferences
    @Inject protected SharedPreferences preferences;
    @Inject protected Capabilities capabilities;
    @Inject protected VoipFnuManager voipFnuManager;
    @Inject protected CallFeatureService callFeatureService;
    @Inject protected FeatureStatusChangeNotifier featureStatusChangeNotifier;
    /**
     * Bundle key shared by newInstance, which writes the extension, and onViewCreated, which reads
     * it back.
     */
    private static final String THIRD_PARTY_EXTENSION = "THIRD_PARTY_EXTENSION";

    private ThirdPartyExtensionFeatureListAdapter adapter;
    private ListView thirdPartyExtensionsFeaturesListView;
    private ViewGroup noIncomingCallFeaturesForThirdPartyLayout;
    /**
     * Holds "" from construction until onViewCreated replaces it with the argument value.
     */
    private String thirdPartyExtension;

    /**
     * The extension goes into the arguments Bundle rather than a field, so the framework keeps it
     * with the fragment when the fragment is recreated.
     */
    static public ThirdPartyExtensionFeatureListFragment newInstance(String extension) {
        ThirdPartyExtensionFeatureListFragment thirdPartyExtensionFeatureListFragment = new ThirdPartyExtensionFeatureListFragment();
        Bundle args = new Bundle();
        args.putString(THIRD_PARTY_EXTENSION, extension);
        thirdPartyExtensionFeatureListFragment.setArguments(args);

        return thirdPartyExtensionFeatureListFragment;
    }

    public ThirdPartyExtensionFeatureListFragment() {
        this.thirdPartyExtension = "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.third_party_features_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before setupActionBar and the adapter setup below, since both read this field;
        // otherwise the title and the adapter would get "".
        this.thirdPartyExtension = getArguments().getString(THIRD_PARTY_EXTENSION);

        thirdPartyExtensionsFeaturesListView = view.findViewById(R.id.thirdPartyExtensionFeatureListView);
        noIncomingCallFeaturesForThirdPartyLayout = view.findViewById(R.id.noIncomingCallFeaturesForThirdPartyLayout);
        // Registered here and removed in onDestroy; each notification reaches capabilitiesChanged.
        capabilities.addCapabilityChangedListener(this);

        setupActionBar();
        setThirdPartyExtensionFeatureListAdapter();

    }

    private void setThirdPartyExtensionFeatureListAdapter() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        adapter = new ThirdPartyExtensionFeatureListAdapter(getActivity(), preferences, this.thirdPartyExtension, fragmentManager,
                capabilities, voipFnuManager, callFeatureService, featureStatusChangeNotifier);
        thirdPartyExtensionsFeaturesListView.setAdapter(adapter);
        // The adapter gets the ListView it is attached to before setupValues loads its data, and
        // afterwards it also serves as the item click listener.
        adapter.setListView(thirdPartyExtensionsFeaturesListView);
        adapter.setupValues();
        thirdPartyExtensionsFeaturesListView.setOnItemClickListener(adapter);
  }


    private void setupActionBar() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();

            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setTitle(this.thirdPartyExtension);
            }
        }
    }

    private void createOrRefreshView() {
        // Hands updateView to ThreadUtil.runOnUiThread together with this fragment instead of
        // touching views directly from the listener callback.
        ThreadUtil.runOnUiThread(this, this::updateView);
    }

    private void updateView() {
        // Passes true to visibleOrGone when VOIP_FNU is not available, so the no-features layout
        // follows that capability; until the first capability change it keeps the visibility set
        // by the layout file.
        noIncomingCallFeaturesForThirdPartyLayout.
                setVisibility(ViewUtil.visibleOrGone(!capabilities.can(Capabilities.Capability.VOIP_FNU)));
    }

    @Override
    public void onDestroy() {
        log.lifecycle("onDestroy: ThirdPartyExtensionFeatureListFragment");
        // adapter is set only in onViewCreated, so it is still null if the view was never
        // created.
        if (adapter != null) {
            adapter.cleanup();
        }
        // Balances the addCapabilityChangedListener call in onViewCreated, so Capabilities keeps
        // no reference to a destroyed fragment.
        capabilities.removeCapabilityChangedListener(this);
        super.onDestroy();
    }

    @Override
    public void capabilitiesChanged(Server.ServerType type, Set<Capabilities.Capability> added, boolean changed) {
        // The server type, the added set and the changed flag are ignored; every notification
        // re-reads VOIP_FNU.
        createOrRefreshView();
    }
}
