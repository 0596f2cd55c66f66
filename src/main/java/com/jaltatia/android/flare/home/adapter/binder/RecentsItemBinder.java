/*
 * Fills and handles the rows of the recents list on the home screen. newViewHolder inflates a row
 * and passes this binder in as both the row listener and the call-button listener. bindViewHolder
 * copies a RecentsItem's avatar, time, name, call type, missed-call reason and duration into the
 * holder, then starts presence tracking for its contact. Taps map the holder's position to a
 * position in this binder's group through dataBindAdapter, then open details, show a quick-actions
 * dialog or call back. onDestroy clears the BuddyPresenceTracker that all holders of this binder
 * share.
 */
package com.jaltatia.android.flare.home.adapter.binder;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindBool;
import butterknife.BindColor;
import butterknife.BindView;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.CallMaker;
import com.jaltatia.android.flare.calls.OutgoingCallUtil;
import com.jaltatia.android.flare.camera.CameraAvailabilityManager;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.home.adapter.ClickableViewHolder;
import com.jaltatia.android.flare.home.adapter.HomeListGroupType;
import com.jaltatia.android.flare.injection.Destroyable;
import com.jaltatia.android.flare.meeting.JoinMeetingHandlerFactory;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;
import com.jaltatia.android.flare.presence.BuddyPresenceTracker;
import com.jaltatia.android.flare.recents.base.RecentsItem;
import com.jaltatia.android.flare.recents.base.RecentsManager;
import com.jaltatia.android.flare.recents.ui.RecentsMeetingQuickActionsDialog;
import com.jaltatia.android.flare.recents.ui.RecentsQuickActionsDialog;
import com.jaltatia.android.flare.recents.ui.RecentsUtil;
import com.jaltatia.android.util.CallLogFormatter;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.onex.hss.shared.enums.CallLogType;

import java.util.Date;

