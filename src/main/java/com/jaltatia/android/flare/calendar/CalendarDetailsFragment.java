/*
 * Shows the details of one calendar event and lets the user join its meeting. The event is looked
 * up by an id passed in the fragment arguments. onViewCreated reads that id, builds a
 * PresentationModeHandler over the join-options container, registers with EventBus and the update
 * notifier, then fills the views. Each update callback re-reads the item on the UI thread and
 * fills the views again. A click on the call button either opens a space link or builds a
 * MeetingCallInfo with presentation mode, call-me-back number and user name and passes it to
 * JoinMeetingHandler. onDestroyView undoes the registrations and unbinds the views.
 */
package com.jaltatia.android.flare.calendar;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.calls.CallMaker;
import com.jaltatia.android.flare.calls.VoipCallUtil;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.commonViews.ListOptionsItem;
import com.jaltatia.android.flare.contacts.self.LocalUserManager;
import com.jaltatia.android.flare.home.adapter.provider.calendar.CalendarItemsRepository;
import com.jaltatia.android.flare.home.adapter.provider.calendar.CalendarItemsUpdateListener;
import com.jaltatia.android.flare.home.adapter.provider.calendar.CalendarItemsUpdateNotifier;
import com.jaltatia.android.flare.home.adapter.provider.calendar.model.Attendee;
import com.jaltatia.android.flare.home.adapter.provider.calendar.model.CalendarItem;
import com.jaltatia.android.flare.injection.DestroyablesManager;
import com.jaltatia.android.flare.meeting.JoinMeetingHandler;
import com.jaltatia.android.flare.meeting.parsing.MeetingCallInfo;
import com.jaltatia.android.flare.meeting.parsing.ParsedMeetingInfo;
import com.jaltatia.android.flare.multimediamessaging.dialog.event.ListDialogEvent;
import com.jaltatia.android.flare.unifiedportal.PresentationModeHandler;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalMeetingsManager;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalUtil;
import com.jaltatia.android.flare.util.ZangSpaceUtil;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.google.inject.Inject;

import de.greenrobot.event.EventBus;

import java.net.URL;
import java.util.List;

import roboguice.fragment.RoboFragment;

/**
 * This fragment is used to present details about selected event.
 */
public class CalendarDetailsFragment extends RoboFragment implements CalendarItemsUpdateListener {
    /**
     * Bundle key under which newInstance stores the event id and onViewCreated reads it back.
     */
    private static final String MEETINGS_CALENDAR_EVENT_ID = "MEETINGS_CALENDAR_EVENT_ID";

    // List dialog id of the call-me-back number selection
    private static final int MEETING_CALL_ME_BACK_DIALOG_ID = 28;

    private final Logger log = LoggerFactory.getLogger(CalendarDetailsFragment.class);

    /**
     * Source of the CalendarItem looked up by eventId on every refresh.
     */
    @Inject
    private CalendarItemsRepository calendarItemsRepository;
    /**
     * Registered with in onViewCreated and left in onDestroyView; its two callbacks trigger
     * refreshCalendarItemView.
     */
    @Inject
    private CalendarItemsUpdateNotifier calendarItemsUpdateNotifier;
    @Inject
    private UnifiedPortalMeetingsManager unifiedPortalMeetingsManager;
    @Inject
    private CallMaker callMaker;
    /**
     * Used here only to decide whether a non-space invite shows the video or the voice call icon.
     */
    @Inject
    private CallService callService;
    @Inject
    private Capabilities capabilities;
    @Inject
    private LocalUserManager localUserManager;
    /**
     * Handed to the PresentationModeHandler and to VoipCallUtil; this class reads no keys from it
     * itself.
     */
    @Inject
    private SharedPreferences sharedPreferences;
    @Inject
    private CallOrigination callOrigination;
    /**
     * Its destroy() is called in onDestroyView.
     */
    @Inject
    private DestroyablesManager destroyablesManager;

