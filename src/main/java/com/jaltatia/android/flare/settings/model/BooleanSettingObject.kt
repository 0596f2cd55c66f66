package com.jaltatia.android.flare.settings.model

import android.content.SharedPreferences

/**
 * Preference setting stored as a boolean in shared preferences. Will accept a string value of "1" or "0"
 * when applying a configuration file update. Will also clear the value from shared preferences if empty string is applied.
 */
class BooleanSettingObject (preferenceKey: String, val defaultValue: Boolean): SettingObject<Boolean>(preferenceKey) {

    /**
     * If the key is absent, for example after an empty config value removed it, defaultValue is
     * returned.
     */
    override fun getValue(sharedPreferences: SharedPreferences) = sharedPreferences.getBoolean(preferenceKey, defaultValue)

    override fun setValue(sharedPreferences: SharedPreferences, newValue: Boolean) {
        sharedPreferences.edit().apply {
            putBoolean(preferenceKey, newValue)
            apply()
        }
    }

    override fun setValue(editor: SharedPreferences.Editor, newValue: Boolean) {
        editor.putBoolean(preferenceKey, newValue)
    }

    /**
     * We expect only empty string, String value of zero or String value of one
     */
    override fun isAutoConfigValidValue(value: String) = value == DISABLED || value == ENABLED || value == ""

    /**
     * Any value other than "", DISABLED or ENABLED is ignored, and the editor is left unchanged.
     * For example, "true" or "2" has no effect.
     */
    override fun applyAutoConfigEdit(value: String, editor: SharedPreferences.Editor) {
        if (isAutoConfigValidValue(value)){
            when (value) {
                "" ->
                    // -----------------------------------------------------------------
                    // Config File tries clear a setting, do it.
                    // Clearing the Settings means falling back to the "code defaults"
                    // -----------------------------------------------------------------
                    editor.remove(preferenceKey)
                else -> editor.putBoolean(preferenceKey, value == ENABLED)
            }
        }
    }
}
