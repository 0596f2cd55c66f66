package com.jaltatia.android.flare.calendar.mgr;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.calendar.model.CalendarAvailabilityItem;
import com.jaltatia.android.flare.calendar.model.CalendarItem;
import com.jaltatia.android.flare.calendar.model.CalendarItemType;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.meeting.parsing.MeetingCallInfo;
import com.jaltatia.android.flare.meeting.parsing.ParsedMeetingInfo;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CalendarItemsRepositoryImpl implements CalendarItemsRepository, CalendarItemsReloadedListener, SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Orders items by begin time ascending; on equal begin, the one ending later comes first, so a
     * longer item precedes a shorter one starting at the same moment. Example: begins 10 and 10
     * with ends 30 and 20 sort as (10,30) then (10,20).
     */
    private final static Comparator<CalendarItem> CALENDAR_ITEM_BY_DATE_COMPARATOR = (c1, c2)-> {
        long c1Begin = c1.getBegin();
        long c2Begin = c2.getBegin();
        if (c1Begin < c2Begin) return -1;
        if (c1Begin > c2Begin) return 1;

        long c1End = c1.getEnd();
        // Arguments are swapped on purpose to give descending order by end time.
        return Long.compare(c2.getEnd(), c1End);
    };

    private final Logger log = LoggerFactory.getLogger(CalendarItemsRepositoryImpl.class);

    @Inject protected CalendarAvailabilityProvider calendarAvailabilityProvider;
    @Inject protected CalendarItemsUpdateNotifier calendarItemsUpdateNotifier;

    /**
     * Merged and sorted view of the device and EWS lists, rebuilt on every reload; guarded by its
     * own monitor.
     */
    private final List<CalendarItem> calendarItems = new ArrayList<>();
    /**
     * Copy of calendarItems taken at the end of each setItems; guarded, as the device and EWS
     * lists are, by the calendarItems monitor.
     */
    private final List<CalendarItem> calendarTOMItems = new ArrayList<>();
    // calendar items from various sources are stored in following lists so we can adjust those lists when we receive calendar items related events from various sources
    private final List<CalendarItem> deviceCalendarItems = new ArrayList<>();
    private final List<CalendarItem> ewsCalendarItems = new ArrayList<>();


    @Inject
    public CalendarItemsRepositoryImpl() {
        // empty public constructor required by dagger
    }

    @Inject
    protected void registerForEvents(CalendarItemsReloadedNotifier calendarItemsReloadedNotifier, @DefaultSharedPreferences SharedPreferences preferences) {
        calendarItemsReloadedNotifier.addListener(this);
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public List<CalendarItem> getCalendarItems() {
        // Read-only copy taken under the lock; later reloads do not change it.
        synchronized (calendarItems) {
            return Collections.unmodifiableList(new ArrayList<>(calendarItems));
        }
    }

    @Override
    public void removeCalendarItems(List<CalendarItem> items) {
        // The calendarItems monitor is held here, as setItems holds it while it rewrites these
        // lists; calendarItems itself is left unchanged until the next reload.
        synchronized (calendarItems) {
            calendarTOMItems.removeAll(items);
            deviceCalendarItems.removeAll(items);
            ewsCalendarItems.removeAll(items);
        }
        calendarItemsUpdateNotifier.broadcastCalendarItemsUpdated(getCalendarItemsToDisplayInTOM());
    }

    @Override
    public CalendarItem getCalendarItemById(String iD) {
        synchronized (calendarItems) {
            for (CalendarItem item : calendarItems) {
                // Throws NullPointerException if a stored item has a null event id; a null iD
                // never matches and yields null.
                if (item.getEventId().equals(iD)) {
                    return item;
                }
            }
            return null;
        }
    }

    @Override
    public List<CalendarItem> getCalendarItemsByIDs(List<String> iDlist) {

        // Result follows repository order, not the order of iDlist; ids not found are simply
        // absent.
        List<CalendarItem> foundItems = new ArrayList<>(iDlist.size());
        synchronized (calendarItems) {
            for (CalendarItem item : calendarItems) {
                if (iDlist.contains(item.getEventId())) {
                    foundItems.add(item);
                }
            }
            return foundItems;
        }
    }

    @Override
    public List<CalendarItem> getCalendarItemsToDisplay() {
        synchronized (calendarItems) {
            List<CalendarItem> result = new ArrayList<>(calendarItems.size());
            for (CalendarItem item : calendarItems) {
                String calendarID = item.getCalendarID();
                // Items whose calendar is unknown to the availability provider are logged and
                // dropped rather than shown.
                CalendarAvailabilityItem calendarItem = calendarAvailabilityProvider.getCalendarAvailabilityItemByID(calendarID);
                if(calendarItem == null) {
                    log.error("cannot find CalendarAvailabilityItem with ID: {}", calendarID);
                    continue;
                }
                if (calendarItem.isEnabled()) {
                    result.add(item);
                }
            }
            return result;
        }
    }

    /**
     * Same filtering as getCalendarItemsToDisplay, but over calendarTOMItems, which
     * removeCalendarItems can shrink without touching calendarItems.
     */
    private List<CalendarItem> getCalendarItemsToDisplayInTOM() {
        synchronized (calendarItems) {
            List<CalendarItem> result = new ArrayList<>(calendarTOMItems.size());
            for (CalendarItem item : calendarTOMItems) {
                String calendarID = item.getCalendarID();
                CalendarAvailabilityItem calendarItem = calendarAvailabilityProvider.getCalendarAvailabilityItemByID(calendarID);
                if(calendarItem == null) {
                    log.error("cannot find CalendarAvailabilityItem with ID: {}", calendarID);
                    continue;
                }
                if (calendarItem.isEnabled()) {
                    result.add(item);
                }
            }
            return result;
        }
    }

    @Override
    public void updateClickToJoinInformation(boolean shouldUpdate) {
        if (shouldUpdate) {
            synchronized (calendarItems) {
                for (CalendarItem calendarItem : calendarItems) {
                    calendarItem.updateClickToJoinInfo();
                }
            }
        }
        calendarItemsUpdateNotifier.broadcastClickToJoinInformationUpdated();
    }


    // CalendarItemsReloadedListener 

    @Override
    public void onCalendarItemsReloaded(CalendarItemType calendarItemType, List<CalendarItem> calendarItems) {
        // A full reload passes an empty id set, since every stored item of this type is replaced
        // anyway.
        setItems(calendarItemType, true, calendarItems, Collections.emptySet());
        calendarItemsUpdateNotifier.broadcastCalendarItemsUpdated(getCalendarItemsToDisplayInTOM());
    }

    @Override
    public void onCalendarItemsPartiallyReloaded(CalendarItemType calendarItemType, List<CalendarItem> calendarItems, Set<String> eventIds) {
        setItems(calendarItemType, false, calendarItems, eventIds);
        // Partial reloads broadcast the filtered calendarItems list, unlike full reloads and
        // removals, which broadcast the filtered calendarTOMItems list.
        calendarItemsUpdateNotifier.broadcastCalendarItemsUpdated(getCalendarItemsToDisplay());
    }

    /**
     * Replaces items from this CalendarItemsRepository instance by calendarItemType with newly received calendarItems (reloadAll == true)
     * or update the part of stored items by calendarItemType with newly received calendarItems (reloadAll == false)
     * @param calendarItemType type of the calendar source
     * @param reloadAll full replace/partial update
     * @param calendarItems the newly received items
     * @param eventIDs event ids of stored items to remove on partial update
     */
    private void setItems(CalendarItemType calendarItemType, boolean reloadAll, Collection<CalendarItem> calendarItems, Set<String> eventIDs) {
        synchronized (this.calendarItems) {
            // Clearing first and re-adding both source lists keeps the merged list free of stale
            // entries from either source.
            this.calendarItems.clear();

            // the deviceCalendarItems or ewsCalendarItems list is updated with newly received items depending on where the items come from
            updateCalendarItems(getCurrentCalendarItemsByType(calendarItemType), reloadAll, calendarItems, eventIDs);

            this.calendarItems.addAll(deviceCalendarItems);
            this.calendarItems.addAll(ewsCalendarItems);

            // Sorting must happen before the copy into calendarTOMItems so both lists share the
            // same order.
            Collections.sort(this.calendarItems, CALENDAR_ITEM_BY_DATE_COMPARATOR);

            calendarTOMItems.clear();
            this.calendarTOMItems.addAll(this.calendarItems);
        }
    }

    // returns the list where the calendar items from the source represented by calendarItemsType are stored
    private Collection<CalendarItem> getCurrentCalendarItemsByType(CalendarItemType calendarItemsType) {
        // Only DEVICE and EWS have backing lists; any other type fails fast with AssertionError.
        switch(calendarItemsType) {
            case DEVICE:
                return deviceCalendarItems;
            case EWS:
                return ewsCalendarItems;
            default:
                throw new AssertionError("Unexpected CalendarItemType " + calendarItemsType);
        }

    }

    // updates the items in currentItems by initial loading (reloadAll == true) or partial update (reloadAll == false) with newly received items
    private static void updateCalendarItems(Collection<CalendarItem> currentItems, boolean reloadAll, Collection<CalendarItem> calendarItems, Set<String> eventIDs) {
        if(reloadAll) {
            currentItems.clear();
            currentItems.addAll(calendarItems);
        } else {
            // cached old versions of the newly received items must be replaced by the newly received items

            // this is simple removal of obsolete items
            currentItems.removeAll(calendarItems);

            // also remove the first cached item for each given eventID
            for (String eventID : eventIDs) {
                // Removing inside the for-each is allowed only because the loop breaks immediately
                // after; continuing would throw ConcurrentModificationException. Only the first
                // match per id is removed, so duplicates with the same id survive.
                for (CalendarItem currentItem : currentItems) {
                    if (eventID.equals(currentItem.getEventId())) {
                        currentItems.remove(currentItem);
                        break;
                    }
                }
            }
            // finally add the newly received items
            currentItems.addAll(calendarItems);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only these two keys affect which items are displayed; other preference changes are
        // ignored.
        if ("CALENDAR_AVAILABILITY".equals(key) || "SHOW_ONLY_ACCEPTED".equals(key)) {
            calendarItemsUpdateNotifier.broadcastCalendarItemsUpdated(getCalendarItemsToDisplay());
        }
    }

    @Override
    public MeetingCallInfo getMeetingCallInfoForNextMeeting() {
        MeetingCallInfo result = null;
        synchronized (calendarItems) {
            // Relies on calendarItems being sorted by begin time, so the first item with call info
            // is the earliest meeting.
            for (CalendarItem calendarItem : calendarItems) {
                ParsedMeetingInfo clickToJoinInfo = calendarItem.getClickToJoinInfo();
                if (clickToJoinInfo != null) {
                    MeetingCallInfo meetingCallInfo = clickToJoinInfo.getMeetingCallInfo();
                    if (meetingCallInfo != null) {
                        log.debug("getDialStringForNextMeeting(): Found meeting: {}", meetingCallInfo);
                        result = meetingCallInfo;
                        break;
                    }
                }
            }
        }
        // Reads the size outside the lock, so the logged count may differ from the list that was
        // searched.
        if (result == null) log.debug("getDialStringForNextMeeting(): Didn't find a meeting in {} meetings", calendarItems.size());
        return result;
    }
}
