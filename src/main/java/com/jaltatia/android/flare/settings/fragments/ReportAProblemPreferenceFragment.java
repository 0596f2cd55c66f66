/*
 * Logging and problem-report settings screen. It gives GenericPreferenceFragment its screen key,
 * XML resource and allowed preference keys. It also validates changes to the support email
 * setting.
 */
package com.jaltatia.android.flare.settings.fragments;

import android.os.Bundle;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.settings.PreferenceKeys;

import java.util.Set;

public class ReportAProblemPreferenceFragment extends GenericPreferenceFragment {

    public static ReportAProblemPreferenceFragment newInstance() {
        return new ReportAProblemPreferenceFragment();
    }

    @Override
    protected String getPreferenceScreenKey() {
        return "prefs_logging";
    }

    @Override
    protected int getPreferenceResId() {
        return R.xml.logging;
    }

    @Override
    protected Set<String> getPreferenceEntries() {
        return PreferenceKeys.LOGGING_SETTINGS;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered after super.onCreate, so the base class's setup runs before the validation
        // listener is attached.
        addSettingValidationOnChangeListener("prefs_support_email");
    }
}
