/*
 * Lists the attendees of one calendar event, looked up by the event id stored in the fragment's
 * arguments, in four header-and-list groups. When the view is created it binds the views,
 * registers for calendar updates, loads the item and redraws. Each update repeats the
 * load-and-redraw on the UI thread. If the event's organizer is the owner, attendees are split by
 * response status with counts. Otherwise all attendees except the organizer go in one list without
 * a header.
 */
package com.jaltatia.android.flare.calendar;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.home.adapter.provider.calendar.CalendarItemsRepository;
import com.jaltatia.android.flare.home.adapter.provider.calendar.CalendarItemsUpdateListener;
import com.jaltatia.android.flare.home.adapter.provider.calendar.CalendarItemsUpdateNotifier;
import com.jaltatia.android.flare.home.adapter.provider.calendar.model.Attendee;
import com.jaltatia.android.flare.home.adapter.provider.calendar.model.CalendarItem;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import roboguice.fragment.RoboFragment;

public class CalendarAttendeeFragment extends RoboFragment implements CalendarItemsUpdateListener {

    public static final String TAG = CalendarAttendeeFragment.class.getSimpleName();

    @Inject
    private CalendarItemsRepository calendarItemsRepository;
    @Inject
    private CalendarItemsUpdateNotifier calendarItemsUpdateNotifier;
    @Inject
    private LayoutInflater inflater;

    @BindView(R.id.accepted_header) protected TextView acceptedHeader;
    @BindView(R.id.accepted_list) protected LinearLayout acceptedGroup;
    @BindView(R.id.declined_header) protected TextView declinedHeader;
    @BindView(R.id.declined_list) protected LinearLayout declinedGroup;
    @BindView(R.id.tentative_header) protected TextView tentativeHeader;
    @BindView(R.id.tentative_list) protected LinearLayout tentativeGroup;
    @BindView(R.id.noreply_header) protected TextView noreplyHeader;
    @BindView(R.id.noreply_list) protected LinearLayout noreplyGroup;


    private String eventId;
    private CalendarItem calendarItem;

    private Unbinder unbinder;

    /**
     * The argument key here must match the one read in loadCalendarData, or eventId stays null.
     */
    public static CalendarAttendeeFragment newInstance(String eventId) {
        CalendarAttendeeFragment fragment = new CalendarAttendeeFragment();
        Bundle args = new Bundle(1);
        args.putString("MEETINGS_CALENDAR_EVENT_ID", eventId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar_attendee, container, false);
        // Keeps the Unbinder so onDestroyView can null the bound fields, which the update callback
        // checks.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listening starts before the first load, so an update arriving now triggers one more
        // redraw through onCalendarItemsUpdated.
        calendarItemsUpdateNotifier.addListener(this);
        loadCalendarData();
        populateViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // actionbar title
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // getSupportActionBar() returns null when the host activity has no action bar; the cast
        // above also requires the host to be an AppCompatActivity.
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setTitle(R.string.invitees);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering stops new updates; a redraw already posted checks the bound fields
        // itself, as unbinding clears them.
        calendarItemsUpdateNotifier.removeListener(this);
        unbinder.unbind();
    }

    /**
     * Rereads the item from the repository each time, so a redraw after an update shows its
     * current attendees; with no arguments a null eventId is still passed to the repository.
     */
    private void loadCalendarData() {
        if (getArguments() != null) {
            eventId = getArguments().getString("MEETINGS_CALENDAR_EVENT_ID");
        }
        calendarItem = calendarItemsRepository.getCalendarItemById(eventId);
    }

