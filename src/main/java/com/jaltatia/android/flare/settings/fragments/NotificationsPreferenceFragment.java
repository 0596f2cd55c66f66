/*
 * Preference screen for notifications whose one custom step sends the user to the system's
 * notification settings for this app, picking that screen by Android version; the layout resource,
 * screen key and key set go to the base fragment through the three overrides.
 */
package com.jaltatia.android.flare.settings.fragments;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.preference.Preference;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.settings.PreferenceKeys;

import java.util.Set;

/**
 * Settings screen of the notifications: heads-up notifications, and the system's notification
 * settings of the app.
 */
public class NotificationsPreferenceFragment extends GenericPreferenceFragment {

    public static NotificationsPreferenceFragment newInstance() {
        return new NotificationsPreferenceFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Preference systemSettings = findPreference("prefs_notification_system_settings");
        // The preference may be absent from the inflated screen, and then no handler is attached.
        if (systemSettings != null) {
            systemSettings.setOnPreferenceClickListener(preference -> {
                openSystemNotificationSettings();
                // Returning true marks the click as handled.
                return true;
            });
        }
    }

    private void openSystemNotificationSettings() {
        // Without an attached activity there is no package name to address, so nothing opens.
        if (getActivity() == null) {
            return;
        }
        Intent intent;
        // API 26 and above have a per-app notification settings screen; older versions get the app
        // details screen, addressed by a "package:" URI built from the package name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, getActivity().getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(android.net.Uri.fromParts("package", getActivity().getPackageName(), null));
        }
        startActivity(intent);
    }

    @Override
    protected int getPreferenceResId() {
        return R.xml.notifications;
    }

    @Override
    protected String getPreferenceScreenKey() {
        return "prefs_user_group_notifications";
    }

    @Override
    protected Set<String> getPreferenceEntries() {
        return PreferenceKeys.NOTIFICATIONS_SETTINGS;
    }
}
