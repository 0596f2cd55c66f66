/*
 * Defines the app's config-backed settings, each pairing a stored preference key and default with
 * a configuration attribute; @JvmField exposes them as static fields to Java callers.
 * AdminControllablePreferenceSetting entries keep a user's change over later config file values
 * until the file sends an empty value. Plain PreferenceSetting entries apply the config value
 * whenever its key is present, subject only to the setting object's own validation.
 */
package com.jaltatia.android.flare.settings.model

import com.jaltatia.clientservices.uccl.config.model.ConfigurationAttribute
import com.jaltatia.clientservices.uccl.config.model.ConfigurationDefaults

/**
 * Defaults to true, so getValue returns true when nothing is stored or after the config file
 * clears the key.
 */
@JvmField val MUTE_MIC_WHEN_JOINING_MEETING = AdminControllablePreferenceSetting(
        BooleanSettingObject("prefs_meeting_start_mute_mic",true),
        ConfigurationAttribute.PREF_MUTE_MIC_WHEN_JOINING_MEETING)

@JvmField val BLOCK_CAMERA_WHEN_JOINING_MEETING = AdminControllablePreferenceSetting(
        BooleanSettingObject("prefs_meeting_start_video_blocked",true),
        ConfigurationAttribute.PREF_BLOCK_CAMERA_WHEN_JOINING_MEETING)

@JvmField val ADDRESS_VALIDATION = AdminControllablePreferenceSetting(
        BooleanSettingObject("prefs_messaging_address_validation",false),
        ConfigurationAttribute.PREF_ADDRESS_VALIDATION)

/**
 * A non-numeric or out-of-range config value, or even an empty one, writes the range default
 * rather than being ignored or removing the key.
 */
@JvmField val APPLICATION_AUTO_START = AdminControllablePreferenceSetting(
        IntegerRangeSettingObject("ApplicationAutoStart", ConfigurationDefaults.APPLICATION_AUTO_START_INTERVAL_RANGE),
        ConfigurationAttribute.PREF_APPLICATION_AUTO_START)

/**
 * alwaysApply is true, so an empty config value is stored as an empty string instead of removing
 * the key.
 */
@JvmField val DATA_PRIVACY_URL = PreferenceSetting(
        StringSettingObject("prefs_data_privacy_url",true),
        ConfigurationAttribute.PREF_DATA_PRIVACY_URL)

@JvmField val JALTATIA_AUTHORIZATION_REALM = PreferenceSetting(
        StringSettingObject("aas_realm"),
        ConfigurationAttribute.JALTATIA_AUTHORIZATION_REALM)

@JvmField val AUDIO_DEVICE_CALL_CONTROL_ENABLED = PreferenceSetting(
        BooleanSettingObject("prefs_audio_device_call_control", true),
        ConfigurationAttribute.AUDIO_DEVICE_CALL_CONTROL_ENABLED
)

@JvmField val LOCALLY_ENFORCE_PRIVACY_HEADER = PreferenceSetting(
        BooleanSettingObject("prefs_locally_enforce_privacy_header", false),
        ConfigurationAttribute.LOCALLY_ENFORCE_PRIVACY_HEADER
)
