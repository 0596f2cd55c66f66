/*
 * Displays the individual call-log entries of one coalesced recents group in a RecyclerView. The
 * adapter takes its list through ListAdapter submissions, uses DIFF_CALLBACK to decide which rows
 * changed, and gives every ViewHolder the same formatter, contact matcher, bridged-line manager
 * and preferences. ViewHolder.bind fills one row: the call-type icon, a caller label, the time,
 * either the duration or a voicemail delete button, and an owner label that depends on the call
 * domain. Holders are recycled, so bind sets every visibility it touches on each call.
 */
package com.jaltatia.android.flare.recents.ui;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.match.ContactMatcher;
import com.jaltatia.android.flare.recents.base.CallDomainType;
import com.jaltatia.android.flare.recents.base.RecentsItem;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.android.util.CallLogFormatter;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.onex.hss.shared.enums.CallLogType;

import java.util.Date;

public class RecentDetailsCoalescedListAdapter extends ListAdapter<RecentsItem, RecentDetailsCoalescedListAdapter.ViewHolder> {
    /**
     * Rows are matched by ID, and only matched rows go through the contents check to decide
     * whether they need rebinding.
     */
    public static final DiffUtil.ItemCallback<RecentsItem> DIFF_CALLBACK = new DiffUtil.ItemCallback<RecentsItem>() {
        @Override
        public boolean areItemsTheSame(@NonNull RecentsItem oldItem, @NonNull RecentsItem newItem) {
            return oldItem.getID() == newItem.getID();
        }

        @Override
        public boolean areContentsTheSame(@NonNull RecentsItem oldItem, @NonNull RecentsItem newItem) {
            // If the old item has a null line appearance owner or a null remote number, this
            // returns false even when the new item is identical, so such rows are always rebound
            // on an update.
            return oldItem.getTime().equals(newItem.getTime()) &&
                    oldItem.getCallLogType().equals(newItem.getCallLogType()) &&
                    oldItem.getDurationInSeconds() == newItem.getDurationInSeconds() &&
                    oldItem.getCallDomainType().equals(newItem.getCallDomainType()) &&
                    oldItem.getLineAppearanceOwner() != null && oldItem.getLineAppearanceOwner().equals(newItem.getLineAppearanceOwner()) &&
                    oldItem.getRemoteNumber() != null && oldItem.getRemoteNumber().equals(newItem.getRemoteNumber());
        }
    };

    private final Logger log = LoggerFactory.getLogger(getClass());
    protected final CallLogFormatter callLogFormatter;
    protected final ContactMatcher contactMatcher;
    protected final BridgeLineManager bridgeLineManager;
    protected final SharedPreferences preferences;

    /**
     * The four collaborators are held only to be handed to each ViewHolder created in
     * onCreateViewHolder.
     */
    protected RecentDetailsCoalescedListAdapter(CallLogFormatter callLogFormatter, ContactMatcher contactMatcher, BridgeLineManager bridgeLineManager, SharedPreferences preferences) {
        super(DIFF_CALLBACK);
        this.callLogFormatter = callLogFormatter;
        this.contactMatcher = contactMatcher;
        this.bridgeLineManager = bridgeLineManager;
        this.preferences = preferences;
    }

