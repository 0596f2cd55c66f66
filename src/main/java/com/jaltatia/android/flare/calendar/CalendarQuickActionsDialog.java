/*
 * Shows a centered quick-actions popup for one calendar event and wires its call buttons to join
 * that event's meeting. The event is looked up by id from the calendar repository. The factory
 * packs two positions and the item id into the arguments; readArguments resolves the item and its
 * parsed join info, then initViews fills the title, banner, participants, times and day label. The
 * parsed join info is shared state: it supplies the number the base dialog dials, gates the call
 * button and decides whether audio and video listeners are attached. Tapping the event row opens
 * its details screen and closes the popup.
 */
package com.jaltatia.android.flare.calendar;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.AbstractQuickActionsDialog;
import com.jaltatia.android.flare.contacts.self.LocalUserManager;
import com.jaltatia.android.flare.home.adapter.provider.calendar.CalendarItemsRepository;
import com.jaltatia.android.flare.home.adapter.provider.calendar.model.Attendee;
import com.jaltatia.android.flare.home.adapter.provider.calendar.model.CalendarItem;
import com.jaltatia.android.flare.meeting.JoinMeetingHandler;
import com.jaltatia.android.flare.meeting.parsing.MeetingCallInfo;
import com.jaltatia.android.flare.meeting.parsing.ParsedMeetingInfo;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalMeetingsManager;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalUtil;
import com.jaltatia.android.util.CallLogFormatter;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.google.inject.Inject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import roboguice.RoboGuice;

public class CalendarQuickActionsDialog extends AbstractQuickActionsDialog {

    public static final String CALENDAR_QUICK_ACTIONS_DIALOG_TAG = "CALENDAR_QUICK_ACTIONS_DIALOG_TAG";
    /**
     * Argument key for the event id; readArguments passes its value to the repository to load the
     * item.
     */
    public static final String KEY_DIALOG_CALENDAR_ITEM_ID = "KEY_DIALOG_CALENDAR_ITEM_ID";
    @BindView(R.id.tvDay) protected TextView tvDay;
    @BindView(R.id.tvTitle) protected TextView tvTitle;
    @BindView(R.id.tvStart) protected TextView tvStart;
    @BindView(R.id.tvEnd) protected TextView tvEnd;
    @BindView(R.id.calendarBanner) protected View banner;
    @BindView(R.id.tvJoin) protected TextView tvJoin;
    @BindView(R.id.tvParticipants) protected TextView tvParticipants;
    @BindString(R.string.date_format_meetings_item) protected String dateFormatString;
    @BindString(R.string.ga_top_of_mind_calendar) protected String analyticsCallMakeMethod;
    @BindColor(R.color.home_list_items_text_color) protected int startTimeTextColor;
    @BindColor(R.color.presence_red) protected int inProgressTextColor;
    private final Logger log = LoggerFactory.getLogger(CalendarQuickActionsDialog.class);
    @Inject private LocalUserManager localUserManager;
    @Inject private UnifiedPortalMeetingsManager unifiedPortalMeetingsManager;
    /**
     * Set in readArguments and null when the id does not resolve; initViews dismisses before any
     * other code here reads it.
     */
    private CalendarItem calendarItem;
    /**
     * Join info taken from the item; stays null when the item is null.
     */
    private ParsedMeetingInfo parsedMeetingInfo;
    @Inject private CalendarItemsRepository calendarItemsRepository;
    @Inject private CallLogFormatter callLogFormatter;

    /**
     * The two positions go under the keys shown here, while the id is only stored and is resolved
     * later in readArguments, not at construction.
     */
    public static CalendarQuickActionsDialog newInstance(int listTopPosition, int yPosition, String calendarItemId) {
        Bundle arguments = new Bundle();
        arguments.putInt("KEY_DIALOG_LIST_Y_POSITION", listTopPosition);
        arguments.putInt("KEY_DIALOG_Y_POSITION", yPosition);
        arguments.putString(KEY_DIALOG_CALENDAR_ITEM_ID, calendarItemId);

        CalendarQuickActionsDialog dialog = new CalendarQuickActionsDialog();
        dialog.setArguments(arguments);

        return dialog;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        super.readArguments(arguments);
        // An id the repository cannot resolve gives a null item; the dialog is then dismissed
        // when its views are set up.
        calendarItem = calendarItemsRepository.getCalendarItemById(arguments.getString(KEY_DIALOG_CALENDAR_ITEM_ID));
        if (calendarItem != null) {
            parsedMeetingInfo = calendarItem.getClickToJoinInfo();
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.layout_calendar_quick_actions;
    }

    @Override
    protected String getPhoneNumber() {
        // The meeting id serves as the number handed to the base dialog; null when there is no
        // join info.
        return parsedMeetingInfo != null ? parsedMeetingInfo.getMeetingId() : null;
    }

    @Override
    protected Contact getContact() {
        return null;
    }

    @Override
    protected String getAnalyticsMethodOfMakeCall() {
        return analyticsCallMakeMethod;
    }

    @Override
    protected int getLayoutGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected void initViews(View content) {
        super.initViews(content);
        // The check runs after super.initViews, so the base views are already set up; returning
        // stops the code below from reading a null item.
        if (calendarItem == null) {
            dismiss();
            return;
        }
        initCalendarItemView(content);
        setCallback();
    }

    @Override
    protected boolean shouldCallButtonBeEnabled() {
        // The null check comes first, so an item without join info leaves the call button disabled
        // rather than failing.
        return parsedMeetingInfo != null && parsedMeetingInfo.isJoinable();
    }

    /**
     * Fills the event fields and makes the whole event row open the details screen for this event.
     */
    private void initCalendarItemView(View content) {
        View calendarItemView = content.findViewById(R.id.home_tab_calendar_item);
        tvTitle.setText(calendarItem.getTitle());
        tvJoin.setVisibility(View.GONE);
        int calendarColor = calendarItem.getCalendarColor();
        // A color of 0 means the item has no calendar color, so the banner is hidden instead of
        // being painted fully transparent.
        if(calendarColor == 0) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);
            banner.setBackgroundColor(calendarItem.getCalendarColor());
        }

