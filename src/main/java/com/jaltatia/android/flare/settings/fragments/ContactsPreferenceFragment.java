/*
 * Shows the contacts settings screen and adapts it to whether the messaging manager allows address
 * pre-validation settings. When they are not allowed, onCreate hides the privacy category, and the
 * hidePreferenceIfNeeded hook hides the address validation preference. If that checkbox exists, it
 * gets a change listener that marks the setting as user modified and reports the new value to
 * analytics. onCreate reads messagingManager, so injection must already have filled the fields.
 */
package com.jaltatia.android.flare.settings.fragments;

import android.os.Bundle;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceScreen;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingAddressValidationTracking;
import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingUtil;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.settings.PreferenceKeys;
import com.jaltatia.android.flare.settings.model.SettingsDefinitionsKt;

import java.util.Set;

import javax.inject.Inject;

/**
 * Fragment that allows a person to modify a Contacts preference group.
 */
public class ContactsPreferenceFragment extends GenericPreferenceFragment {

    /**
     * Filled by ContactsPreferenceFragment_MembersInjector and used only inside the checkbox
     * change listener.
     */
    @Inject
    protected AnalyticsMessagingAddressValidationTracking analyticsMessagingTracking;

    @Inject
    protected MultimediaMessagingManager messagingManager;


    public static ContactsPreferenceFragment newInstance() {
        return new ContactsPreferenceFragment();
    }

    @Override
    protected int getPreferenceResId() {
        return R.xml.contacts;
    }

    @Override
    protected String getPreferenceScreenKey() {
        return "prefs_user_group_contacts";
    }

    @Override
    protected Set<String> getPreferenceEntries() {
        return PreferenceKeys.CONTACTS_SETTINGS;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both steps look up preferences by key and do nothing when that key is absent from the
        // loaded screen.
        configurePrivacyGroupVisibility();
        configureAddressValidationOnClickListener();
    }

    private void configurePrivacyGroupVisibility() {
        PreferenceCategory privacyPreferences = (PreferenceCategory) findPreference("prefs_privacy_group");
        if (privacyPreferences != null) {
            privacyPreferences.setVisible(messagingManager.canEnableAddressesPreValidationSettings());
        }
    }

    @Override
    protected boolean hidePreferenceIfNeeded(String key, PreferenceScreen prefScreen) {
        // Only "prefs_messaging_address_validation" gets special handling, and only while
        // pre-validation is unavailable. Every other key, and every key when it is available,
        // falls through to the base logic.
        if (!messagingManager.canEnableAddressesPreValidationSettings()) {
            if (key.equals("prefs_messaging_address_validation")) {
                Preference preference = prefScreen.findPreference(key);
                if (preference != null) {
                    preference.setVisible(false);
                }
                // Reports the key as handled even when the preference was not found, so the base
                // logic never sees it.
                return true;
            }
        }
        return super.hidePreferenceIfNeeded(key, prefScreen);
    }

    private void configureAddressValidationOnClickListener() {
        CheckBoxPreference preference = (CheckBoxPreference)findPreference("prefs_messaging_address_validation");

        if (preference == null) {
            return;
        }

        preference.setOnPreferenceChangeListener((preference1, newValue) -> {
            // Marked as user modified before the analytics call, so the flag is recorded even if
            // the cast below fails.
            SettingsDefinitionsKt.ADDRESS_VALIDATION.setUserModified(sharedPreferences);
            try {
                // newValue is cast to Boolean; any other type raises ClassCastException, which is
                // only logged.
                analyticsMessagingTracking.analyticsMessagingToggleValidationEvent((Boolean)newValue,
                        AnalyticsMessagingUtil.AddressValidationOptInOrigination.SETTINGS);
            } catch (ClassCastException exception) {
                log.warn("ClassCastException for analytics messaging address validation on click listener");
            }
            // Returning true lets the checkbox store the new value in every case, including when
            // analytics reporting failed.
            return true;
        });
    }
}
