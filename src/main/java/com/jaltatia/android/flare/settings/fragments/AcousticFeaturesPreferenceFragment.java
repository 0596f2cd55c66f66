/*
 * Settings screen for acoustic features, loaded from the acoustic_settings XML with its key set
 * from PreferenceKeys. After the superclass's onCreate, it attaches a click listener to the
 * prefs_acoustic_features preference that reports each click as handled.
 */
package com.jaltatia.android.flare.settings.fragments;

import android.os.Bundle;

import androidx.preference.Preference;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.settings.PreferenceKeys;

import java.util.Set;

public class AcousticFeaturesPreferenceFragment extends GenericPreferenceFragment {

    public static AcousticFeaturesPreferenceFragment newInstance() {
        return new AcousticFeaturesPreferenceFragment();
    }

    @Override
    protected Set<String> getPreferenceEntries() {
        return PreferenceKeys.ACOUSTIC_FEATURES_SETTINGS;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first so that the preference screen exists when findPreference looks
        // up the key.
        super.onCreate(savedInstanceState);
        setupAudioSelectionPreferences();
    }

    private void setupAudioSelectionPreferences() {
        final Preference setupAudioSelection = findPreference("prefs_acoustic_features");
        setupAudioSelection.setOnPreferenceClickListener(
                new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        // Returning true marks the click as handled, which stops the preference's
                        // default click handling.
                        return true;
                    }
                });
    }

    @Override
    protected int getPreferenceResId() {
        return R.xml.acoustic_settings;
    }

    @Override
    protected String getPreferenceScreenKey() {
        return "prefs_acoustic_features";
    }
}
