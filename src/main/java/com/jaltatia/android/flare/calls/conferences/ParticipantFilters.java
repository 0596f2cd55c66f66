/*
 * Enumerates roster filters and maps each one to a format string that takes the filtered count.
 * getFilteredParticipantRosterTitle loads that string and formats it with the count. A constant
 * added without a switch case makes the lookup throw AssertionError.
 */
package com.jaltatia.android.flare.calls.conferences;

import android.content.res.Resources;

import com.jaltatia.android.flare.R;

public enum ParticipantFilters {
    EVERYONE,
    DROPPED,
    RECENT_TALKERS,
    IN_COLLAB,
    NOT_IN_COLLAB,
    NOT_IN_VIDEO;

    /**
     * The resource must contain one integer placeholder; for example, DROPPED with a count of 4
     * formats the dropped roster string with 4.
     */
    public String getFilteredParticipantRosterTitle(Resources resources, int itemsCount) {
        return String.format(resources.getString(getFilteredParticipantRosterTitleFormatString()), itemsCount);
    }

    public int getFilteredParticipantRosterTitleFormatString() {
        switch (this) {
            case EVERYONE:
                return R.string.conference_participantRoster_title_with_count;
            case RECENT_TALKERS:
                return R.string.conference_recentTalkerRoster_title_with_count;
            case IN_COLLAB:
                return R.string.conference_participantInCollabRoster_title_with_count;
            case NOT_IN_COLLAB:
                return R.string.conference_participantNotInCollabRoster_title_with_count;
            case NOT_IN_VIDEO:
                return R.string.conference_participantNotInVideoRoster_title_with_count;
            case DROPPED:
                return R.string.conference_droppedParticipantRoster_title_with_count;
            // Reached only by a constant that has no case above.
            default:
                throw new AssertionError("Unexpected ParticipantsFilters instance " + this);
        }
    }
}
