package com.jaltatia.android.flare.settings.model

import android.content.SharedPreferences
import com.jaltatia.clientservices.uccl.config.model.ConfigurationAttribute
import com.jaltatia.clientservices.uccl.logging.Logger
import com.jaltatia.clientservices.uccl.logging.LoggerFactory

/**
 * A setting that is associated with a configuration attribute.
 */
open class PreferenceSetting<T>(protected val setting: SettingObject<T>, protected val configurationAttribute: ConfigurationAttribute) {

    /**
     * javaClass is the runtime subclass, so log output is tagged with the concrete setting class.
     */
    protected val log: Logger = LoggerFactory.getLogger(javaClass)
    protected val preferenceKey: String = setting.preferenceKey

    /**
     * Indicates whether a setting is locked, meaning it cannot be changed by the user.
     */
    fun locked(sharedPreferences: SharedPreferences) =  setting.locked(sharedPreferences)

    /**
     * Indicates whether a setting is obscured, meaning the UI should not display the setting to the user.
     */
    fun obscured(sharedPreferences: SharedPreferences) =  setting.obscured(sharedPreferences)

    /**
     * Get the current setting value in a type specific manner.
     */
    fun getValue(sharedPreferences: SharedPreferences) = setting.getValue(sharedPreferences)

    /**
     * Apply the setting value from the map of configuration key/value pairs if the key exists in the map.
     */
    open fun applyAutoConfigChanges(settingFileValues: Map<String, String>, sharedPreferences: SharedPreferences, editor: SharedPreferences.Editor) {

        // If the key is absent, the stored value is left untouched. If the key is present, its
        // value is always applied, with no user-modified check.
        val configFileKey = configurationAttribute.configFileKey
        if (settingFileValues.containsKey(configFileKey)) {
            // The !! holds because the key was just confirmed present and the map's values are
            // non-null.
            setting.applyAutoConfigEdit(settingFileValues[configFileKey]!!, editor)
        }
    }
}
