/*
 * Builds conference event notifications. A static helper fills a NotificationCompat builder with a
 * title, text, tap intent, a five-second timeout and a small icon looked up by notification type.
 * The class also exports the single notification ID that the manager uses to post, replace and
 * cancel every conference event notification. The class is final and holds only static members.
 */
package com.jaltatia.android.flare.calls.conferences;

import android.app.PendingIntent;
import android.content.Context;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.notifications.NotificationId;
import com.jaltatia.android.flare.notifications.NotificationType;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class ConferenceEventNotification {

    private static final int CONFERENCE_NOTIFICATION_ICON = R.drawable.ic_notification_jaltatia_equinox;

    /**
     * One shared ID means each new conference event notification replaces the previous one rather
     * than stacking beside it.
     */
    static final int CONFERENCE_EVENT_NOTIFICATION_ID = NotificationId.CONFERENCE_EVENT.getNotificationId();

    /**
     * 5 seconds, that is 5000 ms, after which the notification is cancelled if it is still
     * showing.
     */
    private static final long TIMEOUT_AFTER = TimeUnit.SECONDS.toMillis(5);

    /**
     * Made unmodifiable after filling, so the supported types are fixed when the class loads; all
     * seven listed types map to the same icon.
     */
    private static final Map<NotificationType, Integer> NOTIFICATION_TYPE_ICON_IDS;

    static {
        final EnumMap<NotificationType, Integer> map = new EnumMap<>(
                NotificationType.class);

        map.put(NotificationType.NOTIFY_CONFERENCE_PENDING_PARTICIPANT_JOIN_REQUESTED, CONFERENCE_NOTIFICATION_ICON);
        map.put(NotificationType.NOTIFY_CONFERENCE_PARTICIPANT_HAND_RAISED, CONFERENCE_NOTIFICATION_ICON);
        map.put(NotificationType.NOTIFY_CONFERENCE_PARTICIPANT_HAND_LOWERED, CONFERENCE_NOTIFICATION_ICON);
        map.put(NotificationType.NOTIFY_CONFERENCE_RECORDING_FAILED, CONFERENCE_NOTIFICATION_ICON);
        map.put(NotificationType.NOTIFY_CONFERENCE_RECORDING_ON, CONFERENCE_NOTIFICATION_ICON);
        map.put(NotificationType.NOTIFY_CONFERENCE_RECORDING_PAUSED, CONFERENCE_NOTIFICATION_ICON);
        map.put(NotificationType.NOTIFY_CONFERENCE_RECORDING_STOPPED, CONFERENCE_NOTIFICATION_ICON);

        NOTIFICATION_TYPE_ICON_IDS = Collections.unmodifiableMap(map);
    }

    /**
     * notificationType must be a key of NOTIFICATION_TYPE_ICON_IDS, because the looked-up Integer
     * is unboxed to the int icon resource. A null or empty title falls back to the app name. The
     * returned builder is not yet built or posted.
     */
    static NotificationCompat.Builder buildNotification(final Context context,
                                                        final CharSequence contentTitle,
                                                        final CharSequence contentText,
                                                        final NotificationType notificationType,
                                                        final PendingIntent pendingIntent) {
        // The channel ID must name a notification channel already created with the
        // NotificationManager, since on Android 8 and later a notification on an unknown channel
        // is not shown. Auto-cancel removes it on tap, and with onlyAlertOnce false every repost
        // vibrates again.
        return new NotificationCompat.Builder(context, "350_conference_notifications")
                .setContentTitle((TextUtils.isEmpty(contentTitle)) ? context.getString(R.string.app_name) : contentTitle)
                .setContentText(contentText)
                .setContentIntent(pendingIntent)
                .setOngoing(false)
                .setOnlyAlertOnce(false)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setTimeoutAfter(TIMEOUT_AFTER)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                .setSmallIcon(NOTIFICATION_TYPE_ICON_IDS.get(notificationType));
    }
}
