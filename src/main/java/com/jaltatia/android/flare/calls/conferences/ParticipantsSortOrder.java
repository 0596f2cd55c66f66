/*
 * Lists participant sort orders, each tied to the string resource for its label. getLabel resolves
 * that resource through the Resources passed in, so the text follows whatever configuration those
 * resources carry.
 */
package com.jaltatia.android.flare.calls.conferences;

import android.content.res.Resources;

import com.jaltatia.android.flare.R;

/**
 * Represent sorting orders for the participant.
 */
public enum ParticipantsSortOrder {
    ALPHABETIC_ASCENDING(R.string.participant_sort_alphabetic_asc),
    ALPHABETIC_DESCENDING(R.string.participant_sort_alphabetic_desc),
    MOST_RECENT_FIRST(R.string.participant_sort_most_recent_first),
    MOST_RECENT_LAST(R.string.participant_sort_most_recent_last);

    /**
     * Fixed per constant when the enum is initialised.
     */
    private final int stringResID;

    ParticipantsSortOrder(int stringResID) {
        this.stringResID = stringResID;
    }

    public String getLabel(Resources resources) {
        return resources.getString(stringResID);
    }
}
