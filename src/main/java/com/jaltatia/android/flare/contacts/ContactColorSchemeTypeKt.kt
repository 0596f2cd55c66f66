@file:JvmName("ContactColorSchemeTypeKt")

package com.jaltatia.android.flare.contacts

import android.content.SharedPreferences

/**
 * Try to retrieve [SharedPreferences] value, and match it to enum type.
 * [defaultValue] is used when the preference is not set; unknown stored values fall back to MUTED.
 */
internal fun getContactColorSchemeTypeFromPreferences (
        preferences: SharedPreferences,
        preferenceKey: String,
        defaultValue: ContactColorSchemeType): ContactColorSchemeType {

    // An unset key yields defaultValue, but an unknown stored integer still falls back to MUTED,
    // not to defaultValue.
    val key = preferences.getInt(preferenceKey, defaultValue.asInt)

    return getContactColorSchemeTypeByValue(key)

}

/**
 * Match input integer [value] to correct enum [ContactColorSchemeType] schema.
 * Otherwise, fall back to specified [defaultValue]
 */
internal fun getContactColorSchemeTypeByValue (
        value: Int,
        defaultValue: ContactColorSchemeType = ContactColorSchemeType.MUTED): ContactColorSchemeType {
    // Values outside 0 to 3, such as 7 or -1, match no branch and return defaultValue.
    return when (value) {
        ContactColorSchemeType.NONE.asInt -> ContactColorSchemeType.NONE
        ContactColorSchemeType.MUTED.asInt -> ContactColorSchemeType.MUTED
        ContactColorSchemeType.VIBRANT.asInt -> ContactColorSchemeType.VIBRANT
        ContactColorSchemeType.MONOCHROME.asInt -> ContactColorSchemeType.MONOCHROME
        else -> defaultValue
    }
}

/**
 * Small helper function to getting from SharedPreferences
 *
 * For ease of use, we return [ContactColorSchemeType] enum.
 */
internal fun SharedPreferences.getContactColorSchemeType(preferenceKey: String, defaultValue: ContactColorSchemeType)
        = getContactColorSchemeTypeByValue(
                getInt(preferenceKey, defaultValue.asInt))

/**
 * Small helper function for putting to SharedPreferences.
 *
 * For ease of use, we accept a [ContactColorSchemeType] enum.
 */
internal fun SharedPreferences.Editor.putContactColorSchemeType(preferenceKey: String, value: ContactColorSchemeType): SharedPreferences.Editor = apply { putInt(preferenceKey, value.asInt) }
