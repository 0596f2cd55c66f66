/*
 * Loads EWS calendar meetings and hands them to listeners as a full or a partial reload. A full
 * load first asks FindItem for every item id, while a partial load takes the changed and deleted
 * ids it is given; both then fetch item details through GetItem in chunks of ten. Results are
 * filtered to the current week and the known folder, given click-to-join info, and broadcast
 * through the notifier. The URL and folder are kept in fields that each public call sets before
 * retrieveMeetings reads them. LoginResult.NULL means success, and any other result is an error
 * passed back unchanged.
 */
package com.jaltatia.android.flare.ews.meetingretrieval;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.calendar.mgr.CalendarAvailabilityProvider;
import com.jaltatia.android.flare.calendar.mgr.CalendarItemsReloadedNotifier;
import com.jaltatia.android.flare.calendar.model.CalendarItem;
import com.jaltatia.android.flare.calendar.model.CalendarItemType;
import com.jaltatia.android.flare.ews.model.EwsCalendarFolder;
import com.jaltatia.android.flare.ews.model.EwsItemId;
import com.jaltatia.android.flare.ews.util.EwsRequestFactory;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.meeting.parsing.MeetingTextParser;
import com.jaltatia.android.flare.meeting.parsing.ParsedMeetingInfo;
import com.jaltatia.android.flare.unifiedportal.cache.UnifiedPortalConnectionCache;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Responsible for returning all meetings.
 */
public class MeetingRetriever {

    /**
     * For example, 23 ids are fetched as three requests covering ids 0 to 9, 10 to 19 and 20 to
     * 22.
     */
    private static final int GET_ITEM_CHUNK_SIZE = 10;

    private final Logger log = LoggerFactory.getLogger(MeetingRetriever.class);

    @DefaultSharedPreferences
    @Inject protected SharedPreferences preferences;
    @Inject protected MeetingTextParser meetingTextParser;
    @Inject protected UnifiedPortalConnectionCache unifiedPortalConnectionCache;
    @Inject protected CalendarAvailabilityProvider calendarAvailabilityProvider;
    @Inject protected CalendarItemsReloadedNotifier calendarItemsReloadedNotifier;

    /**
     * Set by each public call and read by filterMeetings, so a null folder makes every item fail
     * the folder check there.
     */
    private EwsCalendarFolder ewsCalendarFolder;

    private URL ewsURL;

    @Inject
    public MeetingRetriever() {}

    /**
     * This method will get the all the meetings and return the result
     */
    public LoginResult getAllMeetings(URL ewsURL, EwsCalendarFolder ewsCalendarFolder, EwsRequestFactory ewsRequestFactory) {
        // Stored in fields because a partial load that meets a recurring master calls back into
        // this method with these saved values.
        this.ewsURL = ewsURL;
        this.ewsCalendarFolder = ewsCalendarFolder;

        FindItemResult findItemResult = ewsRequestFactory.createFindItem().getCalendarItemIds(ewsURL);

        // Any result other than NULL from FindItem is an error and is returned without fetching
        // anything.
        if (findItemResult.getResponseResult() != LoginResult.NULL) {
            return findItemResult.getResponseResult();
        }

        Set<EwsItemId> itemIds = findItemResult.getMeetingIds();
        log.debug("Ews found {} meeting Ids", itemIds.size());

        // A full load has no deleted ids because the broadcast list replaces everything.
        return retrieveMeetings(CalendarReloadType.FULL, itemIds, Collections.emptySet(), ewsRequestFactory);
    }

    /**
     * This method will get the meetings that have changed (changedItemIds) and delete the meetings that have been deleted (deletedItemIds)
     */
    public LoginResult getMeetings(URL ewsUrl, EwsCalendarFolder ewsCalendarFolder, Set<EwsItemId> changedItemIds, Set<EwsItemId> deletedItemIds,
                                   EwsRequestFactory ewsRequestFactory) {
        // Both sets must be non-null; an empty changed set means only deletions are broadcast.
        this.ewsURL = ewsUrl;
        this.ewsCalendarFolder = ewsCalendarFolder;

        return retrieveMeetings(CalendarReloadType.PARTIAL, changedItemIds, deletedItemIds, ewsRequestFactory);
    }

