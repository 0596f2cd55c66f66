/*
 * Registers and unregisters a receiver against a given activity.
 */
package com.jaltatia.android.flare.notifications;

import android.app.Activity;

public interface VoipNotificationBroadcastReceiver {
    void registerReceiver(Activity activity);
    void unregisterReceiver(Activity activity);
}
