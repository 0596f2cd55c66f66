package com.jaltatia.android.flare.settings.model

import android.content.SharedPreferences
import com.jaltatia.android.flare.util.getString

/**
 * Preference setting stored as a string in shared preferences. An empty string from the configuration
 * file removes the setting, unless alwaysApply is set, in which case the empty string is stored.
 */
class StringSettingObject (preferenceKey: String, private val alwaysApply: Boolean = false) : SettingObject<String>(preferenceKey) {

    override fun getValue(sharedPreferences: SharedPreferences) = sharedPreferences.getString(preferenceKey)

    override fun setValue(sharedPreferences: SharedPreferences, newValue: String) {
        sharedPreferences.edit().apply {
            putString(preferenceKey, newValue)
            apply()
        }
    }

    override fun setValue(editor: SharedPreferences.Editor, newValue: String) {
        editor.putString(preferenceKey, newValue)
    }

    override fun applyAutoConfigEdit(value: String, editor: SharedPreferences.Editor) {
        // The key is removed only when the value is empty and alwaysApply is false. Any other
        // value, including "" when alwaysApply is true, is stored as given.
        if (value.isEmpty() && !alwaysApply) {
            // -----------------------------------------------------------------
            // Config File tries clear a setting, do it.
            // Clearing the Settings means falling back to the "code defaults"
            // -----------------------------------------------------------------
            editor.remove(preferenceKey)
        } else {
            editor.putString(preferenceKey, value)
        }
    }

    /**
     * Every string is accepted, so applyAutoConfigEdit never rejects a config value.
     */
    override fun isAutoConfigValidValue(value: String) = true

}
