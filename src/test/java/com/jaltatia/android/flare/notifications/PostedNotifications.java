package com.jaltatia.android.flare.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.Predicate;

/**
 * Test support: the notifications the app posts. They are built on the app's background executor,
 * their icons cropped on Glide's threads, then posted on the main thread, so this waits.
 */
public final class PostedNotifications {
    private PostedNotifications() {
    }

    /** @return the posted notification of this category whose "title | text" contains text; waits at most 30 s */
    static Notification await(String category, String text) throws InterruptedException {
        Notification found = await(notification -> category.equals(notification.category)
                && shown(notification).contains(text), true, 30_000);
        if (found == null) {
            throw new AssertionError("no " + category + " notification \"" + text + "\" in " + posted());
        }
        return found;
    }

    /**
     * Waits, at most timeoutMillis, until a posted notification matches (present) or none does (not
     * present); returns the match, or null.
     */
    public static Notification await(Predicate<Notification> match, boolean present, long timeoutMillis) throws InterruptedException {
        Object monitor = new Object();
        long deadline = System.currentTimeMillis() + timeoutMillis;
        Notification found;
        while (true) {
            ShadowLooper.idleMainLooper();
            found = find(match);
            if ((found != null) == present || System.currentTimeMillis() >= deadline) {
                return found;
            }
            synchronized (monitor) {
                monitor.wait(10);
            }
        }
    }

    /** @return the first posted notification that matches, or null */
    public static Notification find(Predicate<Notification> match) {
        for (Notification notification : Shadows.shadowOf(manager()).getAllNotifications()) {
            if (match.test(notification)) {
                return notification;
            }
        }
        return null;
    }

    /** @return the posted notifications, a "category title | text" each */
    public static String posted() {
        StringBuilder seen = new StringBuilder();
        for (Notification notification : Shadows.shadowOf(manager()).getAllNotifications()) {
            seen.append(notification.category).append(' ').append(shown(notification)).append("; ");
        }
        return seen.toString();
    }

    /** @return "title | text" of the notification */
    public static String shown(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TITLE) + " | "
                + notification.extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    private static NotificationManager manager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
