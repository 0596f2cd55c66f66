/*
 * Edits the messaging account settings: an enabled switch, server and port fields, and a
 * refresh-interval spinner backed by PollMode values. The shared preferences are copied into the
 * widgets by readFromPreferences and back out by writeToPreferences, and the accessor overrides
 * give the base class the views and preference keys it works on. Refresh-interval changes skip the
 * spinner's first selection event; later ones are committed to the preferences right away.
 * Toggling the enabled switch also persists it and updates the share-via intent filter from the
 * messaging service's availability.
 */
package com.jaltatia.android.flare.settings.services;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.multimediamessaging.attachment.ShareViaUtil;
import com.jaltatia.android.flare.multimediamessaging.model.PollMode;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.messaging.MessagingService;
import com.jaltatia.clientservices.uccl.config.model.ConfigurationDefaults;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

/**
 * Activity used to configure enterprise messaging (AMM service).
 */
public class MessagingServiceConfigurationActivity extends AbstractServerPortServiceConfigurationActivity {

    @BindView(R.id.enterprise_messaging_switch)
    protected SwitchCompat enabledSwitch;

    @BindView(R.id.enterprise_messaging_server_label)
    protected TextView serverLabel;

    @BindView(R.id.enterprise_messaging_server)
    protected EditText serverField;

    @BindView(R.id.enterprise_messaging_port_label)
    protected TextView portLabel;

    @BindView(R.id.enterprise_messaging_port)
    protected EditText portField;

    @BindView(R.id.enterprise_messaging_refresh_interval)
    protected Spinner refreshSpinner;

    @Inject
    protected Capabilities capabilities;

    @BindView(R.id.amm_refresh_layout)
    protected ViewGroup ammRefreshViewGroup;

    @BindView(R.id.amm_login_info_details)
    protected LinearLayout ammLoginInfoDetails;

    @BindView(R.id.amm_server_layout)
    protected ViewGroup ammServerViewGroup;

    @BindView(R.id.amm_port_layout)
    protected ViewGroup ammPortViewGroup;

    @Inject
    protected MessagingService messagingService;

    /**
     * Created in onCreate; additionalWidgetInitialization and readFromPreferences both dereference
     * it, so they must not run before it is set.
     */
    private MessagingRefreshIntervalAdapter refreshIntervalAdapter;

    /**
     * False until the spinner reports its first selection; package-private, so code in this
     * package can read or reset it.
     */
    boolean refreshSpinnerInitialized = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so that messagingService, capabilities and the
        // base-class fields are already set when the base class starts.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enterprise_messaging_service_config);
        // Binding must follow setContentView, because each bound view is looked up in the window's
        // decor view and a missing view makes the binding throw.
        ButterKnife.bind(this);
        refreshIntervalAdapter = new MessagingRefreshIntervalAdapter(this);

