/*
 * Turns incoming conference chat messages into a single Android notification that is replaced each
 * time a message arrives. Public and private add callbacks both lead to handleMessageAdded. It
 * records the message in unreadMessages and then, unless notifications are disabled, builds the
 * title, body text, inbox lines and tap intent. These come from that list and from counts reported
 * by the ConferenceChat, and are passed to raiseNotification. Every post uses one fixed id, so a
 * new post replaces the previous one. clearNotifications empties the list and cancels that id, and
 * enableNotifications only controls posting, never tracking.
 */
package com.jaltatia.android.flare.voip.session;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.conferences.ConferenceChatUtils;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.multimediamessaging.ui.MessagingUtility;
import com.jaltatia.android.flare.notifications.NotificationId;
import com.jaltatia.android.flare.notifications.NotificationUtils;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.util.IntentUtil;
import com.jaltatia.clientservices.call.conference.Participant;
import com.jaltatia.clientservices.uccl.config.ConfigurationProxy;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Implementation of ConferenceChatNotificationManager. It handles locally whenever there is a new incoming message that
 * should be handled in one of the following ways:
 * <ul>
 * <li>Create a new notification.</li>
 * <li>Update an existing notification.</li>
 * </ul>
 */
@Singleton
public class ConferenceChatNotificationManagerImpl implements ConferenceChatNotificationManager {

    /**
     * Passed to NotificationUtils when the notification tone uri is resolved.
     */
    private final Logger log = LoggerFactory.getLogger(ConferenceChatNotificationManagerImpl.class);

    private static final int NOTIFICATION_ICON = R.drawable.ic_notification_jaltatia_equinox;

    /**
     * Serves as the notify and cancel id and as the PendingIntent request code, so one
     * notification and one pending intent are reused for every message.
     */
    private static final NotificationId NOTIFICATION_ID = NotificationId.CONFERENCE_CHAT_MESSAGE;

    /**
     * Remote messages received since the last clearNotifications, in arrival order. It is
     * copy-on-write, so the loops in getTitleSuffix and createMessageList walk a snapshot and
     * cannot throw ConcurrentModificationException when a callback adds or clears at the same
     * time.
     */
    private final List<ConferenceChatMessage> unreadMessages = new CopyOnWriteArrayList<>();

    /** Whether new incoming messages raise a notification; unread messages are tracked either way. */
    private boolean enableNotifications = true;

    @Inject
    @ApplicationContext
    protected Context context;

    @Inject
    @ApplicationResources
    protected Resources resources;

    @Inject
    @DefaultSharedPreferences
    protected SharedPreferences preferences;

    @Inject
    protected ContactFormatter contactFormatter;

    @Inject
    protected ConfigurationProxy configurationProxy;

    @Inject
    protected NotificationManagerCompat notificationManager;

    /**
     * Dependencies are set by field injection after this empty constructor returns, and every
     * method that posts or cancels relies on them being set.
     */
    @Inject
    public ConferenceChatNotificationManagerImpl() {
    }

    @Override
    public void onPublicChatMessageAdded(final ConferenceChat conferenceChat, final ConferenceChatMessage publicChatMessage) {

        // Public messages follow the same path as private ones.
        handleMessageAdded(conferenceChat, publicChatMessage);
    }

    @Override
    public void onPublicChatMessageUpdated(final ConferenceChatMessage publicChatMessage) {
        // not implemented
    }

    @Override
    public void onPublicChatMessageDeleted(final ConferenceChatMessage publicChatMessage) {
        // not implemented
    }

    @Override
    public void onParticipantsListChanged(final List<Participant> participants) {
        // not implemented
    }

    @Override
    public void clearNotifications() {
        // Emptying the list before cancelling means the next message starts a fresh title suffix,
        // inbox list and single-sender check.
        unreadMessages.clear();
        notificationManager.cancel(NOTIFICATION_ID.getNotificationId());
    }

