package com.jaltatia.android.flare.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test support: the notifications the app posts. Message and call notifications are posted once
 * the avatar is cropped on a background task (Glide), so this waits, at most 30 s.
 */
final class PostedNotifications {
    private PostedNotifications() {
    }

    /** @return the posted notification of this category whose "title | text" contains text */
    static Notification await(String category, String text) throws InterruptedException {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Object monitor = new Object();
        StringBuilder seen = new StringBuilder();
        for (int wait = 0; wait < 3000; wait++) {
            ShadowLooper.idleMainLooper();
            seen.setLength(0);
            for (Notification notification : Shadows.shadowOf(manager).getAllNotifications()) {
                String shown = notification.extras.getCharSequence(Notification.EXTRA_TITLE) + " | "
                        + notification.extras.getCharSequence(Notification.EXTRA_TEXT);
                if (category.equals(notification.category) && shown.contains(text)) {
                    return notification;
                }
                seen.append(notification.category).append(' ').append(shown).append("; ");
            }
            synchronized (monitor) {
                monitor.wait(10);
            }
        }
        throw new AssertionError("no " + category + " notification \"" + text + "\" in " + seen);
    }
}
