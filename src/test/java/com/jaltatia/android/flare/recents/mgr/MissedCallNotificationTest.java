/*
 * Checks that a missed call added to the call log ends in a posted notification whose title or
 * text carries the caller's name, with a channel and a large icon. The user is signed in, the call
 * is added with start and end thirty seconds in the past, and the main looper is idled. The
 * notification can arrive only after background work, so the test polls the notification manager's
 * shadow for up to ten seconds before asserting.
 */
package com.jaltatia.android.flare.recents.mgr;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.jaltatia.android.flare.recents.SignedInUser;
import com.jaltatia.clientservices.calllog.CallLogActionType;
import com.jaltatia.clientservices.calllog.CallLogServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;

/** A missed call the call log reports raises a missed-call notification naming the caller. */
@RunWith(RobolectricTestRunner.class)
public class MissedCallNotificationTest {

    @Test
    public void missedCallRaisesNotification() throws Exception {
        // Set before anything decodes a bitmap, so the large-icon assertion at the end cannot pass
        // on a bitmap made from data that holds no image.
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a phone: what is no image decodes to null
        SignedInUser.signIn("missed@127.0.0.1");
        long now = System.currentTimeMillis();
        // Start and end are the same instant because a missed call has no duration.
        CallLogServiceStandIn.addCallLogFromRun("5550202", "Grace Hopper", CallLogActionType.MISSED,
                new Date(now - 30_000), new Date(now - 30_000));
        ShadowLooper.idleMainLooper();

        NotificationManager notificationManager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The notifications are built on the app's background executor, then posted on the main thread.
        Notification missed = null;
        // The ten-second cap stops a notification that never arrives from hanging the test; the
        // loop then ends with missed still null, and the assertion below fails.
        long deadline = System.currentTimeMillis() + 10_000;
        while (missed == null && System.currentTimeMillis() < deadline) {
            for (Notification n : shadowOf(notificationManager).getAllNotifications()) {
                CharSequence title = n.extras.getCharSequence(Notification.EXTRA_TITLE);
                CharSequence text = n.extras.getCharSequence(Notification.EXTRA_TEXT);
                // String.valueOf turns a missing title or text into the string "null" instead of
                // throwing, so notifications without those extras are just skipped.
                if (String.valueOf(title).contains("Grace Hopper") || String.valueOf(text).contains("Grace Hopper")) {
                    missed = n;
                }
            }
            if (missed == null) {
                // Yielding lets other threads run, and idling then delivers anything they posted
                // to the main thread before the next scan.
                Thread.yield();
                ShadowLooper.idleMainLooper();
            }
        }
        // The message lists every posted notification, so a failure shows what did arrive.
        assertNotNull(String.valueOf(shadowOf(notificationManager).getAllNotifications()), missed);
        assertTrue(missed.getChannelId() != null);
        assertNotNull("the caller's picture", missed.getLargeIcon());
    }
}
