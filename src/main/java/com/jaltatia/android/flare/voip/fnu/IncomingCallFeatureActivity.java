/*
 * Screen listing the incoming call features and choosing which panel to show from the VoIP and CES
 * capabilities and the network state. onCreate binds views, builds the list adapter through an
 * injected factory, then registers this activity with capabilities, the feature status notifier
 * and the network receiver; capability and network callbacks, and most feature status changes,
 * refresh through createOrRefreshView. updateView hides every panel, recomputes both account
 * statuses and then shows the panel that fits, or none. The origination type read at creation is
 * checked again on up navigation and finish to trigger a relogin; onDestroy removes the
 * registrations.
 */
package com.jaltatia.android.flare.voip.fnu;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.NavUtils;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltatia.android.flare.FlareDaggerAppCompatActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.callOrigination.CallOriginationUtil;
import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.CapabilitiesChangedListener;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.util.NetworkStatusListener;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.android.flare.voip.session.VoipFnuManager;
import com.jaltatia.clientservices.call.feature.FeatureStatus;
import com.jaltatia.clientservices.call.feature.FeatureStatusParameters;
import com.jaltatia.clientservices.call.feature.FeatureType;

import java.util.Set;

import javax.inject.Inject;

/**
 * Implementing the three listener interfaces lets the activity itself be registered in onCreate
 * and removed in onDestroy.
 */
