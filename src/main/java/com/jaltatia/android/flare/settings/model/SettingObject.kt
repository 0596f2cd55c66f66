package com.jaltatia.android.flare.settings.model

import android.content.SharedPreferences
import com.jaltatia.android.flare.util.stringSetContains

/**
 * Setting that may be stored in the application preferences. Provides type specific conversion
 * operations as well as applies configuration updates.
 */
abstract class SettingObject<T> (val preferenceKey: String) {

    /**
     * Indicates whether a setting is locked, meaning it cannot be changed by the user.
     */
    fun locked(sharedPreferences: SharedPreferences) = sharedPreferences.stringSetContains("LockedPreferences", preferenceKey)

    /**
     * Indicates whether a setting is obscured, meaning the UI should not display the setting to the user.
     */
    fun obscured(sharedPreferences: SharedPreferences) = sharedPreferences.stringSetContains("prefs_obscured_preferences", preferenceKey)

    /**
     * Get the current setting value in a type specific manner.
     */
    abstract fun getValue(sharedPreferences: SharedPreferences): T

    /**
     * When a setting is edited it must be added to the shared preferences with a the call to apply
     * at some point in the future or a commit immediately. Note: if you apply the change then there
     * is no guarantee when it will actually take effect, making testing tricky. Use commit if
     * you need to verify the new value immediately.
     */
    abstract fun setValue(sharedPreferences: SharedPreferences, newValue: T)

    /**
     * Only stages the change on the editor. The caller must apply or commit it.
     */
    abstract fun setValue(editor: SharedPreferences.Editor, newValue: T)

    /**
     * Auto-config value is edited in the shared preferences type can be either empty string or
     * some setting type specific value. Use this value to verify if value from configuration file
     * should be applied to the setting.
     */
    abstract fun isAutoConfigValidValue(value: String): Boolean

    /**
     * Applies a setting value received from the configuration file through modification of a shared preferences editor.
     */
    abstract fun applyAutoConfigEdit(value: String, editor: SharedPreferences.Editor)
}
