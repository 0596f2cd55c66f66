/*
 * Keeps two lists of calendar items for the home screen: the week list as received, and a today
 * list. The today list holds only MeetingDateType.TODAY items, capped at three unless full-day
 * display is on. Repository updates are copied and applied on the main looper: both lists are
 * rebuilt, week listeners are told, and a home-list change is broadcast. A change to the full-day
 * preference rebuilds only the today list from the current week list; a change to a conference
 * code only broadcasts. Both lists start with a loading placeholder, and after a rebuild neither
 * is empty.
 */
package com.jaltatia.android.flare.home.adapter.provider.calendar;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.jaltatia.android.flare.calendar.mgr.CalendarAvailabilityProvider;
import com.jaltatia.android.flare.calendar.mgr.CalendarItemsRepository;
import com.jaltatia.android.flare.calendar.mgr.CalendarItemsUpdateListener;
import com.jaltatia.android.flare.calendar.mgr.CalendarItemsUpdateNotifier;
import com.jaltatia.android.flare.calendar.model.CalendarItem;
import com.jaltatia.android.flare.home.adapter.item.HomeListItem;
import com.jaltatia.android.flare.home.notifier.HomeListChangeNotifier;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.locks.ReentrantLock;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Today's calendar items provider
 */
@Singleton
public class CalendarItemsProviderImpl implements CalendarItemsProvider, SharedPreferences.OnSharedPreferenceChangeListener, CalendarItemsUpdateListener {

    /**
     * Cap on today items while full-day display is off.
     */
    @VisibleForTesting
    static final int TOM_CALENDAR_ITEMS_LIMIT = 3;

    private final HomeListChangeNotifier homeListChangeNotifier;

    /**
     * A copy-on-write set lets broadcasts iterate while listeners are added or removed, and it
     * keeps a listener added twice only once.
     */
    private final Set<CalendarItemsProviderUpdateListener> calendarItemsProviderUpdateListeners = new CopyOnWriteArraySet<>();
    private final List<CalendarItem> calendarItems = new CopyOnWriteArrayList<>();
    private final List<CalendarItem> todayCalendarItems = new CopyOnWriteArrayList<>();
    /**
     * Each lock covers one list, so readers that take it never see the moment between clear and
     * refill during a rebuild.
     */
    private final ReentrantLock calendarItemsLock = new ReentrantLock();
    private final ReentrantLock todayCalendarItemsLock = new ReentrantLock();

