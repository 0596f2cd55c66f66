/*
 * Callback service screen with an enabled switch and one callback number field, built directly on
 * the service screen base, so the number gets no validating watcher. onCreate finds the views and
 * calls onPostViewInit; stored values are shown through readFromPreferences and saved through
 * writeToPreferences, while the switch is stored as soon as it turns.
 */
package com.jaltatia.android.flare.settings.services;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.util.PreferencesUtil;

/**
 * Settings screen of the callback service: whether calls may be placed by having the server call
 * the user back, and the number it calls back.
 *
 * Its layout is defined by "callback_service_config.xml" layout file.
 */
public class CallbackServiceConfigurationActivity extends AbstractServiceConfigurationActivity {

    protected SwitchCompat enabledSwitch;
    protected View detailsContainer;
    protected TextView callbackNumberLabel;
    protected EditText callbackNumberField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.callback_service_config);
        enabledSwitch = findViewById(R.id.callback_enabled_switch);
        detailsContainer = findViewById(R.id.callback_details);
        callbackNumberLabel = findViewById(R.id.callback_number_label);
        callbackNumberField = findViewById(R.id.callback_number);
        // Called last, once every field it reads into is set.
        onPostViewInit();
    }

    @Override
    protected void enableFields(boolean enabled) {
        super.enableFields(enabled);
        // A locked number keeps its label and field off even while the service is on.
        enableEditTextAndLabel(callbackNumberLabel, callbackNumberField, "prefs_cm_callback_number", enabled);
    }

    @Override
    protected void hideObscuredPreferences() {
        super.hideObscuredPreferences();
        // Obscuring the number hides the whole details container, not only the number field.
        PreferencesUtil.hideViewIfPreferenceObscured(detailsContainer, getSharedPreferences(), "prefs_cm_callback_number");
    }

    @Override
    protected void readFromPreferences(@NonNull SharedPreferences preferences) {
        enabledSwitch.setChecked(preferences.getBoolean("prefs_enable_callback_service", false));
        // A missing number shows as an empty field.
        callbackNumberField.setText(preferences.getString("prefs_cm_callback_number", ""));
    }

    @Override
    protected void writeToPreferences(@NonNull SharedPreferences.Editor editor) {
        editor.putBoolean("prefs_enable_callback_service", enabledSwitch.isChecked());
        String callbackNumber = callbackNumberField.getText().toString().trim();
        // An empty or blank field removes the key instead of storing an empty string, so the next
        // read falls back to the empty default.
        if (callbackNumber.isEmpty()) {
            editor.remove("prefs_cm_callback_number");
        } else {
            editor.putString("prefs_cm_callback_number", callbackNumber);
        }
    }

    @Override
    protected void onEnabledCheckBoxChanged(boolean isChecked) {
        super.onEnabledCheckBoxChanged(isChecked);
        // Saving at once makes the listening activity redraw through updateScreen.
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
        // Must be the same key that readFromPreferences and writeToPreferences use for the switch.
        return "prefs_enable_callback_service";
    }
}
