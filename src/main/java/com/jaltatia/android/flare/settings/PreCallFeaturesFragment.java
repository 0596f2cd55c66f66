/*
 * Shows the pre-call feature screen and keeps it in step with VoIP capabilities and network
 * connectivity. When the view is created it builds two adapters, one filling the pre-call feature
 * layout and one backing the third-party extension list, then calls updateView. That method hides
 * every section and shows again only those that fit the current network and VoIP state. Capability
 * and network listeners are registered in onResume and removed in onPause, and their callbacks
 * rerun updateView. A row click opens an unpark dialog, turns off auto callback, or replaces this
 * screen with a detail fragment on the back stack.
 */
package com.jaltatia.android.flare.settings;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.group.GroupCallManager;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.CapabilitiesChangedListener;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.commonViews.GenericInputDialogResultsHandler;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.util.NetworkStatusListener;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.android.flare.util.ThreadUtil;
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeNotifier;
import com.jaltatia.android.flare.voip.session.VoipFnuManager;
import com.jaltatia.clientservices.call.feature.CallFeatureService;
import com.jaltatia.clientservices.call.feature.FeatureCompletionHandler;
import com.jaltatia.clientservices.call.feature.FeatureException;
import com.jaltatia.clientservices.call.feature.FeatureType;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.android.support.AndroidSupportInjection;
import dagger.android.support.DaggerFragment;

import java.util.Set;

import javax.inject.Inject;

/**
 * Fragment listing the pre-call features and third party extensions available to the user.
 */
