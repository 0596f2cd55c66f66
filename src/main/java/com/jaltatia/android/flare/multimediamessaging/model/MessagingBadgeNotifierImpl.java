/*
 * Holds the latest badge count and pushes changes to registered listeners, batching rapid updates.
 * Each change cancels any pending notification and schedules a new one 100 ms later on the
 * handler's thread, so listeners see only the last count of a burst. New listeners get the current
 * count at once, on the caller's thread.
 */
package com.jaltatia.android.flare.multimediamessaging.model;

import android.os.Handler;

import com.jaltatia.android.flare.commonViews.BadgeValueListener;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The MessagingBadgeNotifierImpl is responsible for tracking the most recently calculated count of
 * the MessagingBadge and notifying interested listeners when the count has changed.
 */
@Singleton
public class MessagingBadgeNotifierImpl implements MessagingBadgeNotifier {

    private final Set<BadgeValueListener> badgeValueListeners = new CopyOnWriteArraySet<>();
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the object must
     * be created on a thread that has one, and callbacks run there.
     */
    private final Handler handler = new Handler();
    private int badgeCount = 0;
    private final Runnable notifyBadgeChangedRunnable = new Runnable() {
        @Override
        public void run() {
            // Reads the count when the callback runs, not when it was scheduled.
            for (BadgeValueListener listener : badgeValueListeners) {
                listener.onBadgeCountChange(badgeCount);
            }
        }
    };

    private static final int DELAY_MILLIS = 100;

    @Inject
    public MessagingBadgeNotifierImpl() {
    }

    @Override
    public synchronized void addListener(BadgeValueListener listener) {
        badgeValueListeners.add(listener);
        listener.onBadgeCountChange(badgeCount);
    }

    @Override
    public void removeListener(BadgeValueListener listener) {
        badgeValueListeners.remove(listener);
    }

    @Override
    public synchronized void notifyListenersOfBadgeCount(int badgeCount) {
        // An unchanged count schedules nothing.
        if (badgeCount != this.badgeCount) {
            this.badgeCount = badgeCount;
            handler.removeCallbacks(notifyBadgeChangedRunnable);
            handler.postDelayed(notifyBadgeChangedRunnable, DELAY_MILLIS);
        }
    }

    @Override
    public synchronized int getBadgeCount() {
        return this.badgeCount;
    }

}
