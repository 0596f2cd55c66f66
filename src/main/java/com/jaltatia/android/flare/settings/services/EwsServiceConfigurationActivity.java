/*
 * Settings screen for the EWS account: an enable switch plus domain and server address text
 * fields, each backed by a setting found in Settings by its preference key. populateSettings must
 * run before addWidgetListeners and readFromPreferences, since both use those settings. Validating
 * text watchers check input against the settings, enableFields goes through enableFieldIfNotLocked
 * for each field, and row layouts are passed to PreferencesUtil.hideViewIfPreferenceObscured. The
 * text values are trimmed before they are saved.
 */
package com.jaltatia.android.flare.settings.services;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.uccl.autoconfig.settings.AbstractSetting;
import com.jaltatia.clientservices.uccl.autoconfig.settings.Settings;

/**
 *
 * Settings screen for the EWS service. This activity is responsible for displaying/updating screen based on
 * user's interaction with the UI components.
 *
 * Its layout is defined by "ews_service_config.xml" layout file.
 *
 */
public class EwsServiceConfigurationActivity extends AbstractServiceConfigurationActivity {

    @BindView(R.id.ews_server_address_layout) protected ViewGroup serverAddressLayout;
    @BindView(R.id.ews_domain_layout) protected ViewGroup domainLayout;
    @BindView(R.id.ews_server_details) protected ViewGroup serverInfoDetails;
    @BindView(R.id.ews_server_address) protected EditText serverAddressEditText;
    @BindView(R.id.ews_domain) protected EditText domainEditText;
    @BindView(R.id.ews_login_enabled) protected SwitchCompat enabledSwitch;

    /**
     * Null until populateSettings runs; readFromPreferences calls methods on these settings, so it
     * would throw before then.
     */
    private AbstractSetting serverAddressSetting;
    /**
     * Kept so removeWidgetListeners can detach the exact watcher instance that was added.
     */
    private TextWatcher serverAddressWatcher;

    private AbstractSetting domainSetting;
    private TextWatcher domainWatcher;

    @Override
    protected SwitchCompat getEnabledSwitch() {
        return enabledSwitch;
    }

    @Override
    protected View getDetailsContainerView() {
        return serverInfoDetails;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ews_service_config);
        // Views are bound after the layout is set and before onPostViewInit runs.
        ButterKnife.bind(this);
        onPostViewInit();
    }

    @Override
    protected void addWidgetListeners() {
        super.addWidgetListeners();

        // Each watcher is built from its field and its setting, so domainSetting and
        // serverAddressSetting must already be set here.
        domainWatcher = getValidatingTextWatcher(domainEditText, domainSetting);
        domainEditText.addTextChangedListener(domainWatcher);

        serverAddressWatcher = getValidatingTextWatcher(serverAddressEditText, serverAddressSetting);
        serverAddressEditText.addTextChangedListener(serverAddressWatcher);
    }

    @Override
    protected void removeWidgetListeners() {
        super.removeWidgetListeners();
        // After this call, a later addWidgetListeners attaches one watcher per field, not two.
        domainEditText.removeTextChangedListener(domainWatcher);
        serverAddressEditText.removeTextChangedListener(serverAddressWatcher);
    }

    @Override
    protected void populateSettings() {
        // The lookups use the same keys that writeToPreferences stores under.
        domainSetting = Settings.findSettingByPreferenceKey("prefs_ews_domain");
        serverAddressSetting = Settings.findSettingByPreferenceKey("prefs_ews_server_address");
    }

    @Override
    protected void enableFields(boolean enabled) {
        super.enableFields(enabled);
        // Each field passes its own key, so the check is made per preference.
        enableFieldIfNotLocked(enabled, domainEditText, "prefs_ews_domain");
        enableFieldIfNotLocked(enabled, serverAddressEditText, "prefs_ews_server_address");
    }

    @Override
    protected void hideObscuredPreferences() {
        super.hideObscuredPreferences();

        SharedPreferences preferences = getSharedPreferences();
        // Both checks read the same preferences object, one key per layout.
        PreferencesUtil.hideViewIfPreferenceObscured(domainLayout, preferences, "prefs_ews_domain");
        PreferencesUtil.hideViewIfPreferenceObscured(serverAddressLayout, preferences, "prefs_ews_server_address");
    }

    /**
     * Populate the UI elements from values in SharedPreferences
     */
    @Override
    protected void readFromPreferences(@NonNull SharedPreferences preferences) {
        enabledSwitch.setChecked(preferences.getBoolean("prefs_ews_enabled", false));
        // The text values come through the setting objects, while the switch uses a plain
        // getBoolean with a false default.
        domainEditText.setText(domainSetting.getCurrentPreferenceValue(preferences));
        serverAddressEditText.setText(serverAddressSetting.getCurrentPreferenceValue(preferences));
    }

    @Override
    protected void writeToPreferences(@NonNull SharedPreferences.Editor editor) {
        editor.putBoolean("prefs_ews_enabled", enabledSwitch.isChecked());
        // Leading and trailing whitespace is dropped before saving, so "  corp  " is stored as
        // "corp".
        editor.putString("prefs_ews_domain", domainEditText.getText().toString().trim());
        editor.putString("prefs_ews_server_address", serverAddressEditText.getText().toString().trim());
    }

    @NonNull
    @Override
    protected String getEnabledPreferenceKey() {
        // Must equal the switch key used in readFromPreferences and writeToPreferences.
        return "prefs_ews_enabled";
    }
}
