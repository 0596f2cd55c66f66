package com.jaltatia.android.flare.recents.mgr;

import androidx.core.app.NotificationManagerCompat;

import com.jaltatia.android.flare.injection.ThreadPoolExecutorUnboundedQueue;
import com.jaltatia.android.flare.recents.base.RecentsItem;
import com.jaltatia.android.flare.recents.base.RecentsItemChangeListener;
import com.jaltatia.android.flare.util.MainThreadExecutor;
import com.jaltatia.android.flare.util.NamedRunnable;
import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.inject.Inject;

/**
 * The base class for managers of call history notifications (currently only missed calls and
 * voicemail). It manages the raising of a group of system notifications behind-the-scenes via
 * a {@link RecentsItemNotificationRaiser}.
 * <p>
 * There are two subclass implementations for each specific type of call history notification.
 * <ul>
 * <li>{@link MissedCallNotificationManager} for missed call notifications.</li>
 * <li>{@link VoicemailNotificationManager} for voicemail notifications.</li>
 * </ul>
 */
abstract class AbstractCallHistoryNotificationManager {

    /**
     * Each counter only numbers task names for logging; starting at 1 makes the first task of each
     * kind "#1". The counters are static, so missed-call and voicemail managers share one sequence
     * per task kind.
     */
    private static final AtomicInteger CANCEL_ALL_TASK_COUNTER = new AtomicInteger(1);
    private static final AtomicInteger CANCEL_ONE_TASK_COUNTER = new AtomicInteger(1);
    private static final AtomicInteger UPDATE_TASK_COUNTER = new AtomicInteger(1);

    @Inject protected NotificationManagerCompat notificationManager;
    /**
     * Tasks queued here run off the main thread and take the lock. The unbounded queue means
     * submissions never block or get rejected for lack of space.
     */
    @ThreadPoolExecutorUnboundedQueue @Inject protected Executor backgroundExecutor;
    @Inject protected MissedCallNotificationRaiser missedCallNotificationRaiser;
    @Inject protected VoicemailNotificationRaiser voicemailNotificationRaiser;

    private final Logger log;
    /**
     * One listener instance is kept so the same object can be removed later; a new anonymous
     * listener per item could never be unregistered.
     */
    private final RecentsItemChangeListener recentsItemChangeListener = new RecentsItemChangeListener() {
        @Override
        public void recentsItemChanged(RecentsItem item) {
            handleRecentsItemChange(item);
        }
    };
    /**
     * Every call into the system notification manager is posted through this executor, so cancels
     * run on the main thread after the lock has been released.
     */
    private final Executor mainThreadExecutor = new MainThreadExecutor();
    /*
     * When a lock is acquired on the list of notifications, the list can be modified
     */
    protected final List<RecentsItem> recentsItems = new ArrayList<>();
    /**
     * Guards recentsItems. Being reentrant lets updateNotificationsInternal call
     * cancelNotificationsInternal, which locks again on the same thread. Fair, so that the pool's
     * tasks take it in the order they ask for it, and an older list is not raised after a newer one.
     */
    protected final Lock lock = new ReentrantLock(true);

    /**
     * Contains channel-specific settings such as notification and summary IDs.
     * @see CallHistoryNotificationChannel
     */
    protected final CallHistoryNotificationChannel channel;

    /*
     * Constructor for subclasses to provide the appropriate values to the base class
     */
    protected AbstractCallHistoryNotificationManager(CallHistoryNotificationChannel channel) {
        this.channel = channel;
        // getClass() gives the concrete subclass, so log lines name the missed-call or voicemail
        // manager rather than this base class.
        log = LoggerFactory.getLogger(ObjectUtil.getSimpleClassName(getClass()));
    }

    /*
     * Returns an implementation of a notification raiser for the type of notification raised by the subclass
     */
    protected abstract RecentsItemNotificationRaiser getNotificationRaiser();

    /**
     * Cancels the notification for the specified recents item.
     * <p>
     * Executed on the background thread.
     */
    public void cancelNotification(RecentsItem item) {
        // Only logs here; the cancel itself is queued onto the background executor and takes
        // effect later.
        log.debug("Cancelling notification for {}", item.toShortString());
        cancelNotificationAndRemoveRecentsItem(item);
    }

