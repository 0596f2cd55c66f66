/*
 * Converts AuthenticationType to and from its integer, and reads and writes it in
 * SharedPreferences as a decimal string. A value written by putAuthenticationType reads back as
 * the same type.
 */
@file:JvmName("AuthenticationTypeKt")

package com.jaltatia.android.flare.credentials

import android.content.SharedPreferences

/**
 * Any integer outside 0 to 4 yields defaultValue; for example, 7 gives INDIVIDUAL_CREDENTIALS
 * unless another default is passed.
 */
fun getAuthenticationTypeByValue(
    value: Int,
    defaultValue: AuthenticationType = AuthenticationType.INDIVIDUAL_CREDENTIALS
): AuthenticationType =
    when (value) {
        0 -> AuthenticationType.INDIVIDUAL_CREDENTIALS
        1 -> AuthenticationType.UNIFIED_LOGIN_CREDENTIALS
        2 -> AuthenticationType.ZANG_OAUTH2
        3 -> AuthenticationType.JALTATIA_AUTHENTICATION_SERVICE
        4 -> AuthenticationType.OFFICE_365_OAUTH2
        else -> defaultValue
    }

/**
 * A missing key falls back to defaultValue's string, but a stored number outside 0 to 4 maps to
 * INDIVIDUAL_CREDENTIALS. A non-numeric string makes toInt throw.
 */
fun SharedPreferences.getAuthenticationType(
    preferenceKey: String,
    defaultValue: AuthenticationType
): AuthenticationType =
    getAuthenticationTypeByValue(getString(preferenceKey, defaultValue.asString)!!.toInt())

fun SharedPreferences.Editor.putAuthenticationType(
    preferenceKey: String,
    value: AuthenticationType
): SharedPreferences.Editor = putString(preferenceKey, value.asString)

fun getAuthenticationTypeFromPreferences(
    preferences: SharedPreferences,
    preferenceKey: String,
    defaultValue: AuthenticationType
): AuthenticationType =
        preferences.getAuthenticationType(preferenceKey, defaultValue)
