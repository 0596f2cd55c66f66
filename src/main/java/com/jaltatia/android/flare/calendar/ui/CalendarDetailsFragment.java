/*
 * Shows one calendar item, looked up in the repository by the event id from the arguments, and
 * fills each section from it, hiding sections that have no data. onViewCreated builds the
 * presentation options handler, registers on the event bus and with the update notifier, then does
 * the first refresh; onDestroyView undoes both registrations. Item-update callbacks are moved onto
 * the UI thread, and the item is then read again by id. The join button passes a copy of the
 * meeting call info, filled with the presentation choices and the user name, to a join handler. A
 * call-me-back number picked in a list dialog comes back through the event bus.
 */
package com.jaltatia.android.flare.calendar.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calendar.mgr.CalendarItemsRepository;
import com.jaltatia.android.flare.calendar.mgr.CalendarItemsUpdateListener;
import com.jaltatia.android.flare.calendar.mgr.CalendarItemsUpdateNotifier;
import com.jaltatia.android.flare.calendar.model.Attendee;
import com.jaltatia.android.flare.calendar.model.CalendarItem;
import com.jaltatia.android.flare.calls.VoipCallUtil;
import com.jaltatia.android.flare.camera.CameraAvailabilityManager;
import com.jaltatia.android.flare.contacts.self.LocalUserManager;
import com.jaltatia.android.flare.meeting.JoinMeetingHandlerFactory;
import com.jaltatia.android.flare.meeting.parsing.MeetingCallInfo;
import com.jaltatia.android.flare.meeting.parsing.ParsedMeetingInfo;
import com.jaltatia.android.flare.multimediamessaging.dialog.event.ListDialogEvent;
import com.jaltatia.android.flare.unifiedportal.PresentationModeHandler;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalUtil;
import com.jaltatia.android.flare.uri.JaltatiaUrisKt;
import com.jaltatia.android.flare.uri.UriHandler;
import com.jaltatia.android.flare.util.ListDialogIdentifiers;
import com.jaltatia.android.flare.util.ThreadUtil;
import com.jaltatia.android.flare.util.ZangSpaceUtil;
import com.jaltatia.android.util.CallLogFormatter;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.android.support.DaggerFragment;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Details of one calendar item: title and time, how to dial in (access number, meeting id, PIN),
 * the moderator or organizer, the location and invitees (each opening its own page), the notes,
 * and the button that joins the meeting with the options of the {@link PresentationModeHandler}.
 * The item is read again from the repository whenever the calendar items change.
 */
public class CalendarDetailsFragment extends DaggerFragment implements CalendarItemsUpdateListener {
    /**
     * Argument key under which newInstance stores the event id; CalendarDetailsActivity receives
     * the id in its intent under the same key.
     */
    public static final String MEETINGS_CALENDAR_EVENT_ID = "MEETINGS_CALENDAR_EVENT_ID";

    private final Logger log = LoggerFactory.getLogger(CalendarDetailsFragment.class);

    @Inject protected CalendarItemsRepository calendarItemsRepository;
    @Inject protected CalendarItemsUpdateNotifier calendarItemsUpdateNotifier;
    @Inject protected CallService callService;
    @Inject protected LocalUserManager localUserManager;
    @Inject protected CallLogFormatter callLogFormatter;
    @Inject protected JoinMeetingHandlerFactory joinMeetingHandlerFactory;
    @Inject protected UriHandler uriHandler;
    @Inject protected CameraAvailabilityManager cameraAvailabilityManager;

