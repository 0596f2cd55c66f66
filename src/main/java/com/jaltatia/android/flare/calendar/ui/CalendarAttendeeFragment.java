/*
 * Shows the attendees of one calendar event, grouped by response; newInstance places the event's
 * id in the fragment arguments. onViewCreated registers for repository updates, loads the item by
 * that id and fills four groups, and each later update reloads and refills them on the UI thread.
 * When the organizer entry is the signed-in owner, attendees are split into accepted, declined,
 * tentative and no-reply lists with counted headers. Otherwise everyone but the organizer goes
 * into one list without a header. onDestroyView unregisters the listener before unbinding the
 * views.
 */
package com.jaltatia.android.flare.calendar.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calendar.mgr.CalendarItemsRepository;
import com.jaltatia.android.flare.calendar.mgr.CalendarItemsUpdateListener;
import com.jaltatia.android.flare.calendar.mgr.CalendarItemsUpdateNotifier;
import com.jaltatia.android.flare.calendar.model.Attendee;
import com.jaltatia.android.flare.calendar.model.CalendarItem;
import com.jaltatia.android.flare.calendar.model.Status;
import com.jaltatia.android.flare.commonViews.ViewUtil;

import dagger.android.support.DaggerFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CalendarAttendeeFragment extends DaggerFragment implements CalendarItemsUpdateListener {
    public static final String TAG = "CalendarAttendeeFragment";
    /**
     * Arguments key under which newInstance stores the event id and loadCalendarData reads it
     * back.
     */
    private static final String MEETINGS_CALENDAR_EVENT_ID = "MEETINGS_CALENDAR_EVENT_ID";
    @BindView(R.id.accepted_header)
    protected TextView acceptedHeader;
    @BindView(R.id.accepted_list)
    protected ViewGroup acceptedGroup;
    @BindView(R.id.declined_header)
    protected TextView declinedHeader;
    @BindView(R.id.declined_list)
    protected ViewGroup declinedGroup;
    @BindView(R.id.tentative_header)
    protected TextView tentativeHeader;
    @BindView(R.id.tentative_list)
    protected ViewGroup tentativeGroup;
    @BindView(R.id.noreply_header)
    protected TextView noreplyHeader;
    @BindView(R.id.noreply_list)
    protected ViewGroup noreplyGroup;

    @Inject
    protected CalendarItemsRepository calendarItemsRepository;
    @Inject
    protected CalendarItemsUpdateNotifier calendarItemsUpdateNotifier;

    private Unbinder unbinder;

    /**
     * Replaced on every reload. When null, populateViews only empties the groups and leaves their
     * visibility as it was.
     */
    private CalendarItem calendarItem;

    /**
     * Kept from onAttach so attendee rows can be inflated during update callbacks, which receive
     * no inflater.
     */
    private LayoutInflater inflater;

    private String eventId;

    /**
     * Passing the id through the arguments Bundle lets it survive the system recreating the
     * fragment.
     */
    public static CalendarAttendeeFragment newInstance(String eventId) {
        CalendarAttendeeFragment fragment = new CalendarAttendeeFragment();

        Bundle args = new Bundle(1);
        args.putString(MEETINGS_CALENDAR_EVENT_ID, eventId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        inflater = LayoutInflater.from(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar_attendee, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener lives only as long as the view; onDestroyView removes it, pairing with this
        // call.
        calendarItemsUpdateNotifier.addListener(this);

        loadCalendarData();
        populateViews();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The host must be an AppCompatActivity or this cast throws. Turning on the title and
        // turning off the custom view makes the invitees title show.
        ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(true);
            supportActionBar.setDisplayShowCustomEnabled(false);
            supportActionBar.setTitle(R.string.invitees);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        calendarItemsUpdateNotifier.removeListener(this);

        // Unbinding clears the view fields; it follows listener removal, and a redraw already
        // posted checks the fields itself.
        unbinder.unbind();
    }

    private void loadCalendarData() {
        // Without arguments, eventId keeps its earlier value, which is null on the first load, and
        // the repository is queried with that.
        if (getArguments() != null) {
            eventId = getArguments().getString(MEETINGS_CALENDAR_EVENT_ID);
        }

        calendarItem = calendarItemsRepository.getCalendarItemById(eventId);
    }

    private void populateViews() {
        // Each refresh starts from empty groups so that repeated updates do not duplicate rows.
        acceptedGroup.removeAllViews();
        declinedGroup.removeAllViews();
        tentativeGroup.removeAllViews();
        noreplyGroup.removeAllViews();

        if (calendarItem != null) {
            Attendee organizer = calendarItem.getOrganizer();
            // getOrganizer falls back to the first attendee when no one has the organizer role, so
            // in that case it is the first attendee whose owner flag decides which layout is used.
            if (organizer != null && organizer.isOwner()) {

                populateAttendeeGroup(calendarItem.getAttendeesByStatus(Status.ACCEPTED), R.string.accepted, acceptedHeader, acceptedGroup);
                populateAttendeeGroup(calendarItem.getAttendeesByStatus(Status.DECLINED), R.string.declined, declinedHeader, declinedGroup);
                populateAttendeeGroup(calendarItem.getAttendeesByStatus(Status.TENTATIVE), R.string.tentative, tentativeHeader, tentativeGroup);

                // NONE and INVITED both count as no reply. getAttendeesByStatus returns a new
                // list, so appending to it leaves the item's own attendees untouched.
                List<Attendee> attendeesListNoReply = calendarItem.getAttendeesByStatus(Status.NONE);
                attendeesListNoReply.addAll(calendarItem.getAttendeesByStatus(Status.INVITED));

                populateAttendeeGroup(attendeesListNoReply, R.string.no_reply, noreplyHeader, noreplyGroup);
            } else {
                // The copy is needed because getAttendees returns an unmodifiable view. remove
                // uses Attendee.equals and drops only the first match.
                List<Attendee> attendeesAll = new ArrayList<>(calendarItem.getAttendees());
                if (organizer != null) {
                    attendeesAll.remove(organizer);
                }

                // If the logged-in user is not the organizer, all attendees are shown under Accepted without a header
                populateAttendeeGroup(attendeesAll, R.string.accepted, acceptedHeader, acceptedGroup, false);

                // Only the accepted group is used in this layout, so the other three stay hidden.
                hideGroup(declinedHeader, declinedGroup);
                hideGroup(tentativeHeader, tentativeGroup);
                hideGroup(noreplyHeader, noreplyGroup);
            }
        }
    }

    private void populateAttendeeGroup(List<Attendee> attendees, int headerTextId, TextView header, ViewGroup group) {
        populateAttendeeGroup(attendees, headerTextId, header, group, true);
    }

    private void populateAttendeeGroup(List<Attendee> attendees, int headerTextId, TextView header, ViewGroup group, boolean displayHeader) {
        // A null or empty list hides both the header and the group, so no header with a zero count
        // appears.
        if (attendees == null || attendees.isEmpty()) {
            hideGroup(header, group);
            return;
        }

        int attendeesSize = attendees.size();

        header.setVisibility(ViewUtil.visibleOrGone(displayHeader));
        group.setVisibility(View.VISIBLE);

        if (displayHeader) {
            // The header resource is used as a format string filled with the list size; with three
            // attendees, 3 goes into its placeholder.
            header.setText(String.format(getResources().getString(headerTextId), attendeesSize));
        }

        for (Attendee attendee : attendees) {
            // Inflating with a null parent gives each row no layout params, so addView applies the
            // group's default params.
            TextView attendeeTextView = (TextView) inflater.inflate(R.layout.layout_calendar_attendee, null);
            attendeeTextView.setText(getAttendeeDisplayName(attendee));
            group.addView(attendeeTextView);
        }
    }

    /**
     * Falls back to the email when the name is null or empty.
     */
    private static String getAttendeeDisplayName(Attendee attendee) {
        String name = attendee.getName();
        return TextUtils.isEmpty(name) ? attendee.getEmail() : name;
    }

    private static void hideGroup(TextView header, View group) {
        header.setVisibility(View.GONE);
        group.setVisibility(View.GONE);
    }

    @Override
    public void onCalendarItemsUpdated(List<CalendarItem> calendarItems) {
        // Updates can come off the main thread; they are skipped if the fragment is detached.
        final Activity activity = getActivity();
        // Without an activity there is no UI thread to post to, so the update is dropped.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // unbind nulls all bound views together, so checking acceptedGroup alone tells
                // whether the view is gone.
                if (acceptedGroup == null) {
                    return;
                }
                // Reloads the item by id from the repository rather than from the passed list,
                // then rebuilds every group.
                loadCalendarData();
                populateViews();
            }
        });
    }

    @Override
    public void onClickToJoinInformationUpdated() {

    }
}
