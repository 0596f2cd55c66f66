/*
 * Shows a small dialog of quick actions for one calendar item, found by id in the calendar items
 * repository. newInstance stores the item id and two y positions in the arguments, and
 * readArguments looks up the item and its parsed click-to-join info. initViews then dismisses the
 * dialog when either is missing, or fills in the title, colour banner, participants and times and
 * wires the taps. Tapping the row opens the calendar details screen, the remove button deletes the
 * item from the repository, and for a joinable meeting the audio and video buttons join it.
 * calendarItem and parsedMeetingInfo are shared by these steps, so readArguments must run before
 * initViews.
 */
package com.jaltatia.android.flare.calendar.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calendar.AlternateDialInUtil;
import com.jaltatia.android.flare.calendar.mgr.CalendarItemsRepository;
import com.jaltatia.android.flare.calendar.model.Attendee;
import com.jaltatia.android.flare.calendar.model.CalendarItem;
import com.jaltatia.android.flare.commonViews.AbstractQuickActionsDialog;
import com.jaltatia.android.flare.contacts.self.LocalUserManager;
import com.jaltatia.android.flare.meeting.JoinMeetingHandlerFactory;
import com.jaltatia.android.flare.meeting.parsing.MeetingCallInfo;
import com.jaltatia.android.flare.meeting.parsing.ParsedMeetingInfo;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalUtil;
import com.jaltatia.android.flare.util.FragmentUtil;
import com.jaltatia.android.flare.util.ListUtil;
import com.jaltatia.android.util.CallLogFormatter;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class CalendarQuickActionsDialog extends AbstractQuickActionsDialog {

	public static final String CALENDAR_QUICK_ACTIONS_DIALOG_TAG = "CALENDAR_QUICK_ACTIONS_DIALOG_TAG";

	/**
	 * Argument key for the calendar item id, written by newInstance and read by readArguments.
	 */
	public static final String KEY_DIALOG_CALENDAR_ITEM_ID = "KEY_DIALOG_CALENDAR_ITEM_ID";

	private final Logger log = LoggerFactory.getLogger(CalendarQuickActionsDialog.class);

	@BindString(R.string.ga_top_of_mind_calendar)
	protected String analyticsCallMakeMethod;

	@BindView(R.id.calendarBanner)
	protected View banner;

	@Inject
	protected CalendarItemsRepository calendarItemsRepository;

	@Inject
	protected CallLogFormatter callLogFormatter;

	@BindString(R.string.date_format_meetings_item)
	protected String dateFormatString;

	@BindColor(R.color.presence_red)
	protected int inProgressTextColor;

	@Inject
	protected JoinMeetingHandlerFactory joinMeetingHandlerFactory;

	@Inject
	protected LocalUserManager localUserManager;

	private CalendarItem calendarItem;

	private ParsedMeetingInfo parsedMeetingInfo;

	@BindView(R.id.remove_recent_item)
	protected ImageButton removeRecentsItemButton;

	@BindColor(R.color.home_list_items_text_color)
	protected int startTimeTextColor;

	@BindView(R.id.tvEnd)
	protected TextView tvEnd;

	@BindView(R.id.tvJoin)
	protected TextView tvJoin;

	@BindView(R.id.tvParticipants)
	protected TextView tvParticipants;

	@BindView(R.id.tvStart)
	protected TextView tvStart;

	@BindView(R.id.tvTitle)
	protected TextView tvTitle;

	/**
	 * Bundle(3) is sized for the three entries put here: the list's y position, the row's y
	 * position and the item id.
	 */
	public static CalendarQuickActionsDialog newInstance(int listYPosition, int yPosition, String calendarItemId) {
		Bundle args = new Bundle(3);
		args.putInt("KEY_DIALOG_LIST_Y_POSITION", listYPosition);
		args.putInt("KEY_DIALOG_Y_POSITION", yPosition);
		args.putString(KEY_DIALOG_CALENDAR_ITEM_ID, calendarItemId);

		CalendarQuickActionsDialog calendarQuickActionsDialog = new CalendarQuickActionsDialog();
		calendarQuickActionsDialog.setArguments(args);
		return calendarQuickActionsDialog;
	}

	@Override
	protected void readArguments(Bundle arguments) {
		super.readArguments(arguments);

		// A missing id becomes the empty string; if the repository finds no item, calendarItem and
		// parsedMeetingInfo stay null and the dialog is dismissed during view setup.
		calendarItem = calendarItemsRepository.getCalendarItemById(arguments.getString(KEY_DIALOG_CALENDAR_ITEM_ID, ""));

		// parsedMeetingInfo is only set when the item was found, so later uses check for null.
		if (calendarItem != null)
			parsedMeetingInfo = calendarItem.getClickToJoinInfo();
	}

	@Override
	protected Contact getContact() {
		return null;
	}

	@Override
	protected int getViewId() {
		return R.layout.layout_calendar_quick_actions;
	}

	/**
	 * Returns the parsed meeting id in place of a phone number, or null when there is no parsed
	 * meeting info.
	 */
	@Override
	protected String getPhoneNumber() {
		return parsedMeetingInfo != null ? parsedMeetingInfo.getMeetingId() : null;
	}

	@Override
	protected String getAnalyticsMethodOfMakeCall() {
		return analyticsCallMakeMethod;
	}

	@Override
	protected void initViews(View view) {
		super.initViews(view);

		// initCalendarItemView and setCallback dereference both fields without checks, so they
		// must not run for a missing item.
		if (calendarItem == null || parsedMeetingInfo == null) {
			log.warn("Calendar item not found, dismissing quick actions dialog");
			dismiss();
			return;
		}

		initCalendarItemView(view);

		setCallback();
	}

	/**
	 * Enabled only when meeting info was parsed and reports itself joinable, so a missing item
	 * gives false.
	 */
	@Override
	protected boolean shouldCallButtonBeEnabled() {
		return parsedMeetingInfo != null && parsedMeetingInfo.isJoinable();
	}

	private void initCalendarItemView(View view) {
		View tvCalendarItemLayout = view.findViewById(R.id.home_tab_calendar_item);

		tvTitle.setText(calendarItem.getTitle());

		tvJoin.setVisibility(View.GONE);

		// A calendar colour of 0 is treated as unset and hides the banner. Any other int is used
		// as the banner's background colour.
		if (calendarItem.getCalendarColor() == 0) {
			banner.setVisibility(View.GONE);
		} else {
			banner.setVisibility(View.VISIBLE);
			banner.setBackgroundColor(calendarItem.getCalendarColor());
		}

		setParticipantsText();

		updateStartAndEndText();

		// Tapping the row opens the details screen for this item's event id and closes the dialog.
		tvCalendarItemLayout.setOnClickListener(view1 -> {
			FragmentUtil.switchToCalendarDetailsFragment(getContext(), calendarItem.getEventId());
			dismiss();
		});

		removeRecentsItemButton.setVisibility(View.VISIBLE);
		removeRecentsItemButton.setOnClickListener((view1) -> onRemoveItemClicked());

	}

	private void onRemoveItemClicked() {
		log.info("User deleted CalendarItem {}", calendarItem);

		// removeCalendarItems takes a list, so the one item is added to a list built by ListUtil
		// before the call.
		List<CalendarItem> toDeleteItems = ListUtil.listOf();
		toDeleteItems.add(calendarItem);
		calendarItemsRepository.removeCalendarItems(toDeleteItems);
		dismiss();
	}

	private void setCallback() {

		// Listeners are attached only for joinable meetings, but the video button's state is
		// updated below in either case.
		if (parsedMeetingInfo.isJoinable()) {

			// Both buttons share this one MeetingCallInfo, so the user name and dial string set
			// here are what either join uses.
			MeetingCallInfo meetingCallInfo = calendarItem.getClickToJoinInfo().getMeetingCallInfo();
			AlternateDialInUtil alternateDialInUtil = new AlternateDialInUtil(calendarItem, requireContext());

			meetingCallInfo.setUserName(UnifiedPortalUtil.getUserName(localUserManager, getResources()));
			// For the two providers listed, the dial string is replaced by the alternate dial-in
			// number. Any other provider keeps the dial string already in the meeting info.
			switch (alternateDialInUtil.getMeetingProvider()) {
				case CISCO_WEB_EX:
				case TEAMS:
					meetingCallInfo.setDialString(alternateDialInUtil.getDialInNumber());
					break;
			}

			// Join using audio
			callVoiceButton.setOnClickListener((buttonView) -> audioJoinCallButtonPressed(meetingCallInfo));
			// Join using video
			callVideoButton.setOnClickListener((buttonView) -> videoJoinCallButtonPressed(meetingCallInfo));
		}

		enableVideoCallButton(callOrigination.getCallOriginationType());
	}


	protected void audioJoinCallButtonPressed(MeetingCallInfo meetingCallInfo) {
		log.debug("Audio call button pressed");
		joinMeeting(meetingCallInfo, false);
		dismiss();
	}

	protected void videoJoinCallButtonPressed(MeetingCallInfo meetingCallInfo) {
		log.debug("Video call button pressed");
		joinMeeting(meetingCallInfo, true);
		dismiss();
	}

	/**
	 * Does nothing when the fragment has no activity, though the calling button handler still
	 * dismisses the dialog.
	 */
	private void joinMeeting(MeetingCallInfo meetingCallInfo, boolean withVideo) {
		if (getActivity() != null) {
			joinMeetingHandlerFactory.createJoinMeetingHandler(getActivity()).joinMeeting(meetingCallInfo, withVideo);
		}
	}

	/**
	 * With one attendee only the organizer's name shows. With more, the plural string gets the
	 * name and the count of others: four attendees give the name and 3. No attendees gives blank
	 * text.
	 */
	private void setParticipantsText() {
		List<Attendee> attendees = calendarItem.getAttendees();

		if (attendees.isEmpty()) {
			tvParticipants.setText("");
		} else {
			String organizerName = getOrganizerName(calendarItem);
			if (attendees.size() > 1) {
				int numberOfOthers = attendees.size() - 1;
				organizerName = getResources()
						.getQuantityString(R.plurals.home_tab_calendar_item_participants, numberOfOthers, organizerName, numberOfOthers);
			}
			tvParticipants.setText(organizerName);
		}
	}

	/**
	 * An organizer who is the owner is shown with the localized me string. A missing organizer
	 * gives an empty name, which still goes into the plural string when there are several
	 * attendees.
	 */
	private String getOrganizerName(CalendarItem item) {
		Attendee organizer = item.getOrganizer();
		if (organizer != null) {
			if (organizer.isOwner()) {
				return getResources().getString(R.string.home_tab_calendar_me);
			} else {
				return organizer.getName();
			}
		} else {
			return "";
		}
	}

	private void updateStartAndEndText() {
		int color;
		Typeface typeface;

		// All-day items show a fixed label in the normal colour and hide the end time.
		if (calendarItem.isAllDay()) {
			tvStart.setText(R.string.home_tab_calendar_item_all_day);
			tvEnd.setText("");
			tvEnd.setVisibility(View.GONE);
			color = startTimeTextColor;
			typeface = Typeface.DEFAULT;
		} else {
			// new Date(long) reads getBegin and getEnd as milliseconds since the epoch.
			String startDateString = callLogFormatter.formatTime(new Date(calendarItem.getBegin()));
			tvStart.setText(startDateString);

			String endDateString = callLogFormatter.formatTime(new Date(calendarItem.getEnd()));
			tvEnd.setText(endDateString);
			tvEnd.setVisibility(View.VISIBLE);

			// An item in progress shows its start in the in-progress colour and both times in
			// bold.
			boolean inProgress = calendarItem.isInProgress();
			color = inProgress ? inProgressTextColor : startTimeTextColor;
			typeface = inProgress ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
		}

		// Only the start text gets the colour. The end text keeps its own colour but shares the
		// typeface.
		tvStart.setTextColor(color);
		tvStart.setTypeface(typeface);
		tvEnd.setTypeface(typeface);
	}

	@Override
	protected int getLayoutGravity() {
		return Gravity.CENTER;
	}
}
