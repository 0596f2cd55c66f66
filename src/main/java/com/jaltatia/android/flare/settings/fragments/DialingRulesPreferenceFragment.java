/*
 * Edits the dialing rules settings group, keeping its checkbox and text preferences in step with
 * stored shared preferences and deciding which are enabled. onCreate attaches validation to each
 * non-boolean setting of the DIALING_RULES group. onResume reloads every value and shows each text
 * value as its summary. AutoPrefix acts as the master switch: while it is off, every other
 * preference is disabled. RemoveAreaCode also needs a non-empty AreaCityCode, and
 * onSharedPreferenceChanged re-evaluates these dependencies before refreshing the changed
 * preference.
 */
package com.jaltatia.android.flare.settings.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.CheckBoxPreference;
import androidx.preference.EditTextPreference;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.settings.PreferenceKeys;
import com.jaltatia.clientservices.uccl.autoconfig.settings.AbstractSetting;
import com.jaltatia.clientservices.uccl.autoconfig.settings.BooleanSetting;
import com.jaltatia.clientservices.uccl.autoconfig.settings.Settings;
import com.jaltatia.clientservices.uccl.autoconfig.settings.SettingsGroup;

import java.util.Set;

/**
 * Preference fragment for Dialing Rules preferences.
 * It has most of the logic needed to correctly update, enable and disable preferences.
 */
public class DialingRulesPreferenceFragment extends GenericPreferenceFragment {

    public static DialingRulesPreferenceFragment newInstance() {
        return new DialingRulesPreferenceFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // attach value validation to every non-boolean dialing rule setting
        for (AbstractSetting setting : Settings.getSettingsGroup(SettingsGroup.DIALING_RULES)) {
            if (!(setting instanceof BooleanSetting)) {
                addSettingValidationOnChangeListener(setting);
            }
        }
    }

