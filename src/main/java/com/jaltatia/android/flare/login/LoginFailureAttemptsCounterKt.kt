/*
 * Maps each ServiceType to the string resource of its display name and to the SharedPreferences
 * key holding its failed-login counter. Both when blocks list the same five services, so a new
 * service needs a branch in each.
 */
@file:JvmName("LoginFailureAttemptsCounterKt")

package com.jaltatia.android.flare.login

import com.jaltatia.android.flare.R

/**
 * Translates service type to resource id of its name
 */
internal fun getServiceNameStringID(serviceType: ServiceType): Int {
    // Any type without a branch resolves to R.string.none.
    return when (serviceType) {
        ServiceType.ACS_SERVICE -> R.string.acs_settings_label
        ServiceType.AMM_SERVICE -> R.string.prefs_amm_switch_label
        ServiceType.EWS_SERVICE -> R.string.ews_settings_label
        ServiceType.CES_SERVICE -> R.string.ces_name
        ServiceType.PHONE_SERVICE -> R.string.voip_name
        else -> R.string.none
    }
}

/**
 * translates service type to SharedPreferences key with login fail counter
 */
internal fun getFailedLoginAttemptsPreference(serviceType: ServiceType): String {
    // Unlisted types get an empty key. Renaming a key would leave counters stored under the old
    // one unread.
    return when (serviceType) {
        ServiceType.ACS_SERVICE -> "prefs_acs_login_attempts"
        ServiceType.AMM_SERVICE -> "EsmLoginAttempts"
        ServiceType.EWS_SERVICE -> "prefs_ews_login_attempts"
        ServiceType.CES_SERVICE -> "CesLoginAttempts"
        ServiceType.PHONE_SERVICE -> "VoipLoginAttempts"
        else -> ""
    }
}
