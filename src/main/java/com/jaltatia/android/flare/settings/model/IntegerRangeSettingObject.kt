package com.jaltatia.android.flare.settings.model

import android.content.SharedPreferences
import com.jaltatia.clientservices.uccl.autoconfig.settings.IntegerRange

/**
 * Preference setting stored as an integer in shared preferences that must fall within the given range.
 */
class IntegerRangeSettingObject (preferenceKey: String, val validRange: IntegerRange) : SettingObject<Int>(preferenceKey) {

    /**
     * If the key is absent, validRange.default is returned.
     */
    override fun getValue(sharedPreferences: SharedPreferences) = sharedPreferences.getInt(preferenceKey, validRange.default)

    override fun setValue(sharedPreferences: SharedPreferences, newValue: Int) {
        sharedPreferences.edit().apply {
            putInt(preferenceKey, newValue)
            apply()
        }
    }

    override fun setValue(editor: SharedPreferences.Editor, newValue: Int) {
        editor.putInt(preferenceKey, newValue)
    }

    /**
     * An empty value fails isNotEmpty, so the trailing == "" check is never what makes the result
     * true.
     */
    override fun isAutoConfigValidValue(value: String) =
            value.isNotEmpty() &&
                ((value.toIntOrNull()?.let { it in validRange.minimum..validRange.maximum } == true) || value == "")

    /**
     * Example: with a range of 0..10 and default 5, "7" stores 7, "11" stores 5, and "" also
     * stores 5 rather than removing the key.
     */
    override fun applyAutoConfigEdit(value: String, editor: SharedPreferences.Editor) {
        if (isAutoConfigValidValue(value)) {
            when (value) {
                "" -> {
                    // -----------------------------------------------------------------
                    // Config File tries clear a setting, do it.
                    // Clearing the Settings means falling back to the "code defaults"
                    // -----------------------------------------------------------------
                    editor.remove(preferenceKey)
                }
                else -> {
                    val intVal = value.toInt()
                    editor.putInt(preferenceKey, intVal)
                }
            }
        } else {
            // -----------------------------------------------------------------
            // Config File value is empty or outside the valid range
            // -----------------------------------------------------------------
            // In either case the setting is reset to the default.
            editor.putInt(preferenceKey, validRange.default)
        }
    }

}