    /**
     * The participant argument is ignored, and the message is treated like a public one apart from
     * its own private flag.
     */
    @Override
    public void onPrivateChatMessageAdded(final ConferenceChat conferenceChat, final ConferenceChatMessage privateChatMessage,
                                          final Participant participant) {

        handleMessageAdded(conferenceChat, privateChatMessage);
    }

    @Override
    public void onPrivateChatMessageUpdated(final ConferenceChatMessage privateChatMessage,
                                            final Participant participant) {
        // not implemented
    }

    @Override
    public void onPrivateChatMessageDeleted(final ConferenceChatMessage privateChatMessage,
                                            final Participant participant) {
        // not implemented
    }

    @Override
    public void setEnableNotifications(final boolean enable) {
        // Applies from the next incoming message onward and leaves a notification that is already
        // shown unchanged.
        this.enableNotifications = enable;
    }

    private void handleMessageAdded(final ConferenceChat conferenceChat, final ConferenceChatMessage chatMessage) {

        final Participant sender = chatMessage.getMessageSender();

        // Messages with no sender, or sent by the local user, are dropped before they are counted,
        // so they never appear in the notification.
        if (sender == null || sender.isLocalUser()) {

            return;
        }

        // add message to the unread messages list
        unreadMessages.add(chatMessage);

        // When posting is disabled the message is still kept, so it appears in the next
        // notification raised after notifications are enabled again.
        if (!enableNotifications) {

            return;
        }

        // The name of this newest sender, without a public or private label, is used in the title
        // only for a single message or a single sender.
        String name = getSenderDisplayNameForMessage(chatMessage, false);

        final String titleSuffix = getTitleSuffix();
        // Lines get a per-message public or private label only when the suffix is empty, which
        // happens when public and private messages are mixed. Otherwise the title suffix already
        // states which kind they are.
        final List<CharSequence> messageList = createMessageList(unreadMessages, TextUtils.isEmpty(titleSuffix));

        final List<String> participantIdsWithUnreadChatMessages = conferenceChat.getParticipantIdsWithUnreadMessages();
        final int publicUnreadChatCount = conferenceChat.getUnreadPublicChatCount();
        // These counts come from conferenceChat, not from unreadMessages. The title and navigation
        // use them, while the inbox lines use the local list.
        final int totalUnreadCount = conferenceChat.getTotalUnreadMessagesCount();

        // Chooses between the per-sender form and the per-count form of the title and text.
        boolean singleChat = ConferenceChatUtils.hasSingleSender(unreadMessages);

        String contentTitle = getContentTitle(name, totalUnreadCount, titleSuffix, singleChat);

        // with a single sender and more than one message, display the number of new messages as the notification item text
        CharSequence contentText = getContentText(chatMessage, totalUnreadCount, messageList, singleChat);

        // An id is passed on only when exactly one participant has unread messages; with zero or
        // several participants it is null.
        String idWithUnreadMessages = participantIdsWithUnreadChatMessages.size() == 1 ? participantIdsWithUnreadChatMessages.get(0) : null;
        ConferenceChatNavigationType navigationType = getConferenceChatNavigationType(publicUnreadChatCount, totalUnreadCount, idWithUnreadMessages);

        Intent intent = CallUtil.createSwitchToConferenceChatIntent(context, conferenceChat.getCallID(), navigationType, idWithUnreadMessages);

        // The same title is used for both the collapsed title and the inbox-style big title.
        raiseNotification(intent, contentTitle, contentTitle, contentText, messageList);
    }

    /**
     * @param chatMessage
     *         if there is only one message in the notification, display this message content
     * @param totalUnreadCount
     *         total number of unread messages
     * @param messageList
     *         list of messages to display in notification
     * @param singleChat
     *         if all unread messages come from a single sender
     */
    private CharSequence getContentText(ConferenceChatMessage chatMessage, int totalUnreadCount, List<CharSequence> messageList, boolean singleChat) {
        if (singleChat) {
            // Example: one sender with one unread message shows that message's text, while one
            // sender with four unread messages shows the unread-count string formatted with 4.
            return totalUnreadCount == 1 ? chatMessage.getMessage() : getUnreadMessagesString(totalUnreadCount);
        }

        // With several senders, the first line of messageList is shown, and createMessageList puts
        // the most recently added message there.
        return messageList.get(0);
    }

