/*
 * Keeps the calendar availability list in memory and mirrors it as JSON in the default
 * SharedPreferences under CALENDAR_AVAILABILITY. The list is loaded once by initialize after
 * injection. updateCalendarList reloads it, replaces every item of one type with the given ones
 * while carrying over their enabled flags, and writes it back. Multi-step changes lock on the list
 * itself, while plain reads rely on the CopyOnWriteArrayList alone. The show-full-day flag lives
 * only in preferences and is never cached here.
 */
package com.jaltatia.android.flare.calendar.mgr;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.calendar.model.CalendarAvailabilityItem;
import com.jaltatia.android.flare.calendar.model.CalendarItemType;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CalendarAvailabilityProviderImpl implements CalendarAvailabilityProvider {

    public static final String CALENDAR_AVAILABILITY = "CALENDAR_AVAILABILITY";
    public static final String SHOW_ONLY_ACCEPTED = "SHOW_ONLY_ACCEPTED";
    public static final String SHOW_FULL_DAY = "SHOW_FULL_DAY";

    private final Logger log = LoggerFactory.getLogger(CalendarAvailabilityProviderImpl.class);

    private final Gson gson;

    /**
     * Captures the generic element type so Gson rebuilds CalendarAvailabilityItem objects rather
     * than untyped maps.
     */
    private static final Type JSON_TYPE_TOKEN =
            new TypeToken<List<CalendarAvailabilityItem>>() {
            }.getType();

    @DefaultSharedPreferences
    @Inject protected SharedPreferences sharedPreferences;

    /**
     * Also serves as the lock for every multi-step change, since clear followed by addAll is only
     * atomic for callers holding the same lock.
     */
    private final List<CalendarAvailabilityItem> calendarAvailabilityItems;

    @Inject
    public CalendarAvailabilityProviderImpl() {
        calendarAvailabilityItems = new CopyOnWriteArrayList<>();
        this.gson = new Gson();
    }

    /**
     * Called after field injection, because readFromPreferences reads through the
     * sharedPreferences field.
     */
    @Inject protected void initialize() {
        readFromPreferences();
    }

    /**
     * Merge the given calendars of one type into the internal list and save it to preferences.
     *
     * @param list new list of calendars of the given type
     */
    @Override
    public void updateCalendarList(CalendarItemType type, List<CalendarAvailabilityItem> list) {
        // Reloading first makes the merge start from the stored list, so in-memory edits that were
        // never saved are dropped here.
        readFromPreferences();

        mergeListCalendarList(type, list);

        saveToPreferences();
    }

    @Override
    public void saveToPreferences() {
        // apply() updates the preference in memory at once and writes to disk in the background; a
        // RuntimeException while serializing or editing is only logged, leaving the previous
        // stored value.
        synchronized (calendarAvailabilityItems) {
            try {
                String json = gson.toJson(calendarAvailabilityItems);

                sharedPreferences.edit()
                        .putString(CALENDAR_AVAILABILITY, json)
                        .apply();
            } catch (RuntimeException e) {
                log.error("saveToPreferences failed: {}", e.getMessage());
            }
        }
    }

    private void mergeListCalendarList(CalendarItemType type, List<CalendarAvailabilityItem> list) {
        synchronized (calendarAvailabilityItems) {
            // Copies the enabled flag of each equal existing item onto the caller's items, so this
            // changes objects inside the passed list.
            for (CalendarAvailabilityItem newItem : list) {
                for (CalendarAvailabilityItem oldItem : calendarAvailabilityItems) {
                    if (newItem.equals(oldItem)) {
                        newItem.setEnabled(oldItem.isEnabled());
                    }
                }
            }

            // Example: stored [A(type X, disabled), B(type Y)] and update(X, [A2, C]) with A2
            // equal to A gives A2 disabled and a final list [B, A2, C]; other types keep their
            // order, and the new items follow.
            List<CalendarAvailabilityItem> returnedValues =
                    new ArrayList<>(calendarAvailabilityItems.size());

            for (CalendarAvailabilityItem item : calendarAvailabilityItems) {
                if (item.getType() != type) {
                    returnedValues.add(item);
                }
            }

            calendarAvailabilityItems.clear();
            calendarAvailabilityItems.addAll(returnedValues);
            calendarAvailabilityItems.addAll(list);
        }
    }

    private void readFromPreferences() {
        synchronized (calendarAvailabilityItems) {
            List<CalendarAvailabilityItem> items = getCalendarAvailabilityItemsFromPreferences();
            // A null result, including the parse-failure case below, keeps the current in-memory
            // list instead of clearing it.
            if (items != null) {
                calendarAvailabilityItems.clear();
                calendarAvailabilityItems.addAll(items);
            }
        }
    }


    private List<CalendarAvailabilityItem> getCalendarAvailabilityItemsFromPreferences() {
        String calendarJson = sharedPreferences.getString(CALENDAR_AVAILABILITY, "");

        try {
            return gson.fromJson(calendarJson, JSON_TYPE_TOKEN);
        } catch (JsonSyntaxException e) {
            log.error("readFromPreferences failed: {}", e.getMessage());
            // Stored value can't be parsed, ignore it
            return null;
        }
    }

    /**
     * Get CalendarAvailabilityItems from memory.
     *
     * @return an unmodifiable view of list of CalendarAvailabilityItem items
     */
    @Override
    public List<CalendarAvailabilityItem> getCalendarAvailabilityItems() {
        // The view is live: later changes to the list show through it, but callers cannot modify
        // the list through it.
        return Collections.unmodifiableList(calendarAvailabilityItems);
    }

    /**
     * Find CalendarAvailabilityItem by id.
     *
     * @param id to find
     *
     * @return CalendarAvailabilityItem or null
     */
    @Override
    public CalendarAvailabilityItem getCalendarAvailabilityItemByID(String id) {
        synchronized (calendarAvailabilityItems) {
            for (CalendarAvailabilityItem i : calendarAvailabilityItems) {
                // Returns the first match under the lock; if nothing matches, the loop ends and
                // the method returns null.
                if (i.getId().equals(id)) {
                    return i;
                }
            }
        }
        return null;
    }

    /**
     * Re-enables every item, saves the list, then turns the full-day flag off; the flag is written
     * separately, so the two writes are not one transaction.
     */
    public void resetCalendarAvailabilitySettings() {
        synchronized (calendarAvailabilityItems) {
            for (CalendarAvailabilityItem i : calendarAvailabilityItems) {
                i.setEnabled(true);
            }
        }

        saveToPreferences();

        setShowFullDayEnabled(false);
    }

    @Override
    public void removeCalendarsByType(CalendarItemType type) {
        synchronized (calendarAvailabilityItems) {
            List<CalendarAvailabilityItem> returnedValues =
                    new ArrayList<>(calendarAvailabilityItems.size());

            // Matches are collected first and removed with a single removeAll; the save happens
            // after the lock is released.
            for (CalendarAvailabilityItem item : calendarAvailabilityItems) {
                if (item.getType() == type) {
                    returnedValues.add(item);
                }
            }

            calendarAvailabilityItems.removeAll(returnedValues);
        }

        saveToPreferences();
    }

    @Override
    public boolean isShowFullDayEnabled() {
        // Reads straight from preferences each time, with false when the key was never written.
        return sharedPreferences.getBoolean(SHOW_FULL_DAY, false);
    }

    @Override
    public void setShowFullDayEnabled(boolean isEnabled) {
        sharedPreferences.edit().putBoolean(SHOW_FULL_DAY, isEnabled).apply();
    }

    @Override
    public boolean isCalendarAvailabilityItemsUnselected() {
        // True only when the list is non-empty and no item is enabled: an empty list gives false,
        // [disabled, disabled] counts 2 against size 2 and gives true, and any enabled item
        // returns false at once.
        if (getCalendarAvailabilityItems().size() > 0) {
            int count = 0;
            synchronized (this.calendarAvailabilityItems) {
                for (CalendarAvailabilityItem item : getCalendarAvailabilityItems()) {
                    if (item.isEnabled()) {
                        return false;
                    }
                    count++;
                }
            }
            return count == getCalendarAvailabilityItems().size();
        }
        return false;
    }
}
