/*
 * Supplies the user preference screen to the shared preference base class, changing only the hide
 * rule so that the messaging entry follows the injected Capabilities.
 */
package com.jaltatia.android.flare.settings.fragments;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.settings.PreferenceKeys;

import java.util.Set;

import javax.inject.Inject;

public class UserPreferenceFragment extends GenericPreferenceFragment {

    @Inject protected Capabilities capabilities;

    @Override
    protected Set<String> getPreferenceEntries() {
        return PreferenceKeys.USER_PREFERENCES_SCREENS;
    }

    public static UserPreferenceFragment newInstance() {
        return new UserPreferenceFragment();
    }

    @Override
    protected boolean shouldHidePreference(String key) {
        boolean shouldHidePreference = super.shouldHidePreference(key);

        // For prefs_user_group_messaging the capability check replaces the inherited result, so
        // the entry is hidden exactly when ENABLE_MESSAGING_TAB is not granted; every other key
        // keeps the base rule.
        if ("prefs_user_group_messaging".equals(key)) {
            return !capabilities.can(Capabilities.Capability.ENABLE_MESSAGING_TAB);
        } else {
            return shouldHidePreference;
        }
    }

    @Override
    protected int getPreferenceResId() {
        return R.xml.user_prefs;
    }

    @Override
    protected String getPreferenceScreenKey() {
        return "prefs_user_group";
    }
}
