/*
 * Fans out calendar events to two separate listener sets. Update listeners receive item updates
 * and click-to-join changes, while reload listeners receive full and partial reloads tagged with a
 * CalendarItemType. Each broadcast calls its listeners synchronously on the caller's thread. The
 * sets are copy-on-write, so adding or removing a listener during a broadcast leaves the running
 * loop alone, because that loop walks the snapshot taken when it started. The addListener and
 * removeListener overloads choose the set by the argument's declared type.
 */
package com.jaltatia.android.flare.calendar.mgr;

import com.jaltatia.android.flare.calendar.model.CalendarItem;
import com.jaltatia.android.flare.calendar.model.CalendarItemType;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * This class has responsibility of delivering information about updates to calendar items to all
 * the listening parties.
 * <p>
 *     To listen for calendar items updates one needs to pass instance of {@link CalendarItemsUpdateListener}
 *     by calling method {@link #addListener(CalendarItemsUpdateListener)}.
 */
@Singleton
public class CalendarItemsNotifierImpl implements CalendarItemsUpdateNotifier, CalendarItemsReloadedNotifier {

    /**
     * CopyOnWriteArraySet ignores a listener that is already present, so registering the same
     * object twice still delivers each event once. Every add or remove copies the backing array.
     */
    private final Set<CalendarItemsUpdateListener> calendarItemsUpdateListeners = new CopyOnWriteArraySet<>();
    private final Set<CalendarItemsReloadedListener> calendarItemsReloadedListeners = new CopyOnWriteArraySet<>();

    @Inject
    public CalendarItemsNotifierImpl() {

    }

    /**
     * Overloads are resolved at compile time. An argument whose declared type implements both
     * listener interfaces makes the call ambiguous and needs a cast to choose the set.
     */
    @Override
    public void addListener(CalendarItemsUpdateListener listener) {
        calendarItemsUpdateListeners.add(listener);
    }

    @Override
    public void removeListener(CalendarItemsUpdateListener listener) {
        // Removing a listener that was never added does nothing.
        calendarItemsUpdateListeners.remove(listener);
    }

    @Override
    public void broadcastCalendarItemsUpdated(List<CalendarItem> calendarItems) {
        // If a listener throws, the exception leaves this loop and the listeners after it in the
        // set are not called.
        for (CalendarItemsUpdateListener listener : calendarItemsUpdateListeners) {
            listener.onCalendarItemsUpdated(calendarItems);
        }
    }

    @Override
    public void broadcastClickToJoinInformationUpdated() {
        for (CalendarItemsUpdateListener listener : calendarItemsUpdateListeners) {
            listener.onClickToJoinInformationUpdated();
        }
    }

    @Override
    public void addListener(CalendarItemsReloadedListener listener) {
        calendarItemsReloadedListeners.add(listener);
    }

    @Override
    public void removeListener(CalendarItemsReloadedListener listener) {
        calendarItemsReloadedListeners.remove(listener);
    }

    @Override
    public void broadcastCalendarItemsReloaded(CalendarItemType calendarItemType, List<CalendarItem> calendarItems) {
        for (CalendarItemsReloadedListener listener : calendarItemsReloadedListeners) {
            listener.onCalendarItemsReloaded(calendarItemType, calendarItems);
        }
    }

    @Override
    public void broadcastCalendarItemsPartiallyReloaded(CalendarItemType calendarItemType, List<CalendarItem> calendarItems, Set<String> removedCalendarItems) {
        for (CalendarItemsReloadedListener listener : calendarItemsReloadedListeners) {
            // Every listener gets the same list and set objects without copies, so a listener that
            // changes them alters what later listeners receive.
            listener.onCalendarItemsPartiallyReloaded(calendarItemType, calendarItems, removedCalendarItems);
        }
    }

}
