/*
 * Posts or cancels the single message waiting notification, changing it only when the requested
 * state differs from the last one applied. Each updateNotification call is queued to the main
 * thread executor, and notificationShown is read and written only there, so calls from any thread
 * are applied one at a time in the order they were queued. Raising builds a fresh notification
 * whose tap starts MainActivity. Raising and cancelling both use the MWI notification id, so a
 * raise replaces any earlier notification under that id.
 */
package com.jaltatia.android.flare.mwi;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.notifications.ApplicationNotificationChannels;
import com.jaltatia.android.flare.notifications.NotificationId;
import com.jaltatia.android.flare.util.MainThreadExecutor;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.concurrent.Executor;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps one status bar notification, on the MWI channel, while voice messages are waiting; tapping
 * it opens the application.
 */
@Singleton
public class MwiNotificationManagerImpl implements MwiNotificationManager {

    private final Logger log = LoggerFactory.getLogger(MwiNotificationManagerImpl.class);

    private final Context context;
    private final NotificationManagerCompat notificationManager;
    private final Executor mainThreadExecutor = new MainThreadExecutor();

    /**
     * The state last applied, touched only inside tasks on the main thread executor. It starts
     * false, so a first request to hide posts no cancel.
     */
    private boolean notificationShown = false;

    @Inject
    public MwiNotificationManagerImpl(@ApplicationContext Context context, NotificationManagerCompat notificationManager) {
        this.context = context;
        this.notificationManager = notificationManager;
    }

    @Override
    public void updateNotification(final boolean showNotification) {
        mainThreadExecutor.execute(() -> {
            // Requests repeating the last state do nothing: true, true raises once, and true,
            // false, false cancels once.
            if (showNotification == notificationShown) {
                return;
            }
            notificationShown = showNotification;
            final int notificationId = NotificationId.MWI.getNotificationId();
            if (showNotification) {
                log.debug("Raising the message waiting notification");
                notificationManager.notify(notificationId, buildNotification().build());
            } else {
                log.debug("Cancelling the message waiting notification");
                notificationManager.cancel(notificationId);
            }
        });
    }

    private NotificationCompat.Builder buildNotification() {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The MWI id doubles as the request code, so with FLAG_UPDATE_CURRENT a matching pending
        // intent from an earlier raise is updated rather than a second one being made.
        PendingIntent contentIntent = PendingIntent.getActivity(context, NotificationId.MWI.getNotificationId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        return new NotificationCompat.Builder(context, ApplicationNotificationChannels.CHANNEL_ID_MWI)
                .setSmallIcon(R.drawable.ic_mwi_active)
                .setContentTitle(context.getString(R.string.hist_voicemail_new))
                .setContentIntent(contentIntent)
                .setOngoing(false)
                .setAutoCancel(false)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);
    }
}
