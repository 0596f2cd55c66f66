/*
 * Builds the telephony settings screen around EC500. While EC500 is not configured, every entry
 * except its switch is hidden. The screen will not close on Back or Done while EC500 is enabled
 * without its FNE setup; it shows an error instead. Edited phone-number fields show their value,
 * an invalid-number warning or nothing, and in direct-dial mode empty dial-plan fields read
 * Required. When launched with the station security extra, the screen opens the code editor itself
 * and leaves once either station security setting changes.
 */
package com.jaltatia.android.flare.settings.fragments;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.calls.cellular.EC500Dialer;
import com.jaltatia.android.flare.calls.cellular.EC500Util;
import com.jaltatia.android.flare.capabilities.EC500ServerImpl;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.settings.PreferenceKeys;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.util.SetUtil;
import com.jaltatia.android.flare.util.TextViewUtil;

import java.util.Set;

import javax.inject.Inject;

public class TelephonyPreferenceFragment extends GenericPreferenceFragment {
    /**
     * Dial-plan keys that must be filled in when calls originate by direct dial; an empty one gets
     * a grey Required summary.
     */
    private static final Set<String> DIRECT_DIAL_PREF_KEYS = SetUtil.immutableSetOf(new String[]{
            "DefaultDIDPrefix", "InternalExtLength",
            "NatNumberLength", "HomeCountryCode",
            "IntlDirectDial", "IdleAppearanceSelect"});

    @Inject
    protected EC500ServerImpl ec500ServerImpl;
    @Inject
    protected CallOrigination callOrigination;

    //------------------------------------------------------------------
    public static TelephonyPreferenceFragment newInstance() {
        return new TelephonyPreferenceFragment();
    }

    /**
     * Light grey spannable used for the Required and invalid-number hints, so they stand apart
     * from real values.
     */
    private static Spannable createSummary(String summaryText) {
        return TextViewUtil.createSpannableText(summaryText, Color.LTGRAY);
    }

    @Override
    protected Set<String> getPreferenceEntries() {
        return PreferenceKeys.TELEPHONY_SETTINGS;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each EC500 key listed for validation gets the base class's check when it changes.
        for (String key : EC500Util.EC500_PREFERENCE_KEYS_FOR_VALIDATION) {
            addSettingValidationOnChangeListener(key);
        }
        // Opening the code editor right away serves launches made just to enter the station
        // security code.
        if (isInStationSecurityMode()) {
            openPreference("StationSecurityCode");
        }
    }