    private void populateViews() {
        // Every redraw starts by emptying all four lists, since populateAttendeeGroup only
        // appends; without this an update would list each attendee again.
        acceptedGroup.removeAllViews();
        declinedGroup.removeAllViews();
        tentativeGroup.removeAllViews();
        noreplyGroup.removeAllViews();

        // With no item found, the lists stay empty but header and list visibility is left as it
        // was.
        if(calendarItem != null) {
            Attendee organizer = calendarItem.getOrganizer();
            if(organizer != null && organizer.isOwner()){
                List<Attendee> attendeeList = calendarItem.getAttendeesByStatus(Attendee.Status.ACCEPTED);
                populateAttendeeGroup(attendeeList, R.string.accepted, acceptedHeader, acceptedGroup);

                attendeeList = calendarItem.getAttendeesByStatus(Attendee.Status.DECLINED);
                populateAttendeeGroup(attendeeList, R.string.declined, declinedHeader, declinedGroup);

                attendeeList = calendarItem.getAttendeesByStatus(Attendee.Status.TENTATIVE);
                populateAttendeeGroup(attendeeList, R.string.tentative, tentativeHeader, tentativeGroup);

                // NONE and INVITED are merged into the no-reply group, so its header count is
                // their combined size, for example 2 NONE plus 3 INVITED gives 5.
                attendeeList = calendarItem.getAttendeesByStatus(Attendee.Status.NONE);
                attendeeList.addAll(calendarItem.getAttendeesByStatus(Attendee.Status.INVITED));
                populateAttendeeGroup(attendeeList, R.string.no_reply, noreplyHeader, noreplyGroup);
            } else {
                // Works on a copy so removing the organizer leaves the item's own attendee list
                // untouched; remove() drops only the first attendee equal to the organizer.
                List<Attendee> attendeesCopy = new ArrayList<>(calendarItem.getAttendees());
                if(organizer != null) {
                    attendeesCopy.remove(organizer);
                }
                // Without the owner, everyone appears in the accepted list with its header hidden,
                // and the other three groups are hidden.
                populateAttendeeGroup(attendeesCopy, R.string.accepted, acceptedHeader, acceptedGroup, false);
                hideGroup(declinedHeader, declinedGroup);
                hideGroup(tentativeHeader, tentativeGroup);
                hideGroup(noreplyHeader, noreplyGroup);
            }
        }
    }

    private void populateAttendeeGroup(List<Attendee> attendeeList, int statusString, TextView headerTitle, LinearLayout attendeeListLayout) {
        populateAttendeeGroup(attendeeList, statusString, headerTitle, attendeeListLayout, true);
    }

    /**
     * A null or empty list hides both header and list; otherwise the list is shown and one row is
     * added per attendee, and the header is shown only when showHeaderTitle is true.
     */
    private void populateAttendeeGroup(List<Attendee> attendeeList, int statusString, TextView headerTitle, LinearLayout attendeeListLayout, boolean showHeaderTitle) {
        if (attendeeList != null && !attendeeList.isEmpty()) {
            int acceptedCount = attendeeList.size();
            headerTitle.setVisibility(ViewUtil.visibleOrGone(showHeaderTitle));
            attendeeListLayout.setVisibility(View.VISIBLE);
            if(showHeaderTitle) {
                // The status string is a format that receives the group size, e.g. 3 accepted
                // attendees are formatted into R.string.accepted with 3.
                headerTitle.setText(String.format(getResources().getString(statusString), acceptedCount));
            }
            for (Attendee attendee: attendeeList) {
                TextView attendeeView = (TextView) inflater.inflate(R.layout.layout_calendar_attendee, null);
                String name = attendee.getName();

                // Falls back to the e-mail address when the name is null or empty.
                if (TextUtils.isEmpty(name)) {
                    name = attendee.getEmail();
                }
                attendeeView.setText(name);
                attendeeListLayout.addView(attendeeView);
            }
        }
        else {
            hideGroup(headerTitle, attendeeListLayout);
        }
    }

    private void hideGroup(TextView headerTitle, LinearLayout attendeeListLayout) {
        headerTitle.setVisibility(View.GONE);
        attendeeListLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClickToJoinInformationUpdated() { }

    @Override
    public void onCalendarItemsUpdated(@NonNull final List<CalendarItem> calendarItems) {
        // Listener callbacks may arrive off the UI thread, so the views are updated on it.
        // They are skipped once the fragment is detached and getActivity() is null.
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Bound fields are null once onDestroyView has unbound them.
                if (acceptedGroup == null) {
                    return;
                }
                loadCalendarData();
                populateViews();
            }
        });
    }
}