    /**
     * The view fields below are bound in onCreateView and set back to null by unbind in
     * onDestroyView, so they are only usable between those two points.
     */
    @BindView(R.id.meeting_title)
    protected TextView meetingTitle;
    @BindView(R.id.access_number_group)
    protected View accessNumberGroup;
    @BindView(R.id.access_number)
    protected TextView accessNumberView;
    @BindView(R.id.meeting_id_group)
    protected View meetingIdGroup;
    @BindView(R.id.meeting_id)
    protected TextView meetingIdView;
    @BindView(R.id.moderator_group)
    protected View moderatorGroup;
    @BindView(R.id.moderator_label)
    protected TextView moderatorLabel;
    @BindView(R.id.moderator)
    protected TextView moderator;
    @BindView(R.id.meeting_access_pin_group)
    protected View meetingAccessPinGroup;
    @BindView(R.id.meeting_access_pin)
    protected TextView meetingAccessPinView;
    @BindView(R.id.callConference)
    protected ImageView callButton;
    @BindView(R.id.notes_group)
    protected View notesGroup;
    @BindView(R.id.notes)
    protected TextView notes;
    @BindView(R.id.invitees_group)
    protected View inviteesGroup;

    /**
     * Kept so onDestroyView can null every bound view field through unbind.
     */
    private Unbinder unbinder;

    /**
     * Latest item from the repository; when it is null, populateViews returns without touching any
     * view.
     */
    private CalendarItem calendarItem;
    private String eventId;
    /**
     * Created once per view in onViewCreated; it owns the audio/video options and the call-me-back
     * number, and it is also passed to JoinMeetingHandler.
     */
    private PresentationModeHandler presentationModeHandler;

