/*
 * Reads Zang settings from SharedPreferences. It returns the accounts server host, falling back to
 * "accounts.zang.io" when unset, and decides whether an account-existence check is still due.
 */
package com.jaltatia.android.flare.zang;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.jaltatia.android.flare.util.PreferencesUtil;

public final class ZangUtil {

    private ZangUtil() {
    }

    @NonNull
    public static String getZangAccountServer(@NonNull SharedPreferences settings) {
        return settings.getString("jaltatia_cloud_accounts_uri", "accounts.zang.io");
    }

    public static boolean isZangAccountExistenceKnown(@NonNull SharedPreferences settings) {
        return settings.contains("zang_account_exists");
    }

    public static boolean shouldCheckForZangAccountExistence(@NonNull SharedPreferences settings) {

        // A check is due only when no result is stored yet, an email to check is stored and Zang
        // is enabled. Only key presence counts here, not the stored values.
        return !isZangAccountExistenceKnown(settings) &&
               settings.contains("zang_email_address_to_check") &&
               PreferencesUtil.isZangEnabled(settings);
    }
}
