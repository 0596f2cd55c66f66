/*
 * Fans two kinds of calendar events out to two independent listener sets. Update events report a
 * changed item list or changed click-to-join information. Reload events report a full or partial
 * reload for one item type. Each broadcast calls its listeners synchronously, on the caller's
 * thread. Copy-on-write sets let listeners add or remove themselves during a broadcast without
 * ConcurrentModificationException; such changes apply only to later broadcasts. The sets rely on
 * equals, so a listener added twice is stored once and gets one callback.
 */
package com.jaltatia.android.flare.home.adapter.provider.calendar;

import android.support.annotation.NonNull;

import com.jaltatia.android.flare.home.adapter.provider.calendar.model.CalendarItem;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CalendarItemsNotifierImpl implements CalendarItemsUpdateNotifier, CalendarItemsReloadedNotifier {

    @NonNull
    private final Set<CalendarItemsUpdateListener> calendarItemsUpdateListeners;

    @NonNull
    private final Set<CalendarItemsReloadedListener> calendarItemsReloadedListeners;

    @Inject
    public CalendarItemsNotifierImpl() {
        calendarItemsUpdateListeners = new CopyOnWriteArraySet<>();
        calendarItemsReloadedListeners = new CopyOnWriteArraySet<>();
    }

    @Override
    public void addListener(@NonNull final CalendarItemsUpdateListener listener) {
        calendarItemsUpdateListeners.add(listener);
    }

    @Override
    public void removeListener(@NonNull final CalendarItemsUpdateListener listener) {
        calendarItemsUpdateListeners.remove(listener);
    }

    @Override
    public void broadcastCalendarItemsUpdated(@NonNull final List<CalendarItem> calendarItems) {
        // Iterates over a snapshot. An exception thrown by one listener propagates and skips the
        // listeners after it.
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

    /**
     * Overloads are picked by the argument's static type. An object implementing both listener
     * interfaces needs a cast, or it must be registered with each overload in turn.
     */
    @Override
    public void addListener(@NonNull CalendarItemsReloadedListener listener) {
        calendarItemsReloadedListeners.add(listener);
    }

    @Override
    public void removeListener(@NonNull CalendarItemsReloadedListener listener) {
        calendarItemsReloadedListeners.remove(listener);
    }

    @Override
    public void broadcastCalendarItemsReloaded(CalendarItemsRepository.CalendarItemType type, @NonNull List<CalendarItem> calendarItems) {
        for (CalendarItemsReloadedListener listener : calendarItemsReloadedListeners) {
            listener.onCalendarItemsReloaded(type, calendarItems);
        }
    }

    @Override
    public void broadcastCalendarItemsPartiallyReloaded(CalendarItemsRepository.CalendarItemType type, @NonNull List<CalendarItem> itemsUpdated, @NonNull Set<String> deletedEventIds) {
        // Passes the same updated list and deleted-ID set to every listener unchanged.
        for (CalendarItemsReloadedListener listener : calendarItemsReloadedListeners) {
            listener.onCalendarItemsPartiallyReloaded(type, itemsUpdated, deletedEventIds);
        }
    }

}
