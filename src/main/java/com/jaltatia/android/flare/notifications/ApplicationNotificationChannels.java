/*
 * Registers the app's notification channel groups and channels with the system
 * NotificationManager, and reports whether a given channel's notifications would reach the user
 * right now. createNotificationChannels first creates six groups, then twelve channels, each tied
 * to one group by ID and given its importance, badge, lock-screen visibility, lights, vibration
 * and sound settings. willChannelShowNotifications reads back the global, channel, group and
 * interruption-filter state. The class keeps no state beyond its ID constants and cannot be
 * instantiated.
 */
package com.jaltatia.android.flare.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;

import com.jaltatia.android.flare.R;

/**
 * Helper class creating channels for notification-related operations.
 *
 * <p>NOTE: Changing channel IDs will change how OS treats channels and may show multiple entries in settings for the same channel types (e.g. Missed Call).
 */
public final class ApplicationNotificationChannels {

    /**
     * Creates the notification channels for notifications. See {@link android.app.NotificationChannel} for more information.
     *
     * @param context Context to be used.
     */
    public static void createNotificationChannels(Context context) {
        // Without a NotificationManager nothing is created and the method returns quietly.
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }

        // Groups go first so that every channel's setGroup names a group already registered.
        createNotificationGroups(notificationManager, context);
        createNotificationChannels(context, notificationManager);
    }

    private static void createNotificationGroups(NotificationManager notificationManager, Context context) {
        createNotificationGroup(notificationManager, context, GROUP_ID_STATUS, R.string.notification_group_status);
        createNotificationGroup(notificationManager, context, GROUP_ID_CALL, R.string.notification_group_call);
        createNotificationGroup(notificationManager, context, GROUP_ID_CONFERENCE, R.string.notification_group_conference);
        createNotificationGroup(notificationManager, context, GROUP_ID_CALL_HISTORY, R.string.notification_group_missed_call);
        createNotificationGroup(notificationManager, context, GROUP_ID_MESSAGING, R.string.notification_group_messaging);
        createNotificationGroup(notificationManager, context, GROUP_ID_CALENDAR, R.string.notification_group_calendar);
    }

    private static void createNotificationGroup(NotificationManager notificationManager, Context context,
                                                String groupId, int nameId) {
        // Names come from string resources resolved through the given context.
        final String name = context.getString(nameId);
        notificationManager.createNotificationChannelGroup(new NotificationChannelGroup(groupId, name));
    }

    /**
     * After the importance the arguments run showBadge, lockscreenVisibility, lights, vibrate,
     * useDefaultSound; swapping two booleans still compiles, so check the order when editing.
     */
    private static void createNotificationChannels(Context context, NotificationManager notificationManager) {
        // Status and error share one low-importance, public, silent setup with no badge, lights or
        // vibration.
        createNotificationChannel(notificationManager, context, GROUP_ID_STATUS, CHANNEL_ID_STATUS,
                R.string.notification_channel_status_name, NotificationManager.IMPORTANCE_LOW,
                false, Notification.VISIBILITY_PUBLIC, false, false, false);

        createNotificationChannel(notificationManager, context, GROUP_ID_STATUS, CHANNEL_ID_ERROR,
                R.string.notification_channel_error_name, NotificationManager.IMPORTANCE_LOW,
                false, Notification.VISIBILITY_PUBLIC, false, false, false);

        // Active call uses the same quiet setup as status.
        createNotificationChannel(notificationManager, context, GROUP_ID_CALL, CHANNEL_ID_ACTIVE_CALL,
                R.string.notification_channel_active_call_name, NotificationManager.IMPORTANCE_LOW,
                false, Notification.VISIBILITY_PUBLIC, false, false, false);

        // Incoming call is high importance with badge, lights and vibration, but useDefaultSound
        // false leaves the channel itself without a sound.
        createNotificationChannel(notificationManager, context, GROUP_ID_CALL, CHANNEL_ID_INCOMING_CALL,
                R.string.notification_channel_incoming_call_name, NotificationManager.IMPORTANCE_HIGH,
                true, Notification.VISIBILITY_PUBLIC, true, true, false);

        // Recording and conference are high importance with vibration and default sound, but no
        // badge or lights.
        createNotificationChannel(notificationManager, context, GROUP_ID_CALL, CHANNEL_ID_CALL_RECORDING,
                R.string.notification_channel_call_recording_name, NotificationManager.IMPORTANCE_HIGH,
                false, Notification.VISIBILITY_PUBLIC, false, true, true);

        createNotificationChannel(notificationManager, context, GROUP_ID_CONFERENCE, CHANNEL_ID_CONFERENCE,
                R.string.notification_channel_conference_name, NotificationManager.IMPORTANCE_HIGH,
                false, Notification.VISIBILITY_PUBLIC, false, true, true);

        // Conference messages add a badge and use private lock-screen visibility.
        createNotificationChannel(notificationManager, context, GROUP_ID_CONFERENCE, CHANNEL_ID_CONF_MESSAGE,
                R.string.notification_channel_conf_message_name, NotificationManager.IMPORTANCE_HIGH,
                true, Notification.VISIBILITY_PRIVATE, false, true, true);

        // The three call-history channels turn every option on; missed call and voicemail are
        // private on the lock screen, MWI is public.
        createNotificationChannel(notificationManager, context, GROUP_ID_CALL_HISTORY, CHANNEL_ID_MISSED_CALL,
                R.string.notification_channel_missed_call_name, NotificationManager.IMPORTANCE_HIGH,
                true, Notification.VISIBILITY_PRIVATE, true, true, true);

        createNotificationChannel(notificationManager, context, GROUP_ID_CALL_HISTORY, CHANNEL_ID_VOICEMAIL,
                R.string.notification_channel_voicemail_name, NotificationManager.IMPORTANCE_HIGH,
                true, Notification.VISIBILITY_PRIVATE, true, true, true);

        createNotificationChannel(notificationManager, context, GROUP_ID_CALL_HISTORY, CHANNEL_ID_MWI,
                R.string.notification_channel_voip_mwi_name, NotificationManager.IMPORTANCE_HIGH,
                true, Notification.VISIBILITY_PUBLIC, true, true, true);

        // Missed messages match missed calls: all options on, private visibility.
        createNotificationChannel(notificationManager, context, GROUP_ID_MESSAGING, CHANNEL_ID_MISSED_MESSAGE,
                R.string.notification_channel_missed_message_name, NotificationManager.IMPORTANCE_HIGH,
                true, Notification.VISIBILITY_PRIVATE, true, true, true);

        // Meetings vibrate and use the default sound but show no badge or lights, private on the
        // lock screen.
        createNotificationChannel(notificationManager, context, GROUP_ID_CALENDAR, CHANNEL_ID_MEETING,
                R.string.notification_channel_meeting_start_name, NotificationManager.IMPORTANCE_HIGH,
                false, Notification.VISIBILITY_PRIVATE, false, true, true);
    }

    /**
     * Builds one channel from the given settings and registers it; the system identifies the
     * channel by its ID, not by the resolved name.
     */
    private static void createNotificationChannel(NotificationManager notificationManager, Context context,
                                                  String groupId, String channelId, int nameId, int importance,
                                                  boolean showBadge, int lockscreenVisibility,
                                                  boolean lights, boolean vibrate, boolean useDefaultSound) {
        final String name = context.getString(nameId);
        final NotificationChannel notificationChannel = new NotificationChannel(channelId, name, importance);

        notificationChannel.setGroup(groupId);
        notificationChannel.setShowBadge(showBadge);
        notificationChannel.setLockscreenVisibility(lockscreenVisibility);
        notificationChannel.enableLights(lights);
        notificationChannel.enableVibration(vibrate);

        // Setting a null sound URI makes the channel silent; when useDefaultSound is true no sound
        // is set, so the channel keeps the platform default.
        if (!useDefaultSound) {
            notificationChannel.setSound(null, new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
        }

        notificationManager.createNotificationChannel(notificationChannel);
    }

    /**
     * Check whether given notification channel and other blocking options allow notification to be visible.
     *
     * @param context   Context to be used.
     * @param channelId Channel id to be checked.
     * @return {@code true} if notifications with {@code channelId} would be seen by user.
     */
    public static boolean willChannelShowNotifications(Context context, String channelId) {
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // With no manager the state cannot be read, so the answer defaults to true.
        if (notificationManager == null) {
            return true;
        }

        // The result is true only when all four checks pass. Example: notifications enabled,
        // channel at IMPORTANCE_LOW, group not blocked and filter at INTERRUPTION_FILTER_ALL gives
        // true; the same channel with any other filter gives false.
        boolean isAllowedToShowGlobally = notificationManager.areNotificationsEnabled();
        // Both start true, so a channel ID that is not registered is judged only by the global and
        // interruption-filter checks.
        boolean isAllowedToShowInChannel = true;
        boolean isAllowedToShowInChannelGroup = true;

        final NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channelId);
        if (notificationChannel != null) {
            // Any importance other than IMPORTANCE_NONE counts as visible, including
            // IMPORTANCE_MIN.
            isAllowedToShowInChannel = notificationChannel.getImportance() != NotificationManager.IMPORTANCE_NONE;
            final NotificationChannelGroup notificationChannelGroup = notificationManager.getNotificationChannelGroup(notificationChannel.getGroup());
            // A group lookup that returns null counts as blocked, the same as a group the user has
            // blocked.
            isAllowedToShowInChannelGroup = notificationChannelGroup != null && !notificationChannelGroup.isBlocked();
        }

        // Any filter other than INTERRUPTION_FILTER_ALL counts as Do Not Disturb and makes the
        // result false regardless of the channel.
        final boolean isDoNotDisturbEnabled = notificationManager.getCurrentInterruptionFilter() != NotificationManager.INTERRUPTION_FILTER_ALL;

        return !isDoNotDisturbEnabled && isAllowedToShowGlobally && isAllowedToShowInChannelGroup && isAllowedToShowInChannel;
    }

    public static final String MESSAGE_CUSTOM_RINGTONE_CHANNEL = "message custom ringtone channel";

    /**
     * The system stores channel settings under these strings; createNotificationChannels registers
     * each one, and callers post to a channel by passing the same value.
     */
    public static final String CHANNEL_ID_CONF_MESSAGE = "300_conference_message_notifications";
    public static final String CHANNEL_ID_CALL_RECORDING = "220_call_recording_notifications";
    public static final String CHANNEL_ID_CONFERENCE = "350_conference_notifications";
    public static final String CHANNEL_ID_INCOMING_CALL = "210_incoming_call_notifications";
    public static final String CHANNEL_ID_ACTIVE_CALL = "200_active_call_notifications";
    public static final String CHANNEL_ID_MISSED_CALL = "400_missed_call_notifications";
    public static final String CHANNEL_ID_MWI = "460_mwi_notifications";
    public static final String CHANNEL_ID_VOICEMAIL = "430_voicemail_notifications";
    public static final String CHANNEL_ID_MISSED_MESSAGE = "500_missed_message_notifications";
    public static final String CHANNEL_ID_MEETING = "600_meeting_notifications";
    public static final String CHANNEL_ID_ERROR = "150_error_notifications";
    public static final String CHANNEL_ID_STATUS = "100_status_notifications";

    /**
     * Group IDs are private; channels reach them only through the groupId argument of
     * createNotificationChannel.
     */
    private static final String GROUP_ID_CALENDAR = "600_group_calendar";
    private static final String GROUP_ID_MESSAGING = "500_group_messaging";
    private static final String GROUP_ID_CALL_HISTORY = "400_group_call_history";
    private static final String GROUP_ID_CONFERENCE = "300_group_conference";
    private static final String GROUP_ID_CALL = "200_group_call";
    private static final String GROUP_ID_STATUS = "100_group_status";

    /**
     * Private so the class cannot be instantiated; every member is static.
     */
    private ApplicationNotificationChannels() {
    }
}