    @BindView(R.id.meeting_title) protected TextView meetingTitle;
    @BindView(R.id.meeting_timings) protected TextView meetingTimings;
    @BindView(R.id.access_number_group) protected View accessNumberGroup;
    @BindView(R.id.access_number) protected TextView accessNumberView;
    @BindView(R.id.meeting_id_group) protected View meetingIdGroup;
    @BindView(R.id.meeting_id) protected TextView meetingIdView;
    @BindView(R.id.moderator_group) protected View moderatorGroup;
    @BindView(R.id.moderator_label) protected TextView moderatorLabel;
    @BindView(R.id.moderator) protected TextView moderator;
    @BindView(R.id.meeting_access_pin_group) protected View meetingAccessPinGroup;
    @BindView(R.id.meeting_access_pin) protected TextView meetingAccessPinView;
    @BindView(R.id.callConference) protected Button callButton;
    @BindView(R.id.notes_group) protected View notesGroup;
    @BindView(R.id.notes) protected TextView notes;
    @BindView(R.id.location_group) protected View locationGroup;
    @BindView(R.id.location_invitees_divider_group) protected View locationInviteesDivider;
    @BindView(R.id.invitees_group) protected View inviteesGroup;

    private Unbinder unbinder;
    private SharedPreferences preferences;
    private CalendarItem calendarItem;
    private String eventId;
    private PresentationModeHandler presentationModeHandler;

    /**
     * Creates the fragment with the event id in its arguments, so the id is restored with the
     * arguments when the system recreates the fragment.
     */
    public static CalendarDetailsFragment newInstance(final String eventId) {
        final CalendarDetailsFragment fragment = new CalendarDetailsFragment();
        Bundle args = new Bundle(1);
        args.putString(MEETINGS_CALENDAR_EVENT_ID, eventId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Read here so that the preferences exist before onViewCreated passes them to the
        // presentation handler and setUpCallButton reads them.
        preferences = FlareApplication.getDefaultSharedPreferences(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_calendar_details, container, false);
        unbinder = ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments, eventId stays null and is passed as it is to the repository lookup.
        if (getArguments() != null) {
            eventId = getArguments().getString(MEETINGS_CALENDAR_EVENT_ID);
        }

        View joinMeetingOptionsContainer = view.findViewById(R.id.join_meeting_options_container);
        joinMeetingOptionsContainer.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.application_bg));
        // The handler must exist before the first refresh, which shows or hides the options.
        presentationModeHandler = new PresentationModeHandler(getParentFragmentManager(), preferences, joinMeetingOptionsContainer);

        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        calendarItemsUpdateNotifier.addListener(this);

