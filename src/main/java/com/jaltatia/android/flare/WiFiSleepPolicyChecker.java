package com.jaltatia.android.flare;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

/**
 * On Android versions where Wi-Fi can be set to turn off while the device sleeps (before Android
 * 9), calls over Wi-Fi are lost when it does. This tells the user once, and offers the Wi-Fi
 * settings, when the policy is not "keep Wi-Fi on during sleep".
 */
public class WiFiSleepPolicyChecker {

    private static final String WARNING_SHOWN_KEY = "prefs_wifi_sleep_policy_warning_shown";
    private static final String WIFI_SLEEP_POLICY = "wifi_sleep_policy";
    private static final int WIFI_SLEEP_POLICY_NEVER = 2;

    private final Logger log = LoggerFactory.getLogger(WiFiSleepPolicyChecker.class);

    private final Activity context;
    private final ContentResolver contentResolver;
    private final SharedPreferences prefs;

    public WiFiSleepPolicyChecker(Activity context) {
        this.context = context;
        this.contentResolver = context.getContentResolver();
        this.prefs = FlareApplication.getDefaultSharedPreferences(context);
    }

    public void checkWiFiSleepPolicy() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P || prefs.getBoolean(WARNING_SHOWN_KEY, false)) {
            return;
        }
        int policy = Settings.Global.getInt(contentResolver, WIFI_SLEEP_POLICY, WIFI_SLEEP_POLICY_NEVER);
        if (policy == WIFI_SLEEP_POLICY_NEVER) {
            return;
        }
        log.info("Wi-Fi sleep policy is {}, telling the user", policy);
        prefs.edit().putBoolean(WARNING_SHOWN_KEY, true).apply();
        new AlertDialog.Builder(context)
                .setTitle(R.string.wifi_sleep_policy_title)
                .setMessage(R.string.wifi_sleep_policy_message)
                .setPositiveButton(R.string.wifi_sleep_policy_settings,
                        (dialog, which) -> context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS)))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
