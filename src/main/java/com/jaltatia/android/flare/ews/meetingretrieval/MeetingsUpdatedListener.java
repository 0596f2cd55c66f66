package com.jaltatia.android.flare.ews.meetingretrieval;

import com.jaltatia.android.flare.ews.model.EwsItemId;

import java.util.Set;

/**
 * Coordinates between the streaming event response parser and the meeting updating classes (MeetingRetriever, MeetingsUpdater).
 * After streaming event response parser does what it needs to do, it will call onCalendarItemUpdated() to set in motion the
 * creation / updating / deletion of local meetings.
 */
public interface MeetingsUpdatedListener {
    /**
     * Sets in motion the updating / deletion of meetings for calendar items that were modified or deleted.
     * @param itemsToRetrieve items that have been modified and need to be retrieved
     * @param itemsToDelete items that have been deleted and local meetings for them need to be deleted if they exist
     */
    void onMeetingsUpdated(Set<EwsItemId> itemsToRetrieve, Set<EwsItemId> itemsToDelete);
}
