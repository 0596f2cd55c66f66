/*
 * Backs a spinner whose dropdown lists participant filters with live counts for one conference.
 * setConference attaches a listener and fills an EnumMap with a count per filter. The listener
 * recounts and refreshes the adapter whenever participants, recent talkers or dropped participants
 * change. Dropdown labels combine each filter's format string with its count, while the collapsed
 * spinner shows no text. onDestroy detaches the listener.
 */
package com.jaltatia.android.flare.calls.conferences;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.util.BaseCustomSpinnerAdapter;
import com.jaltatia.clientservices.call.conference.ActiveParticipant;
import com.jaltatia.clientservices.call.conference.Conference;
import com.jaltatia.clientservices.call.conference.ConferenceListener;
import com.jaltatia.clientservices.call.conference.DroppedParticipant;
import com.jaltatia.clientservices.call.conference.ParticipantMediaStatus;
import com.jaltatia.clientservices.common.DataCollectionChangeType;

import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * This class backs spinner UI element to display the currently selected participants filter and
 * participants list.
 */
public class ParticipantFilterSpinnerAdapter extends BaseCustomSpinnerAdapter<ParticipantFilters> {

    /**
     * Null until setConference. While it is null, change handling does nothing and the title
     * lookup returns an empty string.
     */
    private Conference conference;
    /**
     * A filter with no entry is read as 0 by both label methods, so before the first count every
     * label shows zero.
     */
    private final Map<ParticipantFilters, Integer> filteredParticipantCount = new EnumMap<>(ParticipantFilters.class);

    /**
     * Ignores the event arguments and recounts everything from the conference field, so any of the
     * three change kinds triggers a full recount.
     */
    private final ConferenceListener conferenceListener = new BaseConferenceListener() {
        @Override
        public void onConferenceParticipantsChanged(Conference conference, DataCollectionChangeType dataCollectionChangeType, List<ActiveParticipant> participants) {
            updateAndNotifyDataSetChanged();
        }

        @Override
        public void onConferenceRecentTalkersChanged(Conference conference, DataCollectionChangeType dataCollectionChangeType, List<ActiveParticipant> recentTalkers) {
            updateAndNotifyDataSetChanged();
        }

        @Override
        public void onConferenceDroppedParticipantsChanged(Conference conference, DataCollectionChangeType dataCollectionChangeType, List<DroppedParticipant> droppedParticipants) {
            updateAndNotifyDataSetChanged();
        }
    };

    /**
     * Read once at construction and used as the dropdown width.
     */
    private final int displayWidth;

    /**
     * Please invoke {@link #setConference(Conference)} or new participant data would not be displayed
     *
     * @param activity           current activity.
     * @param spinnerTextResId   text appearance resource id
     * @param participantFilters the list of {@link ParticipantFilters}
     */
    public ParticipantFilterSpinnerAdapter(FragmentActivity activity, int spinnerTextResId, List<ParticipantFilters> participantFilters) {
        super(activity, spinnerTextResId, participantFilters);
        displayWidth = ViewUtil.getDisplayWidthFromActivity(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Blanks the text of the collapsed view, so filter labels with counts appear only in the
        // dropdown rows. The layout must contain android.R.id.text1.
        final View result = super.getView(position, convertView, parent);
        final TextView spinnerControl = (TextView) result.findViewById(android.R.id.text1);
        spinnerControl.setText("");
        return result;
    }

    /**
     * Counts immediately so labels are right before the first change event. onDestroy removes the
     * listener only from the conference set last.
     */
    public void setConference(Conference conference) {
        this.conference = conference;
        this.conference.addListener(conferenceListener);
        update();
    }

    @Override
    protected String labelForItem(ParticipantFilters participantFilters) {
        final Integer itemCount = filteredParticipantCount.get(participantFilters);
        // For example, with 3 participants the EVERYONE format string is filled with 3.
        return participantFilters.getFilteredParticipantRosterTitle(getContext().getResources(), itemCount == null ? 0 : itemCount);
    }

    /**
     * Recounts before reading, so the title reflects the conference's current state even if no
     * change event has arrived yet.
     */
    public String getFilteredParticipantRosterTitle(final ParticipantFilters participantFilter) {
        if (conference == null || participantFilter == null) {
            return "";
        }
        update();
        final Integer itemCount = filteredParticipantCount.get(participantFilter);
        return participantFilter.getFilteredParticipantRosterTitle(getContext().getResources(), itemCount == null ? 0 : itemCount);
    }

    @Override
    protected boolean isCustomDropdownWidthEnabled() {
        // Enables the custom width below, so the dropdown spans the display width captured in the
        // constructor.
        return true;
    }

    @Override
    protected int getCustomDropdownWidth() {
        return displayWidth;
    }

    /**
     * Listener removal should pair with setConference; if no conference was ever set, this does
     * nothing.
     */
    public void onDestroy() {
        if (conference != null) {
            conference.removeListener(conferenceListener);
        }
    }

    private void updateAndNotifyDataSetChanged() {
        if (conference != null) {
            update();
            notifyDataSetChanged();
        }
    }

    /**
     * A null participant list counts as empty. IN_COLLAB and NOT_IN_COLLAB split the same list on
     * isApplicationSharingActive, so together they always equal EVERYONE. For example, 5
     * participants with 2 sharing give 2 and 3.
     */
    private void update() {
        List<ActiveParticipant> participants = conference.getParticipants();
        if (participants == null) {
            participants = Collections.emptyList();
        }

        filteredParticipantCount.put(ParticipantFilters.EVERYONE, participants.size());
        filteredParticipantCount.put(ParticipantFilters.IN_COLLAB, numParticipantsInCollab(participants));
        filteredParticipantCount.put(ParticipantFilters.NOT_IN_COLLAB, numParticipantsNotInCollab(participants));
        filteredParticipantCount.put(ParticipantFilters.NOT_IN_VIDEO, numParticipantsNotInVideo(participants));
        filteredParticipantCount.put(ParticipantFilters.RECENT_TALKERS, conference.getRecentTalkers().size());
        filteredParticipantCount.put(ParticipantFilters.DROPPED, conference.getDroppedParticipants().size());
        // Refreshes the adapter here as well, so callers such as setConference and the title
        // lookup also redraw the labels.
        notifyDataSetChanged();
    }

    private int numParticipantsInCollab(List<ActiveParticipant> participants) {
        int c = 0;
        for (ActiveParticipant p : participants) {
            if (p.isApplicationSharingActive()) {
                c += 1;
            }
        }
        return c;
    }

    private int numParticipantsNotInCollab(List<ActiveParticipant> participants) {
        int c = 0;
        for (ActiveParticipant p : participants) {
            if (!p.isApplicationSharingActive()) {
                c += 1;
            }
        }
        return c;
    }

    private int numParticipantsNotInVideo(List<ActiveParticipant> participants) {
        int c = 0;
        for (ActiveParticipant p : participants) {
            // Only an exact NO_MEDIA video status is counted; any other status is left out of this
            // filter.
            if (p.getVideoStatus() == ParticipantMediaStatus.NO_MEDIA) {
                c += 1;
            }
        }
        return c;
    }
}