public class PreCallFeaturesFragment extends DaggerFragment implements
        CapabilitiesChangedListener,
        NetworkStatusListener,
        FeatureListAdapter.FeatureItemClickListener,
        GenericInputDialogResultsHandler {

    private final Logger log = LoggerFactory.getLogger(PreCallFeaturesFragment.class);

    private Unbinder unbinder;
    private FeatureListAdapter featureListAdapter;
    private ThirdPartyExtensionsListAdapter thirdPartyExtensionsListAdapter;
    /**
     * Starts as connected, so until the first network callback the screen is built as if online;
     * only NETWORK_DISCONNECTED changes what updateView shows.
     */
    private NetworkStatusListener.NetworkChangeType networkChangeType
            = NetworkStatusListener.NetworkChangeType.NETWORK_CONNECTED;
    /**
     * Recomputed from capabilities at the start of each updateView, before anything reads it.
     */
    private VoipStatus voipStatus;

    @BindView(R.id.featurelist_scrollview)
    protected ScrollView featureListScrollView;

    @BindView(R.id.noPreCallFeaturesAvailableLayout)
    protected ViewGroup noPreCallFeatureAvailableLayout;

    @BindView(R.id.noPreCallFeaturesConfiguredLayout)
    protected ViewGroup noPreCallFeatureConfiguredLayout;

    @BindView(R.id.preCallFeatureListLayout)
    protected ViewGroup preCallFeatureListLayout;

    @BindView(R.id.ec500SectionLayout)
    protected ViewGroup ec500FeaturesLayout;

    @BindView(R.id.thirdPartyExtensionHeaderLayout)
    protected LinearLayout thirdPartyExtensionsHeader;

    @BindView(R.id.thirdPartyExtensionListView)
    protected ListView thirdPartyExtensionListView;

    @Inject
    protected Capabilities capabilities;

    @Inject
    protected NetworkStatusReceiver networkStatusReceiver;

    @Inject
    protected CallFeatureService callFeatureService;

    @Inject
    protected VoipFnuManager voipFnuManager;

    @Inject
    protected FeatureStatusChangeNotifier featureStatusChangeNotifier;

    @Inject
    protected GroupCallManager groupCallManager;

    @Override
    public void onAttach(Activity activity) {
        // Injection happens before the superclass call, so the injected fields are set before any
        // later lifecycle step uses them.
        AndroidSupportInjection.inject(this);
        super.onAttach(activity);
        log.lifecycle("onAttach() {}", this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View content = inflater.inflate(R.layout.features_main, container, false);
        // Fills the @BindView fields from the inflated view; the unbinder is kept so onDestroyView
        // can release them.
        unbinder = ButterKnife.bind(this, content);
        return content;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapters must exist before updateView, which reads their item counts to decide which
        // sections to show.
        setupActionBar();
        setFeatureListAdapter();
        setThirdPartyExtensionFeatureListAdapter();
        updateView();

        ec500FeaturesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEC500Features();
            }
        });
    }

    /**
     * Replaces whatever is in R.id.container with the EC500 screen and records the change on the
     * back stack under the fragment's simple class name, so Back returns to this list.
     */
    private void showEC500Features() {
        final EC500FeaturesFragment ec500FeaturesFragment;
        ec500FeaturesFragment = EC500FeaturesFragment.newInstance();
        FragmentTransaction trx = getActivity()
                .getSupportFragmentManager()
                .beginTransaction();

        trx.replace(R.id.container, ec500FeaturesFragment)
                .addToBackStack(ec500FeaturesFragment.getClass().getSimpleName())
                .commit();
    }

    private void setFeatureListAdapter() {
        // The adapter gets the pre-call list and EC500 section layouts and this fragment as click
        // listener before setupValues and its own updateView run.
        featureListAdapter = new FeatureListAdapterImpl(
                getActivity(),
                featureStatusChangeNotifier,
                capabilities,
                callFeatureService,
                groupCallManager);

        featureListAdapter.setPreCallFeatureListLayout(preCallFeatureListLayout);
        featureListAdapter.setEC500SectionLayout(ec500FeaturesLayout);
        featureListAdapter.setFeatureItemClickListener(this);
        featureListAdapter.setupValues();
        featureListAdapter.updateView();
    }

    private void setThirdPartyExtensionFeatureListAdapter() {
        thirdPartyExtensionsListAdapter = new ThirdPartyExtensionsListAdapter(
                getActivity(),
                capabilities,
                callFeatureService);

        // The list view and the adapter are linked both ways before setupValues is called.
        thirdPartyExtensionListView.setAdapter(thirdPartyExtensionsListAdapter);
        thirdPartyExtensionsListAdapter.setListView(thirdPartyExtensionListView);
        thirdPartyExtensionsListAdapter.setupValues();

        thirdPartyExtensionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                // The extension is read back from the clicked row's label view, not from the
                // adapter, and the detail fragment is created with that text.
                TextView thirdPartyExtNumberView = ((TextView) view.findViewById(R.id.thirdPartyExtensionLabel));
                String thirdPartyExt = (String) thirdPartyExtNumberView.getText();
                onExtensionRowClick(thirdPartyExt);
            }
        });

    }

    /**
     * Same back-stack pattern as the EC500 screen, with the clicked extension passed to the new
     * fragment.
     */
    private void onExtensionRowClick(String thirdPartyExt) {
        log.debug("Item clicked: {}", thirdPartyExt);
        final ThirdPartyExtensionFeatureListFragment thirdPartyExtFeatureListFragment
                = ThirdPartyExtensionFeatureListFragment.newInstance(thirdPartyExt);

        FragmentTransaction trx = getActivity()
                .getSupportFragmentManager()
                .beginTransaction();
        trx.replace(R.id.container, thirdPartyExtFeatureListFragment)
                .addToBackStack(thirdPartyExtFeatureListFragment.getClass().getSimpleName())
                .commit();
    }

    private void setupActionBar() {
        // The cast requires the host to be an AppCompatActivity; the null check covers hosts
        // without an action bar.
        ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Listeners are active only while the fragment is resumed, and resuming does not refresh,
        // so a change made while paused shows only after a later callback.
        registerListeners();
    }

    private void registerListeners() {
        capabilities.addCapabilityChangedListener(this);
        networkStatusReceiver.registerListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterListeners();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the ButterKnife-bound view fields to null once the view they pointed at is
        // destroyed.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        // The adapter is created only in onViewCreated, so it is null if the view was never built.
        if (featureListAdapter != null) {
            featureListAdapter.onDestroy();
        }
        super.onDestroy();
    }

    private void unregisterListeners() {
        capabilities.removeCapabilityChangedListener(this);
        networkStatusReceiver.unregisterListener(this);
    }


    /**
     * It creates a new view or refreshes existing one.
     */
    void createOrRefreshView() {
        // Listener callbacks call this instead of updateView, handing the refresh to
        // ThreadUtil.runOnUiThread together with this fragment.
        ThreadUtil.runOnUiThread(this, this::updateView);
    }

    private void updateView() {

        // Each refresh scrolls to the top and hides all five sections it controls; the branches
        // below then make visible only what the state allows.
        featureListScrollView.smoothScrollTo(0, 0);
        resetLayoutVisibility();
        updateVoipStatus();

        // Disconnection outranks VoIP state: for example, disconnected while LOGGED_IN shows the
        // pre-call list greyed out and leaves the third-party list hidden. Only when connected
        // does VoIP state choose between the not-available layout and the built sections.
        if (networkChangeType == NetworkChangeType.NETWORK_DISCONNECTED) {
            //keep the previously loaded pre-call features disabled
            ViewUtil.disableView(preCallFeatureListLayout);
            // The list keeps whatever the adapter loaded earlier; only its enabled state and
            // visibility change here.
            preCallFeatureListLayout.setVisibility(View.VISIBLE);
        } else if (voipStatus == VoipStatus.DISABLED || voipStatus == VoipStatus.NOT_LOGGED_IN) {
            noPreCallFeatureAvailableLayout.setVisibility(View.VISIBLE);
        } else {
            buildPreCallFeatureLayout();
            buildThirdPartyExtensionListLayout();
        }
    }

    protected enum VoipStatus {
        DISABLED,
        NOT_LOGGED_IN,
        LOGGED_IN
    }

    private void updateVoipStatus() {
        // VOIP_ENABLED without VOIP_FNU gives NOT_LOGGED_IN, both give LOGGED_IN, and no
        // VOIP_ENABLED gives DISABLED whatever VOIP_FNU says.
        if (capabilities.can(Capabilities.Capability.VOIP_ENABLED)) {
            voipStatus = (capabilities.can(Capabilities.Capability.VOIP_FNU))
                    ? VoipStatus.LOGGED_IN
                    : VoipStatus.NOT_LOGGED_IN;
        } else {
            voipStatus = VoipStatus.DISABLED;
        }
    }

    private void resetLayoutVisibility() {
        // ec500FeaturesLayout is not reset here, so updateView never changes its visibility.
        noPreCallFeatureAvailableLayout.setVisibility(View.GONE);
        preCallFeatureListLayout.setVisibility(View.GONE);
        noPreCallFeatureConfiguredLayout.setVisibility(View.GONE);
        thirdPartyExtensionsHeader.setVisibility(View.GONE);
        thirdPartyExtensionListView.setVisibility(View.GONE);
    }


    private void buildPreCallFeatureLayout() {
        // Reached only from updateView's last branch, where voipStatus is already LOGGED_IN.
        if (voipStatus == VoipStatus.LOGGED_IN) {
            // Undoes the disabling applied by the disconnected branch of an earlier refresh.
            ViewUtil.enableView(preCallFeatureListLayout);
            if (isPreCallFeaturesConfigured()) {
                preCallFeatureListLayout.setVisibility(View.VISIBLE);
            } else {
                noPreCallFeatureConfiguredLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void buildThirdPartyExtensionListLayout() {
        // Independent of the pre-call branch: the extension list shows whenever VOIP_FNU holds and
        // its adapter has at least one row, even if no pre-call feature is configured.
        if (capabilities.can(Capabilities.Capability.VOIP_FNU)  && isThirdPartyExtensionListAvailable()) {
            thirdPartyExtensionsHeader.setVisibility(View.VISIBLE);
            thirdPartyExtensionListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Update the view if service capability changes
     */
    @Override
    public void capabilitiesChanged(Server.ServerType serverType, Set<Capabilities.Capability> changedCapabilities, boolean isManager) {
        // The server type, changed set and manager flag are ignored; every capability change
        // causes a full refresh.
        createOrRefreshView();
    }

    /**
     * Update UI to reflect network connectivity change
     *
     * @param networkChangeType -- What type of a change in the network has occurred
     * @param dataNetworkType -- Indicates the data network type of current connection
     */
    @Override
    public void onNetworkChange(NetworkChangeType networkChangeType, DataNetworkType dataNetworkType) {
        // Stored before the refresh so updateView sees the new state.
        this.networkChangeType = networkChangeType;
        createOrRefreshView();
    }

    @Override
    public void onFeatureItemClicked(FeatureType type) {
        switch(type) {
            case CALL_UNPARK:
                // The dialog reports back through this fragment's onPositiveButtonTapped and
                // onNegativeButtonTapped; it starts empty and takes numeric input only.
                final DialogFragment dialog = ViewUtil.buildInputDialog(getActivity(),
                        R.string.feature_call_unpark,
                        R.string.enter_extension,
                        R.string.cancel,
                        R.string.ok,
                        "", InputType.TYPE_CLASS_NUMBER, this);

                // Uses the platform fragment manager because the dialog is an
                // android.app.DialogFragment, not an androidx one.
                dialog.show(getActivity().getFragmentManager(), dialog.getClass().toString());
                break;

            case AUTO_CALLBACK:
                // Only turns auto callback off; success and failure are just logged, and the view
                // is not refreshed here.
                callFeatureService.setAutoCallbackEnabled(false, new FeatureCompletionHandler() {
                    @Override
                    public void onSuccess() {
                        log.debug("Auto Callback disabled successfully");
                    }

                    @Override
                    public void onError(FeatureException exception) {
                        log.warn("Disable Auto Callback feature failed with error : {}," +
                                " reason : {}", exception.getError(), exception.getProtocolErrorReason());
                    }
                });
                break;
            // Any other feature type, such as GROUP_CALL_PICKUP, does nothing on click.
            default:
        }
    }

    @Override
    public void onPositiveButtonTapped(String extension) {
        log.debug("Unpark call for extension={}", extension);
        // The entered digits go to unparkCall unchanged; an empty entry is not screened here.
        voipFnuManager.unparkCall(extension);
    }

    @Override
    public void onNegativeButtonTapped() {
        log.debug("Unpark call input dialog cancelled");
    }

    private boolean isPreCallFeaturesConfigured() {
        // True when the feature adapter reports at least one item; a count of 0 leads to the
        // not-configured layout.
        return (featureListAdapter.getCount() > 0) ? true : false;
    }

    private boolean isThirdPartyExtensionListAvailable() {
        return(thirdPartyExtensionsListAdapter.getCount() > 0) ? true : false;
    }
}
