/*
 * VoIP service screen editing the enabled flag, SIP controller list, server, port,
 * secure-transport flag and domain. It extends the base directly and keeps its own four settings
 * and four validating watchers: populateSettings looks the settings up once, and each updateScreen
 * detaches the previous watchers before addWidgetListeners creates new ones. Values go from
 * preferences into the fields on each updateScreen and back on pause, while the enabled switch is
 * stored as soon as it turns.
 */
package com.jaltatia.android.flare.settings.services;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.uccl.autoconfig.settings.AbstractSetting;
import com.jaltatia.clientservices.uccl.autoconfig.settings.Settings;

/**
 * Settings screen of the phone (VoIP) service: whether it is on, the SIP controllers (or a single
 * SIP proxy with its port and transport security) and the SIP domain.
 *
 * Its layout is defined by "phone_service_config.xml" layout file.
 */
public class PhoneServiceConfigurationActivity extends AbstractServiceConfigurationActivity {

    /**
     * Shown when no port is stored and passed as the fallback when the port field is read back; an
     * absent port shows as 5061.
     */
    private static final int DEFAULT_SIP_PORT = 5061;

    protected SwitchCompat enabledSwitch;
    protected View detailsContainer;
    protected TextView controllerListLabel;
    protected EditText controllerListField;
    protected TextView serverLabel;
    protected EditText serverField;
    protected TextView portLabel;
    protected EditText portField;
    protected SwitchCompat useSslSwitch;
    protected TextView domainLabel;
    protected EditText domainField;