    /**
     * Stores the id in the arguments Bundle so the system can restore it when it recreates the
     * fragment.
     */
    public static CalendarDetailsFragment newInstance(final String eventId) {
        final CalendarDetailsFragment fragment = new CalendarDetailsFragment();
        Bundle args = new Bundle(1);
        args.putString(MEETINGS_CALENDAR_EVENT_ID, eventId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_calendar_details, container, false);
        // Binding here makes the view fields usable from onViewCreated onward.
        unbinder = ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments eventId stays null and is still passed to the repository lookup.
        if (getArguments() != null) {
            eventId = getArguments().getString(MEETINGS_CALENDAR_EVENT_ID);
        }

        View joinMeetingOptionsContainer = view.findViewById(R.id.join_meeting_options_container);
        joinMeetingOptionsContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.application_bg));
        // Must be built before refreshCalendarItemView below, because populateViews calls
        // updateButtons or hide on it.
        presentationModeHandler = new PresentationModeHandler(getActivity().getSupportFragmentManager(), sharedPreferences, joinMeetingOptionsContainer);

        // The guard is needed because EventBus rejects registering a subscriber that is already
        // registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Paired with removeListener in onDestroyView.
        calendarItemsUpdateNotifier.addListener(this);

        // First fill of the views; later fills come only from the notifier callbacks.
        refreshCalendarItemView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Assumes the host activity is an AppCompatActivity. On every resume the bar is reset to
        // the plain meeting-details title with no custom view.
        ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setTitle(R.string.meeting_details);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // These steps mirror the registrations in onViewCreated, so no dialog or update event
        // reaches the views after they are unbound below.
        EventBus.getDefault().unregister(this);
        destroyablesManager.destroy();

        calendarItemsUpdateNotifier.removeListener(this);

        // Done last, after the callbacks that touch the bound views are stopped.
        unbinder.unbind();
    }

    /**
     * Reads the item again from the repository each time instead of using the list given to the
     * update callback.
     */
    private void refreshCalendarItemView() {
        calendarItem = calendarItemsRepository.getCalendarItemById(eventId);
        populateViews();
    }


    /**
     * Each section sets its visibility in both branches, so a refresh after the item changes can
     * show again a section that was hidden earlier.
     */
    private void populateViews() {
        if (calendarItem != null) {
            meetingTitle.setText(calendarItem.getTitle());

            //Check if different fields are empty and change view schema if necessary
            final ParsedMeetingInfo clickToJoinInfo = calendarItem.getClickToJoinInfo();

            String accessNumber = clickToJoinInfo.getAccessNumber();
            String meetingId = clickToJoinInfo.getMeetingId();
            // The group shows if either value exists. For example, an empty number with meeting id
            // "123" shows the group with an empty number text.
            if (TextUtils.isEmpty(accessNumber) && TextUtils.isEmpty(meetingId)) {
                accessNumberGroup.setVisibility(View.GONE);
            } else {
                accessNumberGroup.setVisibility(View.VISIBLE);
                accessNumberView.setText(accessNumber);
            }

            String meetingAccessPIN = clickToJoinInfo.getMeetingAccessPIN();
            // This group also appears when only a PIN exists; its id text is then empty.
            if (TextUtils.isEmpty(accessNumber) && TextUtils.isEmpty(meetingId) && TextUtils.isEmpty(meetingAccessPIN)) {
                meetingIdGroup.setVisibility(View.GONE);
            } else {
                meetingIdGroup.setVisibility(View.VISIBLE);
                meetingIdView.setText(meetingId);
            }

            if (TextUtils.isEmpty(meetingAccessPIN)) {
                meetingAccessPinGroup.setVisibility(View.GONE);
            } else {
                meetingAccessPinGroup.setVisibility(View.VISIBLE);
                meetingAccessPinView.setText(meetingAccessPIN);
            }

            //Without any dial-in details the organizer label is shown instead of the moderator label
            if (TextUtils.isEmpty(accessNumber) && TextUtils.isEmpty(meetingId) && TextUtils.isEmpty(meetingAccessPIN)) {
                moderatorLabel.setText(R.string.organizer_uc);
            } else {
                moderatorLabel.setText(R.string.moderator_uc);
            }

            //Setup call button
            if (clickToJoinInfo != null && clickToJoinInfo.isJoinable()){
                callButton.setVisibility(View.VISIBLE);
                // Space invites get the spaces icon. Other invites get the video or the voice
                // icon, as chosen in getImageIconResources.
                callButton.setImageResource(getImageIconResources(clickToJoinInfo));
                callButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener keeps the clickToJoinInfo of this refresh, so a later
                        // refresh replaces it with a new listener.
                        onCallButtonClick(clickToJoinInfo);
                    }
                });
            } else {
                callButton.setVisibility(View.INVISIBLE);
            }

            //Setup AV buttons
            MeetingCallInfo meetingCallInfo = clickToJoinInfo.getMeetingCallInfo();
            // Audio/video options need a portal URL and a non-empty virtual room; without both
            // they are hidden.
            if (meetingCallInfo != null && meetingCallInfo.getPortalURL() != null && !TextUtils.isEmpty(meetingCallInfo.getVirtualRoom())) {
                presentationModeHandler.updateButtons();
            } else {
                presentationModeHandler.hide();
            }

            //Setup attendees section
            final List<Attendee> attendees = calendarItem.getAttendees();
            // Only the visibility depends on whether the list is empty; the click listener is set
            // in both cases.
            if (attendees.isEmpty()) {
                inviteesGroup.setVisibility(View.GONE);
            } else {
                inviteesGroup.setVisibility(View.VISIBLE);
            }
            inviteesGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the fragment's eventId field, the same id used for the repository
                    // lookup.
                    showCalendarAttendeeFragment(eventId);
                }
            });

            //Setup organizer section
            Attendee calendarOrganizer = calendarItem.getOrganizer();
            // The organizer section hides both when there is no organizer and when the organizer's
            // name is empty.
            if (calendarOrganizer == null) {
                moderatorGroup.setVisibility(View.GONE);
            } else {
                String calendarOwnerName = calendarOrganizer.getName();
                if (TextUtils.isEmpty(calendarOwnerName)) {
                    moderatorGroup.setVisibility(View.GONE);
                } else {
                    moderatorGroup.setVisibility(View.VISIBLE);
                    moderator.setText(calendarOwnerName);
                }
            }

            //Setup additional information section
            String description = calendarItem.getDescription();

            if (TextUtils.isEmpty(description)) {
                notesGroup.setVisibility(View.GONE);
            } else {
                notesGroup.setVisibility(View.VISIBLE);
                notes.setText(description);
                // Turns web URLs, email addresses, phone numbers and map addresses in the notes
                // into tappable links.
                Linkify.addLinks(notes, Linkify.ALL);
            }
        }
    }

    /**
     * Space invites map to SPACE and every other invite maps to VIDEO. The icon and the click
     * action both use this, so they always agree.
     */
    private CalendarItem.ClickToCallType getClickToCallType(@NonNull ParsedMeetingInfo parsedMeetingInfo) {
        return parsedMeetingInfo.isZangSpaceInvite() ? CalendarItem.ClickToCallType.SPACE : CalendarItem.ClickToCallType.VIDEO;
    }

    private @DrawableRes
    int getImageIconResources(@NonNull ParsedMeetingInfo parsedMeetingInfo) {
        final CalendarItem.ClickToCallType type = getClickToCallType(parsedMeetingInfo);
        final int resources;
        switch (type) {
            case SPACE: {
                resources = R.drawable.ic_topofmind_call_spaces;
                break;
            }
            default: {
                // Even for the VIDEO type, the voice icon shows when canJoinMeetingWithVideo
                // returns false.
                resources = VoipCallUtil.canJoinMeetingWithVideo(sharedPreferences, callService) ? R.drawable.ic_topofmind_call_video : R.drawable.ic_topofmind_call_voice;
                break;
            }
        }
        return resources;
    }

    /**
     * Dispatches on the same type that chose the icon.
     */
    private void onCallButtonClick(@NonNull ParsedMeetingInfo parsedMeetingInfo){
        final CalendarItem.ClickToCallType type = getClickToCallType(parsedMeetingInfo);
        switch (type) {
            case SPACE: {
                handleSpaceInvite(parsedMeetingInfo.getZangSpaceURL());
                break;
            }
            case VIDEO:
                onCallClick(true);
                break;
            case AUDIO:
                onCallClick(false);
                break;
            default:
                break;
        }
    }

    private void handleSpaceInvite(URL zangSpaceURL) {
        // With a null URL the click does nothing.
        if (zangSpaceURL != null) {

            ZangSpaceUtil.launchZangSpacesApp(getActivity(), zangSpaceURL);
        }
    }

    private void onCallClick(boolean isVideo) {
        // Builds a new MeetingCallInfo from the item's call info, then sets presentation mode,
        // number and user name on the new object.
        MeetingCallInfo meetingCallInfo = new MeetingCallInfo(calendarItem.getClickToJoinInfo().getMeetingCallInfo());
        // The presentation-mode flag is the inverse of the audio/video option: checked gives false
        // and unchecked gives true. The current call-me-back number goes with it.
        meetingCallInfo.setPresentationModeAndNumber(!presentationModeHandler.isAudioVideoOptionChecked(), presentationModeHandler.getCallMeBackNumber());

        meetingCallInfo.setUserName(UnifiedPortalUtil.getUserName(localUserManager, getResources()));
        // Logs only the dial string and the video flag.
        log.debug("Click to join: number {}, video {}", meetingCallInfo.getDialString(), isVideo);

        // A new handler is made for each click, bound to the current activity and presentation
        // handler.
        JoinMeetingHandler meetingHandler = new JoinMeetingHandler(unifiedPortalMeetingsManager, getActivity(), presentationModeHandler);
        meetingHandler.joinMeeting(meetingCallInfo, isVideo);
    }

    private void showCalendarAttendeeFragment(String eventId) {
        final CalendarAttendeeFragment calendarAttendeeFragment = CalendarAttendeeFragment.newInstance(eventId);
        // Replaces the container's content and adds the change to the back stack, so Back returns
        // to this details screen.
        getFragmentManager().beginTransaction().addToBackStack(CalendarAttendeeFragment.TAG).replace(R.id.container, calendarAttendeeFragment, CalendarAttendeeFragment.TAG).commit();
    }

    @Override
    public void onCalendarItemsUpdated(@NonNull final List<CalendarItem> calendarItems) {
        // The notifier may call from another thread, so the refresh is posted to the UI thread
        // before it touches any view.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshCalendarItemView();
            }
        });
    }

    @Override
    public void onClickToJoinInformationUpdated() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshCalendarItemView();
            }
        });
    }

    /**
     * EventBus delivers this on the main thread. Only the call-me-back dialog's id with a
     * non-empty selected name changes the number.
     */
    public void onEventMainThread(ListDialogEvent listDialogEvent) {
        if (listDialogEvent.getId() == MEETING_CALL_ME_BACK_DIALOG_ID) {
            final ListOptionsItem listOptionsItem = listDialogEvent.getListOptionsItem();
            final String number = listOptionsItem.getName();
            if (!number.isEmpty()) {
                presentationModeHandler.setCallMeBackNumber(number);
            }
        }
    }
}
