/*
 * Keeps the FneSetupDelay string preference among the values of a string array resource, resetting
 * it to "3" when it is missing, empty or not listed. The constructor registers the instance as a
 * change listener on the injected shared preferences, and each later change to that key runs the
 * check again.
 */
package com.jaltatia.clientservices.uccl.autoconfig.settings;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Watches shared preferences and restores the default value of settings whose stored value is
 * missing or not among the allowed values.
 */
@Singleton
public class SettingsDefaultsValidator implements SharedPreferences.OnSharedPreferenceChangeListener {

    private final SharedPreferences sharedPreferences;
    private final Resources resources;

    @Inject
    public SettingsDefaultsValidator(
            @DefaultSharedPreferences SharedPreferences sharedPreferences,
            @ApplicationResources Resources resources
    ) {
        this.sharedPreferences = sharedPreferences;
        this.resources = resources;

        // Only changes made after construction trigger the check; a value stored earlier is
        // checked only when validateFneDelayValue is called directly.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
    }

    public String[] getFneDelayDefaultValues() {
        return resources.getStringArray(R.array.prefs_fne_setup_delay_values);
    }

    /**
     * Matching uses equals, so a String value only matches String elements: "3" matches an array
     * holding "3", but Integer 3 would not. A null element throws NullPointerException.
     */
    public static boolean validateIntValue(Object settingValue, Object[] defaultValues) {
        for (Object defaultValue : defaultValues) {
            if (defaultValue.equals(settingValue)) {
                return true;
            }
        }
        return false;
    }

    public void validateFneDelayValue() {
        String value = sharedPreferences.getString("FneSetupDelay", null);
        if (TextUtils.isEmpty(value) || !validateIntValue(value, getFneDelayDefaultValues())) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // This write fires onSharedPreferenceChanged for the same key, so the check runs once
            // more on "3" and stops there as long as "3" is among the resource values.
            editor.putString("FneSetupDelay", "3");
            editor.commit();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Other keys are ignored, and comparing from the literal side lets a null key through
        // without error.
        if ("FneSetupDelay".equals(key)) {
            validateFneDelayValue();
        }
    }
}