    /**
     * Cancels all the notifications managed by this manager.
     * <p>
     * Executed on the background thread.
     */
    public void cancelNotifications() {
        log.debug("Cancelling all notifications");
        // Returns at once. Tasks already queued, such as an update, may still run before or after
        // this one in executor order.
        backgroundExecutor.execute(new NamedRunnable("CnclAHistNtfy #" + CANCEL_ALL_TASK_COUNTER.getAndIncrement()) {
            @Override
            protected void execute() {
                cancelNotificationsInternal();
            }
        });
    }

    /**
     * Updates the notifications based on the supplied list of recents items.
     * <p>
     * Executed on the background thread.
     */
    public void updateNotifications(List<RecentsItem> currentItems) {
        // The caller's list is read later on the background thread, so it must not change after
        // this call; its items are added to recentsItems as they stand.
        backgroundExecutor.execute(new NamedRunnable("UpdtHistNtfy #" + UPDATE_TASK_COUNTER.getAndIncrement()) {
            @Override
            public void execute() {
                updateNotificationsInternal(currentItems);
            }
        });
    }

    /*
     * Cancels all notifications belonging to this manager
     */
    private void cancelNotificationsInternal() {
        lock.lock();
        try {
            // Item notifications are cancelled before the list is cleared, because the tags come
            // from the items being dropped.
            for (RecentsItem item : recentsItems) {
                cancelNotificationWithTag(item);
            }
            // The untagged channel notification and the summary are cancelled even when the list
            // is empty.
            cancelNotificationWithoutTag();
            clearPreviousRecentsItems();
        } finally {
            lock.unlock();
        }
    }

    /*
     * Cancels all existing notifications belonging to this manager and then raises notifications
     * for the specified list of recents items.
     */
    private void updateNotificationsInternal(List<RecentsItem> list) {
        // The "was" size is read before the lock is taken, so it only informs the log and may be
        // stale.
        log.debug("Updating notifications: was {}, now {}", recentsItems.size(), list.size());
        lock.lock();
        try {
            // Everything raised earlier is removed first, so items missing from the new list lose
            // their notifications and their listener.
            cancelNotificationsInternal();
            recentsItems.addAll(list);
            // Listeners are added to the new items only, after clearPreviousRecentsItems has
            // unregistered the old ones, so an item that stays in both lists ends up registered
            // once.
            listenToRecentsItems(list);
            updateNotifications();
        } finally {
            lock.unlock();
        }
    }

    /*
     * Changes to unread items are ignored; otherwise the item's notification is cancelled and
     * the item removed on the background thread.
     */
    private void handleRecentsItemChange(RecentsItem item) {
        // Only a change to a read item removes its notification; a change that leaves the item
        // unread keeps it.
        if (item.isUnread()) {
            log.debug("Ignoring change to unread {}", item.toShortString());
            return;
        }
        log.debug("{} has changed", item.toShortString());
        cancelNotificationAndRemoveRecentsItem(item);
    }

    /*
     * Cancels the notification for the specified recents item and removes the recents item from the list
     */
    private void cancelNotificationAndRemoveRecentsItem(final RecentsItem recentsItem) {
        // Listener callbacks and public cancels both go through the background executor, so list
        // changes stay in the order they were queued relative to updates.
        backgroundExecutor.execute(new NamedRunnable("Cncl1HistNtfy #" + CANCEL_ONE_TASK_COUNTER.getAndIncrement()) {
            @Override
            public void execute() {
                cancelNotificationAndRemoveRecentsItemInternal(recentsItem);
            }
        });
    }

    /*
     * Cancels the notification for the specified recents item and removes the recents item from the list
     */
    private void cancelNotificationAndRemoveRecentsItemInternal(RecentsItem recentsItem) {
        lock.lock();
        try {
            cancelNotificationWithTag(recentsItem);
            // Removing an item that is not in the list is a no-op, but the summary is still
            // cancelled and raised again below.
            recentsItems.remove(recentsItem);
            recentsItem.removeRecentsItemChangeListener(recentsItemChangeListener);
            // Raises the group again for the remaining items, or leaves it cancelled when none
            // remain.
            updateNotifications();
        } finally {
            lock.unlock();
        }
    }

