/*
 * Contacts service screen built on the server-and-port base: onCreate inflates the layout, finds
 * every view and then calls onPostViewInit, after which the base reads stored values into the
 * views, validates server and port while they are typed and writes everything back on pause. The
 * enabled switch is stored as soon as it turns, and a secure-connection switch is enabled and
 * hidden under its own key.
 */
package com.jaltatia.android.flare.settings.services;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;

/**
 * Settings screen of the contacts service (ACS): whether it is on, its server, port and whether
 * the connection is secured.
 *
 * Its layout is defined by "acs_service_config.xml" layout file.
 */
public class AcsServiceConfigurationActivity extends AbstractServerPortServiceConfigurationActivity {

    /**
     * Shown when no port is stored and passed as the fallback when the port field is read back, so
     * an absent value shows as 443.
     */
    private static final int DEFAULT_ACS_PORT = 443;

    protected SwitchCompat enabledSwitch;
    protected View detailsContainer;
    protected ViewGroup serverViewGroup;
    protected ViewGroup portViewGroup;
    protected TextView serverLabel;
    protected EditText serverField;
    protected TextView portLabel;
    protected EditText portField;
    protected SwitchCompat useSslSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before the lookups below, and every view must be found
        // before onPostViewInit, because it reads preferences straight into these fields.
        setContentView(R.layout.acs_service_config);
        enabledSwitch = findViewById(R.id.acs_enabled_switch);
        detailsContainer = findViewById(R.id.acs_server_details);
        serverViewGroup = findViewById(R.id.acs_server_layout);
        portViewGroup = findViewById(R.id.acs_port_layout);
        serverLabel = findViewById(R.id.acs_server_label);
        serverField = findViewById(R.id.acs_server);
        portLabel = findViewById(R.id.acs_port_label);
        portField = findViewById(R.id.acs_port);
        useSslSwitch = findViewById(R.id.acs_use_ssl);
        onPostViewInit();
    }

    @Override
    protected void enableFields(boolean enabled) {
        super.enableFields(enabled);
        // After the base enables or disables the whole details container, each field is switched
        // on its own, and a locked key keeps its field off even while the service is on; with
        // enabled true and prefs_acs_port locked, the port label and field stay disabled.
        enableEditTextAndLabel(serverLabel, serverField, "prefs_acs_server", enabled);
        enableEditTextAndLabel(portLabel, portField, "prefs_acs_port", enabled);
        enableFieldIfNotLocked(enabled, useSslSwitch, "prefs_acs_use_ssl");
    }

    @Override
    protected void hideObscuredPreferences() {
        super.hideObscuredPreferences();
        PreferencesUtil.hideViewIfPreferenceObscured(useSslSwitch, getSharedPreferences(), "prefs_acs_use_ssl");
    }

    @Override
    protected void readFromPreferences(@NonNull SharedPreferences preferences) {
        enabledSwitch.setChecked(preferences.getBoolean("prefs_acs_enabled", false));
        serverField.setText(preferences.getString("prefs_acs_server", ""));
        portField.setText(String.valueOf(preferences.getInt("prefs_acs_port", DEFAULT_ACS_PORT)));
        // A missing secure-connection value shows the switch on.
        useSslSwitch.setChecked(preferences.getBoolean("prefs_acs_use_ssl", true));
    }

    @Override
    protected void writeToPreferences(@NonNull SharedPreferences.Editor editor) {
        editor.putBoolean("prefs_acs_enabled", enabledSwitch.isChecked());
        // Server text is trimmed, so "  host " is stored as "host".
        editor.putString("prefs_acs_server", serverField.getText().toString().trim());
        editor.putInt("prefs_acs_port", ViewUtil.getIntegerTextFieldValue(portField, DEFAULT_ACS_PORT));
        editor.putBoolean("prefs_acs_use_ssl", useSslSwitch.isChecked());
    }

    @Override
    protected void onEnabledCheckBoxChanged(boolean isChecked) {
        super.onEnabledCheckBoxChanged(isChecked);
        // Writing the switch at once changes the preferences the resumed activity listens to, so
        // onSharedPreferenceChanged runs updateScreen.
        saveEnabledSwitchToPreferences();
    }

    @Override
    protected EditText getServerTextView() {
        return serverField;
    }

    @Override
    protected EditText getPortTextView() {
        return portField;
    }

    @Override
    protected ViewGroup getServerViewGroup() {
        return serverViewGroup;
    }

    @Override
    protected ViewGroup getPortViewGroup() {
        return portViewGroup;
    }

    @Override
    protected String getServerPreferenceKey() {
        return "prefs_acs_server";
    }

    @Override
    protected String getPortPreferenceKey() {
        return "prefs_acs_port";
    }

    @Override
    protected SwitchCompat getEnabledSwitch() {
        return enabledSwitch;
    }

    @Override
    protected View getDetailsContainerView() {
        return detailsContainer;
    }

    @NonNull
    @Override
    protected String getEnabledPreferenceKey() {
        // Must match the key read and written above, since locking and hiding of the switch are
        // looked up by it.
        return "prefs_acs_enabled";
    }
}