        refreshCalendarItemView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume. The custom view is turned off so that the details title shows,
        // including after returning from a page that replaced this one.
        ActionBar actionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setTitle(R.string.meeting_details);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registrations follow the view's lifetime. Going to a location or invitees page destroys
        // this view, and coming back runs onViewCreated again, which registers again.
        EventBus.getDefault().unregister(this);
        calendarItemsUpdateNotifier.removeListener(this);
        // Releases the bound views. The update listener is removed above first, so no refresh
        // reaches the unbound views.
        unbinder.unbind();
    }

    /**
     * Re-reads the item so that repository updates show up in the views.
     */
    private void refreshCalendarItemView() {
        // Read by id on every refresh rather than taken from the update list; a null result leaves
        // the views as they were.
        calendarItem = calendarItemsRepository.getCalendarItemById(eventId);
        populateViews();
    }

    /**
     * Shows or hides each section from the current item; with no item nothing changes.
     */
    private void populateViews() {
        if (calendarItem == null) {
            log.debug("No calendar item {}", eventId);
            return;
        }
        meetingTitle.setText(calendarItem.getTitle());
        meetingTimings.setText(getMeetingTimings(calendarItem));

        final ParsedMeetingInfo clickToJoinInfo = calendarItem.getClickToJoinInfo();
        // With no join info, all three values are null, so every dial-in group is hidden and the
        // organizer label is used.
        String accessNumber = clickToJoinInfo == null ? null : clickToJoinInfo.getAccessNumber();
        String meetingId = clickToJoinInfo == null ? null : clickToJoinInfo.getMeetingId();
        String meetingAccessPIN = clickToJoinInfo == null ? null : clickToJoinInfo.getMeetingAccessPIN();

        // Shown when either the access number or the meeting id exists. For example, a meeting id
        // of "123" with no access number shows this group with an empty access number text.
        if (TextUtils.isEmpty(accessNumber) && TextUtils.isEmpty(meetingId)) {
            accessNumberGroup.setVisibility(View.GONE);
        } else {
            accessNumberGroup.setVisibility(View.VISIBLE);
            accessNumberView.setText(accessNumber);
        }

        // For example, a PIN alone shows the meeting id group with an empty id and the moderator
        // label.
        if (TextUtils.isEmpty(accessNumber) && TextUtils.isEmpty(meetingId) && TextUtils.isEmpty(meetingAccessPIN)) {
            meetingIdGroup.setVisibility(View.GONE);
            // Without any dial-in details the organizer label is shown instead of the moderator one
            moderatorLabel.setText(R.string.organizer_uc);
        } else {
            meetingIdGroup.setVisibility(View.VISIBLE);
            meetingIdView.setText(meetingId);
            moderatorLabel.setText(R.string.moderator_uc);
        }

        if (TextUtils.isEmpty(meetingAccessPIN)) {
            meetingAccessPinGroup.setVisibility(View.GONE);
        } else {
            meetingAccessPinGroup.setVisibility(View.VISIBLE);
            meetingAccessPinView.setText(meetingAccessPIN);
        }

        setUpCallButton(clickToJoinInfo);

        // The presentation options need both a portal and a virtual room
        MeetingCallInfo meetingCallInfo = clickToJoinInfo == null ? null : clickToJoinInfo.getMeetingCallInfo();
        // For example, a portal URL with an empty virtual room hides the presentation options.
        if (meetingCallInfo != null && meetingCallInfo.getPortalURL() != null && !TextUtils.isEmpty(meetingCallInfo.getVirtualRoom())) {
            presentationModeHandler.updateButtons();
        } else {
            presentationModeHandler.hide();
        }

        boolean hasLocation = !TextUtils.isEmpty(calendarItem.getLocation());
        locationGroup.setVisibility(hasLocation ? View.VISIBLE : View.GONE);
        // The listener is set even when the group is hidden; a GONE view receives no clicks.
        locationGroup.setOnClickListener(v -> showFragment(CalendarLocationFragment.newInstance(eventId), CalendarLocationFragment.TAG));

        final List<Attendee> attendees = calendarItem.getAttendees();
        boolean hasInvitees = !attendees.isEmpty();
        inviteesGroup.setVisibility(hasInvitees ? View.VISIBLE : View.GONE);
        inviteesGroup.setOnClickListener(v -> showFragment(CalendarAttendeeFragment.newInstance(eventId), CalendarAttendeeFragment.TAG));
        // The divider shows only when both groups beside it are shown.
        locationInviteesDivider.setVisibility(hasLocation && hasInvitees ? View.VISIBLE : View.GONE);

        Attendee organizer = calendarItem.getOrganizer();
        if (organizer == null || TextUtils.isEmpty(organizer.getName())) {
            moderatorGroup.setVisibility(View.GONE);
        } else {
            moderatorGroup.setVisibility(View.VISIBLE);
            // When the organizer is the owner, the "me" string is shown instead of the organizer's
            // name.
            moderator.setText(organizer.isOwner() ? getString(R.string.home_tab_calendar_me) : organizer.getName());
        }

        String description = calendarItem.getDescription();
        if (TextUtils.isEmpty(description)) {
            notesGroup.setVisibility(View.GONE);
        } else {
            notesGroup.setVisibility(View.VISIBLE);
            // Jaltatia URIs become links first, then Linkify adds web addresses, emails and
            // phone numbers.
            SpannableString text = JaltatiaUrisKt.processJaltatiaUriInText(description, uriHandler, getActivity());
            notes.setText(text);
            // Makes the link spans respond to taps inside the notes text.
            notes.setMovementMethod(LinkMovementMethod.getInstance());
            Linkify.addLinks(notes, Linkify.ALL);
        }
    }

    /**
     * "all day" or "start - end", after the day of the meeting.
     */
    private String getMeetingTimings(@NonNull CalendarItem item) {
        // The day uses the resource date pattern in the default locale. An all-day item shows only
        // the day; otherwise the day is followed by the start and end times formatted by
        // callLogFormatter.
        String day = new SimpleDateFormat(getString(R.string.date_format_meetings_item), Locale.getDefault())
                .format(new Date(item.getBegin()));
        if (item.isAllDay()) {
            return getString(R.string.calendar_details_timings_all_day, day);
        }
        return getString(R.string.calendar_details_timings, day,
                callLogFormatter.formatTime(new Date(item.getBegin())),
                callLogFormatter.formatTime(new Date(item.getEnd())));
    }

    private void setUpCallButton(final ParsedMeetingInfo clickToJoinInfo) {
        if (clickToJoinInfo != null && clickToJoinInfo.isJoinable()) {
            callButton.setVisibility(View.VISIBLE);
            // A space invite opens the space URL instead of placing a call; any other joinable
            // item gets an audio or video join.
            if (clickToJoinInfo.isZangSpaceInvite()) {
                callButton.setText(R.string.calendar_details_join_space);
                callButton.setOnClickListener(v -> handleSpaceInvite(clickToJoinInfo.getZangSpaceURL()));
            } else {
                // Worked out once while the button is set up and captured by the click listener;
                // it only changes at the next refresh.
                final boolean withVideo = VoipCallUtil.canJoinMeetingWithVideo(preferences, callService, cameraAvailabilityManager);
                callButton.setText(withVideo ? R.string.calendar_details_join_video : R.string.calendar_details_join_audio);
                callButton.setOnClickListener(v -> onCallClick(withVideo));
            }
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            callButton.setVisibility(View.INVISIBLE);
        }
    }

    private void handleSpaceInvite(URL zangSpaceURL) {
        // A space invite with no URL makes the button do nothing.
        if (zangSpaceURL != null) {
            ZangSpaceUtil.launchZangSpacesApp(requireActivity(), zangSpaceURL);
        }
    }

    private void onCallClick(boolean withVideo) {
        // Works on a copy so the options set here don't change the stored item.
        MeetingCallInfo meetingCallInfo = new MeetingCallInfo(calendarItem.getClickToJoinInfo().getMeetingCallInfo());
        // Presentation mode is passed as the inverse of the audio/video option, so a checked
        // audio/video option means presentation mode is off. The call-me-back number comes from
        // the same handler.
        meetingCallInfo.setPresentationModeAndNumber(!presentationModeHandler.isAudioVideoOptionChecked(), presentationModeHandler.getCallMeBackNumber());
        meetingCallInfo.setUserName(UnifiedPortalUtil.getUserName(localUserManager, getResources()));
        log.debug("Click to join: number {}, video {}", meetingCallInfo.getDialString(), withVideo);

        joinMeetingHandlerFactory.createJoinMeetingHandler(requireActivity(), presentationModeHandler)
                .joinMeeting(meetingCallInfo, withVideo);
    }

    private void showFragment(Fragment fragment, String tag) {
        // replace with a back-stack entry destroys this view and puts the page in its container.
        // Back restores the details and recreates the view.
        getParentFragmentManager().beginTransaction()
                .addToBackStack(tag)
                .replace(R.id.container, fragment, tag)
                .commit();
    }

    @Override
    public void onCalendarItemsUpdated(final List<CalendarItem> calendarItems) {
        // The update list is ignored; the refresh is run on the UI thread and reads this item
        // again by id.
        ThreadUtil.runOnUiThread(this, this::refreshCalendarItemView);
    }

    @Override
    public void onClickToJoinInformationUpdated() {
        ThreadUtil.runOnUiThread(this, this::refreshCalendarItemView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDialogEvent(ListDialogEvent listDialogEvent) {
        // Only the call-me-back numbers dialog is handled here; other list dialogs on the bus are
        // ignored, and an empty name leaves the number unchanged.
        if (listDialogEvent.getId() == ListDialogIdentifiers.POM_CALL_ME_BACK_NUMBERS_DIALOG_ID) {
            String number = listDialogEvent.getListOptionsItem().getName();
            if (!TextUtils.isEmpty(number)) {
                presentationModeHandler.setCallMeBackNumber(number);
            }
        }
    }
}
