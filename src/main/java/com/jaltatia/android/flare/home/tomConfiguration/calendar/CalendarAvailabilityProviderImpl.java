/*
 * Keeps the calendar availability list in memory and mirrors it to shared preferences as one JSON
 * string, while the two display flags live only in preferences. The list is loaded once after
 * injection. Each update re-reads storage, merges the incoming calendars of one type, then writes
 * the whole list back. Compound changes hold the list's own monitor, and the copy-on-write list
 * lets callers iterate the returned reference without that lock.
 */
package com.jaltatia.android.flare.home.tomConfiguration.calendar;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jaltatia.android.flare.home.adapter.provider.calendar.CalendarItemsRepository;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CalendarAvailabilityProviderImpl implements CalendarAvailabilityProvider {

    public static final String CALENDAR_AVAILABILITY = "CALENDAR_AVAILABILITY";
    public static final String SHOW_ONLY_ACCEPTED = "SHOW_ONLY_ACCEPTED";
    public static final String SHOW_FULL_DAY = "SHOW_FULL_DAY";

    @DefaultSharedPreferences
    @Inject
    protected SharedPreferences sharedPreferences;

    @NonNull
    private final Logger log = LoggerFactory.getLogger(CalendarAvailabilityProviderImpl.class);

    @NonNull
    private final Gson gson = new Gson();

    /**
     * The same instance for the object's lifetime: it is handed directly to callers and also
     * serves as the lock object.
     */
    @NonNull
    private final List<CalendarAvailabilityItem> calendarAvailabilityItems = new CopyOnWriteArrayList<>();

    @Inject
    public CalendarAvailabilityProviderImpl() {
    }

    /**
     * Runs after field injection, so sharedPreferences is already set before the first read.
     */
    @Inject
    protected void initialize(){
        readFromPreferences();
    }

    @Override
    public void updateCalendarList(CalendarItemsRepository.CalendarItemType calendarItemType, List<CalendarAvailabilityItem> list) {
        // Re-reading first replaces the in-memory list with the stored one. Enabled flags changed
        // in memory but not yet saved are therefore replaced before the merge copies flags across.
        readFromPreferences();
        mergeListCalendarList(calendarItemType, list);
        saveToPreferences();
    }

    @Override
    public void saveToPreferences() {
        synchronized (calendarAvailabilityItems) {
            try {
                // Serializes the whole list. apply writes asynchronously, and a runtime failure is
                // only logged, not rethrown.
                String json = gson.toJson(calendarAvailabilityItems);
                sharedPreferences.edit().putString(CALENDAR_AVAILABILITY, json).apply();
            } catch (RuntimeException e) {
                log.error("saveToPreferences, failed: {}", e.getMessage());
            }
        }
    }

    private void mergeListCalendarList(CalendarItemsRepository.CalendarItemType calendarItemType, List<CalendarAvailabilityItem> list) {
        synchronized (calendarAvailabilityItems) {
            // Copies each stored item's enabled flag onto the incoming item equal to it. An
            // incoming calendar with no equal stored item keeps its own flag. The caller's objects
            // are changed and then kept in the list.
            for (CalendarAvailabilityItem i : list) {
                for (CalendarAvailabilityItem j : calendarAvailabilityItems) {
                    if (i.equals(j)) {
                        i.setIsEnabled(j.isEnabled());
                    }
                }
            }
            // Example: stored [DEVICE a disabled, other-type b] merged with DEVICE [a, c] gives
            // [b, a disabled, c]. Entries of other types come first, then the new list in its
            // given order.
            List<CalendarAvailabilityItem> itemsToKeep = new ArrayList<>(calendarAvailabilityItems.size());
            for (CalendarAvailabilityItem calendarAvailabilityItem : calendarAvailabilityItems) {
                if (calendarAvailabilityItem.getType() != calendarItemType){
                    itemsToKeep.add(calendarAvailabilityItem);
                }
            }
            calendarAvailabilityItems.clear();
            calendarAvailabilityItems.addAll(itemsToKeep);
            calendarAvailabilityItems.addAll(list);
        }
    }

    private void readFromPreferences() {
        synchronized (calendarAvailabilityItems) {
            String json = sharedPreferences.getString(CALENDAR_AVAILABILITY, "");
            List<CalendarAvailabilityItem> result = null;

            // A parse failure is logged and leaves result null, so the in-memory list is kept
            // rather than cleared.
            try {
                result = gson.fromJson(json, new TypeToken<List<CalendarAvailabilityItem>>(){}.getType());
            } catch (JsonSyntaxException e) {
                log.error("readFromPreferences, failed: {}", e.getMessage());
            }

            if (result != null) {
                for (CalendarAvailabilityItem item : result) {
                    // Entries stored without a type count as DEVICE calendars, so the type
                    // comparisons in merge and remove still match them.
                    if (item.getType() == null) {
                        item.setType(CalendarItemsRepository.CalendarItemType.DEVICE);
                    }
                }
                calendarAvailabilityItems.clear();
                calendarAvailabilityItems.addAll(result);
            }
        }
    }

    @Override
    @NonNull
    public List<CalendarAvailabilityItem> getCalendarAvailabilityItems() {
        // Returns the live backing list, not a copy. Flipping flags on its items changes what the
        // next save writes.
        return calendarAvailabilityItems;
    }

    @Nullable
    @Override
    public CalendarAvailabilityItem getCalendarAvailabilityItemByID(final String calendarID){
        CalendarAvailabilityItem result = null;
        synchronized (calendarAvailabilityItems){
            // Linear search that returns the first item whose id matches, or null when none does.
            for (CalendarAvailabilityItem element: calendarAvailabilityItems){
                if(element.getId().equals(calendarID)){
                    result = element;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Enables every calendar and saves, then turns both display flags off.
     */
    public void resetCalendarAvailabilitySettings() {
        synchronized (calendarAvailabilityItems) {
            for (CalendarAvailabilityItem item : calendarAvailabilityItems) {
                item.setIsEnabled(true);
            }
        }
        saveToPreferences();
        setShowOnlyAcceptedEnabled(false);
        setShowFullDayEnabled(false);
    }

    @Override
    public void removeCalendarsByType(CalendarItemsRepository.CalendarItemType calendarItemType) {
        synchronized (calendarAvailabilityItems) {
            // Matches are collected first and removed in one call. removeAll drops every element
            // equal to a collected one, and all of those share the requested type.
            List<CalendarAvailabilityItem> itemsToRemove = new ArrayList<>(calendarAvailabilityItems.size());
            for (CalendarAvailabilityItem item : calendarAvailabilityItems) {
                if (item.getType() == calendarItemType){
                    itemsToRemove.add(item);
                }
            }
            calendarAvailabilityItems.removeAll(itemsToRemove);
        }
        saveToPreferences();
    }

    @Override
    public boolean isShowOnlyAcceptedEnabled() {
        // Read from preferences on every call with a default of false, so no in-memory copy can go
        // stale.
        return sharedPreferences.getBoolean(SHOW_ONLY_ACCEPTED, false);
    }

    @Override
    public boolean isShowFullDayEnabled() {
        return sharedPreferences.getBoolean(SHOW_FULL_DAY, false);
    }

    @Override
    public void setShowOnlyAcceptedEnabled(final boolean value) {
        sharedPreferences.edit().putBoolean(SHOW_ONLY_ACCEPTED, value).apply();
    }

    @Override
    public void setShowFullDayEnabled(final boolean value) {
        sharedPreferences.edit().putBoolean(SHOW_FULL_DAY, value).apply();

    }
}