    /**
     * Returns early with the error of the first failing chunk; in that case nothing is broadcast
     * and items from earlier chunks are dropped.
     */
    private LoginResult retrieveMeetings(CalendarReloadType type, Set<EwsItemId> changedItemIds, Set<EwsItemId> deletedItemIds, EwsRequestFactory ewsRequestFactory) {
        final Set<CalendarItem> calendarItemSet = new HashSet<>();

        // With no changed ids no GetItem request is made; a full load then broadcasts an empty
        // list.
        if (!changedItemIds.isEmpty()) {
            GetItem getItem = ewsRequestFactory.createGetItem();

            // Max 10 items per request
            final List<EwsItemId> itemIds = new ArrayList<>(changedItemIds);
            // start moves to endIndex at the end of each pass, so the last chunk may hold fewer
            // than ten ids.
            for (int start = 0; start < itemIds.size(); ) {
                int endIndex = start + GET_ITEM_CHUNK_SIZE;
                if (endIndex > itemIds.size()) {
                    endIndex = itemIds.size();
                }
                List<EwsItemId> subList = itemIds.subList(start, endIndex);
                GetItemResult getItemResult = getItem.getMeetings(ewsURL, subList);
                // A result that is not a success is cast to GetItemFailure to get its LoginResult.
                if (!getItemResult.isSuccess()) {
                    return ((GetItemFailure) getItemResult).getResult();
                }
                GetItemSuccess getItemSuccess = (GetItemSuccess) getItemResult;
                final Set<CalendarItem> calendarItemReferenceSet = getItemSuccess.getCalendarItems();
                log.debug("Ews found {} meetings", calendarItemReferenceSet.size());
                // A partial load that meets a recurring master restarts as a full load; the items
                // collected so far and the deleted ids are dropped, and the full broadcast takes
                // their place.
                if (type == CalendarReloadType.PARTIAL && containsRecurringMaster(calendarItemReferenceSet)) {
                    log.debug("Ews found a recurring meeting, doing a full retrieval");
                    return getAllMeetings(ewsURL, ewsCalendarFolder, ewsRequestFactory);
                }

                // Items are gathered from all chunks before filtering, so the filtering and
                // click-to-join steps run once over the whole set.
                calendarItemSet.addAll(calendarItemReferenceSet);
                start = endIndex;
            }
            log.debug("Ews found {} total meetings", calendarItemSet.size());
            // Filtering runs before click-to-join parsing, so only the items that remain are
            // parsed.
            filterMeetings(calendarItemSet);
            log.debug("Ews starting to parse meeting information for click to join");
            setClickToJoinInfo(calendarItemSet);
            log.debug("Ews finished parsing meeting information for click to join");
        }
        // FULL sends the whole list to listeners; PARTIAL sends changed items together with the
        // ids of deleted ones.
        if (type == CalendarReloadType.FULL) {
            log.debug("Ews {} calendar items reloaded, notifying listeners", calendarItemSet.size());
            this.calendarItemsReloadedNotifier.broadcastCalendarItemsReloaded(CalendarItemType.EWS, new ArrayList<CalendarItem>(calendarItemSet));
        } else {
            // Listeners get deleted items as plain id strings taken from each EwsItemId.
            Set<String> deletedItemIdStrings = new HashSet<>();
            for (EwsItemId deletedItemId : deletedItemIds) {
                deletedItemIdStrings.add(deletedItemId.getId());
            }
            log.debug("Ews calendar items partially reloaded, {} new/updated, {} deleted, notifying listeners", calendarItemSet.size(), deletedItemIds.size());
            this.calendarItemsReloadedNotifier.broadcastCalendarItemsPartiallyReloaded(CalendarItemType.EWS, new ArrayList<CalendarItem>(calendarItemSet), deletedItemIdStrings);
        }
        // Success is NULL for both reload types, and also after a fallback to a full load that
        // succeeded.
        return LoginResult.NULL;
    }

    /**
     * Collects every item that breaks a rule and then removes them all from the caller's set. An
     * item breaking several rules is listed more than once, so the logged count can be higher than
     * the number actually removed.
     */
    private void filterMeetings(Set<CalendarItem> calendarItems) {
        List<CalendarItem> filteredItems = new ArrayList<>(calendarItems.size());
        long nowInMillis = System.currentTimeMillis();
        long endOfCurrentWeekInMillis = getEndTime();
        // With no folder the id is null, equals always fails, and every item is removed as being
        // from an unknown calendar.
        String folderId = ewsCalendarFolder != null ? ewsCalendarFolder.getFolderId() : null;
        for (CalendarItem calendarItem : calendarItems) {
            if (calendarItem.getExtendedEndTime() < nowInMillis) { // filter out past meetings
                filteredItems.add(calendarItem);
            }
            if (calendarItem.getBegin() > endOfCurrentWeekInMillis) { // filter out items beyond the end time
                filteredItems.add(calendarItem);
            }
            if (calendarItem.getMeetingRecurrenceType() == CalendarItem.MeetingRecurrenceType.RECURRING_MASTER) { // filter out recurring master
                filteredItems.add(calendarItem);
            }
            if (!calendarItem.getCalendarID().equals(folderId)) {
                log.debug("Calendar item from unknown calendar");
                filteredItems.add(calendarItem);
            }

        }
        log.debug("Ews filtered out {} meetings", filteredItems.size());
        // Changes the caller's set in place; removeAll takes care of items that were listed more
        // than once.
        calendarItems.removeAll(filteredItems);
    }

    /**
     * @param calendarItemSet the meetings returned from the Get Item call.
     * @return true if any of the meetings is a recurring master, otherwise false.
     */
    private static boolean containsRecurringMaster(Set<CalendarItem> calendarItemSet) {
        for (CalendarItem calendarItem : calendarItemSet) {
            if(calendarItem.getMeetingRecurrenceType() == CalendarItem.MeetingRecurrenceType.RECURRING_MASTER) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the last millisecond of the day six days from now.
     */
    private static long getEndTime() {
        // Example: called on a Monday at 14:00, the window ends the following Sunday at
        // 23:59:59.999 local time.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        // Adding to DAY_OF_WEEK rolls over into the next week like adding days, so the result may
        // fall in the following week or month.
        cal.add(Calendar.DAY_OF_WEEK, 6);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);

        return cal.getTimeInMillis();
    }

    private void setClickToJoinInfo(Set<CalendarItem> calendarItems) {
        for (CalendarItem calendarItem : calendarItems) {
            // The location and the description are parsed separately and both results, together
            // with preferences and the portal connection cache, go into one ParsedMeetingInfo
            // stored on the item.
            ParsedMeetingInfo parseMeeting = new ParsedMeetingInfo(meetingTextParser.getParsedMeetingInfo(calendarItem.getLocation()),
                    meetingTextParser.getParsedMeetingInfo(calendarItem.getDescription()),
                    preferences, unifiedPortalConnectionCache
            );
            calendarItem.setClickToJoinInfo(parseMeeting);
        }
    }

    /**
     * Chooses both the broadcast sent at the end of retrieveMeetings and whether a recurring
     * master forces a switch to a full load, which happens only for PARTIAL.
     */
    enum CalendarReloadType {
        PARTIAL,
        FULL
    }
}
