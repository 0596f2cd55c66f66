/*
 * Checks that NotificationService, once started, runs in the foreground with a notification under
 * the ongoing id whose title is the app name. It then checks that the service returned through its
 * binder is the same instance and that what it posts and cancels reaches the system
 * NotificationManager. The service is only constructed, never created, so the test gives it a
 * NotificationManagerCompat by assigning the field directly. The notification posted through the
 * binder uses the same ongoing id with no tag, so it replaces the starting one, and the
 * Robolectric shadow reads it back by id alone.
 */
package com.jaltatia.android.flare.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import org.robolectric.RuntimeEnvironment;

import com.jaltatia.android.flare.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The foreground service's notification: started, the service runs in the foreground with the
 * status notification; the notifications the raiser posts through its binder replace it.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    @Test
    public void startedServiceIsForegroundAndPostsWhatTheRaiserSends() {
        Context context = RuntimeEnvironment.getApplication();
        // get() without create() skips onCreate, so the manager field is set on the next line
        // before any call that posts.
        NotificationService service = Robolectric.buildService(NotificationService.class).get();
        service.notificationManager = NotificationManagerCompat.from(context);

        // No flags and a start id of 1, as for a first plain start.
        service.onStartCommand(new Intent(context, NotificationService.class), 0, 1);

        int ongoingId = NotificationId.ONGOING_NOTIFICATION.getNotificationId();
        assertEquals(ongoingId, shadowOf(service).getLastForegroundNotificationId());
        Notification starting = shadowOf(service).getLastForegroundNotification();
        assertEquals(context.getString(R.string.app_name), starting.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        NotificationService bound = ((NotificationService.NotificationServiceBinder) service.onBind(new Intent()))
                .getNotificationService();
        // The binder hands out the running service itself, not a copy, so notifications posted
        // through it go through the same manager.
        assertSame(service, bound);
        Notification online = new NotificationCompat.Builder(context, ApplicationNotificationChannels.CHANNEL_ID_STATUS)
                .setSmallIcon(R.drawable.ic_notification_jaltatia_a)
                .setContentText(context.getString(R.string.notification_online))
                .build();
        // A null tag and the ongoing id target the same slot as the foreground notification, so
        // this post replaces it.
        bound.notify(null, ongoingId, online);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(notificationManager).getNotification(ongoingId);
        assertNotNull(posted);
        // Compares against the English value of notification_online, the text the test's resources
        // resolve to.
        assertEquals("Online", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        bound.cancelAll();
        // cancelAll also removes the ongoing notification that the start posted.
        assertNull(shadowOf(notificationManager).getNotification(ongoingId));
    }
}