    private boolean isInStationSecurityMode() {
        Bundle arguments = getActivity().getIntent().getExtras();
        // Missing extras and a missing flag both count as normal mode.
        return arguments != null && arguments.getBoolean("stationSecurityCodeLaunchScreen", false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // EC500 status is recomputed whenever the screen goes to the background, not only on Back
        // or Done.
        ec500ServerImpl.updateStatusBasedOnConfigurationState();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateStationSecurity();
    }

    @Override
    protected void onBackPressed() {
        onLeavingEC500Screen(false);
    }

    @Override
    protected void onDonePressed() {
        onLeavingEC500Screen(true);
    }

    /**
     * With EC500 enabled but FNE not set, the error dialog shows and neither super handler runs,
     * so the user stays on the screen. Otherwise the status is refreshed first and then the
     * matching base handler runs: true means Done, false means Back.
     */
    private void onLeavingEC500Screen(boolean doneOrBackPressed) {
        if (isEc500Enabled() && !hasValidContent()) {
            ViewUtil.showErrorDialog(getActivity(), R.string.ec500_fne_error_text, R.string.ec500_nofne_title);
        } else {
            ec500ServerImpl.updateStatusBasedOnConfigurationState();
            if (doneOrBackPressed) {
                super.onDonePressed();
            } else {
                super.onBackPressed();
            }
        }
    }

    private boolean hasValidContent() {
        // In its only caller EC500 is already known to be enabled, so there the result equals the
        // FNE check.
        boolean validContent = EC500Util.isEC500FNEConfigured(sharedPreferences);
        return validContent && isEc500Enabled();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Keys with no preference on this screen are ignored, and the base handler is not called
        // for any key.
        Preference changedPreference = findPreference(key);
        if (changedPreference == null) {
            return;
        }
        // In the station security launch mode, a change here leaves the screen through
        // onBackPressed, which still goes through the EC500 check.
        if (key.equals("StationSecurity") || key.equals("StationSecurityCode")) {
            updateStationSecurity();
            setSummaryForStationSecurityCode();
            if (isInStationSecurityMode()) {
                onBackPressed();
            }
        }
        setRequiredIfEmpty(changedPreference);
        // Every other entry's visibility depends on EC500 being configured (see
        // shouldHidePreference), so an EC500 change refreshes the obscured preferences.
        if ("prefs_ec500".equals(key)) {
            updateObscuredPreferences();
        }
        updatePreference(changedPreference);
    }

    private void updateStationSecurity() {
        // Example: with StationSecurity true and the code not locked, the field is enabled; with
        // StationSecurity false it is disabled whatever the lock says.
        preferencesMap.get("StationSecurityCode")
                .setEnabled(isStationSecurityEnabled() && !PreferencesUtil.isPreferenceLocked(sharedPreferences, "StationSecurityCode"));
    }

    private void setSummaryForStationSecurityCode() {
        String stationSecurityCode = sharedPreferences.getString("StationSecurityCode", "");
        Preference securityCodePreference = preferencesMap.get("StationSecurityCode");
        // Example: security on with a stored code of "" shows a grey Required; security on with a
        // code, or security off, clears the summary.
        if (isStationSecurityEnabled() && stationSecurityCode.isEmpty()) {
            securityCodePreference.setSummary(createSummary(getString(R.string.required)));
        } else {
            securityCodePreference.setSummary("");
        }
    }

    private void openPreference(String key) {
        ViewUtil.simClickOnPreference(key, getPreferenceScreen());
    }

    @Override
    protected void updatePreference(Preference preference) {
        String key = preference.getKey();
        // Station security entries skip the base update and get only the summary set here; other
        // text fields also get the phone number check.
        if (key.equals("StationSecurity") || key.equals("StationSecurityCode")) {
            setSummaryForStationSecurityCode();
        } else if (preference instanceof EditTextPreference) {
            super.updatePreference(preference);
            setInvalid((EditTextPreference) preference, preference);
        } else {
            super.updatePreference(preference);
        }
        // Runs last so that a Required hint overrides any summary set before it.
        setRequiredIfEmpty(preference);
    }

    /**
     * summaryPreference is the same object as preference at the only call site.
     */
    private void setInvalid(EditTextPreference preference, Preference summaryPreference) {
        String text = preference.getText();
        if (EC500Dialer.isValidPhoneNumber(text)) {
            summaryPreference.setSummary(text);
        } else {
            summaryPreference.setSummary(createSummary(getString(R.string.invalid_number) + " " + text));
        }
        // An empty number clears the summary and overrides both branches above, so a blank field
        // shows neither text nor warning.
        if (TextUtils.isEmpty(text)) {
            summaryPreference.setSummary("");
        }
    }

    private void setRequiredIfEmpty(Preference preference) {
        // Only text fields in direct-dial mode are checked. The loop can match at most the
        // preference's own key, since the keys in the set are distinct.
        if (preference instanceof EditTextPreference && isCallOriginationModeDirectDial()) {
            Spannable requiredText = createSummary(getString(R.string.required));
            for (String did : DIRECT_DIAL_PREF_KEYS) {
                if (isMatchingKeyAndPrefEmpty(preference, did)) {
                    preference.setSummary(requiredText);
                }
            }
        }
    }

    private boolean isCallOriginationModeDirectDial() {
        return callOrigination.getCallOriginationType() == CallOrigination.CallOriginationType.DIRECT_DIAL;
    }

    private boolean isMatchingKeyAndPrefEmpty(Preference preference, String key) {
        // Reads the stored value, not the field text; a missing key counts as empty.
        return preference.getKey().equals(key) && sharedPreferences.getString(key, "").isEmpty();
    }

    @Override
    protected boolean shouldHidePreference(String key) {
        // The EC500 switch follows only the base rule so it stays reachable; every other key is
        // also hidden while EC500 is not configured.
        switch (key) {
            case "prefs_ec500":
                return super.shouldHidePreference(key);
            default:
                return super.shouldHidePreference(key) || !isEc500Enabled();
        }
    }

    private boolean isEc500Enabled() {
        return EC500Util.isEC500Configured(sharedPreferences);
    }

    private boolean isStationSecurityEnabled() {
        // Station security counts as off when it has never been set.
        return sharedPreferences.getBoolean("StationSecurity", false);
    }

    @Override
    protected int getPreferenceResId() {
        return R.xml.telephony_settings;
    }

    @Override
    protected String getPreferenceScreenKey() {
        return "prefs_telephony_settings";
    }
}
