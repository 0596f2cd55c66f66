/*
 * Shows the general settings group, loading a separate layout on Samsung devices. onCreate binds
 * the ApplicationAutoStart preference to its setting definition. The class tightens the base
 * hiding rules: ApplicationAutoStart is also hidden when an active SDK phone app runs on a desk
 * phone. The two presence preferences are hidden whenever VoIP is disabled. updatePreference is
 * replaced so that only the auto-away time preference gets a formatted summary.
 */
package com.jaltatia.android.flare.settings.fragments;

import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.settings.PreferenceKeys;
import com.jaltatia.android.flare.settings.model.SettingsDefinitionsKt;
import com.jaltatia.android.flare.util.DeviceInfoKt;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;

import java.util.Set;

/**
 * Fragment that allows a person to modify a general preference group.
 */
public class GeneralPreferenceFragment extends GenericPreferenceFragment {

    public static GeneralPreferenceFragment newInstance() {
        return new GeneralPreferenceFragment();
    }

    @Override
    protected int getPreferenceResId() {
        return DeviceInfoKt.isRunningOnSamsungDevice() ? R.xml.user_prefs_general_samsung : R.xml.user_prefs_general;
    }

    @Override
    protected String getPreferenceScreenKey() {
        return "prefs_user_group_general";
    }

    @Override
    protected Set<String> getPreferenceEntries() {
        return PreferenceKeys.GENERAL_SETTINGS;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Preference applicationAutoStartPreference = findPreference("ApplicationAutoStart");
        SettingsDefinitionsKt.APPLICATION_AUTO_START.bindPreferenceObject(applicationAutoStartPreference, sharedPreferences);
    }

    @Override
    protected void updatePreference(Preference preference) {
        // The base updatePreference is not called, so every other key gets no update here. Putting
        // the constant first means a null key simply fails the test.
        if ("prefs_presence_auto_away_time".equals(preference.getKey())) {
            ListPreference presence = (ListPreference) preference;
            // only the UI summary is updated here
            presence.setSummary(String.format(getString(R.string.prefs_presence_auto_away_time_summary_format),
                    presence.getEntry(), getString(R.string.prefs_presence_auto_away_time_summary)));
        }
    }

    @Override
    protected boolean shouldHidePreference(String preference) {
        // The base decision is computed once and then combined with a per-key condition; keys not
        // listed below return it unchanged.
        boolean hidePreference = super.shouldHidePreference(preference);
        switch (preference) {
            case "ApplicationAutoStart": {
                // Either condition hides the preference; a base decision to show it can be
                // overridden but never the reverse.
                return hidePreference || DeskPhonePlatformFacade.isActiveSDKPhoneAppOnDeskPhone();
            }
            case "prefs_presence_auto_away_time":
            case "prefs_presence_dnd_sac_link": {
                // For example, with VoIP disabled both presence preferences are hidden even when
                // the base check would show them.
                return !PreferencesUtil.isVoIPEnabled(sharedPreferences) || hidePreference;
            }
            default:
                return hidePreference;
        }
    }

}