public class IncomingCallFeatureActivity extends FlareDaggerAppCompatActivity
        implements CapabilitiesChangedListener, FeatureStatusChangeListener, NetworkStatusListener {

    @Inject
    protected NetworkStatusReceiver networkStatusReceiver;
    @Inject
    protected CesEngine engine;
    @Inject
    protected Capabilities capabilities;
    @Inject
    protected FeatureStatusChangeNotifier featureStatusChangeNotifier;
    @Inject
    protected VoipFnuManager voipFnuManager;

    @Inject
    protected IncomingCallFeatureList incomingCallFeatureList;
    @Inject
    @DefaultSharedPreferences
    protected SharedPreferences sharedPreferences;
    @Inject
    protected LoginManager loginManager;
    /**
     * Creation of the list adapter goes through this factory, so injection can supply another
     * adapter; the default below calls the adapter constructor.
     */
    @Inject
    protected IncomingCallFeatureActivityAdapterFactory incomingCallFeatureActivityAdapterFactory;

    @BindView(R.id.screenHeader)
    protected TextView screenHeader;
    @BindView(R.id.voipNotLoggedInLayout)
    protected LinearLayout voipNotLoggedInLayout;
    @BindView(R.id.voipNotLoggedInMessage)
    protected TextView voipNotLoggedInMessage;
    @BindView(R.id.featuresListView)
    protected ListView incomingCallFeatureListView;
    @BindView(R.id.noIncomingCallFeaturesLayout)
    protected LinearLayout noIncomingCallFeaturesLayout;
    /**
     * This and the next two strings are the candidates getCallRedirectingMessage chooses between.
     */
    @BindString(R.string.ringPhonesMessageSendAllCallsEnabled)
    protected String sendAllCallsEnabledMessage;
    @BindString(R.string.ringPhonesMessageWhenForwardingEnabled)
    protected String forwardingEnabledMesssage;
    @BindString(R.string.ringPhonesMessageWhenCallRedirectingFeaturesEnabled)
    protected String callRedirectingFeaturesEnabledMessage;

    private IncomingCallFeatureListAdapter incomingCallFeatureListAdapter;
    /**
     * Origination type read from preferences in onCreate; reloginIfSelectionChanged compares it
     * with the value stored now.
     */
    private CallOrigination.CallOriginationType currentSelectedCallOrigination;
    /**
     * Both statuses are recomputed from capabilities on every updateView pass and are null before
     * the first pass.
     */
    private AccountStatus voipStatus;
    private AccountStatus cesStatus;

    /**
     * Shown only when VoIP is LOGGED_IN and the adapter has at least one row.
     */
    @BindView(R.id.voipLoggedInLayout)
    LinearLayout voipIncomingCallFeaturesLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incoming_call_feature_options);
        // Must follow setContentView, since binding looks up views in the layout just set.
        ButterKnife.bind(this);

        currentSelectedCallOrigination = CallOriginationUtil.getIncomingCallOrigTypeFromPrefs(sharedPreferences);
        final ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        // The adapter has to exist before the first updateView, because buildVoipFnuUi reads its
        // count, and before listeners are registered, because their callbacks can reach the
        // adapter.
        prepareVoipIncomingCallOptions();
        capabilities.addCapabilityChangedListener(this);
        featureStatusChangeNotifier.addFeatureStatusChangeListener(this);
        networkStatusReceiver.registerListener(this);

        // Initial render; later renders come only from the listener callbacks.
        createOrRefreshView();
    }

    void createOrRefreshView() {
        // runOnUiThread lets a refresh be requested from any thread; on the UI thread it runs at
        // once.
        runOnUiThread(this::updateView);
    }

    private void updateView() {

        // Starting from every panel hidden makes each pass show only what the current state
        // selects.
        resetLayoutVisibility();
        setVoipStatus();
        setCesStatus();

        // The empty layout appears here only when both are NOT_LOGGED_IN; for example VoIP
        // DISABLED with CES NOT_LOGGED_IN goes to buildVoipFnuUi, which shows nothing for
        // DISABLED.
        if ((voipStatus == AccountStatus.NOT_LOGGED_IN) && (cesStatus == AccountStatus.NOT_LOGGED_IN)) {
            noIncomingCallFeaturesLayout.setVisibility(View.VISIBLE);
        } else {
            buildVoipFnuUi();
        }
    }

    private void reloginIfSelectionChanged() {

        // Enum identity check; a relogin happens only when the stored preference now differs from
        // the value read in onCreate.
        if (currentSelectedCallOrigination != CallOriginationUtil.getIncomingCallOrigTypeFromPrefs(sharedPreferences)) {
            loginManager.relogin();
        }
    }

    /*
     * voipStatus is used to keep track of what needs to be displayed to the user.
     */
    private void setVoipStatus() {
        // VOIP_ENABLED decides DISABLED, then VOIP_FNU splits the enabled case; for example
        // enabled without VOIP_FNU gives NOT_LOGGED_IN.
        if (capabilities.can(Capabilities.Capability.VOIP_ENABLED)) {
            voipStatus = capabilities.can(Capabilities.Capability.VOIP_FNU) ? AccountStatus.LOGGED_IN : AccountStatus.NOT_LOGGED_IN;
        } else {
            voipStatus = AccountStatus.DISABLED;
        }
    }

    private void setCesStatus() {
        // Same three-way rule as setVoipStatus, using CES_ENABLED and CES_RING_PHONES.
        if (capabilities.can(Capabilities.Capability.CES_ENABLED)) {
            cesStatus = capabilities.can(Capabilities.Capability.CES_RING_PHONES) ? AccountStatus.LOGGED_IN : AccountStatus.NOT_LOGGED_IN;
        } else {
            cesStatus = AccountStatus.DISABLED;
        }
    }

    /**
     * Chooses panels from voipStatus alone plus two checks. LOGGED_IN shows the feature list only
     * when it has rows, otherwise nothing. NOT_LOGGED_IN shows the not-logged-in message when the
     * network is connected and CES is not DISABLED, otherwise the empty layout. For example,
     * offline with VoIP NOT_LOGGED_IN and CES LOGGED_IN shows the empty layout. DISABLED shows
     * nothing.
     */
    private void buildVoipFnuUi() {
        if (voipStatus == AccountStatus.LOGGED_IN) {
            if (isVoipIncomingCallFeaturesConfigured()) {
                voipIncomingCallFeaturesLayout.setVisibility(View.VISIBLE);
            }

        } else if (voipStatus == AccountStatus.NOT_LOGGED_IN) {
            if (networkStatusReceiver.isConnected() && cesStatus != AccountStatus.DISABLED) {
                voipNotLoggedInLayout.setVisibility(View.VISIBLE);
                voipNotLoggedInMessage.setVisibility(View.VISIBLE);
            } else {
                noIncomingCallFeaturesLayout.setVisibility(View.VISIBLE);
            }

        }
    }

    private boolean isVoipIncomingCallFeaturesConfigured() {
        // Depends on the adapter built in prepareVoipIncomingCallOptions; the count reflects what
        // setupValues loaded.
        return incomingCallFeatureListAdapter.getCount() > 0;
    }

    /**
     * Both flags give the combined message, a single flag gives its own message, and neither gives
     * an empty string.
     */
    private String getCallRedirectingMessage(boolean isSendAllCallsEnabled, boolean isForwardingEnabled) {
        String message = "";

        if (isSendAllCallsEnabled && isForwardingEnabled) {
            message = callRedirectingFeaturesEnabledMessage;
        } else if (isSendAllCallsEnabled) {
            message = sendAllCallsEnabledMessage;
        } else if (isForwardingEnabled) {
            message = forwardingEnabledMesssage;
        }

        return message;
    }

    private void resetLayoutVisibility() {

        // The header is always shown; only the four lower views are hidden.
        screenHeader.setVisibility(View.VISIBLE);
        noIncomingCallFeaturesLayout.setVisibility(View.GONE);
        voipIncomingCallFeaturesLayout.setVisibility(View.GONE);

        voipNotLoggedInLayout.setVisibility(View.GONE);
        voipNotLoggedInMessage.setVisibility(View.GONE);
    }

    private void prepareVoipIncomingCallOptions() {
        // The adapter is handed the notifier as well, and onDestroy later removes the adapter from
        // that notifier alongside the activity.
        IncomingCallFeatureListAdapter incomingCallFeatureListAdapter = incomingCallFeatureActivityAdapterFactory.createIncomingCallFeatureListAdapter(
                this,
                featureStatusChangeNotifier,
                incomingCallFeatureList,
                voipFnuManager,
                sharedPreferences,
                capabilities);

        this.incomingCallFeatureListAdapter = incomingCallFeatureListAdapter;
        incomingCallFeatureListView.setAdapter(incomingCallFeatureListAdapter);
        // The adapter keeps a reference to the list view and also acts as its item click listener,
        // so row taps are handled by the adapter.
        incomingCallFeatureListAdapter.setListView(incomingCallFeatureListView);
        // Loads the adapter's rows before the first updateView reads its count.
        incomingCallFeatureListAdapter.setupValues();

        incomingCallFeatureListView.setOnItemClickListener(incomingCallFeatureListAdapter);
    }

    @Override
    public void capabilitiesChanged(Server.ServerType serverType,
                                    Set<Capabilities.Capability> capabilitySet,
                                    boolean enabled) {
        // Refresh the view to reflect the current state of the capabilities.
        createOrRefreshView();
    }

    @Override
    public void onNetworkChange(NetworkChangeType changeType, DataNetworkType dataNetworkType) {
        // Every change type refreshes the whole view, because buildVoipFnuUi depends on
        // connectivity.
        createOrRefreshView();
    }

    @Override
    public void onFeatureStatusChanged(FeatureStatusParameters param) {

        // A null event is ignored and causes no refresh.
        if (param == null) {
            return;
        }

        FeatureType featureType = param.getFeature();
        boolean isFeatureStatusOn = param.getStatus() == FeatureStatus.ON;
        String ownerExtension = param.getOwnerExtension();

        // Refreshes for anything except a redirecting feature turned ON with an empty owner
        // extension; for example FORWARD_ALL_CALLS turning OFF refreshes, while SEND_ALL_CALLS
        // turning ON with an empty owner extension takes the message branch.
        if (!isFeatureStatusOn || !isCallRedirectingFeature(featureType) || !ownerExtension.isEmpty()) {
            createOrRefreshView();
        } else {

            boolean isSendAllCallsEnabled = false;
            boolean isForwardingEnabled = false;

            // Only the three redirecting types reach this switch, since the check above sends
            // every other type to a refresh; the event sets one flag and the adapter's state sets
            // the other.
            switch (featureType) {
                case FORWARD_ALL_CALLS:
                case FORWARD_BUSY_NO_ANSWER_CALLS: {

                    isForwardingEnabled = true;

                    // For example, FORWARD_ALL_CALLS turning ON while the adapter has
                    // SEND_ALL_CALLS on sets both flags, which selects the combined message.
                    if (incomingCallFeatureListAdapter.isFeatureOn(FeatureType.SEND_ALL_CALLS)) {
                        isSendAllCallsEnabled = true;
                    }

                    break;
                }
                case SEND_ALL_CALLS: {

                    isSendAllCallsEnabled = true;

                    if (incomingCallFeatureListAdapter.isCallForwardingFeatureOn()) {
                        isForwardingEnabled = true;
                    }
                    break;
                }
            }

            getCallRedirectingMessage(isSendAllCallsEnabled, isForwardingEnabled);
        }
    }

    private static boolean isCallRedirectingFeature(FeatureType featureType) {
        return (featureType == FeatureType.SEND_ALL_CALLS
                || featureType == FeatureType.FORWARD_ALL_CALLS
                || featureType == FeatureType.FORWARD_BUSY_NO_ANSWER_CALLS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The relogin check runs before navigating up, so a changed origination type takes
            // effect on leaving.
            reloginIfSelectionChanged();
            NavUtils.navigateUpFromSameTask(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capabilities.removeCapabilityChangedListener(this);
        networkStatusReceiver.unregisterListener(this);
        featureStatusChangeNotifier.removeFeatureStatusChangeListener(this);
        // The adapter, handed the notifier in prepareVoipIncomingCallOptions, is removed as a
        // listener as well as the activity.
        featureStatusChangeNotifier.removeFeatureStatusChangeListener(incomingCallFeatureListAdapter); // cleanup
        incomingCallFeatureListAdapter.onDestroy();
    }

    @Override
    public void finish() {
        // The same check as on up navigation, so any exit that goes through finish triggers a
        // relogin when the origination type changed.
        reloginIfSelectionChanged();
        super.finish();
        // Replaces the default exit animation; it is applied after finish so it affects this
        // activity's closing.
        overridePendingTransition(R.anim.no_transition, R.anim.view_transition_down_to_bottom);
    }


    /**
     * Per-server state used by updateView: DISABLED when the enabling capability is off,
     * NOT_LOGGED_IN when it is on but the second capability is missing, LOGGED_IN when both are
     * on.
     */
    protected enum AccountStatus {
        DISABLED,
        NOT_LOGGED_IN,
        LOGGED_IN
    }

    /**
     * The activity passes itself and its injected collaborators, and gets back the adapter it
     * installs on the list.
     */
    @FunctionalInterface
    public interface IncomingCallFeatureActivityAdapterFactory {
        IncomingCallFeatureListAdapter createIncomingCallFeatureListAdapter(
                FragmentActivity activity,
                FeatureStatusChangeNotifier featureStatusChangeNotifier,
                IncomingCallFeatureList incomingCallFeatureList,
                VoipFnuManager voipFnuManager,
                SharedPreferences sharedPreferences,
                Capabilities capabilities
        );
    }

    /**
     * Default factory; its injectable no-argument constructor lets dagger provide it without
     * further bindings.
     */
    public static class DefaultIncomingCallFeatureActivityAdapter implements IncomingCallFeatureActivityAdapterFactory {

        @Inject
        public DefaultIncomingCallFeatureActivityAdapter() {
        }

        @Override
        public IncomingCallFeatureListAdapter createIncomingCallFeatureListAdapter(FragmentActivity activity, FeatureStatusChangeNotifier featureStatusChangeNotifier, IncomingCallFeatureList incomingCallFeatureList, VoipFnuManager voipFnuManager, SharedPreferences sharedPreferences,
                                                                                   Capabilities capabilities) {
            return new IncomingCallFeatureListAdapter(
                    activity,
                    featureStatusChangeNotifier,
                    incomingCallFeatureList,
                    voipFnuManager,
                    sharedPreferences,
                    capabilities);
        }
    }
}
