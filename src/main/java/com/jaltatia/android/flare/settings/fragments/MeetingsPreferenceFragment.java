/*
 * Conference settings screen built from a fixed XML resource and key set. onCreate attaches value
 * validation to every conference key except three enable flags. The hide rules tie the two meeting
 * address fields to their flags, and onSharedPreferenceChanged shows or hides those fields at once
 * when a flag changes. The other hide rules are only applied again on the next onResume.
 */
package com.jaltatia.android.flare.settings.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.settings.PreferenceKeys;
import com.jaltatia.android.flare.util.PreferencesUtil;

import java.util.Set;

public class MeetingsPreferenceFragment extends GenericPreferenceFragment {

    /**
     * Created without arguments; the overridden getPreferenceResId supplies the XML resource.
     */
    public static MeetingsPreferenceFragment newInstance() {
        return new MeetingsPreferenceFragment();
    }

    @Override
    protected Set<String> getPreferenceEntries() {
        return PreferenceKeys.CONFERENCE_SETTINGS;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        // Must follow super.onCreate, which builds the screen;
        // addSettingValidationOnChangeListener skips keys not found on it.
        super.onCreate(savedInstance);
        for(String key: PreferenceKeys.CONFERENCE_SETTINGS) {
            // No value validation for the enable flags
            if(!"prefs_uccp_enabled".equals(key) && !"prefs_aemo_enabled".equals(key) && !"prefs_unified_portal_enabled".equals(key)) {
                addSettingValidationOnChangeListener(key);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected boolean shouldHidePreference(String key) {
        switch (key) {
            // The AEMO enable flag keeps the base obscured check.
            case "prefs_aemo_enabled":
                return super.shouldHidePreference(key);
            case "prefs_aemo_uri":
                // The AEMO URI is shown only when AEMO is enabled.
                return !PreferencesUtil.isAEMOEnabled(sharedPreferences);
            case "prefs_conference_portal_uri":
                // Hidden while isOnPremiseConferencingEnabled is false. Like the AEMO URI rule,
                // this ignores the base obscured check.
                return !PreferencesUtil.isOnPremiseConferencingEnabled(sharedPreferences);
            case "prefs_unified_portal_enabled":
                // For example, with AEMO enabled the unified portal flag is hidden and the AEMO
                // URI is shown; with AEMO disabled the reverse holds.
                return PreferencesUtil.isAEMOEnabled(sharedPreferences);
            default:
                return super.shouldHidePreference(key);
        }
    }

    // Shows or hides the meeting address when its enable flag changes.
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The base class first refreshes list and text summaries for the changed key.
        super.onSharedPreferenceChanged(sharedPreferences, key);
        if("prefs_aemo_enabled".equals(key)) {
            hideOrShowMeetingAddress("prefs_aemo_uri", PreferencesUtil.isAEMOEnabled(sharedPreferences));
        }else if ("prefs_unified_portal_enabled".equals(key)) {
            // Only the address field follows here; whether the unified portal flag itself is
            // hidden changes on the next onResume.
            hideOrShowMeetingAddress("prefs_conference_portal_uri", PreferencesUtil.isOnPremiseConferencingEnabled(sharedPreferences));
        }
    }

    /**
     * Shows the preference when visibility is true and hides it otherwise; a key missing from the
     * screen is ignored.
     */
    private void hideOrShowMeetingAddress(String preferenceKey, boolean visibility) {
        PreferenceScreen preferenceScreen = getPreferenceScreen();
        if(visibility){
            Preference meetingAddress = preferenceScreen.findPreference(preferenceKey);
            if(meetingAddress != null) {
                meetingAddress.setVisible(true);
            }
        }else{
            Preference meetingAddress = preferenceScreen.findPreference(preferenceKey);
            if(meetingAddress != null) {
                meetingAddress.setVisible(false);
            }
        }
    }

    @Override
    protected int getPreferenceResId() {
        return R.xml.conference_settings;
    }

    @Override
    protected String getPreferenceScreenKey() {
        // This key is not handled by the base class's getPreferenceEntries, which is why
        // getPreferenceEntries is overridden here; it is not app_settings, so the back button
        // shows.
        return "prefs_conference_settings";
    }

}