        setParticipantsText();
        updateStartAndEndText();
        calendarItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The controller comes from the activity's injector at click time, so this needs
                // the dialog to still be attached to an activity when tapped.
                FragmentViewController controller = RoboGuice.getInjector(getActivity()).getInstance(FragmentViewController.class);
                controller.switchToCalendarDetailsFragment(calendarItem.getEventId());
                dismiss();
            }
        });

        // The base dialog's message button is always hidden for calendar items.
        ammMessageButton.setVisibility(View.GONE);
    }

    /**
     * Reads parsedMeetingInfo without a check, relying on initViews having returned early for a
     * null item. When the meeting is not joinable, no listeners are attached, but the video button
     * state is still set from the call origination type.
     */
    private void setCallback() {
        boolean shouldBeVisible = parsedMeetingInfo.isJoinable();

        if (shouldBeVisible) {
            // The user name is set once here, before either click, so audio and video joins both
            // carry it.
            final MeetingCallInfo meetingCallInfo = calendarItem.getClickToJoinInfo().getMeetingCallInfo();
            meetingCallInfo.setUserName(UnifiedPortalUtil.getUserName(localUserManager, getResources()));
            callVoiceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    log.debug("Audio call button pressed");
                    JoinMeetingHandler meetingHandler = new JoinMeetingHandler(unifiedPortalMeetingsManager, getActivity(), null);
                    // false requests an audio join; the video handler below passes true.
                    meetingHandler.joinMeeting(meetingCallInfo, false);
                    dismiss();
                }
            });

            callVideoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    log.debug("Video call button pressed");
                    JoinMeetingHandler meetingHandler = new JoinMeetingHandler(unifiedPortalMeetingsManager, getActivity(), null);
                    meetingHandler.joinMeeting(meetingCallInfo, true);
                    dismiss();
                }
            });
        }

        enableVideoCallButton(callOrigination.getCallOriginationType());
    }

    /**
     * Example: four attendees give quantity 3, so the plural string is built from the organizer
     * name and 3. One attendee shows just the organizer name, and none gives empty text.
     */
    private void setParticipantsText() {
        List<Attendee> attendees = calendarItem.getAttendees();

        if (attendees.isEmpty()){
            tvParticipants.setText("");
        }
        else{
            String text = getOrganizerName(calendarItem);
            if(attendees.size()>1){
                int quantity = attendees.size()-1;
                text = getResources().getQuantityString(R.plurals.home_tab_calendar_item_participants, quantity, text, quantity);
            }
            tvParticipants.setText(text);
        }
    }

    /**
     * Returns the localized "you" string when the organizer is the owner. With no organizer it
     * returns an empty string, so the participants text then starts with an empty name.
     */
    private String getOrganizerName(CalendarItem calendarItem){
        String organizerString = "";
        Attendee organizer = calendarItem.getOrganizer();

        if (organizer != null){
            if (organizer.isOwner())
                organizerString = getResources().getString(R.string.you);
            else
                organizerString = organizer.getName();

        }
        return organizerString;
    }

    /**
     * All-day items show one label, hide the end time and use the normal color and typeface. Timed
     * items turn the start time red, and both times bold, while the event is in progress. Only the
     * start text's color ever changes.
     */
    private void updateStartAndEndText() {
        int textColor;
        Typeface typeface;

        if (calendarItem.isAllDay()){
            tvStart.setText(R.string.home_tab_calendar_item_all_day);
            tvEnd.setText("");
            tvEnd.setVisibility(View.GONE);
            textColor = startTimeTextColor;
            typeface = Typeface.DEFAULT;
        }
        else{
            tvStart.setText(callLogFormatter.formatTime(new Date(calendarItem.getBegin())));
            tvEnd.setText(callLogFormatter.formatTime(new Date(calendarItem.getEnd())));
            tvEnd.setVisibility(View.VISIBLE);
            boolean inProgress = calendarItem.isInProgress();
            textColor = inProgress ? inProgressTextColor : startTimeTextColor;
            typeface = inProgress ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
        }

        tvStart.setTextColor(textColor);
        tvStart.setTypeface(typeface);
        tvEnd.setTypeface(typeface);

        setTextForDate();
    }

    private void setTextForDate() {
        // A value outside these three cases leaves tvDay with whatever text it already had.
        switch (calendarItem.getMeetingDateType()){
            case TODAY:
                tvDay.setText(R.string.home_tab_calendar_item_today);
                break;
            case TOMORROW:
                tvDay.setText(R.string.home_tab_calendar_item_tomorrow);
                break;
            case OTHER:
                tvDay.setText(formatDate(calendarItem.getBegin()));
                break;
            default:
                break;
        }
    }

    /**
     * Formats with the resource date pattern in the device's default locale and time zone.
     */
    private String formatDate(long milliseconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliseconds);
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormatString, Locale.getDefault());
        return sdf.format(calendar.getTime());
    }
}
