package com.jaltatia.android.flare.settings.fragments;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.preference.Preference;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.settings.PreferenceKeys;
import com.jaltatia.android.flare.settings.model.SettingsDefinitionsKt;

import java.util.Set;

public class LegalPreferenceFragment extends GenericPreferenceFragment {

    private static final String HTTP  = "http://";
    private static final String HTTPS = "https://";
    /**
     * Written to the shared preferences when the stored URL is blank, and used when the stored
     * value is missing or empty when the link is opened.
     */
    private static final String DEFAULT_DATA_PRIVACY_URL = "https://privacy.example/data-privacy.pdf";

    /**
     * Creates the fragment without arguments, which works because getPreferenceResId is
     * overridden.
     */
    public static LegalPreferenceFragment newInstance() {
        return new LegalPreferenceFragment();
    }

    @Override
    protected Set<String> getPreferenceEntries() {
        return PreferenceKeys.LEGAL_SETTINGS;
    }

    @Override
    protected boolean shouldHidePreference(String key) {
        // The EULA key falls through to the default branch, so it follows the base obscured check.
        switch (key) {
            case "prefs_data_privacy_url":
                return shouldAddDefaultDataPrivacyPreference();
            case "prefs_eula":
            default:
                return super.shouldHidePreference(key);
        }
    }

    /**
     * Runs from updateObscuredPreferences on every onCreate and onResume, so the default may be
     * written and the listener is replaced each time; it always returns false, so the entry is
     * never hidden.
     */
    private boolean shouldAddDefaultDataPrivacyPreference() {
        String dataPrivacyUrl = SettingsDefinitionsKt.DATA_PRIVACY_URL.getValue(sharedPreferences);
        log.debug("Data Privacy URL from preference file: {}", dataPrivacyUrl);

        // URL is empty then set default Privacy URL
        if (TextUtils.isEmpty(dataPrivacyUrl.trim())) {
            // commit writes synchronously, so the value is in place before the click listener can
            // read it.
            sharedPreferences
                    .edit()
                    .putString("prefs_data_privacy_url", DEFAULT_DATA_PRIVACY_URL)
                    .commit();
        }
        createDataPrivacyListener();

        return false;
    }

    private void createDataPrivacyListener() {
        // The legal XML must contain this key, or the following call throws.
        Preference privacyPreference = getPreferenceScreen().findPreference("prefs_data_privacy_url");

        privacyPreference.setOnPreferenceClickListener(preference -> {
            openDataPrivacyURL();
            // Returning false leaves the click unhandled, so the preference's own click handling
            // still runs after the browser intent is sent.
            return false;
        });
    }

    private void openDataPrivacyURL() {
        String privacyURL = sharedPreferences.getString("prefs_data_privacy_url", DEFAULT_DATA_PRIVACY_URL);
        privacyURL = getDataPrivacyURL(privacyURL);
        Uri uri = Uri.parse(privacyURL);

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The browsable category limits the handlers to activities that can open links, such as
        // browsers.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(uri);

        startActivity(intent);
    }

    private String getDataPrivacyURL(String privacyURL) {
        if (!TextUtils.isEmpty(privacyURL) && !(privacyURL.startsWith(HTTP) || privacyURL.startsWith(HTTPS))) {
            return HTTP + privacyURL;
        }

        if (privacyURL.isEmpty()) {
            return DEFAULT_DATA_PRIVACY_URL;
        }
        log.debug("Data Privacy URL which we are opening: {}", privacyURL);
        return privacyURL;
    }

    @Override
    protected int getPreferenceResId() {
        return R.xml.legal;
    }

    @Override
    protected String getPreferenceScreenKey() {
        return "prefs_legal";
    }
}
