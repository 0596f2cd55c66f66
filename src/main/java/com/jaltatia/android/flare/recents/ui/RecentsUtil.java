package com.jaltatia.android.flare.recents.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.VisibleForTesting;
import androidx.core.content.ContextCompat;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.contacts.match.ContactMatcher;
import com.jaltatia.android.flare.recents.base.CallDomainType;
import com.jaltatia.android.flare.recents.base.RecentsItem;
import com.jaltatia.android.flare.recents.base.RecentsManager;
import com.jaltatia.android.flare.recents.base.RecentsType;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.android.util.CallLogFormatter;
import com.jaltatia.clientservices.calllog.CallLogItem;
import com.jaltatia.clientservices.calllog.CallLogSourceType;
import com.jaltatia.clientservices.calllog.MissedCallReason;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.onex.hss.shared.enums.CallLogType;

import java.util.Date;
import java.util.List;

/**
 * Contains some common helper methods that are used by both the main recents list (recent call summaries - with call
 * type, time of last event, type of contact, and an "X" (n) after a contact name that indicates the number of entries
 * that were coalesced) and the expanded recents list (for a selected from the main recents list to see all of the call
 * events for that contact)
 */
public final class RecentsUtil {

    private static final int DEFAULT_AVATAR_ID = R.drawable.ic_common_avatar_48;
    private static final int DEFAULT_CONF_AVATAR_ID = R.drawable.ic_common_avatar_group_48;

    private RecentsUtil() {
    }

    public static void setCallTypeImage(ImageView imageView, RecentsItem recentsItem) {
        int resourceIdOfImage = RecentsUtil.getRecentIconByType(recentsItem);
        // Zero means no icon for this item, so the old image and its description are cleared;
        // recycled views would otherwise keep the previous row's icon.
        if (resourceIdOfImage > 0) {
            imageView.setImageResource(resourceIdOfImage);
            imageView.setContentDescription(RecentsContentDescUtil.getCallTypeDesc(imageView));
        } else {
            imageView.setContentDescription(null);
            imageView.setImageDrawable(null);
        }
    }

    /**
     * Resource identifier of the icon to be used to depict call type.
     * Resource identifiers greater than zero, are valid resource identifiers.
     */
    @VisibleForTesting
    public static int getRecentIconByType(RecentsItem recentsItem) {
        CallLogSourceType callLogSourceType = recentsItem.getCallLogSourceType();
        CallLogType callLogType = recentsItem.getCallLogType();

        /*
         * Check for VM type before checking for CES.
         */
        if (callLogType == CallLogType.VOICEMAIL && !recentsItem.isVoicemailListenedTo()) {
            return R.drawable.ic_history_calltype_vm_active;
        } else if (callLogType == CallLogType.VOICEMAIL) {
            return R.drawable.ic_history_calltype_vm;
        }

        RecentsType recentsType = recentsItem.getType();
        // CES items always use voice icons whatever their source type.
        if (RecentsType.CES == recentsType) {
            return getRecentVoiceIconByType(callLogType);
        }

        // A null source type here would throw in the switch.
        switch (callLogSourceType) {
            case VOICE:
                return getRecentVoiceIconByType(callLogType);
            case VIDEO:
                return getRecentVideoIconByType(callLogType);
            default:
                // Source types other than voice and video get no icon (0).
                return 0;
        }
    }

    /**
     * Resource identifier of the icon to be used to depict call type.
     * callLogType could be any of the supported call types. Apart from INCOMING, OUTGOING, MISSED,
     * VOICEMAIL is the other supported type, this class handles those three only, and other
     * classes should handle others.
     * Resource identifiers greater than zero, are valid resource identifiers.
     */
    private static int getRecentVoiceIconByType(CallLogType callLogType) {
        switch (callLogType) {
            case INCOMING:
                return R.drawable.ic_history_calltype_incoming;
            case OUTGOING:
                return R.drawable.ic_history_calltype_outgoing;
            case MISSED:
                return R.drawable.ic_history_calltype_missed;
            default:
                // default to 0, which is an empty resource
                return 0;
        }
    }

