package com.jaltatia.android.flare.settings.services;

import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.jaltatia.android.flare.FlareDaggerAppCompatActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.settings.ApplySettingsOption;
import com.jaltatia.android.flare.settings.preferences.PreferencesApplier;
import com.jaltatia.android.flare.util.BaseTextWatcher;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.uccl.autoconfig.settings.AbstractSetting;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import javax.inject.Inject;

/**
 * Base of the screens that configure one service: a switch turning the service on and the details
 * of its server. The values are read from and written to the settings' drafting preferences
 * ({@link PreferencesApplier#getCustomSharedPreferences()}); leaving the screen applies them.
 * <p>
 * A subclass sets its content view in onCreate and then calls {@link #onPostViewInit()}.
 */
public abstract class AbstractServiceConfigurationActivity extends FlareDaggerAppCompatActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    protected final Logger log = LoggerFactory.getLogger(getClass());

    @Inject protected PreferencesApplier preferencesApplier;

    private final CompoundButton.OnCheckedChangeListener enabledSwitchListener =
            (buttonView, isChecked) -> onEnabledCheckBoxChanged(isChecked);

    private boolean viewInitialized;

    protected abstract SwitchCompat getEnabledSwitch();

    protected abstract View getDetailsContainerView();

    /**
     * Populate the UI elements from values in SharedPreferences
     */
    protected abstract void readFromPreferences(@NonNull SharedPreferences preferences);

    /**
     * Save the UI elements to the specified SharedPreferences.Editor
     */
    protected abstract void writeToPreferences(@NonNull SharedPreferences.Editor editor);

    @NonNull
    protected abstract String getEnabledPreferenceKey();

    /**
     * The preferences the screen edits.
     */
    public SharedPreferences getSharedPreferences() {
        return preferencesApplier.getCustomSharedPreferences();
    }

    /**
     * To be called by the subclass once its views are set.
     */
    protected void onPostViewInit() {
        populateSettings();
        additionalWidgetInitialization();
        updateScreen();
        viewInitialized = true;
    }

    /**
     * Finds the settings the screen validates its fields against.
     */
    protected void populateSettings() {
    }

    protected void additionalWidgetInitialization() {
    }

    protected void addWidgetListeners() {
        getEnabledSwitch().setOnCheckedChangeListener(enabledSwitchListener);
    }

    protected void removeWidgetListeners() {
        getEnabledSwitch().setOnCheckedChangeListener(null);
    }

    /**
     * Shows the stored values, with the listeners off so that showing them is not taken for an
     * edit.
     */
    protected void updateScreen() {
        removeWidgetListeners();
        readFromPreferences(getSharedPreferences());
        addWidgetListeners();
        getEnabledSwitch().setEnabled(shouldEnabledSwitchBeEnabled());
        enableFields(getEnabledSwitch().isChecked());
        hideObscuredPreferences();
    }

    /**
     * The switch can't be turned when the administrator locked the service's enabled setting.
     */
    protected boolean shouldEnabledSwitchBeEnabled() {
        return !PreferencesUtil.isPreferenceLocked(getSharedPreferences(), getEnabledPreferenceKey());
    }

    /**
     * The details can be edited only while the service is turned on.
     */
    protected void enableFields(boolean enabled) {
        getDetailsContainerView().setEnabled(enabled);
    }

    protected void enableFieldIfNotLocked(boolean enabled, View field, String preferenceKey) {
        field.setEnabled(enabled && !PreferencesUtil.isPreferenceLocked(getSharedPreferences(), preferenceKey));
    }

    protected void enableEditTextAndLabel(TextView label, EditText field, String preferenceKey, boolean enabled) {
        enableFieldIfNotLocked(enabled, label, preferenceKey);
        enableFieldIfNotLocked(enabled, field, preferenceKey);
    }

    protected void hideObscuredPreferences() {
        PreferencesUtil.hideViewIfPreferenceObscured(getEnabledSwitch(), getSharedPreferences(), getEnabledPreferenceKey());
    }

    protected void onEnabledCheckBoxChanged(boolean isChecked) {
        enableFields(isChecked);
    }

    protected void saveEnabledSwitchToPreferences() {
        getSharedPreferences().edit().putBoolean(getEnabledPreferenceKey(), getEnabledSwitch().isChecked()).apply();
    }

    /**
     * A watcher showing an error on the field while its text is not a valid value of the setting.
     */
    protected TextWatcher getValidatingTextWatcher(final EditText field, final AbstractSetting setting) {
        return new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String value = editable.toString().trim();
                field.setError(value.isEmpty() || setting == null || setting.isValidValue(value)
                        ? null
                        : getString(R.string.service_config_invalid_value));
            }
        };
    }

    protected void startListeningForLoginEvents() {
    }

    protected void stopListeningForLoginEvents() {
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        updateScreen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        preferencesApplier.onAttach(getSupportFragmentManager());
        if (viewInitialized) {
            updateScreen();
        }
        getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        startListeningForLoginEvents();
    }

    @Override
    protected void onPause() {
        getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        stopListeningForLoginEvents();
        saveToPreferences();
        preferencesApplier.onDetach();
        super.onPause();
    }

    private void saveToPreferences() {
        if (!viewInitialized) {
            return;
        }
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        writeToPreferences(editor);
        editor.apply();
    }

    /**
     * Leaving the screen applies what was changed, unless the user chooses to keep editing.
     */
    @Override
    public void onBackPressed() {
        getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        saveToPreferences();
        preferencesApplier.onApplyChanges(option -> {
            if (option == ApplySettingsOption.CONTINUE_EDITING) {
                getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
                return;
            }
            setResult(RESULT_OK);
            finish();
        });
    }
}
