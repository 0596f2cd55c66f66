package com.jaltatia.android.flare.multimediamessaging;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneNumberUtils;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.CallMaker;
import com.jaltatia.android.flare.calls.MakeCallConfiguration;
import com.jaltatia.android.flare.commonViews.ListDialog;
import com.jaltatia.android.flare.commonViews.ListOptionsItem;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactGroupPickerCache;
import com.jaltatia.android.flare.contacts.ContactsSource;
import com.jaltatia.android.flare.contacts.MessagingParticipantContact;
import com.jaltatia.android.flare.contacts.MessagingParticipantImageAddedNotifier;
import com.jaltatia.android.flare.contacts.QuickSearchContactsCache;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatcher;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.login.ServerAddress;
import com.jaltatia.android.flare.multimediamessaging.attachment.AttachmentPlaceholder;
import com.jaltatia.android.flare.util.DeviceInfo;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.util.StringUtil;
import com.jaltatia.android.flare.util.TextViewUtil;
import com.jaltatia.clientservices.call.conference.Participant;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.fields.ContactPhoneField;
import com.jaltatia.clientservices.contact.fields.ContactPhoneNumberType;
import com.jaltatia.clientservices.messaging.Attachment;
import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.messaging.Message;
import com.jaltatia.clientservices.messaging.MessagingCompletionHandler;
import com.jaltatia.clientservices.messaging.MessagingException;
import com.jaltatia.clientservices.messaging.MessagingParticipant;
import com.jaltatia.clientservices.messaging.MessagingParticipantPhoneNumber;
import com.jaltatia.clientservices.messaging.MessagingService;
import com.jaltatia.clientservices.messaging.enums.ConversationStatus;
import com.jaltatia.clientservices.messaging.enums.ConversationType;
import com.jaltatia.clientservices.messaging.enums.MessageType;
import com.jaltatia.clientservices.messaging.enums.MessagingParticipantPhoneNumberType;
import com.jaltatia.clientservices.messaging.enums.MessagingProviderType;
import com.jaltatia.clientservices.messaging.enums.SensitivityLevel;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.CharacterIterator;
import java.text.MessageFormat;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import roboguice.RoboGuice;

public final class MessagingUtility {
    public static final int MAX_DISPLAY_NAME_SIZE = 20;
    private static final Logger LOG = LoggerFactory.getLogger(MessagingUtility.class);

    private static final String UTF_8_PREFIX = "UTF-8''";

    public static final Comparator<Message> RECEIVED_DATE_COMPARATOR = new Comparator<Message>() {
        @Override
        public int compare(Message m1, Message m2) {
            // Ascending order, so the oldest message comes first.
            return m1.getReceivedDate().compareTo(m2.getReceivedDate());
        }
    };

    private static final Comparator<Conversation> LAST_ENTRY_TIME_COMPARATOR = new Comparator<Conversation>() {
        @Override
        public int compare(Conversation c1, Conversation c2) {
            // The arguments are reversed (c2 before c1), so sorting puts the most recent
            // conversation first.
            return c2.getLastEntryTime().compareTo(c1.getLastEntryTime());
        }
    };

    private MessagingUtility() {
    }

    public static void processNewParticipantsList(@NonNull final ContactGroupPickerCache contactGroupPickerCache,
                                                  @NonNull final List<String> validatedAddresses,
                                                  @NonNull final FragmentActivity fragmentActivity,
                                                  @NonNull final ContactFormatter contactFormatter,
                                                  @NonNull final NewParticipantsListProcessedListener newParticipantsListProcessedListener) {
        // The contacts are copied before clearCache(), so the list stays usable after the cache is
        // emptied.
        List<Contact> contacts = new ArrayList<>(contactGroupPickerCache.getContacts());

        contactGroupPickerCache.clearCache();

        List<Contact> invalidContacts = ContactUtil.getContactsWithoutAMMAddresses(contacts, validatedAddresses);
        final Set<String> newParticipantsAddresses = ContactUtil.getParticipantsAMMAddresses(contacts, validatedAddresses);

        // With no invalid contacts the listener runs at once. Otherwise it runs only when the user
        // dismisses the invalid-contacts dialog.
        if (invalidContacts.isEmpty()) {
            newParticipantsListProcessedListener.onListProcessed(newParticipantsAddresses);
        } else {
            LOG.debug("Invalid contacts count: {}", invalidContacts.size());
            displayInvalidContactsDialog(invalidContacts, fragmentActivity, contactFormatter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    newParticipantsListProcessedListener.onListProcessed(newParticipantsAddresses);
                }
            });

