/*
 * Turns CalendarItem objects into home-list rows and reacts to taps on them. newViewHolder
 * inflates a row, bindViewHolder fills title, participants, times, a colour banner and a join
 * button, and the click handlers map a row position back to its item through
 * calendarItemForPosition before acting. A tap opens the calendar details screen, a long tap may
 * open a quick-actions dialog, and the join button dispatches on the item's click-to-call type to
 * an app launcher, a browser intent or a meeting join. The binder is the click listener for every
 * holder it creates.
 */
package com.jaltatia.android.flare.home.adapter.binder;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calendar.AlternateDialInUtil;
import com.jaltatia.android.flare.calendar.model.Attendee;
import com.jaltatia.android.flare.calendar.model.CalendarItem;
import com.jaltatia.android.flare.calendar.ui.CalendarQuickActionsDialog;
import com.jaltatia.android.flare.calls.VoipCallUtil;
import com.jaltatia.android.flare.camera.CameraAvailabilityManager;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.self.LocalUserManager;
import com.jaltatia.android.flare.home.adapter.ClickableViewHolder;
import com.jaltatia.android.flare.home.adapter.HomeListGroupType;
import com.jaltatia.android.flare.meeting.JoinMeetingHandlerFactory;
import com.jaltatia.android.flare.meeting.parsing.MeetingCallInfo;
import com.jaltatia.android.flare.meeting.parsing.MeetingURL;
import com.jaltatia.android.flare.meeting.parsing.ParsedMeetingInfo;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalUtil;
import com.jaltatia.android.flare.util.FragmentUtil;
import com.jaltatia.android.flare.util.PexipKt;
import com.jaltatia.android.flare.util.ZangSpacesKt;
import com.jaltatia.android.util.CallLogFormatter;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.net.URL;
import java.util.Date;
import java.util.List;

/**
 * Binds list item representing calendar item to home list view holder.
 */
public class CalendarItemsBinder extends HomeListItemDataBinder<CalendarItemsBinder.CalendarItemViewHolder, CalendarItem, HomeListGroupType> implements ClickableViewHolder.OnClickListener, CallOnClickListener {
    private final Logger log = LoggerFactory.getLogger(CalendarItemsBinder.class);

    /**
     * Holds the activity passed to the constructor; showCalendarActionDialog casts it back to
     * FragmentActivity, which holds because this is the only assignment.
     */
    private final Context context;
    private final CallService callService;
    private final JoinMeetingHandlerFactory joinMeetingHandlerFactory;
    private final CallLogFormatter callLogFormatter;
    private final LocalUserManager localUserManager;
    /**
     * Read only when choosing between the video and voice icon for the default join type.
     */
    private final SharedPreferences sharedPreferences;
    private final CameraAvailabilityManager cameraAvailabilityManager;


    public CalendarItemsBinder(FragmentActivity fragmentActivity, CallService callService,
                               CallLogFormatter callLogFormatter, LocalUserManager localUserManager,
                               JoinMeetingHandlerFactory joinMeetingHandlerFactory, CameraAvailabilityManager cameraAvailabilityManager) {
        super(fragmentActivity);
        this.context = fragmentActivity;
        this.sharedPreferences = FlareApplication.getDefaultSharedPreferences(fragmentActivity);
        this.callService = callService;
        this.callLogFormatter = callLogFormatter;
        this.localUserManager = localUserManager;
        this.joinMeetingHandlerFactory = joinMeetingHandlerFactory;
        this.cameraAvailabilityManager = cameraAvailabilityManager;
    }

