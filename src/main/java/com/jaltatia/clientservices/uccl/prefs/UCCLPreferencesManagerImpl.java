package com.jaltatia.clientservices.uccl.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.net.MalformedURLException;
import java.net.URL;

import static com.jaltatia.clientservices.uccl.logging.LogConfigurationImpl.getDefaultLogVerbosity;
import static com.jaltatia.clientservices.uccl.prefs.UCCLPreferenceKeys.KEY_SETTINGS_FILE_URL;
import static com.jaltatia.clientservices.uccl.prefs.UCCLPreferenceKeys.KEY_USER_AGENT_INSTANCE_ID;
import static com.jaltatia.clientservices.uccl.prefs.UCCLPreferenceKeys.KEY_USER_AGENT_INSTANCE_ID_WITH_MAC;
import static com.jaltatia.clientservices.uccl.prefs.UCCLPreferenceKeys.KEY_VERBOSE_LOGGING;

/**
 * The UCCLPreferencesManagerImpl is a specialization of this interface which uses Android shared preferences to store
 * and retrieve data.
 */
public class UCCLPreferencesManagerImpl implements UCCLPreferencesManager {

    /** A logger instance */
    private final Logger log = LoggerFactory.getLogger(UCCLPreferencesManagerImpl.class);

    /** The current shared preferences */
    private final SharedPreferences sharedPreferences;

    /** The current Android application context */
    private final Context context;

    /**
     * Default constructor.
     *
     * @param sharedPreferences The underlying shared preferences implementation
     * @param context The Android application context
     */
    public UCCLPreferencesManagerImpl(SharedPreferences sharedPreferences, Context context) {
        this.sharedPreferences = sharedPreferences;
        this.context = context;
    }

    /**
     * Returns the temporary preferences while they are set up, the regular ones otherwise.
     */
    private SharedPreferences getSharedPreferences() {
        // While this flag is set in the regular preferences, every read and write in this class
        // goes to the temporary store instead.
        if (sharedPreferences.getBoolean("KEY_TEMPORARY_PREFERENCES_SET_UP", false)) {
            return PreferencesUtil.getTemporarySharedPreferences(context);
        } else {
            return sharedPreferences;
        }
    }

    @Override
    public URL getSettingsFileURL() {
        // A missing value yields null rather than an empty URL.
        String settingsFileURLString =  getSharedPreferences().getString(KEY_SETTINGS_FILE_URL.getKey(), null);
        if (settingsFileURLString != null) {
            try {
                // A stored string that fails to parse is logged and reported as null, the same as
                // no value at all.
                return new URL(settingsFileURLString);
            } catch (MalformedURLException muex) {
                log.warn("Could not parse effective settings file URL value \"{}\"", settingsFileURLString);
            }
        }
        return null;
    }

    @Override
    public void setSettingsFileURL(URL url) {
        // The url must not be null, since toString is called on it; apply writes asynchronously,
        // but later reads from the same preferences see the new value.
        getSharedPreferences().edit().putString(KEY_SETTINGS_FILE_URL.getKey(), url.toString()).apply();
    }

    @Override
    public synchronized String getUserAgentInstanceID(boolean useDeviceSpecificData) {
        // The store is chosen once so the check, the write and the read below all hit the same
        // preferences.
        final SharedPreferences prefs = getSharedPreferences();
        String keyValue = KEY_USER_AGENT_INSTANCE_ID.getKey();
        if (useDeviceSpecificData) {
            keyValue = KEY_USER_AGENT_INSTANCE_ID_WITH_MAC.getKey();
        }

        // The ID is generated only on first use, so it stays stable across calls until the key is
        // removed.
        if (!prefs.contains(keyValue)) {
            // If it doesn't exist we generate the new ID and persist it so it can be used for the rest of the session
            prefs.edit().putString(keyValue, DeskPhonePlatformFacade.getInstanceID(useDeviceSpecificData)).apply();
        }

        // Always return the instance id from preferences
        return prefs.getString(keyValue, "");
    }

    @Override
    public boolean isVerboseLogging() {
        // When the flag was never stored, the logging configuration's default verbosity applies.
        return getSharedPreferences().getBoolean(KEY_VERBOSE_LOGGING.getKey(), getDefaultLogVerbosity());
    }
}
