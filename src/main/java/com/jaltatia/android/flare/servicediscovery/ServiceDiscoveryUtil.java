package com.jaltatia.android.flare.servicediscovery;

import android.content.SharedPreferences;

import com.jaltatia.clientservices.uccl.prefs.UCCLPreferenceKeys;

public final class ServiceDiscoveryUtil {

    /**
     * This key is shared with the settings layer, so the saved address can be read outside this
     * class.
     */
    static final String PREF_KEY_LAST_EMAIL =
            UCCLPreferenceKeys.KEY_LAST_AUTO_CONFIG_EMAIL.getKey();

    private ServiceDiscoveryUtil() {
    }

    /**
     * Gets the last email address used for ServiceDiscovery.
     * Callers must gracefully deal with an empty string value.
     *
     * @return The last email address used for ServiceDiscovery, or an empty string if not found.
     */
    public static String getLastServiceDiscoveryEmailAddress(SharedPreferences preferences) {
        // An empty string is returned when nothing has been saved, never null.
        return preferences.getString(PREF_KEY_LAST_EMAIL, "");
    }
}