            // When no selected contact has a valid address, a result event with code -2 is posted
            // immediately, without waiting for the dialog.
            if (newParticipantsAddresses.isEmpty()) {
                EventBus.getDefault().post(new ConversationToolbarHandler.AddParticipantResultEvent(-2));
            }
        }
    }

    public interface NewParticipantsListProcessedListener {
        void onListProcessed(@NonNull final Collection<String> addresses);
    }

    /**
     * Set Layout params for the bubble to set the message bubble on left for other participant and on right
     * for local user
     *
     * @param view        View to set params
     * @param isFromSelf  Boolean value to tell if from self or not
     */
    public static void setLayoutParamsSelfMessage(@Nullable View view, boolean isFromSelf) {
        if (view != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();

            // Exactly one of the two parent-alignment rules is active: right for the local user,
            // left for others. The view's layout params must be RelativeLayout params, or the cast
            // fails.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, isFromSelf ? 0 : 1);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, isFromSelf ? 1 : 0);

            view.setLayoutParams(layoutParams);
        }
    }

    private static void displayInvalidContactsDialog(@NonNull final List<Contact> invalidContacts,
                                                     final FragmentActivity activity,
                                                     @NonNull final ContactFormatter contactFormatter,
                                                     final DialogInterface.OnClickListener onClickListener) {
        final ArrayList<String> optionsItems = new ArrayList<>(invalidContacts.size());
        for (Contact item : invalidContacts) {
            optionsItems.add(contactFormatter.getDisplayNameForContactsList(item));
        }

        // The labels are built on the calling thread, and only the dialog is shown on the UI
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewUtil.showInvalidContactsDialog(activity, optionsItems, onClickListener);
            }
        });
    }

    /**
     * Each of < > : \\ ? * | becomes '_', so the output length always equals the input length. For
     * example, "a:b|c" becomes "a_b_c".
     */
    public static String removeRestrictedCharactersFromString(String targetString) {
        StringBuilder buf = new StringBuilder(targetString.length());
        CharacterIterator it = new StringCharacterIterator(targetString);

        for (char ch = it.first(); ch != CharacterIterator.DONE; ch = it.next()) {
            switch (ch) {
                case '<':
                case '>':
                case ':':
                case '\\':
                case '?':
                case '*':
                case '|': buf.append('_');
                    break;
                default:
                    buf.append(ch);
            }
        }
        return buf.toString();
    }

    /**
     * Inflates a view using given LayoutInflater and layout resource
     * if not currently provided in the convertView
     * <p/>
     * Typically used in the getView() method of an adapter to ensure a valid
     * view has a non-null value.
     *
     * @param inflater   non-null LayoutInflator instance
     * @param convertView if null, then inflate is called and the newly created view
     *                    will be returned
     * @param resID      layout resource view id to inflate
     * @return the valid non-null view
     */
    public static View inflate(@NonNull LayoutInflater inflater, @Nullable View convertView, int resID) {
        View view = convertView;

        if (view == null) {
            // Passing null as the parent means the root's layout params from XML are not applied.
            view = inflater.inflate(resID, null);
        }

        return view;
    }

    public static String extractFileNameFromDisposition(String contentDisposition) {
        // Input without "filename=" is returned unchanged.
        String result = contentDisposition;

        if (contentDisposition.contains("filename=")) {
            // Takes everything after the last '=' and drops quotes. For example, attachment;
            // filename="a.txt" becomes a.txt.
            result = contentDisposition.substring(contentDisposition.lastIndexOf('=') + 1).replace("\"", "");

            // An RFC 5987 extended value such as UTF-8''na%C3%AFve.txt is percent-decoded after
            // the prefix is removed. If decoding throws, the still-prefixed text is kept.
            if (result.startsWith(UTF_8_PREFIX)) {
                String UTF8Name = result.replace(UTF_8_PREFIX, "");

                try {
                    result = URLDecoder.decode(UTF8Name, "UTF-8");

                } catch (UnsupportedEncodingException e) {
                    LOG.debug("Exception during attachment name decoding, {}", e.getMessage());
                }
            }

            // Keeps only the last path component, whichever separator is used. For example,
            // dir/sub\\x.pdf becomes x.pdf.
            int separatorIndex = Math.max(result.lastIndexOf('/'), result.lastIndexOf('\\'));
            if (separatorIndex >= 0) {
                result = result.substring(separatorIndex + 1);
            }
        }
        return result;
    }

    @Nullable
    private static String toPathSegment(@Nullable String name) {
        if (name == null) {
            return null;
        }
        // Replacing separators ensures each value stays a single directory level inside the
        // generated path.
        String segment = name.replace('/', '_').replace('\\', '_');
        // A lone "." or ".." would refer to the current or parent directory, so it becomes "_" or
        // "__". Names that merely contain dots are left as they are.
        if (".".equals(segment) || "..".equals(segment)) {
            segment = segment.replace('.', '_');
        }
        return segment;
    }

    /**
     * Gets a message from participant and returns displayable text for "From" field in message consists of
     * selfText or senderFullName depending on isFromSelf map.
     *
     * @param selfText       String which indicates messages from local user
     * @param senderFullName The full name of message sender
     * @param isFromSelf     Boolean value to tell if from self or not
     * @param maxLength      maximum message sender string length
     *
     * @return {@link String} "From" field in message consists of selfText or senderFullName depending on isMessageFromSelfMap.
     */

    public static String formatMessageSenderText(String selfText, String senderFullName, boolean isFromSelf, int maxLength) {
        StringBuilder from = new StringBuilder(64);
        from.append(isFromSelf ? selfText : senderFullName);

        // Truncates to maxLength characters, then appends "...", and always ends with ", ". For
        // example, "Alexander" with maxLength 5 becomes "Alexa..., ".
        if (from.length() > maxLength) {
            from.delete(maxLength, from.length());
            from.append("...");
        }

        from.append(", ");

        return from.toString();
    }

    public static CharSequence createSpannableMessageText(final Resources resources,
                                                          final ContactFormatter contactFormatter,
                                                          final Message message,
                                                          final boolean addSenderName) {

        String previewText = calculatePreviewText(resources, contactFormatter, message);

        CharSequence sequence = previewText;
        if (addSenderName) {
            String senderName = contactFormatter.getDisplayNameForNotification(message.getFromParticipant());
            sequence = createSpannableMessageText(resources, senderName, previewText);
        }
        return sequence;
    }

    public static CharSequence createSpannableMessageText(final Resources resources, String senderName, String messageText) {
        // The sender name is the first token, so the colour span covers exactly the indices 0 to
        // senderName.length().
        final String wholeMessage = String.format("%s %s", senderName, messageText);
        final Spannable sb = new SpannableString(wholeMessage);

        // Pre-Lollipop devices use white for the sender name and later versions use black,
        // presumably to match the platform's notification background.
        final int color = resources.getColor(
                DeviceInfo.isVersionBelowLollipop() ? R.color.white : R.color.black
        );

        sb.setSpan(new ForegroundColorSpan(color), 0, senderName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /**
     * Verify if the conversation is unsent
     * @param conversation {@link Conversation} model.
     * @return boolean, true if the @conversation is in unsent status, false otherwise.
     */
    public static boolean isConversationUnsent(@NonNull Conversation conversation) {
        return conversation.getStatus() == ConversationStatus.UNSENT;
    }

    public static void handleLeaveConversation(@NonNull final Context context,
                                               @NonNull final MultimediaMessagingManager messagingManager,
                                               final String conversationId) {
        final Conversation conversation = messagingManager.getConversationWithId(conversationId);
        if (conversation != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(context.getString(R.string.messaging_option_leave_conversation));
            builder.setMessage(context.getString(R.string.messaging_confirm_dialog_are_you_sure));
            builder.setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    messagingManager.leaveConversation(conversation);
                }
            });
            builder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * Handles the {@link LeaveConversationEvent} which was received.  Shows up the error dialog if the conversation
     * leaving was not successful.
     *
     * @param event that is been received
     * @param fragmentActivity {@link FragmentActivity} on which the error will be shown
     * @return boolean which indicates if conversation leaving was successful
     */
    public static boolean handleLeaveConversationEventReceived(@NonNull final LeaveConversationEvent event,
                                                               @NonNull final FragmentActivity fragmentActivity) {
        // The sticky event is removed first, so it is handled only once even if another subscriber
        // registers later.
        EventBus.getDefault().removeStickyEvent(event);

        boolean success = true;

        if (!event.isSuccess()) {
            success = false;
            ViewUtil.showErrorDialogFragment(fragmentActivity,
                    R.string.messaging_leave_conversation_failed,
                    R.string.messaging_option_leave_conversation,
                    R.string.ok);
        }

        return success;
    }

    /**
     * <p>Shows contact details for a given {@code conversation}.
     * <p>If the {@code @conversation} is multiparty or if participant contact details are not available,
     * nothing will happen.
     * <p>Otherwise, if contact details were found for participant, application will navigate
     * to contact details.
     *
     * @param activity that is used to start contact details using {@link Activity#startActivity} method
     * @param conversation for which contact details will be shown
     * @param contactMatcher that is used to check if contact details are available for participant
     */
    public static void showContactForConversation(@NonNull final Activity activity,
                                                  @Nullable final Conversation conversation,
                                                  @NonNull ParticipantContactMatcher contactMatcher) {
        // Multiparty or null conversations, and those without another active participant or a
        // matching contact, are ignored silently.
        if (conversation != null && !conversation.isMultiParty()) {
            MessagingParticipant participant = getActiveParticipantOtherThanUser(conversation);

            if (participant != null) {
                Contact contact = contactMatcher.getContact(participant);
                if (contact != null) {
                    //add contact to quickSearchContactsCache, so that it exists when new activity will be created!
                    RoboGuice.getInjector(activity).getInstance(QuickSearchContactsCache.class).putContact(contact);
                    activity.startActivity(ContactUtil.createContactDetailsIntent(activity, contact));
                }
            }
        }
    }

    /**
     * Checks if contact details are available for participant.
     * @param conversation which participant is checked for contact details
     * @param contactMatcher that is used to check if contact details are available for participant
     * @return true if contact details are available for participant, false otherwise.
     */
    public static boolean areContactDetailsAvailableForParticipant(@NonNull final Conversation conversation,
                                                                   @NonNull final ParticipantContactMatcher contactMatcher) {
        MessagingParticipant participant = getActiveParticipantOtherThanUser(conversation);

        return participant != null && contactMatcher.getContact(participant) != null;
    }


    public static void updateConversationListItemTextColors(@NonNull TextView title,
                                                            @NonNull TextView time,
                                                            @NonNull TextView previewText,
                                                            @NonNull TextView tvUnreadBadge,
                                                            @NonNull Conversation item,
                                                            @NonNull Resources resources) {

        int titleColorID = R.color.message_conversation_item_title;
        int subtitleColorID = R.color.message_conversation_item_subtitle;
        Typeface typeface = Typeface.DEFAULT;
        int badgeBackground = R.drawable.messaging_unread_conversation_list_badge_light;

        // Zang conversations only switch to bold when unread. Other conversations keep the default
        // typeface and change colours and badge instead.
        if (isZangConversation(item)) {
            typeface = item.hasUnreadMessages() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
        }
        else {
            boolean hasUnreadMessages = item.hasUnreadMessagesSinceLastAccess();
            titleColorID = hasUnreadMessages ? R.color.messaging_conversation_with_new_content : R.color.message_conversation_item_title;
            subtitleColorID = hasUnreadMessages ? R.color.messaging_conversation_subtitle_with_new_content : R.color.message_conversation_item_subtitle;
            badgeBackground = hasUnreadMessages ? R.drawable.messaging_unread_conversation_badge_light : R.drawable.messaging_unread_conversation_list_badge_light;
        }

        int titleColor = resources.getColor(titleColorID);
        int subtitleColor = resources.getColor(subtitleColorID);

        title.setTextColor(titleColor);
        title.setTypeface(typeface);
        time.setTextColor(titleColor);
        time.setTypeface(typeface);
        previewText.setTextColor(subtitleColor);
        previewText.setTypeface(typeface);

        tvUnreadBadge.setBackgroundResource(badgeBackground);
    }

    public static void updateUnreadMessagesBadgeCountVisibility(@NonNull TextView tvUnreadBadge,
                                                                 @NonNull Conversation item,
                                                                 @NonNull Resources resources) {

        // The badge is hidden for P2P conversations, for closed or inactive conversations, and
        // whenever the unread count is not positive.
        if (!isClosedOrInactive(item) && item.hasUnreadMessagesSinceLastAccess()
                && item.getConversationType() != ConversationType.P2P && item.getUnreadMessageCount() > 0) {
            tvUnreadBadge.setVisibility(View.VISIBLE);
            tvUnreadBadge.setText(TextViewUtil.badgeCountString(item.getUnreadMessageCount(), resources));
        } else {
            tvUnreadBadge.setVisibility(View.GONE);
        }
    }

    private static boolean isClosedOrInactive(@NonNull final Conversation conversation) {
        return conversation.isClosed() || !conversation.isActive();
    }

    /**
     * Method which returns the subject string, if the subject is empty it will not return empty string,
     * it will fill it with participants depending of that if the m@conversation is multiparty or not
     * or {@code isCounted} is true
     *
     * @param res             to fetch string
     * @param conversation    {@link Conversation} from which subject will be fetched
     * @param isCounted       boolean which indicate if multiparty should be counted, this parameter
     *                        is used to count when the participants string is too big
     * @return subject or list of participants of the {@link Conversation} or empty String if conversation was null
     */
    @NonNull
    public static String getSubjectOrParticipantsLabel(@NonNull final Resources res,
                                                       @Nullable final Conversation conversation,
                                                       @NonNull final ContactFormatter contactFormatter,
                                                       final boolean isCounted) {
        if (conversation == null) {
            return "";
        } else {
            // Closed or inactive conversations list all participants, because their active list
            // may no longer contain the others.
            List<MessagingParticipant> maParticipants = isClosedOrInactive(conversation) ?
                    conversation.getParticipants() : conversation.getActiveParticipants();
            return getSubjectOrParticipantsLabel(res, contactFormatter, conversation, maParticipants, isCounted);
        }
    }

    /**
     * Method which returns the subject string, if the subject is empty it will not return empty string,
     * it will fill it with participants depending of that if the m@conversation is group or not
     * or {@code isCounted} is true
     *
     * @param resources       to fetch string
     * @param conversation    {@link Conversation} from which subject will be fetched
     * @param maParticipants  {@link MessagingParticipant} needed to get the name of the participant
     * @param isCounted       boolean which indicate if group should be counted
     * @return subject or list of participants of the {@link Conversation}
     */
    @NonNull
    private static String getSubjectOrParticipantsLabel(@NonNull final Resources resources,
                                                        @NonNull final ContactFormatter contactFormatter,
                                                        @NonNull final Conversation conversation,
                                                        @NonNull final List<MessagingParticipant> maParticipants,
                                                        final boolean isCounted) {
        String title = conversation.getSubject();
        if (TextUtils.isEmpty(title)) {
            title = getParticipantsLabel(resources, contactFormatter, maParticipants, isCounted);
        }
        return title;
    }

    /**
     * Returns the subject if the subject is empty it will fill it with participants depending of that
     * if the m@conversation is multiparty or not - multiparty means having more than 2 participants
     *
     * @param resources       to fetch string
     * @param participants    {@link MessagingParticipant} needed to get the name of the participant
     * @param isCounted       boolean which indicate if multiparty should be counted, this parameter
     *                        is used to count when the participants string is too big
     * @return list of participants of the {@link Conversation}
     */
    @NonNull
    private static String getParticipantsLabel(@NonNull final Resources resources,
                                               @NonNull final ContactFormatter contactFormatter,
                                               @NonNull final List<MessagingParticipant> participants,
                                               final boolean isCounted) {
        List<String> participantsOtherThanUserLabels = getParticipantsOtherThanUserLabels(participants, contactFormatter);
        int countOfParticipants = participants.size();

        String label = "";
        // This falls back to the "no other participants" text when only the user remains, or when
        // every participant is the local user.
        if (countOfParticipants <= 1 || participantsOtherThanUserLabels.isEmpty()) {
            // When the conversation has no other participants
            label = resources.getString(R.string.messaging_conversation_no_other_participants);

        } else if (countOfParticipants == 2) {
            // When the conversation is having less than 3 participants
            label = participantsOtherThanUserLabels.get(0);

        } else {
            // When the conversation is having 3 or more participants
            label = getTitleForMultiPartyConversation(resources, participantsOtherThanUserLabels, isCounted);
        }

        return label;
    }

    /**
     * Returns the first of the sorted {@code otherParticipants} and if {@code isCounted}
     * is true then appends the count of the remaining {@code otherParticipants}
     *
     * @param resources           to fetch string
     * @param otherParticipants   to show in the list, it excludes USER
     * @param isCounted           boolean which indicate if multiparty should be counted, this parameter
     *                            is used to count when the participants string is too big
     * @return first of otherParticipants with count after it if isCounted was true
     */
    @NonNull
    private static String getTitleForMultiPartyConversation(@NonNull final Resources resources,
                                                            @NonNull final List<String> otherParticipants,
                                                            final boolean isCounted) {
        String resultParticipants;
        int countToDisplay;

        // For example, with 4 other participants, the label shows the alphabetically first name
        // plus a count of 3.
        countToDisplay = otherParticipants.size() - 1;//minus the first participant, which is shown by name
        // Sorting mutates the list passed in, which is the freshly built list of labels.
        Collections.sort(otherParticipants);

        resultParticipants = otherParticipants.get(0);// get the first participants
        if (isCounted && countToDisplay > 0) {
            resultParticipants = String.format(resources.getString(R.string.messaging_conversation_title_participants_with_count),
                    resultParticipants, countToDisplay);
        }

        return resultParticipants;
    }

    /**
     * Method which returns {@link MessagingParticipantContact} from {@link ConversationManager}, if it doesn't exists
     * it creates a new {@link MessagingParticipantContact} with the given
     * {@link MessagingParticipantImageAddedNotifier} and stores it.
     * @param conversationManager {@link ConversationManager} where the participants contact map is stored
     * @param participant         {@link MessagingParticipant} whose contact should be fetched
     * @param participantImageAddedNotifier notifier passed to a newly created {@link MessagingParticipantContact}
     * @return the stored {@link MessagingParticipantContact} if exists or new one if doesn't exists
     */
    public static MessagingParticipantContact getMessagingParticipantContact(@NonNull final ConversationManager conversationManager,
                                                                             @NonNull final MessagingParticipant participant,
                                                                             @NonNull final MessagingParticipantImageAddedNotifier participantImageAddedNotifier) {
        // Participant contacts are cached per participant id, so repeated calls return the same
        // instance and the notifier is attached only once.
        MessagingParticipantContact participantContact = conversationManager.getMessagingParticipantContact(participant.getParticipantId());
        if (participantContact == null) {
            participantContact = new MessagingParticipantContact(participant, participantImageAddedNotifier);
            conversationManager.addMessagingParticipantContact(participant.getParticipantId(), participantContact);
        }

        return participantContact;
    }

    @Nullable
    public static MessagingParticipant getActiveParticipantOtherThanUser(@NonNull final Conversation conversation) {
        return getParticipantOtherThanUser(conversation.getActiveParticipants());
    }

    @Nullable
    private static MessagingParticipant getParticipantOtherThanUser(@NonNull final List<MessagingParticipant> participants) {
        // Returns the first non-local participant in list order, or null if there is none.
        for (MessagingParticipant participant : participants) {
            if (!participant.isLocalUser()) {
                return participant;
            }
        }

        return null;
    }

    @NonNull
    private static List<String> getParticipantsOtherThanUserLabels(@NonNull final List<MessagingParticipant> participants,
                                                                   @NonNull ContactFormatter contactFormatter) {
        List<String> otherParticipantsLabels = new ArrayList<>(participants.size());
        for (MessagingParticipant participant : getParticipantsOtherThanUser(participants)) {
            otherParticipantsLabels.add(contactFormatter.getDisplayNameForParticipant(participant));
        }
        return otherParticipantsLabels;
    }

    @NonNull
    public static List<MessagingParticipant> getActiveParticipantsOtherThanUser(@NonNull final Conversation conversation) {
        return getParticipantsOtherThanUser(conversation.getActiveParticipants());
    }

    @NonNull
    private static List<MessagingParticipant> getParticipantsOtherThanUser(@NonNull final List<MessagingParticipant> participants) {
        final List<MessagingParticipant> otherParticipants = new ArrayList<>(participants.size());
        for (final MessagingParticipant participant : participants) {
            if (!participant.isLocalUser()) {
                otherParticipants.add(participant);
            }
        }
        return otherParticipants;
    }

    /**
     * Checks if valid call options are available for {@code @conversation} for starting call.
     * <p>Returns false when {@code @conversation} is multiparty or when it missing participant on the other side,
     * when contact source is not valid or when phone number is not available.
     *
     * @param conversation {@link Conversation} from which call options will be checked
     * @param contactMatcher that is used to check if contact details are available for participant
     * @return true if {@code conversation} has valid call options for starting call
     */
    public static boolean canStartCall(@NonNull final Conversation conversation, @NonNull final ParticipantContactMatcher contactMatcher) {
        MessagingParticipant otherParticipant = getActiveParticipantOtherThanUser(conversation);

        return !conversation.isMultiParty() && otherParticipant != null && isValidForCall(otherParticipant, contactMatcher);
    }

    /**
     * @return true if {@param participant} contact source is valid and phone number is available.
     */
    public static boolean isValidForCall(@NonNull final Participant participant, @NonNull final ParticipantContactMatcher contactMatcher) {
        boolean isContactSourceValid = true;
        Contact contact = contactMatcher.getContact(participant);

        if (contact != null) {
            final ContactsSource contactSourceType = ContactUtil.getAppContactsSource(contact);
            // Corporate and ActiveSync contacts disqualify the call. Any other source, or no
            // matched contact at all, counts as a valid source.
            isContactSourceValid = contactSourceType != ContactsSource.CORPORATE && contactSourceType != ContactsSource.ACTIVE_SYNC;
        }

        return isContactSourceValid && hasPhoneNumber(contact);
    }

    /**
     * Utility method which checks if phone numbers are available for a contact.
     *
     * @param contact to be checked for phone numbers
     * @return true if phone numbers are available for contact
     */
    public static boolean hasPhoneNumber(@NonNull Contact contact) {
        return ContactUtil.hasPhoneNumbers(contact);
    }

    /**
     * Get the local user from {@param conversation}'s active participant list.  Will return null if no local
     * participant is present.
     *
     * @param conversation {@link Conversation} to be inspected for participants
     * @return local {@link MessagingParticipant}
     */
    @Nullable
    public static MessagingParticipant getLocalUser(@NonNull Conversation conversation) {
        for (MessagingParticipant participant : conversation.getActiveParticipants()) {
            if (participant.isLocalUser()) {
                return participant;
            }
        }
        return null;
    }


    /**
     * Method which sorts the {@link Message} in the @messages map by received date
     *
     * @param messages {@link Message} values
     */
    public static void sortMessagesByReceivedDate(@NonNull final List<Message> messages) {
        Collections.sort(messages, RECEIVED_DATE_COMPARATOR);
    }

    /**
     * Get the latest P2P Conversation from List of conversations
     *
     * @param conversations who's latest P2P conversation need to be detected
     * @return latest P2P Conversation with highestTimeStamp
     */
    @Nullable
    public static Conversation getLatestP2PConversation(@NonNull final List<Conversation> conversations) {
        Conversation latestP2PconversationTillNow = null;
        for (Conversation conversation : conversations) {
            if (!(conversation.isMultiParty())) {
                // Among non-multiparty conversations, the strictly later last entry time wins, so
                // on a tie the earlier one in the list is kept.
                if ((latestP2PconversationTillNow == null) || ((conversation.getLastEntryTime().after(latestP2PconversationTillNow.getLastEntryTime())))) {
                    latestP2PconversationTillNow = conversation;
                }
            }
        }
        return latestP2PconversationTillNow;
    }

    /**
     * Method which searches in the {@link Conversation} list the {@param openedConversation}
     * index and returns it.
     * <p/>
     * WARNING: the method uses the {@link #LAST_ENTRY_TIME_COMPARATOR}, there is no point to
     * use it if the list is sorted by another comparator!
     *
     * @param conversations      array in which index will be searched
     * @param openedConversation will be searched in @conversations array
     * @return the index of {@link Conversation} or its insertion point if it is not contained
     */
    public static int searchIndexOf(@NonNull final List<Conversation> conversations,
                                    @NonNull final Conversation openedConversation) {
        // The list must already be sorted with LAST_ENTRY_TIME_COMPARATOR (newest first);
        // otherwise binarySearch returns an undefined position. A conversation with the same last
        // entry time as a different one may match that one's index.
        int index = Collections.binarySearch(conversations, openedConversation, LAST_ENTRY_TIME_COMPARATOR);

        if (index <= -1) {
            // binarySearch reports a miss as -(insertionPoint) - 1. For example, -3 becomes 2, the
            // index where the conversation would be inserted to keep the order. The caller cannot
            // tell a hit from a miss.
            index = -index - 1;//positive
        }

        return index;
    }

    /**
     * Method which sorts the {@link Conversation} in the @conversation list by last entry time
     *
     * @param conversations {@link Conversation} values
     */
    public static void sortConversationListByLastEntryTime(@NonNull final List<Conversation> conversations) {
        Collections.sort(conversations, LAST_ENTRY_TIME_COMPARATOR);
    }


    /**
     * Method attempts to dial a phone number referenced by {@link MessagingParticipant}.
     * If the {@link MessagingParticipant} has more than one phone number then a list of phone numbers
     * will be presented to the user. One of which can be chosen to be dialed. If the {@link MessagingParticipant}
     * has only one phone number available then that phone number will be dialed. If a {@link MessagingParticipant}
     * does not have any phone number available, no action will be performed.
     *
     * @param messagingParticipant The {@link MessagingParticipant}.
     * @param fragmentActivity A valid FragmentActivity.
     * @param isVideo true - make a video call, false - make a voice call.
     */
    public static void handleMakeCallForParticipant(@NonNull final MessagingParticipant messagingParticipant,
                                                    @NonNull final FragmentActivity fragmentActivity,
                                                    final boolean isVideo,
                                                    @NonNull final ParticipantContactMatcher contactMatcher,
                                                    @NonNull final ContactFormatter contactFormatter ) {

        Contact contact = contactMatcher.getContact(messagingParticipant);

        // Numbers from a matched contact take precedence. The participant's own numbers are used
        // only when there is no contact or it has no numbers.
        if (contact != null && ContactUtil.hasPhoneNumbers(contact)) {
            List<? extends ContactPhoneField> phoneNumberList = ContactUtil.getPhoneNumberList(contact);

            // Several numbers show a chooser dialog, and a single number is dialed directly after
            // removing whitespace.
            if (phoneNumberList.size() > 1) {
                showPhoneChooserDialog(messagingParticipant, contact, phoneNumberList, fragmentActivity, isVideo, contactFormatter);
            } else {
                String phoneNumber = StringUtil.removeAllWhitespace(phoneNumberList.get(0).getPhoneNumber());
                RoboGuice.getInjector(fragmentActivity).getInstance(CallMaker.class).makeCallWithCallAsConfirmation(phoneNumber, contact, isVideo);
            }
        } else if (! messagingParticipant.getPhoneNumbers().isEmpty()){
            List<MessagingParticipantPhoneNumber> phoneNumberList = messagingParticipant.getPhoneNumbers();

            if (phoneNumberList.size() > 1) {
                showPhoneChooserDialogForZangPhoneNumbers(messagingParticipant, contact, phoneNumberList, fragmentActivity, isVideo, contactFormatter);
            } else {
                String phoneNumber = StringUtil.removeAllWhitespace(phoneNumberList.get(0).getValue());
                RoboGuice.getInjector(fragmentActivity).getInstance(CallMaker.class).makeCallWithCallAsConfirmation(phoneNumber, contact, isVideo);
            }
        }
    }

    /**
     * Displays a ListDialog for user to choose which phone number to dial.
     *
     * @param messagingParticipant MessagingParticipant object.
     * @param contact MessagingParticipant's contact object.
     * @param phoneNumberList  The list of ContactPhoneNumbers
     * @param fragmentActivity A valid fragment activity.
     * @param isVideo A boolean flag to indicate a video or audio call.
     */
    private static void showPhoneChooserDialog(@NonNull final MessagingParticipant messagingParticipant,
                                               @NonNull Contact contact,
                                               @NonNull final List<? extends ContactPhoneField> phoneNumberList,
                                               @NonNull final FragmentActivity fragmentActivity,
                                               final boolean isVideo,
                                               @NonNull final ContactFormatter contactFormatter) {
        String beforeFormatTitleString  = fragmentActivity.getString(R.string.messaging_phone_selection_title);
        String formattedTitleString     = MessageFormat.format(beforeFormatTitleString, contactFormatter.getDisplayNameForParticipant(messagingParticipant));

        ListDialog fragment = ListDialog.newInstance(3, formattedTitleString,
                new ArrayList<ListOptionsItem>(buildPhoneNumbersList(phoneNumberList, contact, fragmentActivity, isVideo)), "");

        ViewUtil.showDialogFragment(fragmentActivity.getSupportFragmentManager(), "PHONE_NUMBER_SELECTION", fragment);
    }

    /**
     * Builds a list of ListOptionItems which consist of a phone number and a corresponding MakeCallConfiguration.
     *
     * @param phoneNumberList  The list of ContactPhoneNumbers
     * @param contact MessagingParticipant's contact object.
     * @param fragmentActivity A valid fragment activity.
     * @param isVideo A boolean flag to indicate a video or audio call.
     * @return The List of ListOptionItems that was built.
     */
    private static List<ListOptionsItem> buildPhoneNumbersList(@NonNull final List<? extends ContactPhoneField> phoneNumberList,
                                                               @NonNull final Contact contact,
                                                               @NonNull final FragmentActivity fragmentActivity,
                                                               final boolean isVideo) {
        final List<ListOptionsItem>     phoneNumbersList     = new ArrayList<>(phoneNumberList.size());
        final StringBuilder             sb                   = new StringBuilder(48);
        final String                    labelSeparator       = fragmentActivity.getString(R.string.messaging_tap_to_call_phone_label_separator);
        final Resources                 resources            = fragmentActivity.getResources();
        final SharedPreferences         preferences          = RoboGuice.getInjector(fragmentActivity).getInstance(SharedPreferences.class);
        final String                    domain               = PreferencesUtil.getVoIPDomain(preferences);
        // Numbers are de-duplicated by their domain-stripped form, which becomes the displayed
        // text, while the original number is the one that is dialed.
        final Map<String, ContactPhoneField> phoneNumbersMap = ContactUtil.removeDomains(phoneNumberList, domain);

        for(Map.Entry<String, ContactPhoneField> entry : phoneNumbersMap.entrySet()) {
            String              phoneNumber  = entry.getKey();
            ContactPhoneField   phone        = entry.getValue();
            String              phoneNumberLabel      = ContactUtil.getLabelFromContactPhoneNumberType(resources, phone.getType());

            // The label prefix is added only when the phone type maps to a non-empty label, for
            // example "Work: 555 1234".
            if (!phoneNumberLabel.isEmpty()) {
                sb.append(phoneNumberLabel).append(labelSeparator);
            }

            sb.append(PhoneNumberUtils.formatNumber(phoneNumber));

            String phoneNumberToDial = StringUtil.removeAllWhitespace(phone.getPhoneNumber());
            MakeCallConfiguration makeCallConfiguration = new MakeCallConfiguration(phoneNumberToDial, contact, isVideo);

            phoneNumbersList.add(createAttachmentListOptionsItem(sb.toString(), makeCallConfiguration, true));

            // The builder is shared across iterations and is cleared so that each item starts
            // empty.
            sb.setLength(0);
        }
        return phoneNumbersList;
    }

    /**
     * Displays a ListDialog for user to choose which phone number to dial.
     *
     * @param messagingParticipant MessagingParticipant object.
     * @param contact MessagingParticipant's contact object.
     * @param phoneNumberList  The list of PhoneNumbers
     * @param fragmentActivity A valid fragment activity.
     * @param isVideo A boolean flag to indicate a video or audio call.
     */
    private static void showPhoneChooserDialogForZangPhoneNumbers(@NonNull final MessagingParticipant messagingParticipant,
                                               @Nullable Contact contact,
                                               @NonNull final List<MessagingParticipantPhoneNumber> phoneNumberList,
                                               @NonNull final FragmentActivity fragmentActivity,
                                               final boolean isVideo,
                                               @NonNull final ContactFormatter contactFormatter) {
        String beforeFormatTitleString  = fragmentActivity.getString(R.string.messaging_phone_selection_title);
        String formattedTitleString     = MessageFormat.format(beforeFormatTitleString, contactFormatter.getDisplayNameForParticipant(messagingParticipant));

        ListDialog fragment = ListDialog.newInstance(3, formattedTitleString,
                new ArrayList<ListOptionsItem>(buildZangPhoneNumbersList(phoneNumberList, contact, fragmentActivity, isVideo)), "");

        ViewUtil.showDialogFragment(fragmentActivity.getSupportFragmentManager(), "PHONE_NUMBER_SELECTION", fragment);
    }

    /**
     * Builds a list of ListOptionItems which consist of a phone number and a corresponding MakeCallConfiguration.
     *
     * @param phoneNumberList  The list of ContactPhoneNumbers
     * @param contact MessagingParticipant's contact object.
     * @param fragmentActivity A valid fragment activity.
     * @param isVideo A boolean flag to indicate a video or audio call.
     * @return The List of ListOptionItems that was built.
     */
    private static List<ListOptionsItem> buildZangPhoneNumbersList(@NonNull final List<MessagingParticipantPhoneNumber> phoneNumberList,
                                                               @Nullable final Contact contact,
                                                               @NonNull final FragmentActivity fragmentActivity,
                                                               final boolean isVideo) {
        final List<ListOptionsItem>            phoneNumbersList     = new ArrayList<>(phoneNumberList.size());
        final StringBuilder                    sb                   = new StringBuilder(48);
        final String                           labelSeparator       = fragmentActivity.getString(R.string.messaging_tap_to_call_phone_label_separator);
        final Resources                        resources            = fragmentActivity.getResources();

        for(MessagingParticipantPhoneNumber entry : phoneNumberList) {
            String              phoneNumber  = entry.getValue();
            // The raw enum name of the phone type is used as the label here, not a localized
            // string.
            String              phoneNumberLabel      = entry.getType().name();

            if (!phoneNumberLabel.isEmpty()) {
                sb.append(phoneNumberLabel).append(labelSeparator);
            }

            sb.append(PhoneNumberUtils.formatNumber(phoneNumber));

            String phoneNumberToDial = StringUtil.removeAllWhitespace(phoneNumber);
            MakeCallConfiguration makeCallConfiguration = new MakeCallConfiguration(phoneNumberToDial, contact, isVideo);

            phoneNumbersList.add(createAttachmentListOptionsItem(sb.toString(), makeCallConfiguration, true));

            sb.setLength(0);
        }
        return phoneNumbersList;
    }

    /**
     * Helper method which wraps the details for a ListOptionItem for building a option list in the tapToCall dialog.
     *
     * @param label String to display to the user.
     * @param makeCallConfiguration The MakeCAllConfiguration used by the CallMaker to make a call.
     * @param isEnabled A boolean flag for ListView.Item.setEnabled().
     * @return A ListOptionsItem.
     */
    @NonNull
    private static ListOptionsItem createAttachmentListOptionsItem(@NonNull final String label, @NonNull MakeCallConfiguration makeCallConfiguration, boolean isEnabled) {
        return new ListOptionsItem(label, makeCallConfiguration, 0, 0, isEnabled);
    }

    /**
     * Method which checks if a phone number is available for the given {@param participant}
     *
     * @param participant       {@link Participant} to be checked for phone number
     * @param contactMatcher    {@link ParticipantContactMatcher}
     *
     * @return true if phone number is available, false otherwise
     */
    public static boolean hasPhoneNumber(@Nullable final Participant participant, @NonNull ParticipantContactMatcher contactMatcher) {
        boolean hasPhoneNumbers = false;

        if (participant != null) {
            Contact contact = contactMatcher.getContact(participant);

            if ((contact != null) && hasPhoneNumber(contact)) {
                hasPhoneNumbers = true;
            }
        }

        return hasPhoneNumbers;
    }

    public static int generateUniqueAccountHash(@NonNull final String userAddress, @NonNull final ServerAddress serverAddress) {
        final StringBuilder builder = new StringBuilder();
        // The user address, host name and port are concatenated with no separator, and
        // String.hashCode of the result is used as the id.
        builder.append(userAddress).append(serverAddress.getHostName()).append(serverAddress.getPort());
        return builder.toString().hashCode();
    }

    /**
     * Performs subject edit when saving of editText performs and notifies using
     * {@link MessagingCompletionHandler}
     *
     * @param contexet      to raise a warning if new subject is longer then allowed
     * @param conversation  {@link Conversation#setSubject(String, MessagingCompletionHandler)}
     * @param maxLength     of graph character for the string
     * @return true if the current subject stored and saved subject is equal, false otherwise
     */
    public static boolean handleSubjectEdit(@NonNull final Context contexet,
                                            @NonNull final Conversation conversation,
                                            @NonNull final String newSubject,
                                            final int maxLength,
                                            @NonNull final MessagingCompletionHandler messagingCompletionHandler) {

        // True means the subject is unchanged and nothing is sent. An over-long subject only shows
        // a toast and still returns false.
        boolean isSubjectNotModified = Objects.equals(conversation.getSubject(), newSubject);
        if (!isSubjectNotModified) {
            if (newSubject.length() > maxLength) {
                Toast.makeText(contexet, R.string.subject_to_long_message, Toast.LENGTH_SHORT).show();
            } else {
                conversation.setSubject(newSubject, messagingCompletionHandler);
            }
        }

        return isSubjectNotModified;
    }

    /**
     * This method should be used to get the main attachment from all attachments of passed @message
     *
     * @param message {@link Message}
     * @return the "main" attachment or null if not exists
     */
    @Nullable
    public static Attachment getMainAttachment(@NonNull final Message message) {
        if (message.hasAttachment()) {
            List<Attachment> attachments = message.getAttachments();
            for (Attachment attachment : attachments) {
                // The first non-thumbnail attachment is the main one, or null if every attachment
                // is a thumbnail.
                if (!attachment.isThumbnail()) {
                    return attachment;
                }
            }
        }

        return null;
    }

    /**
     * Generates path to the cached file in the app directory.
     * The path has the structure:
     * <app_dir>/<messaging_app_user_hash_id>/<conversation_id>/<message_id>/<attachment_name>
     */
    @NonNull
    public static String generateAttachmentPathAndName(String appDirPath, String messagingAppUserHashId,
                                                       String conversationId, String messageId, String fileName) {
        // Each component passes through toPathSegment, and the message id is also stripped of
        // restricted characters. A null component comes out as the text "null".
        return appDirPath + "/" + toPathSegment(messagingAppUserHashId)
                + "/" + toPathSegment(conversationId) + "/" +
                toPathSegment(MessagingUtility.removeRestrictedCharactersFromString(messageId)) + "/" + toPathSegment(fileName);
    }

    /**
     * Removes passed {@code attachment} from the message {@code newAmmMessage}.
     * Placeholder attachments are ignored.
     *
     * @param attachment which will be removed
     * @param newAmmMessage from which the attachment will be removed
     */
    public static void removeAttachmentFromMessage(@Nullable final Attachment attachment, @NonNull final Message newAmmMessage) {
        // Placeholders are never passed to removeAttachment.
        if (attachment != null && !(attachment instanceof AttachmentPlaceholder)) {
            newAmmMessage.removeAttachment(attachment, new MessagingCompletionHandler() {
                @Override
                public void onSuccess() {
                    LOG.debug("Removed attachment from message {}", newAmmMessage.getId());
                }

                @Override
                public void onError(MessagingException e) {
                    LOG.warn("Removing attachment failed for message {}", newAmmMessage.getId());
                }
            });
        }
    }

    @NonNull
    public static String calculatePreviewText(@NonNull final Resources resources,
                                              @NonNull final ContactFormatter contactFormatter,
                                              @NonNull final Message latestMessage) {
        String latestMessageText = MessagingUtility.getMessageBodyForRendering(resources, contactFormatter, latestMessage);

        if (latestMessage.hasAttachment()) {
            latestMessageText = resources.getString(R.string.messaging_preview_attachment, latestMessageText);
        }

        return latestMessageText;
    }

    @NonNull
    public static String getMessageBodyForRendering(@NonNull final Resources resources,
                                                    @NonNull final ContactFormatter contactFormatter,
                                                    @NonNull final Message message) {
        final String body;
        final MessageType messageType = message.getType();
        switch (messageType) {
            case LEFT:
                body = getMessageBodyForLeftConversationMessage(resources, contactFormatter, message);
                break;

            case JOINED:
                body = getMessageBodyForJoinedConversationMessage(resources, contactFormatter, message);
                break;

            case CLOSED:
                body = getMessageBodyForClosedConversationMessage(resources);
                break;

            case SUBJECT_CHANGED:
                body = getMessageBodyForSubjectChanged(resources, message);
                break;

            default:
                // A message with a null body renders as an empty string.
                body = message.getBody() != null ? message.getBody() : "";
                break;
        }
        return body;
    }

    @NonNull
    private static String getMessageBodyForSubjectChanged(@NonNull final Resources resources,
                                                          @NonNull final Message message) {
        final String bodyTemplate = resources.getString(R.string.messaging_message_body_template_subject_changed);

        return MessageFormat.format(bodyTemplate, message.getSubject());
    }

    @NonNull
    private static String getMessageBodyForLeftConversationMessage(@NonNull final Resources resources,
                                                                   @NonNull final ContactFormatter contactFormatter,
                                                                   @NonNull final Message message) {
        final String body;
        if (message.isFromMe()) {
            body = resources.getString(R.string.messaging_message_body_template_leave_self);

        } else {
            final String bodyTemplate = resources.getString(R.string.messaging_message_body_template_leave);
            body = MessageFormat.format(bodyTemplate, getDisplayName(message.getFromParticipant(), contactFormatter));
        }

        return body;
    }

    @NonNull
    private static String getMessageBodyForJoinedConversationMessage(@NonNull final Resources resources,
                                                                     @NonNull final ContactFormatter contactFormatter,
                                                                     @NonNull final Message message) {
        String body;
        boolean isFirstJoiner = true;
        boolean isJoinerSelf = false;

        final StringBuilder joinedParticipantList = new StringBuilder(128);
        // Names are joined with the separator resource. The local user is skipped from the list
        // but is remembered in isJoinerSelf. isFirstJoiner turns false after the first joiner even
        // when that joiner is the local user.
        for (MessagingParticipant joiner : message.getAddedParticipants()) {

            if (joiner.isLocalUser()) {
                isJoinerSelf = true;

            } else {
                String displayName = getDisplayName(joiner, contactFormatter);

                if (!isFirstJoiner) {
                    displayName = resources.getString(R.string.messaging_message_body_participant_separator) + " " + displayName;
                }
                joinedParticipantList.append(displayName);
            }

            isFirstJoiner = false;
        }

        if (isJoinerSelf) {
            // When the local user is the only one added, the template names only the person who
            // added them.
            if (message.getAddedParticipants().size() == 1) {
                String bodyTemplate = resources.getString(R.string.messaging_message_body_template_joiner_self);
                body = MessageFormat.format(bodyTemplate, getDisplayName(message.getFromParticipant(), contactFormatter));

            } else {
                String bodyTemplate = resources.getString(R.string.messaging_message_body_template_joiner);
                String selfPrependJoinString = resources.getString(R.string.messaging_message_body_you)
                        + resources.getString(R.string.messaging_message_body_participant_separator) + " ";
                // Prefixes "you" plus the separator to the names of the other joiners.
                joinedParticipantList.insert(0, selfPrependJoinString);
                body = MessageFormat.format(bodyTemplate, joinedParticipantList, getDisplayName(message.getFromParticipant(), contactFormatter));
            }

        } else {
            // When the user is not among the joiners, the template depends on whether the user
            // performed the add.
            if (message.isFromMe()) {
                final String bodyTemplate = resources.getString(R.string.messaging_message_body_template_join_self);
                body = MessageFormat.format(bodyTemplate, joinedParticipantList);

            } else {
                final String bodyTemplate = resources.getString(R.string.messaging_message_body_template_join);
                final String personPerformingJoin = getDisplayName(message.getFromParticipant(), contactFormatter);
                body = MessageFormat.format(bodyTemplate, personPerformingJoin, joinedParticipantList);
            }
        }

        return body;
    }

    @NonNull
    private static String getMessageBodyForClosedConversationMessage(@NonNull final Resources resources) {
        return resources.getString(R.string.messaging_message_body_closed);
    }

    @NonNull
    public static String getPreviewText(@NonNull final Resources resources,
                                        @NonNull final ContactFormatter contactFormatter,
                                        @NonNull final Conversation conversation,
                                        @Nullable final Message latestMessage) {
        String previewText;

        if (latestMessage == null) {
            // Without a loaded latest message, the service-provided preview is used and no privacy
            // indicator is added.
            previewText = conversation.getPreviewText();

        } else {
            previewText = calculatePreviewText(resources, contactFormatter, latestMessage);
            previewText = addPrivacyIndicatorIfNeeded(resources, conversation, latestMessage, previewText);
        }

        return previewText;
    }

    public static ContactPhoneNumberType getContactPhoneNumberType (MessagingParticipantPhoneNumberType messagingParticipantPhoneNumberType) {
        ContactPhoneNumberType contactPhoneNumberType;

        switch (messagingParticipantPhoneNumberType) {
            case WORK:
                contactPhoneNumberType = ContactPhoneNumberType.WORK;
                break;
            case HOME:
                contactPhoneNumberType = ContactPhoneNumberType.HOME;
                break;
            case MOBILE:
                contactPhoneNumberType = ContactPhoneNumberType.MOBILE;
                break;
            default:
                // Every type other than WORK, HOME and MOBILE maps to OTHER.
                contactPhoneNumberType = ContactPhoneNumberType.OTHER;
                break;
        }

        return contactPhoneNumberType;

    }

    public static MessagingProviderType getMessagingProviderType (@NonNull Conversation conversation) {
        // P2P conversations map to the cloud provider, and every other type maps to multimedia
        // messaging.
        switch (conversation.getConversationType()) {
            case P2P:
                return MessagingProviderType.JALTATIA_EQUINOX_CLOUD;
            default:
                return MessagingProviderType.JALTATIA_MULTIMEDIA_MESSAGING;
        }
    }

    public static boolean isZangConversation(@Nullable final Conversation conversation){
        return conversation != null && conversation.getProviderType() == MessagingProviderType.JALTATIA_EQUINOX_CLOUD;
    }

    public static boolean isAMMConversation(@Nullable final Conversation conversation){
        return conversation != null && conversation.getProviderType() == MessagingProviderType.JALTATIA_MULTIMEDIA_MESSAGING;
    }

    public static MessagingProviderType getDefaultMessagingProviderType () {
        return MessagingProviderType.JALTATIA_MULTIMEDIA_MESSAGING;
    }

    @NonNull
    public static String addPrivacyIndicatorIfNeeded(@NonNull final Resources resources,
                                                     @NonNull final Conversation conversation,
                                                     @NonNull final Message latestMessage,
                                                     @NonNull final String contentString) {
        return isPrivate(conversation, latestMessage) ? addPrivacyIndicator(resources, contentString) : contentString;
    }

    public static boolean isPrivate(@NonNull final Conversation conversation,Message latestMessage) {
        // A message or conversation that is not NORMAL makes the preview private.
        return latestMessage.getSensitivity() != SensitivityLevel.NORMAL
                || conversation.getSensitivity() != SensitivityLevel.NORMAL;
    }

    @NonNull
    private static String addPrivacyIndicator(@NonNull final Resources resources, @NonNull final String contentString) {
        final String message = resources.getString(R.string.messaging_conversation_sensitivity_indicator) + contentString;
        return message;
    }

    @NonNull
    @VisibleForTesting
    private static String getDisplayName(@NonNull final MessagingParticipant participant,
                                         @NonNull final ContactFormatter contactFormatter) {
        return contactFormatter.getDisplayNameForParticipant(participant);
    }

    public static boolean canSendMessage(@Nullable final MessagingService messagingSvc,
                                         @Nullable final Conversation conversation,
                                         @Nullable final Message message ) {
        // Sending requires an active conversation and an available service for its provider. In
        // addition, either the message is allowed and has a body or an attachment, or the
        // conversation is still unsent.
        return
                conversation != null && conversation.isActive() &&
                        ( messagingSvc != null && messagingSvc.isServiceAvailable(conversation.getProviderType()) ) &&
                        (( message != null && message.getSendCapability().isAllowed() &&
                                ( !TextUtils.isEmpty(message.getBody()) || message.hasAttachment() ) ||
                                isConversationUnsent(conversation)));
    }

    public static void toastConversationErrorMessageOnUIThread(@Nullable final FragmentActivity activity,
                                                               final boolean canMessaging) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final String toastMessage = activity.getString(canMessaging ?
                            R.string.messaging_address_validation_failed:
                            R.string.messaging_conversation_create_failed_due_to_messaging_capability_error);
                    ViewUtil.raiseToastBelowActionBar(activity, toastMessage, 0, 0, 0);
                }
            });
        }
    }

    public static void showMessagingSendingErrorToDialog(@Nullable final FragmentActivity activity,
                                                         @Nullable final String imAddress,
                                                         final boolean canMessaging) {
        if (activity != null && imAddress != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final String errorMessage = canMessaging ?
                            activity.getString(R.string.messaging_unable_to_send_message_to, imAddress) :
                            activity.getString(R.string.messaging_conversation_create_failed_due_to_messaging_capability_error);

                    final AlertDialog sendMessageErrorDialog = new AlertDialog.Builder(activity)
                            .setMessage(errorMessage)
                            .setPositiveButton(R.string.dismiss_dialog, new ViewUtil.DismissOnClickListener())
                            .create();

                    sendMessageErrorDialog.show();
                    // The button colour can only be set after show(), because the button does not
                    // exist before the dialog is shown.
                    sendMessageErrorDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                            .setTextColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.mid_blue));
                }
            });
        }
    }
}