    private String getContentTitle(String displayName, int count, String titleSuffix, boolean singleChat) {
        // Example: a count of 1 or a single sender gives the sender name, or the count string if
        // the name is empty. Three messages from two senders give the count string for 3. Either
        // result gets the public or private suffix through createFullTitle.
        return count == 1 || singleChat ?
                createFullTitle(TextUtils.isEmpty(displayName) ? getUnreadMessagesString(count) : displayName, titleSuffix) :
                createFullTitle(getUnreadMessagesString(count), titleSuffix);
    }

    private String createFullTitle(String displayNameOrMessage, String titleSuffix) {
        // A null or empty suffix, as with mixed messages, leaves the text as it is; otherwise the
        // placeholder resource is formatted with the text and the suffix.
        return !TextUtils.isEmpty(titleSuffix) ?
                String.format(context.getString(R.string.cc_notification_placeholder), displayNameOrMessage, titleSuffix) : displayNameOrMessage;
    }

    private String getTitleSuffix() {
        // Classifies every tracked message. Example: two public and no private returns the public
        // label, and one of each returns null. An empty list would also return null, but
        // handleMessageAdded calls this only after adding a message.
        int countOfPublicMessages = 0;
        int countOfPrivateMessages = 0;

        for (ConferenceChatMessage chatMessage : unreadMessages) {
            if (chatMessage.isPrivateMessage()) {
                countOfPrivateMessages++;
            } else {
                countOfPublicMessages++;
            }
        }

        if (countOfPublicMessages > 0 && countOfPrivateMessages == 0) { // only public messages
            return resources.getString(R.string.cc_public);
        } else if (countOfPublicMessages == 0 && countOfPrivateMessages > 0) { // only private messages
            return resources.getString(R.string.cc_private);
        } else { // both public and private messages
            return null;
        }
    }

    private static ConferenceChatNavigationType getConferenceChatNavigationType(int publicUnreadChatCount, int totalUnreadCount,
                                                                                String participantIdWithUnreadMessages) {
        // Example: one participant with unread messages and a public count of 0 gives PRIVATE.
        // Public 3 of total 3 gives PUBLIC. Public 2 of total 5, or public 0 with several private
        // senders, gives LIST.
        if (participantIdWithUnreadMessages != null && publicUnreadChatCount == 0) {

            return ConferenceChatNavigationType.PRIVATE;
        } else {
            // This is also true when public and private unread messages are mixed, so the list
            // view opens.
            boolean noPublicMessages = publicUnreadChatCount == 0 || (totalUnreadCount != publicUnreadChatCount);
            return noPublicMessages ? ConferenceChatNavigationType.LIST : ConferenceChatNavigationType.PUBLIC;
        }
    }

    private String getSenderDisplayNameForMessage(ConferenceChatMessage chatMessage, boolean withPrivateOrPublic) {
        // The trimmed sender name, optionally formatted through the placeholder resource with that
        // message's own private or public label.
        final String displayName = chatMessage.getMessageSender().getDisplayName().trim();
        return withPrivateOrPublic ?
                String.format(resources.getString(R.string.cc_notification_placeholder), displayName,
                        getPrivateOrPublicString(chatMessage.isPrivateMessage())) :
                displayName;
    }