    private void updateNotifications() {
        // The cancel is posted to the main thread before the raiser is called. If the raiser also
        // posts to the main thread, the cancel runs first.
        cancelNotificationWithoutTag();
        if (!recentsItems.isEmpty()) {
            // The raiser is skipped on an empty list, so no empty summary ever appears.
            getNotificationRaiser().raiseNotifications(getCopyOfRecentsItemsList());
        }
    }

    /**
     * Must be called with the lock held; cloning while another thread modifies the list is not
     * guarded.
     */
    private List<RecentsItem> getCopyOfRecentsItemsList() {
        /*
         * A copy of the list is passed so that the raiser is not affected when the manager's own
         * list is later modified or cleared.
         */
        return (List<RecentsItem>) ((ArrayList<RecentsItem>) recentsItems).clone();
    }

    private void clearPreviousRecentsItems() {
        // Listeners are removed before clear(), while the items can still be reached.
        stopListeningToRecentsItems(recentsItems);
        recentsItems.clear();
    }

    /*
     * Cancels the system notifications that do not have a tag (the channel notification and the summary)
     */
    private void cancelNotificationWithoutTag() {
        mainThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                log.debug("Cancelling summary notification");
                // notificationID is used both untagged here and with each item's tag below.
                // Android treats the tag plus the ID as the key, so these are separate
                // notifications.
                notificationManager.cancel(channel.notificationID);
                notificationManager.cancel(channel.summaryID);
            }
        });
    }

    /*
     * Cancels the system notification with a tag based on the recents item ID
     */
    private void cancelNotificationWithTag(final RecentsItem recentsItem) {
        mainThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                log.debug("Cancelling notification for {}", recentsItem.toShortString());
                // The item ID is the tag, so each item gets its own notification under the shared
                // channel ID.
                notificationManager.cancel(recentsItem.getID(), channel.notificationID);
            }
        });
    }

    /*
     * Ensure that the recentsItemChanged() method is executed on changes to the specified items.
     */
    private void listenToRecentsItems(Iterable<RecentsItem> items) {
        for (RecentsItem item : items) {
            item.addRecentsItemChangeListener(recentsItemChangeListener);
        }
    }

    /*
     * Stop the recentsItemChanged() method being executed on changes to the specified items.
     */
    private void stopListeningToRecentsItems(Iterable<RecentsItem> items) {
        for (RecentsItem item : items) {
            item.removeRecentsItemChangeListener(recentsItemChangeListener);
        }
    }

    /**
     * Implementation that has access to the missed call raiser that knows how to raise a group
     * of related system notifications for missed call history items.
     *
     * @see MissedCallNotificationRaiser
     */
    public static class MissedCallNotificationManager extends AbstractCallHistoryNotificationManager {

        @Inject
        public MissedCallNotificationManager() {
            // No-arg @Inject constructor: the channel is fixed per subclass and the fields are
            // filled in by members injection after construction.
            super(CallHistoryNotificationChannel.MISSED_CALL_CHANNEL);
        }

        @Override
        protected RecentsItemNotificationRaiser getNotificationRaiser() {
            // Both raisers are injected into every manager; each subclass uses only its own.
            return missedCallNotificationRaiser;
        }
    }

    /**
     * Implementation that has access to the voicemail raiser that knows how to raise a group
     * of related system notifications for voicemail history items.
     *
     * @see VoicemailNotificationRaiser
     */
    public static class VoicemailNotificationManager extends AbstractCallHistoryNotificationManager {

        @Inject
        public VoicemailNotificationManager() {
            super(CallHistoryNotificationChannel.VOICEMAIL_CHANNEL);
        }

        @Override
        protected RecentsItemNotificationRaiser getNotificationRaiser() {
            return voicemailNotificationRaiser;
        }
    }
}
