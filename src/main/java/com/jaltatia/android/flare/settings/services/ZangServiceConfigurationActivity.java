/*
 * Lets the user turn the cloud accounts service on or off, storing the choice as the boolean
 * preference "enable_jaltatia_cloud_accounts". The switch, the details container and the key go to
 * the base activity through the overrides here, and readFromPreferences and writeToPreferences
 * move the value between the switch and storage.
 */
package com.jaltatia.android.flare.settings.services;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.util.PreferencesUtil;

/**
 * Settings screen of the Jaltatia cloud (Zang) accounts: whether the app may use them.
 *
 * Its layout is defined by "zang_service_config.xml" layout file.
 */
public class ZangServiceConfigurationActivity extends AbstractServiceConfigurationActivity {

    @BindView(R.id.zang_enabled_switch) protected SwitchCompat enabledSwitch;
    @BindView(R.id.zang_server_details) protected ViewGroup serverInfoDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zang_service_config);
        // Binding has to follow setContentView, because the annotated fields are looked up in the
        // inflated layout; onPostViewInit then runs with the switch and details views already set.
        ButterKnife.bind(this);
        onPostViewInit();
    }

    @Override
    protected void readFromPreferences(@NonNull SharedPreferences preferences) {
        enabledSwitch.setChecked(PreferencesUtil.isZangEnabled(preferences));
    }

    @Override
    protected void writeToPreferences(@NonNull SharedPreferences.Editor editor) {
        // This literal must match the one getEnabledPreferenceKey returns; changing only one of
        // them would store the switch under a different key.
        editor.putBoolean("enable_jaltatia_cloud_accounts", enabledSwitch.isChecked());
    }

    @Override
    protected void onEnabledCheckBoxChanged(boolean isChecked) {
        super.onEnabledCheckBoxChanged(isChecked);
        // Each toggle is saved right away, after the base class has handled the change.
        saveEnabledSwitchToPreferences();
    }

    @Override
    protected SwitchCompat getEnabledSwitch() {
        return enabledSwitch;
    }

    @Override
    protected View getDetailsContainerView() {
        return serverInfoDetails;
    }

    @NonNull
    @Override
    protected String getEnabledPreferenceKey() {
        return "enable_jaltatia_cloud_accounts";
    }
}
