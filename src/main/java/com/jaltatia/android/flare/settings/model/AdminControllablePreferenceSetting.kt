package com.jaltatia.android.flare.settings.model

import android.content.SharedPreferences
import androidx.preference.Preference
import com.jaltatia.android.flare.util.userModifiedPreferenceKey
import com.jaltatia.clientservices.uccl.config.model.ConfigurationAttribute

/**
 * If the config file contains a value for the setting and it has not been explicitly set
 * by the user, applyAutoConfigChanges will update the setting with the value from the config file.
 *
 * The userModified flag is set when the user changes the setting in the UI and it remains set
 * until the config file explicitly clears the setting.
 *
 * If the user explicitly sets the setting to the same value that the config file does then the
 * userModified flag should be set at that time (regardless if the value actually changes or not).
 */
class AdminControllablePreferenceSetting<T> internal constructor(setting: SettingObject<T>, configurationAttribute: ConfigurationAttribute) : PreferenceSetting<T>(setting, configurationAttribute) {
    private val modifiedPreferenceKey: String
        get() = userModifiedPreferenceKey(preferenceKey)

    /**
     * Binds a preference value change listener to the supplied preferenceObject which sets the userModified flag.
     */
    fun bindPreferenceObject(preference: Preference, sharedPreferences: SharedPreferences) {
        // The listener always returns true, so the new value is still saved. The flag is set even
        // when the chosen value equals the config file value.
        preference.setOnPreferenceChangeListener { _, _ ->
            // Set modified flag
            setModifiedFlag(sharedPreferences, true)
            // Returning false here would reject the user's change and leave the stored value as it
            // was.
            true
        }
    }

    /**
     * Returns true if the user has explicitly specified a value for this setting. Returns false otherwise.
     */
    fun isUserModified(sharedPreferences: SharedPreferences) = sharedPreferences.getBoolean(modifiedPreferenceKey, false)

    /**
     * Sets the userModified flag.
     */
    fun setUserModified(sharedPreferences: SharedPreferences) {
        // Written with apply(), so it is persisted asynchronously. setModifiedFlag below uses
        // commit() instead.
        sharedPreferences.edit().putBoolean(modifiedPreferenceKey, true).apply()
    }

    /**
     * If the modified flag is not yet present in the shared preferences, sets it according to whether
     * the setting itself already has a stored value.
     */
    fun setModifiedFlagOnStartup(sharedPreferences: SharedPreferences) {
        // Runs only once per key. After the flag exists, later startups never recompute it,
        // whatever its value.
        if (!sharedPreferences.contains(modifiedPreferenceKey)) {
            // A value already stored before the flag existed is treated as the user's choice, so
            // the config file will not overwrite it.
            val hasExistingValue = sharedPreferences.contains(preferenceKey)
            setModifiedFlag(sharedPreferences, hasExistingValue)
            log.debug("Setting modified flag for {} to {}", preferenceKey, hasExistingValue)
        }
    }

    /**
     * Flag writes go through the caller's editor, so clearing a value and resetting its flag are
     * saved together when the caller commits.
     */
    override fun applyAutoConfigChanges(settingFileValues: Map<String, String>, sharedPreferences: SharedPreferences, editor: SharedPreferences.Editor) {
        val configFileKey = configurationAttribute.configFileKey
        if (settingFileValues.containsKey(configFileKey)) {
            // The !! cannot fail because containsKey was checked and the map's values are non-null
            // Strings.
            val configFileVal = settingFileValues[configFileKey]!!
            // An empty value overrides even a user-modified setting. Any non-empty value is
            // ignored while the flag is true.
            if (configFileVal == "") {
                // -----------------------------------------------------------------
                // Config File explicitly clears this setting - we will also clear the modified flag to specify we should follow config file
                // -----------------------------------------------------------------
                // Clears
                setting.applyAutoConfigEdit("", editor)
                // Unsets modified to ensure the config file takes precedence
                editor.putBoolean(modifiedPreferenceKey, false)
            } else if (!isUserModified(sharedPreferences)) {
                // -----------------------------------------------------------------
                // Config File tries set we do so, unless user did modify yet
                // -----------------------------------------------------------------
                setting.applyAutoConfigEdit(configFileVal, editor)
            }
        }
    }

    /**
     * commit() writes synchronously, so the flag is stored before the preference change listener
     * returns.
     */
    private fun setModifiedFlag(sharedPreferences: SharedPreferences, modifiedFlagValue: Boolean) {
        sharedPreferences.edit()
                .apply {
                    putBoolean(modifiedPreferenceKey, modifiedFlagValue)
                }
                .commit()
    }
}
