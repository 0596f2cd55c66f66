package com.jaltatia.android.flare.zang

import android.content.SharedPreferences
import com.jaltatia.android.flare.util.PreferencesUtil

/**
 * The !! holds because a non-null default is passed; it fails only if the key holds null, since a
 * stored value is returned instead of the default.
 */
fun getZangAccountServer(preferences: SharedPreferences): String = preferences.getString("jaltatia_cloud_accounts_uri", "accounts.cloud.example")!!

/**
 * Returns true if an answer as to whether or not the logged in user has a Zang account has been determined and false otherwise.
 * Knowing the answer does not in itself indicate what the answer is - it can be true even when the user does not have a Zang account.
 */
fun isZangAccountExistenceKnown(preferences: SharedPreferences): Boolean = preferences.contains("zang_account_exists")

/**
 * Returns true if the application should check for Zang Account Existence. This is when all of the following are true:
 *  1. A Zang Account Existence check has not been performed
 *  2. The server indicates that the check can be performed
 *  3. Zang integration is enabled
 */
fun shouldCheckForZangAccountExistence(preferences: SharedPreferences): Boolean
        = !isZangAccountExistenceKnown(preferences) && preferences.contains("zang_email_address_to_check")
        && PreferencesUtil.isZangEnabled(preferences)
