/*
 * Screen for viewing and changing call origination devices. onCreate reads calling mode and the
 * saved incoming call origination type, then gives the injected services to a
 * CallOriginationAdapterImpl that fills deviceListLayout. The activity listens for capability
 * changes for its whole lifetime and shows or hides the my-phones section from CES_RING_PHONES. On
 * leaving, by finish or the Up button, it compares the saved type with the one captured at
 * creation and may ask LoginManager to relogin.
 */
package com.jaltatia.android.flare.callOrigination;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.NavUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltatia.android.flare.FlareDaggerAppCompatActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.CapabilitiesChangedListener;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.ces.devices.DeviceHandler;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.ces.engine.ModeUpdatedNotifier;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.settings.EditRingPhonesActivity;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.android.flare.voip.session.VoipFnuManager;

import java.util.Set;

import javax.inject.Inject;

public class CallOriginationActivity extends FlareDaggerAppCompatActivity implements CapabilitiesChangedListener {

    @Inject @DefaultSharedPreferences protected SharedPreferences sharedPreferences;
    @Inject protected Capabilities capabilities;
    @Inject protected NetworkStatusReceiver networkStatusReceiver;
    @Inject protected ModeUpdatedNotifier modeUpdatedNotifier;
    @Inject protected DeviceHandler deviceHandler;
    @Inject protected CallOrigination callOrigination;
    @Inject protected LoginManager loginManager;
    @Inject protected CesEngine cesEngine;
    @Inject protected VoipFnuManager voipFnuManager;
    @BindView(R.id.deviceListLayout) LinearLayout deviceListLayout;
    @BindView(R.id.myphones_section) protected LinearLayout myPhonesSectionLayout;

    private CallOriginationAdapter callOrigAdapter;
    /**
     * Read from preferences once in onCreate and used as the baseline for
     * reloginIfSelectionChanged, so refreshing it while the screen is open would hide a change
     * from that check.
     */
    private CallOrigination.CallOriginationType callOriginationSelectedType = null;

    /**
     * Captured once in onCreate; when false, leaving never triggers a relogin and the default
     * title is kept.
     */
    boolean isCallingMode = false;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_origination_activity);

        // Must run before the adapter is given deviceListLayout, because the bound fields stay
        // null until this call.
        ButterKnife.bind(this);
        ActionBar homeActionBar = getSupportActionBar();
        if(homeActionBar != null){
            homeActionBar.setDisplayHomeAsUpEnabled(true);
            homeActionBar.setDisplayShowHomeEnabled(true);
        }

        isCallingMode = callOrigination.isCallingModeEnabled();
        if(isCallingMode){
            setTitle(R.string.calling_mode_label);
        }

        callOriginationSelectedType = CallOriginationUtil.getIncomingCallOrigTypeFromPrefs(sharedPreferences);

        callOrigAdapter = new CallOriginationAdapterImpl(this, callOrigination, capabilities, modeUpdatedNotifier, deviceHandler,
                networkStatusReceiver, cesEngine, voipFnuManager);

        // Paired with the removal in onDestroy; without it, Capabilities would keep calling back
        // into a destroyed activity.
        capabilities.addCapabilityChangedListener(this);

        // The adapter is initialized, then given its layout, and only then asked to draw, so
        // updateView has a container to fill.
        callOrigAdapter.initialize();
        callOrigAdapter.setDeviceListLayout(deviceListLayout);

        callOrigAdapter.updateView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked again on every resume, so a capability change made while another screen was in
        // front still shows here.
        updateMyPhonesVisibility();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capabilities.removeCapabilityChangedListener(this);
        // The adapter is destroyed after the listener is removed, so no capability callback
        // reaches the activity during teardown.
        callOrigAdapter.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                reloginIfSelectionChanged();
                NavUtils.navigateUpFromSameTask(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void finish() {
        reloginIfSelectionChanged();
        super.finish();
        // Called after super.finish so the exit uses the slide-down animation instead of the
        // default one.
        overridePendingTransition(R.anim.no_transition, R.anim.view_transition_down_to_bottom);
    }

    private void reloginIfSelectionChanged(){
        // Example: calling mode is on, the type was X at creation and the preferences now hold Y,
        // so relogin runs. If the preferences still hold X, or calling mode is off, nothing
        // happens.
        if(isCallingMode && callOriginationSelectedType != CallOriginationUtil.getIncomingCallOrigTypeFromPrefs(sharedPreferences)){
            loginManager.relogin();
        }
    }

    /**
     * The View parameter is unused. The signature fits a layout android:onClick handler.
     */
    public void showMyPhonesList(View view) {
        final Intent settingsIntent = new Intent(this, EditRingPhonesActivity.class);
        startActivity(settingsIntent);
    }

    @Override
    public void capabilitiesChanged(final Server.ServerType serverType, final Set<Capabilities.Capability> capabilities, boolean isConnectedToPartnerNetwork) {
        // Only CES, EC500 and SM updates affect the ring-phones section; other server types are
        // ignored. The passed set is not used, because the visibility is read again from the
        // injected Capabilities field.
        if (serverType == Server.ServerType.CES || serverType == Server.ServerType.EC500 || serverType == Server.ServerType.SM) {
            // The callback may arrive off the main thread, and views may only be touched on it, so
            // the update is posted with runOnUiThread.
            runOnUiThread(() -> updateMyPhonesVisibility());
        }
    }

    private void updateMyPhonesVisibility() {
        // The section is visible only while CES_RING_PHONES is available; otherwise
        // ViewUtil.visibleOrGone supplies the hidden state.
        myPhonesSectionLayout.setVisibility(ViewUtil.visibleOrGone(capabilities.can(Capabilities.Capability.CES_RING_PHONES)));
    }

}