public class RecentsItemBinder extends HomeListItemDataBinder<RecentsItemBinder.RecentsItemViewHolder, RecentsItem, HomeListGroupType>
        implements ClickableViewHolder.OnClickListener, CallOnClickListener, Destroyable {

    /**
     * Default shared preferences of the app, read when building missed-call reason text and passed
     * on when calling back an item.
     */
    private final SharedPreferences preferences;

    private final ContactsImageStore contactsImageStore;
    private final ContactFormatter contactFormatter;
    private final CallMaker callMaker;
    private final FragmentViewController fragmentViewController;
    private final CallLogFormatter callLogFormatter;
    private final BuddyPresenceTracker buddyPresenceTracker;
    private final CallService callService;
    private final JoinMeetingHandlerFactory joinMeetingHandlerFactory;
    private final CameraAvailabilityManager cameraAvailabilityManager;
    private final RecentsManager recentsManager;

    private final Logger log = LoggerFactory.getLogger(RecentsItemBinder.class);

    public RecentsItemBinder(FragmentActivity fragmentActivity,
                             ContactsImageStore contactsImageStore,
                             final ContactFormatter contactFormatter,
                             CallMaker callMaker,
                             FragmentViewController fragmentViewController,
                             CallLogFormatter callLogFormatter,
                             BuddyPresenceTracker buddyPresenceTracker,
                             CallService callService,
                             JoinMeetingHandlerFactory joinMeetingHandlerFactory,
                             CameraAvailabilityManager cameraAvailabilityManager,
                             RecentsManager recentsManager) {
        super(fragmentActivity);
        preferences = FlareApplication.getDefaultSharedPreferences(fragmentActivity);
        this.contactsImageStore = contactsImageStore;
        this.contactFormatter = contactFormatter;
        this.callMaker = callMaker;
        this.fragmentViewController = fragmentViewController;
        this.callLogFormatter = callLogFormatter;
        this.buddyPresenceTracker = buddyPresenceTracker;
        this.callService = callService;
        this.joinMeetingHandlerFactory = joinMeetingHandlerFactory;
        this.cameraAvailabilityManager = cameraAvailabilityManager;
        this.recentsManager = recentsManager;
    }

    @Override
    public RecentsItemViewHolder newViewHolder(final ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView adds the row itself.
        final View view = inflater.inflate(R.layout.home_tab_recents_item, parent, false);
        // The binder is passed twice: as the row click listener and as the call-button listener.
        return new RecentsItemViewHolder(view, this, this);
    }

    @Override
    public void bindViewHolder(RecentsItemViewHolder viewHolder, int relativePosition) {

        final RecentsItem item = getItem(relativePosition);
        // setupItem runs for every item; all the row content below is filled only when isNormal is
        // true.
        setupItem(viewHolder, item);

        if (item.isNormal()) {
            RecentsUtil.setContactImage(viewHolder.ivAvatar, item, contactsImageStore);

            // The time is formatted relative to the current moment, taken fresh on each bind.
            String callDate = callLogFormatter.getFormattedTime(item.getTime(), new Date());
            viewHolder.tvDateTime.setText(callDate);

            // In two-pane layouts the visibleOrInvisible helper sets the bridged-line icon,
            // otherwise visibleOrGone; both are driven by isBridgedLineCall.
            viewHolder.ivBlaIcon.setVisibility(viewHolder.twoPane ? ViewUtil.visibleOrInvisible(item.isBridgedLineCall())
                    : ViewUtil.visibleOrGone(item.isBridgedLineCall()));


            // The extension line shows only for a non-empty extension, and the formatted
            // description gets a trailing semicolon; getSendNNExtension must not return null here.
            if (!item.getSendNNExtension().isEmpty()) {
                viewHolder.tvSendNNExtension.setVisibility(View.VISIBLE);
                viewHolder.tvSendNNExtension.setText(String.format(resources.getString(R.string.send_nn_extension_description_in_call_log),item.getSendNNExtension()) + ";");
            } else {
                viewHolder.tvSendNNExtension.setVisibility(View.GONE);
            }

            // Handle the VDN decoration and coalesce the display name if necessary
            String name = item.getRenderedDisplayLabel(contactFormatter);
            // For example, a label of Front Desk with a vector directory number name of Sales
            // becomes Front Desk [Sales], and only then is the count of coalesced recents entries
            // for this item applied.
            String vdn = item.getVectorDirectoryNumberName();
            if (!TextUtils.isEmpty(vdn)) {
                name += " [" + vdn + "]";
            }
            name = callLogFormatter.getCoalescedDisplayName(name,
                    recentsManager.getCoalescedRecentsItems(item).size());
            viewHolder.tvName.setText(name);

            // The call button shows only when the item has a remote number to call.
            viewHolder.tvCall.setVisibility(ViewUtil.visibleOrGone(!TextUtils.isEmpty(item.getRemoteNumber())));

            RecentsUtil.setCallTypeImage(viewHolder.ivCallType, item);

            // Missed calls use the presence red color for the status text; all other call log
            // types use the normal list text color.
            final boolean isMissedCall = item.getCallLogType() == CallLogType.MISSED;

            final int statusTextColor = isMissedCall
                    ? viewHolder.recentsMissedTextColor
                    : viewHolder.recentsTextColor;

            // the reason label is shown only for missed calls that have a missed call reason
            final boolean isMissedCallForwardedReasonVisible = isMissedCall && RecentsUtil.getMissedCallReasonString(item, viewHolder.tvMissedCallFwdReason.getContext(), preferences) != null;
            // The reason string is looked up a second time here to fill the label, and the label
            // keeps the normal text color even for a missed call.
            if(isMissedCallForwardedReasonVisible) {
                viewHolder.tvMissedCallFwdReason.setVisibility(View.VISIBLE);
                String missedCallForwarded = RecentsUtil.getMissedCallReasonString(item, viewHolder.tvMissedCallFwdReason.getContext(), preferences);
                viewHolder.tvMissedCallFwdReason.setText(String.format(viewHolder.resources.getString(R.string.missed_call_fwd_reason_home), missedCallForwarded));
                viewHolder.tvMissedCallFwdReason.setTextColor(viewHolder.recentsTextColor);
            } else {
                viewHolder.tvMissedCallFwdReason.setVisibility(View.GONE);
            }

            // tvStatus is optional in the layout, so the status is skipped when it is absent.
            if (viewHolder.tvStatus != null) {
                if (isMissedCall) {
                    viewHolder.tvStatus.setText(R.string.home_tab_list_missed);
                } else {
                    // The duration is shown as elapsed time; for example, 125 seconds becomes
                    // 02:05.
                    String callTime = DateUtils.formatElapsedTime(item.getDurationInSeconds());
                    viewHolder.tvStatus.setText(callTime);
                }
                viewHolder.tvStatus.setTextColor(statusTextColor);
            }

            viewHolder.tvDateTime.setTextColor(viewHolder.recentsTextColor);
            viewHolder.tvName.setTextColor(viewHolder.recentsTextColor);

            // Presence is bound last, after the row text is set.
            viewHolder.bind(item, buddyPresenceTracker);
        }
    }

    // implement item click listener
    @Override
    public void onClick(int relativePosition) {
        if (relativePosition == RecyclerView.NO_POSITION) {
            return;
        }
        // relativePosition comes from the holder; getBinderPosition turns it into the index that
        // getItem uses within this binder's group.
        final int position = dataBindAdapter.getBinderPosition(relativePosition);
        log.debug("Clicked item at position in group: {}", position);
        final RecentsItem item = getItem(position);
        // Only normal items open the details fragment; taps on other items do nothing.
        if (item.isNormal()) {
            fragmentViewController.switchToRecentsDetailsFragment(item, fragmentActivity, fragmentActivity.getSupportFragmentManager());
        }
    }

    @Override
    public void onLongClick(int relativePosition, int actualViewY) {
        // As in onClick, a row whose adapter position is not known is ignored.
        if (relativePosition == RecyclerView.NO_POSITION) {
            return;
        }
        final int position = dataBindAdapter.getBinderPosition(relativePosition);
        log.debug("Long pressed history item at position in group: {}", position);
        final RecentsItem item = getItem(position);
        String dialogTag;
        DialogFragment dialog;

        // Meeting call logs get the meeting quick-actions dialog and all other items the standard
        // one, each under its own tag; both receive the item ID and actualViewY.
        if (item.isEquinoxMeetingCallLog()) {
            dialog = RecentsMeetingQuickActionsDialog.newInstance(0, actualViewY, item.getID(), true);
            dialogTag = "RECENTS_MEETING_QUICK_ACTIONS_DIALOG_TAG";
        } else {
            dialog = RecentsQuickActionsDialog.newInstance(0, actualViewY, item.getID(), true);
            dialogTag = "RECENTS_QUICK_ACTIONS_DIALOG_TAG";
        }

        ViewUtil.showDialogFragment(fragmentActivity.getSupportFragmentManager(), dialogTag, dialog);
    }

    @Override
    public void onCallClick(int relativePosition, boolean shouldCheckCallQualityNotifier) {
        // Reached through the holder's tvCall listener with the holder's layout position; the item
        // is called back through OutgoingCallUtil with this binder's call services and
        // preferences.
        final int position = dataBindAdapter.getBinderPosition(relativePosition);
        log.debug("Clicked call item at position in group: {}", position);
        final RecentsItem item = getItem(position);
        OutgoingCallUtil.callbackRecentsItem(item, fragmentActivity, callMaker, preferences, callService, joinMeetingHandlerFactory, cameraAvailabilityManager);
    }

    @Override
    public void onDestroy() {
        // The tracker is shared by all holders this binder creates, so their presence requests are
        // cleared together.
        buddyPresenceTracker.clear();
    }

    /**
     * Row holder whose view fields are filled by its ViewBinding; the two-pane flag and the colors
     * come from resources, not from views.
     */
    public static class RecentsItemViewHolder extends PresenceItemViewHolder {

        @BindView(R.id.ivAvatar)
        protected ImageView ivAvatar;

        @BindView(R.id.tvName)
        protected TextView tvName;

        @BindView(R.id.ivCallType)
        protected ImageView ivCallType;

        @Nullable
        @BindView(R.id.tvStatus)
        protected TextView tvStatus;

        @BindView(R.id.tvMissedCallFwdReason)
        protected TextView tvMissedCallFwdReason;

        @BindView(R.id.tvDateTime)
        protected TextView tvDateTime;

        @BindView(R.id.tvCall)
        protected View tvCall;

        @BindView(R.id.bla_image)
        protected ImageView ivBlaIcon;

        @BindBool(R.bool.twoPane)
        protected boolean twoPane;

        @BindView(R.id.extension)
        protected TextView tvSendNNExtension;

        @BindColor(R.color.home_list_items_text_color)
        @ColorInt
        protected int recentsTextColor;

        @BindColor(R.color.presence_red)
        @ColorInt
        protected int recentsMissedTextColor;

        private final CallOnClickListener callOnClickListener;

        public RecentsItemViewHolder(View view, ClickableViewHolder.OnClickListener onClickListener, CallOnClickListener callOnClickListener) {
            super(view, onClickListener);
            this.callOnClickListener = callOnClickListener;
            // The holder listens to its own call button, so onClick below can tell a call-button
            // tap from a row tap.
            tvCall.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v == tvCall) {
                // A call-button tap goes to onCallClick with the layout position and false for the
                // call quality check; any other click falls through to the parent row handling.
                callOnClickListener.onCallClick(getLayoutPosition(), false);
            } else {
                super.onClick(v);
            }
        }

        public void bind(RecentsItem item, BuddyPresenceTracker buddyPresenceTracker) {
            updatePresence(item, buddyPresenceTracker);
        }

        private void updatePresence(RecentsItem item, BuddyPresenceTracker buddyPresenceTracker) {
            // Holders are recycled, so the listener for the previously bound item is cleared
            // before a new one is requested.
            clearPreviousPresenceListener(buddyPresenceTracker);

            Contact contact = item.getContact();
            // Presence is requested only for an item with a contact that is not a conference; in
            // the other cases the presence icon is hidden.
            if (contact != null && !item.isConference()) {
                requestForPresence(contact, buddyPresenceTracker);
            } else {
                ivPresence.setVisibility(View.GONE);
            }
        }
    }

}