    /**
     * Refreshes every dialing rule preference and its summary from the stored values.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Each lookup is cast and used without a null check, so every key read here must exist in
        // R.xml.dialing_rules or onResume throws NullPointerException.
        CheckBoxPreference autoPrefix = (CheckBoxPreference)findPreference("AutoPrefix");
        autoPrefix.setChecked(sharedPreferences.getBoolean("AutoPrefix", false));
        EditTextPreference homeCountryCode = (EditTextPreference)findPreference("HomeCountryCode");
        // Missing text values default to "", so an unset code shows an empty field and an empty
        // summary.
        String homeCountryCodeValue = sharedPreferences.getString("HomeCountryCode", "");
        homeCountryCode.setText(homeCountryCodeValue);
        // The summary is the raw stored text; for example, HomeCountryCode stored as "44" shows
        // "44" under the title.
        homeCountryCode.setSummary(homeCountryCodeValue);
        EditTextPreference areaCityCode = (EditTextPreference)findPreference("AreaCityCode");
        String areaCityCodeValue = sharedPreferences.getString("AreaCityCode", "");
        areaCityCode.setText(areaCityCodeValue);
        areaCityCode.setSummary(areaCityCodeValue);
        EditTextPreference pbxMainPrefix = (EditTextPreference)findPreference("PBXMainPrefix");
        String pbxMainPrefixValue = sharedPreferences.getString("PBXMainPrefix", "");
        pbxMainPrefix.setText(pbxMainPrefixValue);
        pbxMainPrefix.setSummary(pbxMainPrefixValue);
        EditTextPreference natDirectDial = (EditTextPreference)findPreference("NatDirectDial");
        String natDirectDialValue = sharedPreferences.getString("NatDirectDial", "");
        natDirectDial.setText(natDirectDialValue);
        natDirectDial.setSummary(natDirectDialValue);
        EditTextPreference intlDirectDial = (EditTextPreference)findPreference("IntlDirectDial");
        String intlDirectDialValue = sharedPreferences.getString("IntlDirectDial", "");
        intlDirectDial.setText(intlDirectDialValue);
        intlDirectDial.setSummary(intlDirectDialValue);
        EditTextPreference internalExtLength = (EditTextPreference)findPreference("InternalExtLength");
        String internalExtLengthValue = sharedPreferences.getString("InternalExtLength", "");
        internalExtLength.setText(internalExtLengthValue);
        internalExtLength.setSummary(internalExtLengthValue);
        EditTextPreference natNumberLength = (EditTextPreference)findPreference("NatNumberLength");
        String natNumberLengthValue = sharedPreferences.getString("NatNumberLength", "");
        natNumberLength.setText(natNumberLengthValue);
        natNumberLength.setSummary(natNumberLengthValue);
        CheckBoxPreference removeAreaCode = (CheckBoxPreference)findPreference("RemoveAreaCode");
        // Missing checkbox values default to false, matching the default used by
        // isDialingRulesEnabled.
        removeAreaCode.setChecked(sharedPreferences.getBoolean("RemoveAreaCode", false));
        CheckBoxPreference applyDialingRulesToPlusNumbers = (CheckBoxPreference)findPreference("ApplyDialingRulesToPlusNumbers");
        applyDialingRulesToPlusNumbers.setChecked(sharedPreferences.getBoolean("ApplyDialingRulesToPlusNumbers", false));
    }

    @Override
    protected int getPreferenceResId() {
        return R.xml.dialing_rules;
    }

    @Override
    protected String getPreferenceScreenKey() {
        return "pref_dialing_rules";
    }

    @Override
    protected Set<String> getPreferenceEntries() {
        return PreferenceKeys.DIALING_RULES_SETTINGS;
    }

    /**
     * Adds dialing rule specific conditions on top of the base enable check.
     * @param preference key of the preference to check
     * @return          true if the preference should be enabled, otherwise false
     */
    @Override
    protected boolean shouldEnablePreference(String preference) {
        // Worked cases: with AutoPrefix false, "NatDirectDial" is disabled whatever the base says.
        // With AutoPrefix true and AreaCityCode "", "RemoveAreaCode" is disabled. With
        // AreaCityCode "20", "RemoveAreaCode" follows the base check.
        switch (preference) {
            case "RemoveAreaCode":
                return super.shouldEnablePreference(preference) && isDialingRulesEnabled() && isAreaCityCodeSet();
            case "AutoPrefix":
                // AutoPrefix skips isDialingRulesEnabled; depending on its own value would leave
                // it disabled, so it could never be switched back on.
                return super.shouldEnablePreference(preference);
            default:
                return super.shouldEnablePreference(preference) && isDialingRulesEnabled();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The base handling runs first, and the dependent enable states are adjusted afterwards.
        super.onSharedPreferenceChanged(sharedPreferences, key);
        switch (key) {
            case "AreaCityCode":
                // Only RemoveAreaCode depends on AreaCityCode, so only its enabled state is
                // recomputed.
                updateEnableState("RemoveAreaCode");
                break;
            case "AutoPrefix":
                // AutoPrefix feeds into shouldEnablePreference for every other key, so this change
                // goes through the inherited disableLockedPreferences rather than a single-key
                // update.
                disableLockedPreferences();
                break;
        }
        // Runs for every changed key, including AreaCityCode and AutoPrefix after their extra
        // steps above.
        updatePreference(preferencesMap.get(key));
    }

    public boolean isDialingRulesEnabled() {
        // Reads the stored value rather than the checkbox. Dialing rules count as off until
        // AutoPrefix is stored as true.
        return sharedPreferences.getBoolean("AutoPrefix", false);
    }

    /**
     * Helper method to see if the Area City Code is set
     * @return  true if Area City Code is set and not empty string, otherwise false
     */
    private boolean isAreaCityCodeSet() {
        // Only the empty string counts as unset; a value of spaces counts as set.
        String areaCityCode = sharedPreferences.getString("AreaCityCode", "");
        return !areaCityCode.isEmpty();
    }
}
