/*
 * Reads EWS settings from SharedPreferences, and builds EWS address strings and the delay before
 * the nightly refresh.
 */
package com.jaltatia.android.flare.ews.util

import android.content.SharedPreferences
import com.jaltatia.android.flare.credentials.AuthenticationType
import com.jaltatia.android.flare.credentials.getAuthenticationType
import com.jaltatia.android.flare.settings.PreferenceKeys
import com.jaltatia.android.flare.util.getString
import com.jaltatia.clientservices.uccl.config.model.ConfigurationDefaults
import java.util.Calendar

@Deprecated("Doesn't handle the SSO username")
val SharedPreferences.ewsUsername: String
    get() {
        return getString("prefs_ews_username")
    }

val SharedPreferences.ewsDomain: String
    get() {
        return getString("prefs_ews_domain")
    }

val SharedPreferences.ewsServerAddress: String?
    get() {
        // Returns null when no server address has been stored.
        return getString("prefs_ews_server_address", null)
    }

val SharedPreferences.ewsAuthenticationType: AuthenticationType
    get() {
        val defaultValue = ConfigurationDefaults.DEFAULT_EWS_AUTH_TYPE
        return getAuthenticationType("prefs_ews_auth_type", defaultValue)
    }

val SharedPreferences.ewsUsingOAuth2: Boolean
    get() = ewsAuthenticationType == AuthenticationType.OFFICE_365_OAUTH2

/**
 * Sometimes the EWS user name may contain a "@" character.
 * If it does, then we will use the portion of the username before the "@".
 *
 * @return the EWS email address in the form of: "username@ewsDomain"
 */
fun generateEwsEmailAddress(ewsUserName: String, ewsDomain: String): String {
    val correctedUserName = if (ewsUserName.contains("@")) {
        val parts = ewsUserName.split("@".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (parts.isNotEmpty()) parts[0] else ewsUserName
    } else {
        ewsUserName
    }
    return "$correctedUserName@$ewsDomain"
}

fun formatUPN(userName: String, domain: String): String {
    return if (userName.contains("@")) userName else "$userName@$domain"
}

fun String.isEwsPreferenceKey(): Boolean {
    // The login attempts key is excluded even though it belongs to the EWS settings set.
    return PreferenceKeys.EWS_SETTINGS.contains(this) && "prefs_ews_login_attempts" != this
}

fun getDelayForNightlyRefresh(): Long {
    val currentTimeMillis = System.currentTimeMillis()
    val then = Calendar.getInstance()
    then.timeInMillis = currentTimeMillis

    // The day is advanced before the time is set, so the target is always 00:02 tomorrow: at 22:30
    // the delay is 3 h 32 min (12,720,000 ms), and at 00:01 it is just over 24 hours, not one
    // minute.
    then.add(Calendar.DAY_OF_WEEK, 1) // Add one day to now
    then.set(Calendar.HOUR_OF_DAY, 0)
    then.set(Calendar.MINUTE, 2)
    then.set(Calendar.SECOND, 0)
    then.set(Calendar.MILLISECOND, 0)

    return then.timeInMillis - currentTimeMillis
}