    @NonNull
    @Override
    public RecentDetailsCoalescedListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false because RecyclerView attaches and detaches
        // rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_details_coalesced_list_item, parent, false);
        return new RecentDetailsCoalescedListAdapter.ViewHolder(view, callLogFormatter, contactMatcher, bridgeLineManager, preferences);
    }

    @Override
    public void onBindViewHolder(@NonNull RecentDetailsCoalescedListAdapter.ViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    /**
     * The annotated fields are assigned directly by the binding class in the same package, so they
     * cannot be private.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final Logger log = LoggerFactory.getLogger(getClass());

        @BindView(R.id.recents_details_caller_type)
        protected TextView callerType;
        @BindView(R.id.iv_call_log_type)
        ImageView ivCallLogType;

        @BindView(R.id.recents_details_time)
        protected TextView time;
        @BindView(R.id.recents_details_duration)
        protected TextView duration;
        @BindView(R.id.recent_details_owner_label)
        protected TextView recentOwnerLabel;
        @BindView(R.id.recent_details_bla_image)
        protected ImageView recentBlaImage;
        @BindView(R.id.recents_details_delete_button)
        protected ImageButton deleteVoicemailButton;
        @BindColor(R.color.presence_red)
        protected int presenceRed;
        @BindColor(R.color.blue_gray)
        protected int blueGray;

        private final CallLogFormatter callLogFormatter;
        private final ContactMatcher contactMatcher;
        private final BridgeLineManager bridgeLineManager;
        private final SharedPreferences preferences;

        TextView getTime() { return time; }
        TextView getDuration() { return duration; }

        public ViewHolder(View itemView, CallLogFormatter callLogFormatter, ContactMatcher contactMatcher, BridgeLineManager bridgeLineManager, SharedPreferences preferences) {
            super(itemView);
            // This must run before bind(), since it fills the view fields and the two color ints
            // that every setter below reads.
            ButterKnife.bind(this, itemView);
            this.callLogFormatter = callLogFormatter;
            this.contactMatcher = contactMatcher;
            this.bridgeLineManager = bridgeLineManager;
            this.preferences = preferences;
        }

        /**
         * The call order sets the icon, label and time first, then picks the voicemail or duration
         * layout, then the owner label.
         */
        protected void bind(RecentsItem recentsItem) {
            RecentsUtil.setCallTypeImage(ivCallLogType, recentsItem);

            setCallLogTypeLabel(recentsItem);

            setTime(recentsItem);

            // Voicemail rows show the delete button instead of a duration, and both branches set
            // both visibilities so a recycled row never keeps the previous state.
            if (isVoicemailItem(recentsItem)) {
                deleteVoicemailButton.setVisibility(View.VISIBLE);
                duration.setVisibility(View.GONE);
            } else {
                deleteVoicemailButton.setVisibility(View.GONE);
                duration.setVisibility(View.VISIBLE);
                setDuration(recentsItem);
            }

            setOwnerLabel(recentsItem);
        }

        private void setCallLogTypeLabel(RecentsItem recentsItem) {
            if (isMissed(recentsItem)) {
                callerType.setVisibility(View.GONE);
            } else {
                int callerLabelResId = recentsItem.getCallerLabel(preferences);
                // A label id of -1 means none; the text is then cleared and decides visibility
                // below, so a recycled row hides the label.
                if (callerLabelResId != -1) {
                    callerType.setText(callerLabelResId);
                } else {
                    callerType.setText(null);
                }
                callerType.setVisibility(ViewUtil.visibleOrGone(!TextUtils.isEmpty(callerType.getText())));
            }
        }

        /**
         * This is null-safe, but setTime and setDuration still read from the item directly, so
         * bind expects a non-null item.
         */
        private boolean isMissed(RecentsItem recentsItem) {
            return recentsItem != null && recentsItem.isMissed();
        }

        private void setTime(RecentsItem recentsItem) {
            // The time is formatted against the current moment, so the same entry can render
            // differently when it is rebound later.
            time.setText(callLogFormatter.getFormattedTime(recentsItem.getTime(), new Date()));
            time.setTextColor(isMissed(recentsItem) ? presenceRed : blueGray);
        }

        private static boolean isVoicemailItem(RecentsItem recentsItem) {
            return recentsItem != null && recentsItem.getCallLogType() == CallLogType.VOICEMAIL;
        }

        /**
         * This is reached only for non-voicemail rows. A missed call shows the missed-call text in
         * red. Otherwise the elapsed time is shown, e.g. 125 seconds becomes "02:05" and 3725
         * becomes "1:02:05".
         */
        private void setDuration(RecentsItem recentsItem) {
            if (isMissed(recentsItem)) {
                duration.setText(R.string.missed_call);
                duration.setTextColor(presenceRed);
            } else {
                duration.setText(DateUtils.formatElapsedTime(recentsItem.getDurationInSeconds()));
                duration.setTextColor(blueGray);
            }
        }

        /**
         * Both owner views are hidden first so that rows of other domains, or a recycled row, show
         * nothing. Bridged-line calls match the owner number against phone contacts and show the
         * manager's display name with the bridged-line image. Customer-call-history rows show the
         * VDN label only when the VDN name is non-empty.
         */
        private void setOwnerLabel(RecentsItem recentsItem) {
            CallDomainType callDomainType = recentsItem.getCallDomainType();
            recentOwnerLabel.setVisibility(View.GONE);
            recentBlaImage.setVisibility(View.GONE);
            if (callDomainType == CallDomainType.BRIDGED_LINE_CALLS) {
                String lineApperanceOwner = recentsItem.getLineAppearanceOwner();
                Contact ownerContact = contactMatcher.match(ContactMatcher.Modality.PHONE, lineApperanceOwner);
                log.debug("Line appearance owner value for recent item {} : {}", recentsItem.getRemoteNumber(), lineApperanceOwner);

                recentOwnerLabel.setVisibility(View.VISIBLE);
                recentOwnerLabel.setText(bridgeLineManager.getOwnerDisplayName(lineApperanceOwner, ownerContact));

                recentBlaImage.setVisibility(View.VISIBLE);
            } else if (callDomainType == CallDomainType.CUSTOMER_CALL_HISTORY) {
                String vdn = recentsItem.getVectorDirectoryNumberName();
                log.debug("setOwnerLabel vdn: {}", vdn);
                if (!TextUtils.isEmpty(vdn)) {
                    // The agent_vdn resource is used as a format string with the VDN name
                    // substituted in.
                    recentOwnerLabel.setText(String.format(itemView.getResources().getString(R.string.agent_vdn), vdn));
                    recentOwnerLabel.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