    /**
     * Resource identifier of the icon to be used to depict call type.
     * callLogType could be any of the supported call types. Apart from INCOMING, OUTGOING, MISSED,
     * VOICEMAIL is the other supported type, this class handles those three only, and other
     * classes should handle others.
     * Resource identifiers greater than zero, are valid resource identifiers.
     */
    private static int getRecentVideoIconByType(CallLogType callLogType) {
        switch (callLogType) {
            case INCOMING:
                return R.drawable.ic_history_calltype_incoming_video;
            case OUTGOING:
                return R.drawable.ic_history_calltype_outgoing_video;
            case MISSED:
                return R.drawable.ic_history_calltype_missed_video;
            default:
                // default to 0, which is an empty resource
                return 0;
        }
    }

    /**
     * Used to set up the views of a single item in the recents list (so that it shows the proper information about this
     * particular call). Used by both the main list of recents calls (so each list item shows the call type, the time of
     * the last event for that entry, how many entries were coalesced, the type of call, and the name of the person),
     * and the expanded list of recents calls (if you click the expander arrow on a row, we show the details of all
     * recent calls for this particular contact, this method is used to show each of those individual recent calls).
     */
    public static View setUpListItemView(View view, RecentsItem recentsItem, Context context, Logger logger,
                                         BridgeLineManager bridgeLineManager, ContactMatcher contactMatcher,
                                         ContactFormatter contactFormatter,
                                         CallLogFormatter callLogFormatter, RecentsManager recentsManager,
                                         Resources resources) {
        TextView tvName = (TextView) view.findViewById(R.id.recentsContactName);
        TextView tvDate = (TextView) view.findViewById(R.id.recentsCallDate);
        TextView callDuration = (TextView) view.findViewById(R.id.recents_call_duration);
        ImageView ivCallStatus = (ImageView) view.findViewById(R.id.recentsCallStatus);
        // Regular Caller type
        TextView callerType = (TextView) view.findViewById(R.id.recentsLocationType);
        // Separator
        TextView callerTypeSeparator = (TextView) view.findViewById(R.id.recentsCallInfoSeparator);
        // BLA Owner
        TextView ownerLabel = (TextView) view.findViewById(R.id.recents_owner_label);
        ImageView imageOwnerBla = (ImageView) view.findViewById(R.id.bla_image);
        // Send NN extension
        TextView sendNNExtension = view.findViewById(R.id.sendNNExtension);
        // Missed call forwarding reason
        TextView mcInfo = view.findViewById(R.id.recentsMissedCallFwdReason);


        // Every setter below writes or hides its view on each call, so a recycled row keeps
        // nothing from the item it showed before.
        setDisplayName(tvName, recentsItem, contactFormatter, callLogFormatter, recentsManager);
        setTimeOfCall(tvDate, recentsItem, callLogFormatter);
        setCallerType(callerType, callerTypeSeparator, recentsItem, context.getResources(),
                FlareApplication.getDefaultSharedPreferences(context));
        setCallTypeImage(ivCallStatus, recentsItem);
        setOwnerLabel(ownerLabel, imageOwnerBla, recentsItem, logger, bridgeLineManager, contactMatcher);
        setDurationOfCall(callDuration, recentsItem, context);
        setSendNNExtensionOfCall(sendNNExtension, recentsItem, resources);
        setMissedCallFwdReason(mcInfo, recentsItem, context, FlareApplication.getDefaultSharedPreferences(context));
        return view;
    }

    private static void setDisplayName(TextView tvName, RecentsItem recentsItem, ContactFormatter contactFormatter,
                                       CallLogFormatter callLogFormatter, RecentsManager recentsManager) {
        if (tvName != null) {
            if (recentsItem.isVirtualRoomConference()) {
                tvName.setText(recentsItem.getVirtualRoomName());
            } else {
                // The count passed on is the number of coalesced entries, e.g. three merged calls
                // give the "(3)" suffix.
                List<RecentsItem> coalescedRecentsItems = recentsManager.getCoalescedRecentsItems(recentsItem);
                tvName.setText(callLogFormatter.getCoalescedDisplayName(
                        recentsItem.getRenderedDisplayLabel(contactFormatter), coalescedRecentsItems.size()));
            }
        }
    }