        // Called last, once views are bound and the adapter exists.
        onPostViewInit();
    }

    @Override
    protected void addWidgetListeners() {
        super.addWidgetListeners();
        // Selection changes from the spinner go through handleSpinnerItemSelected, which decides
        // whether to persist them.
        refreshSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                handleSpinnerItemSelected();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                //nop
            }
        });
    }

    @Override
    protected void additionalWidgetInitialization() {
        super.additionalWidgetInitialization();
        refreshSpinner.setAdapter(refreshIntervalAdapter);
    }

    @Override
    protected void enableFields(boolean enabled) {
        super.enableFields(enabled);
        // The server and port use the same key helpers as the base class, and the refresh spinner
        // is enabled only through enableFieldIfNotLocked with its own key.
        enableEditTextAndLabel(serverLabel, serverField, "prefs_messaging_account_server", enabled);
        enableEditTextAndLabel(portLabel, portField, portSetting.getPreferencesKey(), enabled);
        enableFieldIfNotLocked(enabled, refreshSpinner, "prefs_messaging_refresh");
    }

    @Override
    protected void readFromPreferences(SharedPreferences preferences) {
        enabledSwitch.setChecked(preferences.getBoolean("prefs_messaging_account_enabled", false));
        serverField.setText(preferences.getString("prefs_messaging_account_server", ""));
        // The port is stored as an int, so it is turned into text here; when no value is stored
        // the field shows DEFAULT_AMM_PORT.
        portField.setText(Integer.toString(preferences.getInt("prefs_messaging_account_port", ConfigurationDefaults.DEFAULT_AMM_PORT)));
        // The stored poll mode is mapped to its adapter position so the spinner shows the matching
        // entry.
        refreshSpinner.setSelection(refreshIntervalAdapter.getPosition(PollMode.getPollModeFromPreferences(preferences)));
    }

    @Override
    protected void writeToPreferences(SharedPreferences.Editor editor) {
        editor.putBoolean("prefs_messaging_account_enabled", enabledSwitch.isChecked());
        editor.putString("prefs_messaging_account_server", serverField.getText().toString());
        // DEFAULT_AMM_PORT is passed as the fallback for the port field's text.
        editor.putInt("prefs_messaging_account_port", ViewUtil.getIntegerTextFieldValue(portField, ConfigurationDefaults.DEFAULT_AMM_PORT));
        // The selected item is cast to PollMode and its int value is stored, the same form
        // saveRefreshIntervalToPreferences writes.
        editor.putInt("prefs_messaging_refresh", ((PollMode)refreshSpinner.getSelectedItem()).getValue());
    }

    @Override
    protected void onEnabledCheckBoxChanged(boolean isChecked) {
        log.info("Messaging login enabled checkbox changed to {}", isChecked);
        // The switch is saved before the share-via filter is toggled and before the base class
        // handles the change.
        saveEnabledSwitchToPreferences();
        // The filter follows messagingService.isServiceAvailable() rather than isChecked directly.
        ShareViaUtil.toggleShareViaIntentFilter(getApplicationContext(), messagingService.isServiceAvailable());
        super.onEnabledCheckBoxChanged(isChecked);
    }

    /**
     * Called after the item on the refresh interval spinner is selected. The first
     * selection is the spinner's initial one and is not written to the preferences.
     */
    private void handleSpinnerItemSelected() {
        if (!refreshSpinnerInitialized) {
            refreshSpinnerInitialized = true;
        } else {
            saveRefreshIntervalToPreferences();
        }
    }

    /**
     * Save the new refresh interval value to the shared preferences.
     */
    private void saveRefreshIntervalToPreferences() {
        PollMode pollMode = (PollMode) refreshSpinner.getSelectedItem();
        // commit() writes at once and its result is ignored; each user choice is saved here
        // separately from writeToPreferences.
        getSharedPreferences().edit().putInt("prefs_messaging_refresh", pollMode.getValue()).commit();
    }

    @Override
    protected void hideObscuredPreferences() {
        super.hideObscuredPreferences();
        // The refresh row is hidden when its preference is obscured, in addition to whatever the
        // base class hides.
        PreferencesUtil.hideViewIfPreferenceObscured(ammRefreshViewGroup, getSharedPreferences(), "prefs_messaging_refresh");
    }

    /**
     * These overrides supply the base class with this screen's views and preference keys.
     */
    @Override
    protected EditText getServerTextView() {
        return serverField;
    }

    @Override
    protected EditText getPortTextView() {
        return portField;
    }

    @Override
    protected String getEnabledPreferenceKey() {
        return "prefs_messaging_account_enabled";
    }

    @Override
    protected View getDetailsContainerView() {
        return ammLoginInfoDetails;
    }

    @Override
    protected ViewGroup getPortViewGroup() { return ammPortViewGroup; }

    @Override
    protected ViewGroup getServerViewGroup() { return ammServerViewGroup; }

    @Override
    protected String getPortPreferenceKey() {
        return "prefs_messaging_account_port";
    }

    @Override
    protected String getServerPreferenceKey() {
        return "prefs_messaging_account_server";
    }

    @Override
    public SwitchCompat getEnabledSwitch() {
        return enabledSwitch;
    }

    /**
     * Public accessor for the refresh spinner, which is not part of the base-class contract.
     */
    public Spinner getRefreshSpinner() {
        return refreshSpinner;
    }
}
