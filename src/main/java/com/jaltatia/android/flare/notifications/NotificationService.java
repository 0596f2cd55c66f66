package com.jaltatia.android.flare.notifications;

import android.app.Notification;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.jaltatia.android.flare.R;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import javax.inject.Inject;

import dagger.android.DaggerService;

/**
 * Foreground service that keeps the application running while it is signed in, and posts the
 * notifications handed to it by {@link StatusBarNotificationRaiser}, which binds to it.
 * The ongoing notification ({@link NotificationId#ONGOING_NOTIFICATION}) is the one the service
 * runs in the foreground with; each notification posted under that id replaces it.
 */
public class NotificationService extends DaggerService {

    @Inject
    protected NotificationManagerCompat notificationManager;

    private final Logger log = LoggerFactory.getLogger(NotificationService.class);

    private final IBinder binder = new NotificationServiceBinder();

    /**
     * The last notification posted under the ongoing id, shown again when the service is started
     * once more; null until the raiser posts one.
     */
    private Notification ongoingNotification;

    @Override
    public void onCreate() {
        log.lifecycle("{} created", this);
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A service started with startForegroundService must call startForeground promptly.
        startForeground(NotificationId.ONGOING_NOTIFICATION.getNotificationId(),
                ongoingNotification != null ? ongoingNotification : createStartingNotification());
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        log.lifecycle("{} destroyed", this);
        stopForeground(true);
        super.onDestroy();
    }

    public void notify(String tag, int id, Notification notification) {
        if (id == NotificationId.ONGOING_NOTIFICATION.getNotificationId()) {
            ongoingNotification = notification;
        }
        notificationManager.notify(tag, id, notification);
    }

    public void cancel(int id) {
        notificationManager.cancel(id);
    }

    public void cancel(String tag, int id) {
        notificationManager.cancel(tag, id);
    }

    public void cancelAll() {
        ongoingNotification = null;
        notificationManager.cancelAll();
    }

    private Notification createStartingNotification() {
        return new NotificationCompat.Builder(this, ApplicationNotificationChannels.CHANNEL_ID_STATUS)
                .setSmallIcon(R.drawable.ic_notification_jaltatia_a)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.connecting))
                .setOngoing(true)
                .build();
    }

    /**
     * Handed to the clients that bind, so they can post through this service.
     */
    public class NotificationServiceBinder extends Binder {
        public NotificationService getNotificationService() {
            return NotificationService.this;
        }
    }
}