    private static void setTimeOfCall(TextView tvDate, RecentsItem recentsItem, CallLogFormatter callLogFormatter) {
        if (tvDate != null) {
            tvDate.setText(callLogFormatter.getFormattedTime(recentsItem.getTime(), new Date()));
        }
    }

    private static void setSendNNExtensionOfCall(TextView sendNNExtension, RecentsItem recentsItem, Resources resources) {
        if (sendNNExtension != null) {
            final String sendNNString = recentsItem.getSendNNExtension();
            // An empty extension hides the view; a null one would throw here.
            final boolean isNNCall = !sendNNString.isEmpty();
            sendNNExtension.setVisibility(isNNCall ? View.VISIBLE : View.GONE);
            // Text is set even while hidden; the trailing ";" is appended after formatting.
            sendNNExtension.setText(String.format(resources.getString(R.string.send_nn_extension_description_in_call_log), recentsItem.getSendNNExtension()) + ";");
        }
    }

    /**
     * Shows the missed call reason beneath a missed call item, or hides the view when there is none.
     */
    private static void setMissedCallFwdReason(final TextView missedCallFwdReason, RecentsItem recentsItem,
                                               final Context context, SharedPreferences sharedPreferences) {
        if (missedCallFwdReason != null) {
            // check for missed calls only
            if (recentsItem.getCallLogType() == CallLogType.MISSED && getMissedCallReasonString(recentsItem, context, sharedPreferences) != null) {
                String missedCallReasonString = getMissedCallReasonString(recentsItem, context, sharedPreferences);
                missedCallFwdReason.setText(String.format(context.getResources().getString(R.string.missed_call_fwd_reason_home), missedCallReasonString));
                missedCallFwdReason.setVisibility(View.VISIBLE);
            } else {
                missedCallFwdReason.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @param missedCallReason reason for missed call
     * @return string resource id of the missed call reason, or 0 if there is none
     */
    @VisibleForTesting
    public static int getMissedCallFwdReason(MissedCallReason missedCallReason) {
        if (null != missedCallReason) {
            // Reasons not listed, including UNDEFINED, fall through to 0.
            switch (missedCallReason) {
                case ALL_LINES_BUSY:
                    return R.string.missed_call_all_lines_busy_reason;
                case CFWD_BUSY:
                    return R.string.missed_call_fwd_busy_reason;
                case COVERAGE:
                    return R.string.missed_call_no_answer_reason;
                case CFWD_ALL:
                    return R.string.missed_call_fwd_all_reason;
                case LNCC:
                    return R.string.missed_call_lncc_reason;

            }
        }
        return 0;
    }

    public static String getMissedCallReasonString(RecentsItem recentsItem,
                                                   Context context, SharedPreferences sharedPreferences) {
        String missedCallReason = null;
        MissedCallReason missedCallReasonField = null;
        // Items without a call log item get a null reason, which maps to 0 and so to no text.
        if (null != recentsItem.getCallLogItem()) {
            missedCallReasonField = recentsItem.getCallLogItem().getMissedCallReason();
        }
        final boolean isCallLogTypeMissed = recentsItem.getCallLogType() == CallLogType.MISSED;
        final boolean isLnccCustomCallLogText = isCallLogTypeMissed &&
                PreferencesUtil.isLNCCCustomCallLogEnabled(sharedPreferences);
        /*
         * The reason is only shown for missed calls with a defined reason,
         * and only when the LNCC custom call log text is not enabled.
         */
        final boolean shouldShowCallLogDescription =
                (recentsItem.getCallLogType() != CallLogType.MISSED ||
                        missedCallReasonField == MissedCallReason.UNDEFINED || isLnccCustomCallLogText) ? false : true;

        if (shouldShowCallLogDescription) {
            // A non-zero id is required; a shown description can still be null when the reason has
            // no string.
            if (getMissedCallFwdReason(missedCallReasonField) != 0) {
                missedCallReason = context.getResources().getString(getMissedCallFwdReason(missedCallReasonField));
            }
        } else if (isLnccCustomCallLogText) {
            //Enable LNCC Custom Call Log Text
            missedCallReason = context.getResources().getString(R.string.missed_call_lncc_custom_call_log);
        }
        return missedCallReason;
    }

    /**
     * Set Duration for each call log item
     */
    private static void setDurationOfCall(TextView callDuration, RecentsItem recentsItem, Context context) {
        if (callDuration != null) {
            // if it's a missed call, display only Missed instead the duration
            if (recentsItem.getCallLogType() == CallLogType.MISSED) {
                callDuration.setText(R.string.home_tab_list_missed);
                callDuration.setTextColor(ContextCompat.getColor(context, R.color.presence_red));
            } else {
                callDuration.setText(DateUtils.formatElapsedTime(recentsItem.getDurationInSeconds()));
                callDuration.setTextColor(ContextCompat.getColor(context, R.color.home_list_items_text_color));
            }
        }
    }

    private static void setOwnerLabel(TextView ownerLabel, ImageView imageOwnerBla, RecentsItem recentsItem, Logger logger,
                                      BridgeLineManager bridgeLineManager, ContactMatcher contactMatcher) {
        if (ownerLabel != null) {
            CallDomainType callDomainType = recentsItem.getCallDomainType();
            // Hide OwnerLabel, so only some cases will make it visible
            ownerLabel.setVisibility(View.GONE);
            // Assumes the owner image exists whenever the owner label does; a null image would
            // throw here.
            imageOwnerBla.setVisibility(View.GONE);

            if (callDomainType == CallDomainType.BRIDGED_LINE_CALLS) {
                String owner = recentsItem.getLineAppearanceOwner();
                Contact contact = contactMatcher.match(ContactMatcher.Modality.PHONE, owner);
                logger.debug("Line appearance owner value for recent item {} : {}",
                        recentsItem.getRemoteNumber(), owner);
                ownerLabel.setVisibility(View.VISIBLE);
                ownerLabel.setText(bridgeLineManager.getOwnerDisplayName(owner, contact));
                imageOwnerBla.setVisibility(View.VISIBLE);
            } else if (callDomainType == CallDomainType.CUSTOMER_CALL_HISTORY) {
                String vectorDirectoryNumberName = recentsItem.getVectorDirectoryNumberName();
                logger.debug("setOwnerLabel vdn: {}", vectorDirectoryNumberName);
                // With no VDN name the label stays hidden.
                if (!TextUtils.isEmpty(vectorDirectoryNumberName)) {
                    ownerLabel.setText(String.format(ownerLabel.getResources().
                                    getString(R.string.agent_vdn),
                            vectorDirectoryNumberName));
                    ownerLabel.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private static void setCallerType(TextView callerType, TextView callerTypeSeparator, RecentsItem recentsItem,
                                      Resources resources, SharedPreferences sharedPreferences) {

        if (null != callerType) {
            int strResId = recentsItem.getCallerLabel(sharedPreferences);
            // -1 means no caller label, so the text is cleared rather than passed as a resource
            // id.
            if (strResId == -1) {
                callerType.setText("");
            } else {
                callerType.setText(strResId);
            }
        }

        /*
         * Set the info text and separator.
         */
        if (null != callerTypeSeparator) {
            //if caller type is empty then remove separator
            if (null != callerType && TextUtils.isEmpty(callerType.getText())) {
                callerTypeSeparator.setText("");
            } else {
                // If callerType is null the separator is still shown.
                callerTypeSeparator.setText(resources.getString((R.string.recents_list_item_separator)));
            }
        }
    }

    public static void setContactImage(ImageView contactImageView, RecentsItem recentsItem, ContactsImageStore contactsImageStore) {
        // Conference and meeting items always use the group avatar; other items use the contact
        // image with the single avatar as fallback.
        if (!recentsItem.isConference() && !recentsItem.isEquinoxMeetingCallLog()) {
            contactsImageStore.setContactImageViewUsingCachedImagesStore(contactImageView, recentsItem.getContact(), recentsItem.getDisplayName(),
                    DEFAULT_AVATAR_ID, DEFAULT_AVATAR_ID);
        } else {
            contactImageView.setImageResource(DEFAULT_CONF_AVATAR_ID);
        }
    }

    /**
     * Returns a text ID for a voice mail message, made of the mailbox number followed by the message ID.
     */
    public static String calculateVisualVoiceMailId(String mailboxNumber, long vmId) {
        // Plain concatenation with no delimiter, e.g. mailbox "1234" and id 56 give "123456".
        return mailboxNumber + vmId;
    }
}
