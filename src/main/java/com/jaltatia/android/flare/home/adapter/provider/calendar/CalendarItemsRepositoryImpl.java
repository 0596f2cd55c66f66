package com.jaltatia.android.flare.home.adapter.provider.calendar;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jaltatia.android.flare.home.adapter.provider.calendar.model.CalendarItem;
import com.jaltatia.android.flare.home.tomConfiguration.calendar.CalendarAvailabilityItem;
import com.jaltatia.android.flare.home.tomConfiguration.calendar.CalendarAvailabilityProvider;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.meeting.parsing.MeetingCallInfo;
import com.jaltatia.android.flare.meeting.parsing.ParsedMeetingInfo;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Singleton repository that merges device and EWS calendar items into one sorted list, guarded by
 * the calendarItems lock, and rebroadcasts the filtered view whenever a source reloads or a
 * relevant preference changes.
 */
@Singleton
public class CalendarItemsRepositoryImpl implements CalendarItemsRepository,
                                                    CalendarItemsReloadedListener,
                                                    SharedPreferences.OnSharedPreferenceChangeListener {
    @NonNull
    private final Logger log = LoggerFactory.getLogger(CalendarItemsRepositoryImpl.class);

    @NonNull
    private static final Comparator<CalendarItem> CALENDAR_ITEM_BY_DATE_COMPARATOR = new Comparator<CalendarItem>() {
        @Override
        public int compare(CalendarItem lhs, CalendarItem rhs) {
            long lhsBegin = lhs.getBegin();
            long rhsBegin = rhs.getBegin();
            // Compares explicitly rather than subtracting, so large or negative long timestamps
            // cannot overflow the int result.
            if (lhsBegin < rhsBegin) {
                return -1;
            } else if (lhsBegin > rhsBegin) {
                return 1;
            } else {
                long lhsEnd = lhs.getEnd();
                long rhsEnd = rhs.getEnd();
                // same start: the item ending later comes first
                return (lhsEnd > rhsEnd) ? -1 : (lhsEnd < rhsEnd) ? 1 : 0;
            }
        }
    };

    @Inject
    protected CalendarAvailabilityProvider calendarAvailabilityProvider;

    @Inject
    protected CalendarItemsUpdateNotifier calendarItemsUpdateNotifier;

    /**
     * Sorted list of all device and EWS CalendarItems, rebuilt on every call to
     * {@link #onCalendarItemsReloaded} and {@link #onCalendarItemsPartiallyReloaded}
     */
    @NonNull
    private final List<CalendarItem> calendarItems = new ArrayList<>();

    /**
     * Stores device CalendarItems used to recreate 'syncronization snapshot' on
     * reloading only selected items in {@link #onCalendarItemsPartiallyReloaded}
     */
    @NonNull
    private final List<CalendarItem> deviceCalendarItems = new ArrayList<>();

    /**
     * Stores EWS CalendarItems used to recreate 'syncronization snapshot' on
     * reloading only selected items in {@link #onCalendarItemsPartiallyReloaded}
     */
    @NonNull
    private final List<CalendarItem> ewsCalendarItems = new ArrayList<>();

    @Inject
    public CalendarItemsRepositoryImpl() {
    }

    /**
     * Runs as method injection after construction, so the listeners are registered only once the
     * injected fields are set.
     */
    @Inject
    protected void registerForEvents(@NonNull CalendarItemsReloadedNotifier notifier,
                                     @DefaultSharedPreferences @NonNull SharedPreferences preferences) {
        notifier.addListener(this);
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    @NonNull
    public List<CalendarItem> getCalendarItems() {
        // Read-only copy taken under the lock; later reloads do not change it.
        synchronized (calendarItems) {
            return Collections.unmodifiableList(new ArrayList<>(calendarItems));
        }
    }

    public void removeCalendarItems(@NonNull List<CalendarItem> calendarItemsToRemove) {
        // All three lists change under one lock so the merged list never disagrees with its
        // per-source lists.
        synchronized (calendarItems) {
            calendarItems.removeAll(calendarItemsToRemove);
            deviceCalendarItems.removeAll(calendarItemsToRemove);
            ewsCalendarItems.removeAll(calendarItemsToRemove);
        }
        // Broadcasts outside the lock, using a fresh filtered copy.
        calendarItemsUpdateNotifier.broadcastCalendarItemsUpdated(getCalendarItemsToDisplay());
    }

    /**
     * Returns null when no item matches; a null eventID matches nothing, since it is the argument
     * to equals.
     */
    public CalendarItem getCalendarItemById(String eventID) {
        CalendarItem foundCalendarItem = null;
        synchronized (calendarItems) {
            for (CalendarItem calendarItem : calendarItems) {
                if (calendarItem.getEventId().equals(eventID)) {
                    foundCalendarItem = calendarItem;
                    break;
                }
            }
        }

        return foundCalendarItem;
    }

    @NonNull
    public List<CalendarItem> getCalendarItemsByIDs(@NonNull List<String> eventIDs) {
        // Result keeps repository order, not the order of eventIDs; duplicate IDs in the input add
        // nothing extra.
        List<CalendarItem> itemsWithIDs = new ArrayList<>(eventIDs.size());
        synchronized (calendarItems) {
            for (CalendarItem calendarItem : calendarItems) {
                if (eventIDs.contains(calendarItem.getEventId())) {
                    itemsWithIDs.add(calendarItem);
                }
            }
        }

        return itemsWithIDs;
    }

    @NonNull
    public List<CalendarItem> getCalendarItemsToDisplay() {
        // Copies under the lock so listeners get a list that later reloads cannot change.
        synchronized (calendarItems) {
            List<CalendarItem> calendarItemsToDisplay = new ArrayList<>(calendarItems.size());
            boolean isShowOnlyAcceptedEnabled = calendarAvailabilityProvider.isShowOnlyAcceptedEnabled();
            for (CalendarItem calendarItem : calendarItems) {
                // With show-only-accepted on, unaccepted items are dropped before the availability
                // lookup.
                if (isShowOnlyAcceptedEnabled && !calendarItem.isAccepted()) {
                    continue;
                }
                String calendarID = calendarItem.getCalendarID();
                CalendarAvailabilityItem calendarAvailabilityItem = calendarAvailabilityProvider.getCalendarAvailabilityItemByID(calendarID);
                // Items whose calendar is unknown are skipped and logged, not shown.
                if (calendarAvailabilityItem == null) {
                    log.error("cannot find CalendarAvailabilityItem with ID: {}", calendarID);
                    continue;
                }
                if (calendarAvailabilityItem.isEnabled()) {
                    calendarItemsToDisplay.add(calendarItem);
                }
            }
            return calendarItemsToDisplay;
        }
    }

    public void updateClickToJoinInformation(boolean portalConnectionCacheReset) {
        // Item info is refreshed only after a cache reset, but listeners are told in both cases.
        if (portalConnectionCacheReset) {
            synchronized (calendarItems) {
                for (CalendarItem calendarItem : calendarItems) {
                    calendarItem.updateClickToJoinInfo();
                }
            }
        }

        calendarItemsUpdateNotifier.broadcastClickToJoinInformationUpdated();
    }

    @Override
    public void onCalendarItemsReloaded(CalendarItemType itemsType, @NonNull List<CalendarItem> itemsAfterReload) {
        // A full reload replaces the whole list for that source; the empty set means no separate
        // deletions.
        setItems(itemsType, true, itemsAfterReload, Collections.<String>emptySet());
        calendarItemsUpdateNotifier.broadcastCalendarItemsUpdated(getCalendarItemsToDisplay());
    }

    @Override
    public void onCalendarItemsPartiallyReloaded(CalendarItemType itemsType, @NonNull List<CalendarItem> itemsAfterReload, @NonNull Set<String> deletedItemIds) {
        setItems(itemsType, false, itemsAfterReload, deletedItemIds);
        calendarItemsUpdateNotifier.broadcastCalendarItemsUpdated(getCalendarItemsToDisplay());
    }

    /**
     * Set the calendar items to view. Clear internal calendar items list, then add items from both EWS and device collections, then sort.
     *
     * @param itemsType              indicates the origin of calendar events to be set to view
     * @param clearItemsBeforeUpdate clear items before adding itemsAfterReload
     * @param itemsAfterReload       new state of calendar events from the given origin
     * @param deletedItemIds         identifies items that have been deleted and should be removed from repository.
     */
    private void setItems(CalendarItemType itemsType, boolean clearItemsBeforeUpdate, @NonNull List<CalendarItem> itemsAfterReload, @NonNull Set<String> deletedItemIds) {
        // The merged list is always rebuilt from both per-source lists, so a reload of one source
        // keeps the other's items.
        synchronized (calendarItems) {
            calendarItems.clear();
            // Any other item type changes nothing but still re-merges and re-sorts.
            if (itemsType == CalendarItemType.DEVICE) {
                updateCalendarItems(deviceCalendarItems, clearItemsBeforeUpdate, itemsAfterReload, deletedItemIds);
            } else if (itemsType == CalendarItemType.EWS) {
                updateCalendarItems(ewsCalendarItems, clearItemsBeforeUpdate, itemsAfterReload, deletedItemIds);
            }
            calendarItems.addAll(deviceCalendarItems);
            calendarItems.addAll(ewsCalendarItems);
            Collections.sort(calendarItems, CALENDAR_ITEM_BY_DATE_COMPARATOR);
        }
    }

    /**
     * Update calendar items list.
     *
     * @param itemsBeforeReload      current calendar items list
     * @param clearItemsBeforeUpdate indicates if items should be cleared or updated
     * @param itemsAfterReload       new list of calendar items to apply (override) on itemsBeforeReload
     * @param deletedItemIds         identifies items that have been deleted and should be removed from repository.
     */
    private void updateCalendarItems(List<CalendarItem> itemsBeforeReload, boolean clearItemsBeforeUpdate, @NonNull List<CalendarItem> itemsAfterReload, @NonNull Set<String> deletedItemIds) {
        if (clearItemsBeforeUpdate) {
            itemsBeforeReload.clear();
            itemsBeforeReload.addAll(itemsAfterReload);
        } else {
            // remove any modified item
            itemsBeforeReload.removeAll(itemsAfterReload);

            // remove items that have been deleted
            for (String deletedItemId : deletedItemIds) {
                // Only the first item with each deleted ID is removed; the break also avoids
                // modifying the list again while iterating it.
                for (CalendarItem aCalendarItem : itemsBeforeReload) {
                    if (deletedItemId.equals(aCalendarItem.getEventId())) {
                        itemsBeforeReload.remove(aCalendarItem);
                        break;
                    }
                }
            }

            // add all modified items
            itemsBeforeReload.addAll(itemsAfterReload);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only these two keys affect which items are displayed, so other preference changes do not
        // trigger a broadcast.
        if ("CALENDAR_AVAILABILITY".equals(key) ||
                "SHOW_ONLY_ACCEPTED".equals(key)) {
            calendarItemsUpdateNotifier.broadcastCalendarItemsUpdated(getCalendarItemsToDisplay());
        }
    }

    @Nullable
    public MeetingCallInfo getMeetingCallInfoForNextMeeting() {
        synchronized (calendarItems) {
            // The calendar items are sorted by time, so the first one
            // with meeting call info is the next meeting
            for (CalendarItem aCalendarItem : calendarItems) {
                ParsedMeetingInfo parsedMeetingInfo = aCalendarItem.getClickToJoinInfo();
                if(parsedMeetingInfo == null){
                    continue;
                }
                MeetingCallInfo meetingCallInfo = parsedMeetingInfo.getMeetingCallInfo();
                if(meetingCallInfo != null){
                    log.debug("getDialStringForNextMeeting(): Found meeting: {}", meetingCallInfo);
                    return meetingCallInfo;
                }
            }
        }

        // Size is read outside the lock, so it may reflect a later reload.
        log.debug("getDialStringForNextMeeting(): Didn't find a meeting in {} meetings", calendarItems.size());
        return null;
    }
}