    /**
     * Bound to the main looper, so every posted rebuild runs on the main thread whatever thread
     * delivered the update.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CalendarAvailabilityProvider calendarAvailabilityProvider;

    @Inject
    public CalendarItemsProviderImpl(HomeListChangeNotifier homeListChangeNotifier,
                                     @DefaultSharedPreferences SharedPreferences sharedPreferences,
                                     CalendarItemsUpdateNotifier calendarItemsUpdateNotifier,
                                     CalendarItemsRepository calendarItemsRepository,
                                     CalendarAvailabilityProvider calendarAvailabilityProvider) {
        this.homeListChangeNotifier = homeListChangeNotifier;
        this.calendarAvailabilityProvider = calendarAvailabilityProvider;

        // Placeholders go in before registering, so readers see a loading row until the first
        // posted rebuild runs, even the one for the initial load below.
        this.calendarItems.add(produceLoadingPlaceholder());
        this.todayCalendarItems.add(produceLoadingPlaceholder());
        setOnSharedPreferencesChangedListener(sharedPreferences);
        registerForUpdatesFromCalendarRepository(calendarItemsUpdateNotifier);
        onCalendarItemsUpdated(calendarItemsRepository.getCalendarItemsToDisplay());
    }

    @NonNull
    @Override
    public Iterator<CalendarItem> iterator() {
        // Returns a snapshot iterator of the copy-on-write list, which needs no lock and ignores
        // later changes.
        return todayCalendarItems.iterator();
    }

    @Override
    public int getItemsCount() {
        todayCalendarItemsLock.lock();
        try {
            return todayCalendarItems.size();
        } finally {
            todayCalendarItemsLock.unlock();
        }
    }

    @Override
    public CalendarItem getItemAt(int position) {
        todayCalendarItemsLock.lock();
        try {
            return todayCalendarItems.get(position);
        } finally {
            todayCalendarItemsLock.unlock();
        }
    }

    @Override
    public int getWeekItemsCount() {
        calendarItemsLock.lock();
        try {
            return calendarItems.size();
        } finally {
            calendarItemsLock.unlock();
        }
    }

    @Override
    public CalendarItem getWeekItemAt(int position) {
        calendarItemsLock.lock();
        try {
            return calendarItems.get(position);
        } finally {
            calendarItemsLock.unlock();
        }
    }

    private static CalendarItem produceLoadingPlaceholder() {
        return new CalendarItem(HomeListItem.ItemType.LOADING);
    }

    private void setOnSharedPreferencesChangedListener(@NonNull SharedPreferences sharedPreferences) {
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
    }

    private void registerForUpdatesFromCalendarRepository(CalendarItemsUpdateNotifier calendarItemsUpdateNotifier) {
        calendarItemsUpdateNotifier.addListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        boolean fullDaySettingChanged = didFullDaySettingChange(s);
        // Any other key is ignored; the two code keys trigger only a broadcast.
        if (fullDaySettingChanged || didParticipantOrModeratorCodeChange(s)) {
            if (fullDaySettingChanged) {
                // Rebuilds from the week list so the cap is checked again; for example, turning
                // full-day on with five today items in the week list grows the today list from
                // three to five.
                resetTodayCalendarItems(calendarItems);
            }
            homeListChangeNotifier.broadcastHomeListChanged();
        }
    }

    private static boolean didFullDaySettingChange(String key) {
        return "SHOW_FULL_DAY".equals(key);
    }

    private static boolean didParticipantOrModeratorCodeChange(String key) {
        return "prefs_conference_moderator_code".equals(key) || "prefs_conference_participant_code".equals(key);
    }

    @Override
    public void onCalendarItemsUpdated(List<CalendarItem> items) {
        updateItems(items);
    }

    private void updateItems(List<CalendarItem> items) {
        // Copying before posting keeps later changes to the caller's list out of the deferred
        // rebuild.
        final List<CalendarItem> itemsCopy = new ArrayList<>(items);
        handler.post(() -> {
            // Week first, then today, then the broadcast, so receivers of the home-list change see
            // both lists already rebuilt.
            resetWeekItems(itemsCopy);
            resetTodayCalendarItems(itemsCopy);
            homeListChangeNotifier.broadcastHomeListChanged();
        });
    }

    private void resetWeekItems(List<CalendarItem> items) {
        calendarItemsLock.lock();
        try {
            calendarItems.clear();
            // setCalendarItems takes calendarItemsLock again; ReentrantLock allows this because
            // this thread already holds it.
            setCalendarItems(items);
            // Listeners run while the lock is held, so their week-list reads on this thread
            // re-enter the lock and see the new contents.
            broadcastCalendarProviderWeekItemsUpdated();
        } finally {
            calendarItemsLock.unlock();
        }
    }

    private void resetTodayCalendarItems(List<CalendarItem> items) {
        todayCalendarItemsLock.lock();
        try {
            todayCalendarItems.clear();
            todayCalendarItems.addAll(getTodayItems(items));
        } finally {
            todayCalendarItemsLock.unlock();
        }
    }

    @Override
    public void onClickToJoinInformationUpdated() {
        // Broadcasts without rebuilding either list.
        homeListChangeNotifier.broadcastHomeListChanged();
    }

    private void setCalendarItems(List<CalendarItem> items) {
        calendarItemsLock.lock();
        try {
            this.calendarItems.addAll(items);
            // An empty update leaves one EMPTY_PLACEHOLDER, so the week count is at least one
            // after any rebuild.
            if (this.calendarItems.isEmpty()) {
                this.calendarItems.add(new CalendarItem(HomeListItem.ItemType.EMPTY_PLACEHOLDER));
            }
        } finally {
            calendarItemsLock.unlock();
        }
    }

    /**
     * Return all items with type MeetingDateType.TODAY. If {@link CalendarAvailabilityProvider#isShowFullDayEnabled()}
     * returns false, they are limited to {@value #TOM_CALENDAR_ITEMS_LIMIT} items.
     *
     * @return List<CalendarItem>
     */
    @NonNull
    private List<CalendarItem> getTodayItems(List<CalendarItem> items) {
        List<CalendarItem> todaysItems = new ArrayList<>();
        for (CalendarItem item : items) {
            if (item.getMeetingDateType() == CalendarItem.MeetingDateType.TODAY) {
                todaysItems.add(item);
            }
            // The cap is checked after every item, including non-today ones. With full-day off and
            // items T, N, T, T, T, the loop returns after the fourth item holding three.
            if (!calendarAvailabilityProvider.isShowFullDayEnabled() &&
                    todaysItems.size() == TOM_CALENDAR_ITEMS_LIMIT) {
                return todaysItems;
            }
        }
        // With no today items, one placeholder is added: SELECT_A_CALENDAR when no calendar is
        // selected, otherwise EMPTY.
        if (todaysItems.isEmpty()) {
            if (calendarAvailabilityProvider.isCalendarAvailabilityItemsUnselected()) {
                todaysItems.add(new CalendarItem(HomeListItem.ItemType.SELECT_A_CALENDAR_PLACEHOLDER));
            } else {
                todaysItems.add(new CalendarItem(HomeListItem.ItemType.EMPTY_PLACEHOLDER));
            }
        }
        return todaysItems;
    }

    @Override
    public void addListener(CalendarItemsProviderUpdateListener listener) {
        calendarItemsProviderUpdateListeners.add(listener);
    }

    @Override
    public void removeListener(CalendarItemsProviderUpdateListener listener) {
        calendarItemsProviderUpdateListeners.remove(listener);
    }

    /**
     * Inform all listeners about calendar items update
     */
    private void broadcastCalendarProviderWeekItemsUpdated() {
        // The loop runs over a snapshot of the set, so a listener may remove itself during its
        // callback.
        for (CalendarItemsProviderUpdateListener listener : calendarItemsProviderUpdateListeners) {
            listener.onCalendarProviderWeekItemsUpdated();
        }
    }
}