    @Override
    public CalendarItemViewHolder newViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself; the
        // parent is still passed so its layout params are resolved.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_tab_calendar_item, parent, false);
        // Every holder gets this binder as its listener, so onClick and onLongClick receive
        // positions from any calendar row.
        return new CalendarItemViewHolder(rootView, this);
    }

    @Override
    public void bindViewHolder(CalendarItemViewHolder viewHolder, int position) {
        // This position goes straight to getItem, unlike the click handlers, which first translate
        // adapter positions through calendarItemForPosition.
        bindViewHolder(viewHolder, getItem(position));
    }

    public void bindViewHolder(CalendarItemViewHolder viewHolder, CalendarItem calendarItem) {
        // Base-class setup runs for every item; the rest of this method fills content only for
        // normal items, so other items keep whatever setupItem leaves.
        setupItem(viewHolder, calendarItem);

        if (calendarItem.isNormal()) {
            viewHolder.tvTitle.setText(calendarItem.getTitle());
            viewHolder.tvParticipants.setText(getParticipantsText(calendarItem, viewHolder.me));
            updateStartAndEndText(viewHolder, calendarItem);
            viewHolder.updateCancelledMeetingViews(calendarItem.isCancelled());
            // A colour value of 0 hides the banner with GONE and any other int becomes its
            // background; both branches set visibility because holders are recycled.
            if (calendarItem.getCalendarColor() == 0) {
                viewHolder.banner.setVisibility(View.GONE);
            } else {
                viewHolder.banner.setVisibility(View.VISIBLE);
                viewHolder.banner.setBackgroundColor(calendarItem.getCalendarColor());
            }

            ParsedMeetingInfo clickToCallInfo = calendarItem.getClickToJoinInfo();
            // Without parsed meeting info the join button is made invisible and its listener
            // removed below, so a recycled row cannot keep a previous item's action.
            if (clickToCallInfo != null) {
                boolean visible = clickToCallInfo.isJoinable();
                if (viewHolder.tvJoin != null) {
                    // Joinability only sets the visibility; the icon, description and listener
                    // below are applied either way.
                    viewHolder.tvJoin.setVisibility(ViewUtil.visibleOrInvisible(visible));
                    // The label is rewritten only when the button already has text: a label that
                    // is empty stays empty, while one with text gets the start string for the
                    // user's own meetings and the join string otherwise.
                    if (!TextUtils.isEmpty(viewHolder.tvJoin.getText())) {
                        if (clickToCallInfo.isMyMeeting()) {
                            viewHolder.tvJoin.setText(R.string.home_tab_calendar_item_start);
                        } else {
                            viewHolder.tvJoin.setText(R.string.home_tab_calendar_item_join);
                        }
                    }

                    // The icon goes in the end slot; the zeros leave the other three compound
                    // drawable slots empty.
                    viewHolder.tvJoin.setCompoundDrawablesWithIntrinsicBounds(0,0,getImageIconResources(calendarItem.getClickToCallType()),0);
                    viewHolder.tvJoin.setContentDescription(context.getString(R.string.join_meeting_via_alternate_dial_in_or_call));
                    // The position is read at click time with getLayoutPosition, so it follows
                    // later moves of the row, while the click-to-call type comes from the item
                    // captured at bind time.
                    viewHolder.tvJoin.setOnClickListener(view -> {
                        onCallButtonClick(viewHolder.getLayoutPosition(), calendarItem.getClickToCallType());
                    });
                }
            } else if (viewHolder.tvJoin != null) {
                viewHolder.tvJoin.setVisibility(View.INVISIBLE);
                viewHolder.tvJoin.setOnClickListener(null);
            }
        }
    }

    /**
     * Maps a click-to-call type to a drawable id. SPACE, THIRD_PARTY_CONFERENCE and PEXIP each
     * have a fixed icon; VIDEO, AUDIO and any other type reach the default branch, where the icon
     * depends on VoipCallUtil.canJoinMeetingWithVideo rather than on the type, so an AUDIO item
     * shows the video icon whenever that check passes.
     */
    private int getImageIconResources(CalendarItem.ClickToCallType clickToCallType) {
        int resources;

        switch (clickToCallType) {
            case SPACE:
                resources = R.drawable.ic_topofmind_call_spaces;
                break;
            case THIRD_PARTY_CONFERENCE:
                resources = R.drawable.ic_topofmind_call_third_party;
                break;
            case PEXIP:
                resources = R.drawable.ic_topofmind_pexip_meeting;
                break;
            default:
                final boolean joinWithVideo = VoipCallUtil.canJoinMeetingWithVideo(sharedPreferences, callService, cameraAvailabilityManager);
                 resources = joinWithVideo ? R.drawable.ic_topofmind_call_video : R.drawable.ic_topofmind_call_voice;
                 break;
        }
        return resources;

    }

    /**
     * Updates start time, end time, color and typeface on a list item.
     */
    private void updateStartAndEndText(CalendarItemViewHolder viewHolder, CalendarItem calendarItem) {
        int color;
        Typeface typeface;
        // All-day items show a fixed label instead of times, hide the end time and never get the
        // in-progress style.
        if (calendarItem.isAllDay()) {
            viewHolder.tvStart.setText(R.string.home_tab_calendar_item_all_day);
            // The end text is cleared as well as hidden, so a recycled row does not keep a time
            // from a previous item.
            viewHolder.tvEnd.setText("");
            viewHolder.tvEnd.setVisibility(View.GONE);

            color = viewHolder.startTimeTextColor;
            typeface = Typeface.DEFAULT;
        } else {
            // Begin and end are given to Date(long), so they are epoch milliseconds; formatting is
            // done by callLogFormatter, not with dateFormatString.
            viewHolder.tvStart.setText(callLogFormatter.formatTime(new Date(calendarItem.getBegin())));
            viewHolder.tvEnd.setText(callLogFormatter.formatTime(new Date(calendarItem.getEnd())));
            viewHolder.tvEnd.setVisibility(View.VISIBLE);

            // An item in progress gets the red colour and bold type on the start time and bold on
            // the end time; the end time's colour is not changed here.
            boolean inProgress = calendarItem.isInProgress();
            color = inProgress ? viewHolder.inProgressTextColor : viewHolder.startTimeTextColor;
            typeface = inProgress ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
        }

        // Colour and typeface are set on every bind so a recycled row loses an earlier in-progress
        // style.
        viewHolder.tvStart.setTextColor(color);
        viewHolder.tvStart.setTypeface(typeface);
        viewHolder.tvEnd.setTypeface(typeface);
    }

    /**
     * Builds the participants line from the attendee list. With no attendees it is empty; with one
     * it is just the organizer's name; with more, a plural string gets the organizer's name and
     * the count of everyone else, so 4 attendees give a count of 3, which also picks the plural
     * form. A missing organizer yields an empty name while the count is still shown.
     */
    private String getParticipantsText(CalendarItem calendarItem, String me) {
        List<Attendee> attendees = calendarItem.getAttendees();
        if (attendees.isEmpty()) {
            return "";
        } else {
            String organizerText = getOrganizerName(calendarItem, me);

            if (attendees.size() > 1) {
                int numberOfParticipantsButOrganizer = attendees.size() - 1;
                // resources is inherited from the base class.
                return resources.getQuantityString(R.plurals.home_tab_calendar_item_participants, numberOfParticipantsButOrganizer, organizerText, numberOfParticipantsButOrganizer);
            } else {
                return organizerText;
            }
        }
    }

    private static String getOrganizerName(CalendarItem calendarItem, String me) {
        Attendee organizer = calendarItem.getOrganizer();
        if (organizer == null) {
            return "";
        } else {
            return getAttendeeName(organizer, me);
        }
    }

    private static String getAttendeeName(Attendee attendee, String me) {
        // An attendee marked as owner is shown with the holder's me string instead of a name.
        return !attendee.isOwner() ? attendee.getName() : me;
    }

    /**
     * Only normal items open the details screen, keyed by event id; rows whose item lookup returns
     * null, and items that are not normal, do nothing.
     */
    @Override
    public void onClick(int selectedViewAdapterPosition) {
        // no valid adapter position
        if (selectedViewAdapterPosition == RecyclerView.NO_POSITION) {
            return;
        }

        CalendarItem calendarItem = calendarItemForPosition(selectedViewAdapterPosition);
        if (calendarItem == null) {
            return;
        }
        if (calendarItem.isNormal()) {
            FragmentUtil.switchToCalendarDetailsFragment(context, calendarItem.getEventId());
        }
    }

    /**
     * Needs an event id, because the quick-actions dialog is created from it.
     */
    @Override
    public void onLongClick(int selectedViewAdapterPosition, int actualViewY) {
        // no valid adapter position
        if (selectedViewAdapterPosition == RecyclerView.NO_POSITION) {
            return;
        }
        CalendarItem calendarItem = calendarItemForPosition(selectedViewAdapterPosition);
        if (calendarItem == null || calendarItem.getEventId() == null) {
            return;
        }

        ParsedMeetingInfo clickToCallInfo = calendarItem.getClickToJoinInfo();
        // A new AlternateDialInUtil is built on every long tap to work out the meeting provider
        // and dial-in number.
        AlternateDialInUtil alternateDialInUtil = new AlternateDialInUtil(calendarItem, context);
        AlternateDialInUtil.MeetingProvider meetingProvider = alternateDialInUtil.getMeetingProvider();

        // For third-party conferences only the two listed providers can show the dialog, and only
        // when their dial-in number is not empty; any other provider falls through the switch with
        // no action.
        if (calendarItem.getClickToCallType() == CalendarItem.ClickToCallType.THIRD_PARTY_CONFERENCE) {
            switch (meetingProvider) {
                case TEAMS:
                case CISCO_WEB_EX:
                    if (!alternateDialInUtil.getDialInNumber().isEmpty()) {
                        showCalendarActionDialog(actualViewY, calendarItem);
                    }
                    break;
            }
        }
        // This runs after the third-party check, so it can show the dialog a second time; it fires
        // only for joinable meetings that resolve to the JALTATIA provider.
        if (clickToCallInfo != null) {
            if (clickToCallInfo.isJoinable() && meetingProvider == AlternateDialInUtil.MeetingProvider.JALTATIA) {
                showCalendarActionDialog(actualViewY, calendarItem);
            }
        }
    }

    private void showCalendarActionDialog(int yPosition, CalendarItem calendarItem) {
        // The dialog receives the y coordinate reported by the long tap and the item's event id,
        // and is shown under a fixed tag.
        CalendarQuickActionsDialog calendarQuickActionsDialog = CalendarQuickActionsDialog.newInstance(0, yPosition, calendarItem.getEventId());
        // The cast holds because context is always the FragmentActivity given to the constructor.
        ViewUtil.showDialogFragment(((FragmentActivity) context).getSupportFragmentManager(), "CALENDAR_QUICK_ACTIONS_DIALOG_TAG", calendarQuickActionsDialog);
    }

    /**
     * Handle a call button click according to the item's click-to-call type.
     *
     * @param layoutPosition The {@code RecyclerView} item layout position.
     */
    private void onCallButtonClick(final int layoutPosition, CalendarItem.ClickToCallType clickToCallType) {
        // Dispatches on the type captured at bind time: SPACE and PEXIP hand a URL to a launcher
        // helper, THIRD_PARTY_CONFERENCE opens its meeting link, and VIDEO and AUDIO join through
        // onCallClick. There is no default branch, so any other type does nothing.
        switch (clickToCallType) {
            case SPACE:
                handleSpaceInvite(layoutPosition);
                break;
            case THIRD_PARTY_CONFERENCE:
                handleThirdPartyConference(layoutPosition);
                break;
            case PEXIP:
                handlePexipInvite(layoutPosition);
                break;
            case VIDEO:
                onCallClick(layoutPosition, true);
                break;
            case AUDIO:
                onCallClick(layoutPosition, false);
                break;
        }
    }

    /**
     * Each of these handlers re-reads the item by position and stops quietly if the item, its
     * parsed info or the needed URL is null.
     */
    private void handleSpaceInvite(final int viewAdapterPosition) {
        CalendarItem item = calendarItemForPosition(viewAdapterPosition);
        if (item == null) {
            return;
        }
        ParsedMeetingInfo parsedMeetingInfo = item.getClickToJoinInfo();
        if (parsedMeetingInfo != null) {
            URL uri = parsedMeetingInfo.getZangSpaceURL();
            if (uri != null) {
                ZangSpacesKt.launchZangSpacesApp(context, uri);
            }
        }
    }

    private void handlePexipInvite(final int viewAdapterPosition) {
        CalendarItem item = calendarItemForPosition(viewAdapterPosition);
        if (item == null) {
            return;
        }
        ParsedMeetingInfo parsedMeetingInfo = item.getClickToJoinInfo();
        if (parsedMeetingInfo != null) {
            URL uri = parsedMeetingInfo.getPexipURL();
            if (uri != null) {
                PexipKt.launchPexipApp(context, uri);
            }
        }
    }

    private void handleThirdPartyConference(final int viewAdapterPosition) {
        CalendarItem item = calendarItemForPosition(viewAdapterPosition);
        if (item == null) {
            return;
        }
        ParsedMeetingInfo parsedMeetingInfo = item.getClickToJoinInfo();
        if (parsedMeetingInfo != null) {
            // The link comes from the call info's meeting URL; without one nothing is opened.
            MeetingURL meetingURL = parsedMeetingInfo.getMeetingCallInfo().getMeetingURL();
            if (meetingURL == null) {
                return;
            }
            // The java.net.URL is turned into an Android Uri through its string form and opened
            // with ACTION_VIEW, so the system chooses the app that handles the link.
            Uri uriNew = Uri.parse(meetingURL.getUrl().toString());
            if (uriNew != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW, uriNew);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Its fields are set by the matching ButterKnife view binding; they are protected so that
     * binding class and this binder can reach them directly.
     */
    public static final class CalendarItemViewHolder extends ClickableViewHolder {
        @BindView(R.id.tvTitle) protected TextView tvTitle;
        @BindView(R.id.tvParticipants) protected TextView tvParticipants;
        @BindView(R.id.tvStart) protected TextView tvStart;
        @BindView(R.id.tvEnd) protected TextView tvEnd;
        @BindView(R.id.calendarBanner) protected View banner;
        @BindView(R.id.tvJoin) protected TextView tvJoin;
        @BindString(R.string.home_tab_calendar_me) protected String me;
        @BindString(R.string.date_format_meetings_item) protected String dateFormatString;
        @BindColor(R.color.home_list_items_text_color) protected int startTimeTextColor;
        @BindColor(R.color.presence_red) protected int inProgressTextColor;

        private CalendarItemViewHolder(View itemView, ClickableViewHolder.OnClickListener onClickListener) {
            super(itemView, onClickListener);
        }

        /**
         * Applies or removes strike-through on all four text views for cancelled meetings;
         * removing it matters because a recycled holder may still carry the flag.
         */
        private void updateCancelledMeetingViews(boolean setFlags) {
            togglePaintFlags(tvStart, setFlags);
            togglePaintFlags(tvEnd, setFlags);
            togglePaintFlags(tvTitle, setFlags);
            togglePaintFlags(tvParticipants, setFlags);
        }

        private static void togglePaintFlags(TextView textView, boolean setFlags) {
            int flags = textView.getPaintFlags();
            // Only the strike-through bit changes and other paint flags are kept: flags 0x1 become
            // 0x11 when set and go back to 0x1 when cleared.
            flags = setFlags ? flags | Paint.STRIKE_THRU_TEXT_FLAG : flags & ~Paint.STRIKE_THRU_TEXT_FLAG;
            textView.setPaintFlags(flags);
        }
    }

    @Override
    public void onCallClick(int selectedViewAdapterPosition, boolean withVideo) {
        CalendarItem calendarItem = calendarItemForPosition(selectedViewAdapterPosition);
        if (calendarItem == null) {
            return;
        }
        ParsedMeetingInfo clickToCallInfo = calendarItem.getClickToJoinInfo();
        if (clickToCallInfo != null && clickToCallInfo.isJoinable()) {
            MeetingCallInfo meetingCallInfo = clickToCallInfo.getMeetingCallInfo();
            meetingCallInfo.setUserName(UnifiedPortalUtil.getUserName(localUserManager, context.getResources()));
            log.debug("Click to join: number {}", meetingCallInfo.getDialString());
            // fragmentActivity is a field from the base class, not the context field above.
            joinMeetingHandlerFactory.createJoinMeetingHandler(fragmentActivity)
                    .joinMeeting(meetingCallInfo, calendarItem.getClickToCallType() == CalendarItem.ClickToCallType.VIDEO);
        }
    }

    /**
     * Translates a RecyclerView adapter position into this binder's position inside its group
     * through dataBindAdapter, then returns that item; the callers in this class check the result
     * for null.
     */
    protected CalendarItem calendarItemForPosition(int adapterPosition) {
        int position = dataBindAdapter.getBinderPosition(adapterPosition);
        log.debug("Selected item at position in group: {}", position);
        return getItem(position);
    }
}