    /**
     * Any of these may be null if no setting has that key, and the watcher then accepts every
     * value.
     */
    private AbstractSetting controllerListSetting;
    private AbstractSetting serverSetting;
    private AbstractSetting portSetting;
    private AbstractSetting domainSetting;
    /**
     * Kept so the next removeWidgetListeners can detach exactly the watcher that was attached.
     */
    private TextWatcher controllerListWatcher;
    private TextWatcher serverWatcher;
    private TextWatcher portWatcher;
    private TextWatcher domainWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be found after the content view is set and before onPostViewInit reads into
        // them.
        setContentView(R.layout.phone_service_config);
        enabledSwitch = findViewById(R.id.voip_enabled_switch);
        detailsContainer = findViewById(R.id.voip_server_details);
        controllerListLabel = findViewById(R.id.voip_controller_list_label);
        controllerListField = findViewById(R.id.voip_controller_list);
        serverLabel = findViewById(R.id.voip_server_label);
        serverField = findViewById(R.id.voip_server);
        portLabel = findViewById(R.id.voip_port_label);
        portField = findViewById(R.id.voip_port);
        useSslSwitch = findViewById(R.id.voip_use_ssl);
        domainLabel = findViewById(R.id.voip_domain_label);
        domainField = findViewById(R.id.voip_domain);
        onPostViewInit();
    }

    @Override
    protected void populateSettings() {
        // Runs once from onPostViewInit, before the first addWidgetListeners needs the settings;
        // the base version does nothing, so skipping it changes nothing.
        controllerListSetting = Settings.findSettingByPreferenceKey("prefs_sip_controller_list");
        serverSetting = Settings.findSettingByPreferenceKey("prefs_voip_account_server");
        portSetting = Settings.findSettingByPreferenceKey("prefs_voip_account_port");
        domainSetting = Settings.findSettingByPreferenceKey("prefs_voip_account_domain");
    }

    @Override
    protected void addWidgetListeners() {
        super.addWidgetListeners();
        // Each call builds new watchers; updateScreen removed the old ones just before, so a field
        // never has two.
        controllerListWatcher = getValidatingTextWatcher(controllerListField, controllerListSetting);
        controllerListField.addTextChangedListener(controllerListWatcher);
        serverWatcher = getValidatingTextWatcher(serverField, serverSetting);
        serverField.addTextChangedListener(serverWatcher);
        portWatcher = getValidatingTextWatcher(portField, portSetting);
        portField.addTextChangedListener(portWatcher);
        domainWatcher = getValidatingTextWatcher(domainField, domainSetting);
        domainField.addTextChangedListener(domainWatcher);
    }

    @Override
    protected void removeWidgetListeners() {
        super.removeWidgetListeners();
        // On the first updateScreen these watchers are still null, because nothing has been added
        // yet.
        controllerListField.removeTextChangedListener(controllerListWatcher);
        serverField.removeTextChangedListener(serverWatcher);
        portField.removeTextChangedListener(portWatcher);
        domainField.removeTextChangedListener(domainWatcher);
    }

    @Override
    protected void enableFields(boolean enabled) {
        super.enableFields(enabled);
        // With the service on, a field still stays off when its key is locked; the secure switch
        // has no label and uses enableFieldIfNotLocked alone.
        enableEditTextAndLabel(controllerListLabel, controllerListField, "prefs_sip_controller_list", enabled);
        enableEditTextAndLabel(serverLabel, serverField, "prefs_voip_account_server", enabled);
        enableEditTextAndLabel(portLabel, portField, "prefs_voip_account_port", enabled);
        enableFieldIfNotLocked(enabled, useSslSwitch, "prefs_voip_use_ssl");
        enableEditTextAndLabel(domainLabel, domainField, "prefs_voip_account_domain", enabled);
    }

    @Override
    protected void hideObscuredPreferences() {
        super.hideObscuredPreferences();
        SharedPreferences preferences = getSharedPreferences();
        // The layouts are looked up by id on each call rather than kept in fields, and each hides
        // the whole layout of one key.
        PreferencesUtil.hideViewIfPreferenceObscured(findViewById(R.id.voip_controller_list_layout), preferences, "prefs_sip_controller_list");
        PreferencesUtil.hideViewIfPreferenceObscured(findViewById(R.id.voip_server_layout), preferences, "prefs_voip_account_server");
        PreferencesUtil.hideViewIfPreferenceObscured(findViewById(R.id.voip_port_layout), preferences, "prefs_voip_account_port");
        PreferencesUtil.hideViewIfPreferenceObscured(useSslSwitch, preferences, "prefs_voip_use_ssl");
        PreferencesUtil.hideViewIfPreferenceObscured(findViewById(R.id.voip_domain_layout), preferences, "prefs_voip_account_domain");
    }

    @Override
    protected void readFromPreferences(@NonNull SharedPreferences preferences) {
        enabledSwitch.setChecked(preferences.getBoolean("prefs_voip_account_enabled", false));
        // Missing text values show as empty fields, and a missing secure flag shows the switch on.
        controllerListField.setText(preferences.getString("prefs_sip_controller_list", ""));
        serverField.setText(preferences.getString("prefs_voip_account_server", ""));
        portField.setText(String.valueOf(preferences.getInt("prefs_voip_account_port", DEFAULT_SIP_PORT)));
        useSslSwitch.setChecked(preferences.getBoolean("prefs_voip_use_ssl", true));
        domainField.setText(preferences.getString("prefs_voip_account_domain", ""));
    }

    @Override
    protected void writeToPreferences(@NonNull SharedPreferences.Editor editor) {
        editor.putBoolean("prefs_voip_account_enabled", enabledSwitch.isChecked());
        // Text fields are trimmed before storing, and empty text is stored as an empty string
        // rather than removed as on the callback screen.
        editor.putString("prefs_sip_controller_list", controllerListField.getText().toString().trim());
        editor.putString("prefs_voip_account_server", serverField.getText().toString().trim());
        // Passes the same default the read above uses as its fallback.
        editor.putInt("prefs_voip_account_port", ViewUtil.getIntegerTextFieldValue(portField, DEFAULT_SIP_PORT));
        editor.putBoolean("prefs_voip_use_ssl", useSslSwitch.isChecked());
        editor.putString("prefs_voip_account_domain", domainField.getText().toString().trim());
    }

    @Override
    protected void onEnabledCheckBoxChanged(boolean isChecked) {
        super.onEnabledCheckBoxChanged(isChecked);
        // Storing at once triggers the preference listener registered in onResume, which calls
        // updateScreen.
        saveEnabledSwitchToPreferences();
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
        // The same key is read and written above and used for locking and hiding the switch.
        return "prefs_voip_account_enabled";
    }
}