    private List<CharSequence> createMessageList(List<ConferenceChatMessage> messages, boolean withPrivateOrPublic) {
        final List<CharSequence> messagesList = new LinkedList<>();

        for (ConferenceChatMessage chatMessage : messages) {
            final String senderDisplayName = getSenderDisplayNameForMessage(chatMessage, withPrivateOrPublic);
            // Each line combines the sender name and the message text through MessagingUtility.
            final CharSequence messageTile =
                    MessagingUtility.createSpannableMessageText(resources, senderDisplayName, chatMessage.getMessage());
            // Inserting at index 0 reverses the order, so messages A, B, C give lines C, B, A with
            // the newest first.
            messagesList.add(0, messageTile);
        }
        return messagesList;
    }

    private String getUnreadMessagesString(int count) {
        // Formats the hist_unread_messages resource with the count.
        return String.format(resources.getString(R.string.hist_unread_messages), count);
    }

    private String getPrivateOrPublicString(boolean isPrivate) {
        return resources.getString(isPrivate ? R.string.cc_private : R.string.cc_public);
    }

    private void raiseNotification(Intent callIntent, String contentTitle, String inboxStyleTitle,
                                   CharSequence contentText, List<CharSequence> messageList) {

        // An empty body posts nothing, and the message stays in unreadMessages.
        if (!TextUtils.isEmpty(contentText)) {
            // FLAG_UPDATE_CURRENT with the fixed request code replaces the extras of the existing
            // pending intent, so a tap follows the latest navigation target.
            final PendingIntent contentIntent =
                    PendingIntent.getActivity(context, NOTIFICATION_ID.getNotificationId(), callIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT | IntentUtil.getPendingIntentImmutableFlag());

            final NotificationCompat.Builder messageNotification =
                    createNotificationItem(contentTitle, inboxStyleTitle, contentText, messageList, contentIntent);
            // Uses the same id every time, so this replaces any conference chat notification
            // already shown instead of adding another.
            notificationManager.notify(NOTIFICATION_ID.getNotificationId(), messageNotification.build());
        }
    }

    /**
     * Create a new incoming chat message notification.
     *
     * @param contentTitle
     *         title of the new notification item
     * @param contentText
     *         messages of the new notification item
     * @param contentIntent
     *         callback for the new notification item
     * @return the notification item builder
     */
    private NotificationCompat.Builder createNotificationItem(CharSequence contentTitle, CharSequence inboxStyleTitle,
                                                              CharSequence contentText, List<CharSequence> messageList,
                                                              PendingIntent contentIntent) {
        final NotificationCompat.Builder mBuilder =
                buildMessageNotification(contentTitle, inboxStyleTitle, contentText, messageList, contentIntent);

        final Uri notificationToneUri = NotificationUtils.getNotificationToneUri(context, preferences, log);

        // Set message notification tone
        if (notificationToneUri != null) {
            mBuilder.setSound(notificationToneUri);
        } else {
            // With no tone uri only the vibrate default is set, which buildMessageNotification has
            // already set too.
            mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
        }
        return mBuilder;
    }

    private NotificationCompat.Builder buildMessageNotification(CharSequence title, CharSequence inboxStyleTitle,
                                                                CharSequence contentText, List<CharSequence> messageList,
                                                                PendingIntent contentIntent) {
        // The expanded view lists each message line under the big title, while the collapsed view
        // shows the title and contentText.
        final NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        inboxStyle.setBigContentTitle(inboxStyleTitle);
        if (messageList != null) {
            for (CharSequence chatRowText : messageList) {
                inboxStyle.addLine(chatRowText);
            }
        }

        // On Android 8.0 and later the notification appears only if a channel with this id exists.
        // setOnlyAlertOnce(false) makes every replacement alert again. Auto-cancel removes the
        // notification on tap, but unreadMessages is emptied only by clearNotifications.
        return new NotificationCompat.Builder(context, "300_conference_message_notifications")
                .setStyle(inboxStyle)
                .setContentTitle(TextUtils.isEmpty(title)
                        ? context.getString(R.string.app_name) : title)
                .setContentText(contentText)
                .setContentIntent(contentIntent)
                .setOngoing(false)
                .setOnlyAlertOnce(false)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setSmallIcon(NOTIFICATION_ICON)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE);
    }
}
