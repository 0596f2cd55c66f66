@file:JvmName("PushNotificationEnableTypeKt")

package com.jaltatia.android.flare.notifications

import android.content.SharedPreferences

/**
 * Get PushNotificationEnableType from shared preferences represented by int value or return default value if the key is not found.
 * An unknown stored value yields DEACTIVATED.
 *
 * @param preferences SharedPreferences for preferenceKey
 * @param preferenceKey Shared preference key
 * @param defaultValue default PushNotificationEnableType value if preferenceKey is not found in preferences
 * @return corresponding PushNotificationEnableType if found in preferences, defaultValue otherwise
 */
fun getPushNotificationEnableTypeFromPreferences(preferences: SharedPreferences, preferenceKey: String, defaultValue: PushNotificationEnableType): PushNotificationEnableType {
    // defaultValue only covers a missing key; a stored unknown int is decoded with the DEACTIVATED
    // default, not this defaultValue.
    return getPushNotificationEnableTypeByValue(preferences.getInt(preferenceKey, defaultValue.asInt))
}

/**
 * Get PushNotificationEnableType from provided int value or return default value if corresponding enum is not found (default is DEACTIVATED).
 *
 * @param value input int value from which PushNotificationEnableType is derived
 * @param defaultValue default PushNotificationEnableType value if corresponding enum is not found
 * @return corresponding PushNotificationEnableType if found, default PushNotificationEnableType otherwise
 */
fun getPushNotificationEnableTypeByValue(value: Int, defaultValue: PushNotificationEnableType = PushNotificationEnableType.DEACTIVATED): PushNotificationEnableType {
    // These numbers must match the enum's constructor values, since preferences store getAsInt;
    // e.g. 2 gives ACTIVATED and 7 gives defaultValue.
    return when (value) {
        0 -> PushNotificationEnableType.DEACTIVATED
        1 -> PushNotificationEnableType.DISABLED
        2 -> PushNotificationEnableType.ACTIVATED
        else -> defaultValue
    }
}
