/*
 * Two static notification helpers: one picks the notification sound URI from saved preferences,
 * and the other starts the notification service in the foreground and then binds to it when a bind
 * controller is available.
 */
package com.jaltatia.android.flare.notifications;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.jaltatia.android.flare.util.RingtoneUtil;
import com.jaltatia.clientservices.uccl.logging.Logger;

public class NotificationUtils {

    /**
     * Returns the default tone when no selection or the default selection is saved. With a custom
     * selection, it returns the stored URI only when that URI is set and the ringtone check
     * passes. Any other saved value gives null. Every fallback returns whatever
     * resetNotificationToneToDefault returns.
     */
    public static Uri getNotificationToneUri(Context context, SharedPreferences preferences, Logger log) {
        String toneSelection = preferences.getString("prefs_notification_tone_selection", "");
        if (TextUtils.isEmpty(toneSelection) || "default".equals(toneSelection)) {
            return RingtoneUtil.resetNotificationToneToDefault(preferences);
        } else if ("custom".equals(toneSelection)) {
            String customNotificationToneUri = preferences.getString("prefs_notification_tone_uri", "");
            Uri notificationToneUri;
            if (TextUtils.isEmpty(customNotificationToneUri)) {
                log.warn("Unable to find notification tone, reverting to default");
                return RingtoneUtil.resetNotificationToneToDefault(preferences);
            } else {
                notificationToneUri = Uri.parse(customNotificationToneUri);
                log.debug("Notification Tone URI: {}", notificationToneUri);
            }

            if (!RingtoneUtil.doesRingtoneExist(notificationToneUri, preferences.getString("prefs_notification_tone_title", ""), context)) {
                log.warn("Unable to find ringtone, reverting to application default");
                return RingtoneUtil.resetNotificationToneToDefault(preferences);
            }

            return notificationToneUri;
        } else {
            // An unrecognised selection value yields null rather than a default, so callers must
            // handle a null tone.
            return null;
        }
    }

    public static void startNotificationService(Context context, ApplicationComponent applicationComponent) {
        Intent intent = new Intent(context, NotificationService.class);
        context.startForegroundService(intent);

        if (applicationComponent.notificationServiceBindController() != null) {
            applicationComponent.notificationServiceBindController().bindNotificationService();
        }
    }
}
