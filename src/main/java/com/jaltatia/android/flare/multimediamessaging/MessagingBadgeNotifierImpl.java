/*
 * Holds the latest messaging badge count and reports it to registered listeners, merging rapid
 * changes. notifyListenersOfBadgeCount stores a changed count and reschedules one shared Runnable
 * on the Handler, which reads badgeCount when it runs. addListener reports the current count at
 * once on the caller's thread.
 */
package com.jaltatia.android.flare.multimediamessaging;

import android.os.Handler;
import android.support.annotation.NonNull;

import com.jaltatia.android.flare.commonViews.BadgeValueListener;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Governs notifying listeners of multimedia messaging badging counts. This class can be used load communication to the UI layer
 * as needed. Listeners need to clean themselves up as needed.
 */
@Singleton
public class MessagingBadgeNotifierImpl implements MessagingBadgeNotifier {
    /**
     * Coalescing window: if counts 3 then 5 arrive within 100 ms, the first post is cancelled and
     * listeners see only 5.
     */
    private static final int DELAY_MILLIS = 100;

    private final Set<BadgeValueListener> badgeValueListeners = new CopyOnWriteArraySet<>();
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the notifier must be
     * built on a thread that has one.
     */
    private final Handler handler = new Handler();

    private int badgeCount;

    private final Runnable notifyBadgeChangedRunnable = new Runnable() {
        @Override
        public void run() {
            for (BadgeValueListener valueListener : badgeValueListeners) {
                valueListener.onBadgeCountChange(badgeCount);
            }
        }
    };

    @Inject
    public MessagingBadgeNotifierImpl() {
        super();
        badgeCount = 0;
    }

    @Override
    public void addListener(@NonNull BadgeValueListener listener) {
        badgeValueListeners.add(listener);
        listener.onBadgeCountChange(badgeCount);
    }

    @Override
    public void removeListener(@NonNull BadgeValueListener listener) {
        badgeValueListeners.remove(listener);
    }

    @Override
    public synchronized void notifyListenersOfBadgeCount(int count) {
        if (count != badgeCount) {
            badgeCount = count;
            handler.removeCallbacks(notifyBadgeChangedRunnable);
            handler.postDelayed(notifyBadgeChangedRunnable, DELAY_MILLIS);
        }
    }

    @Override
    public int getBadgeCount() {
        return badgeCount;
    }
}
