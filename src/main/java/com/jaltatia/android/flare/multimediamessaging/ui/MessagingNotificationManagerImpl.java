/*
 * Turns unread messages into status bar notifications, one per conversation, each tagged with the
 * conversation id and grouped under a summary. updateMessagesForConversationId finds the newest
 * unread message from another participant. It skips that message if it was already announced or if
 * canRaiseNotification refuses, and otherwise passes a title and text to postNotification. Push
 * payloads reach postNotification through raiseNotificationForUnreadMessagesInConversation. Two
 * concurrent collections are shared by every path: the tags taken as posted, and the last
 * announced message id per conversation. Each post and cancel runs on the main thread executor,
 * and a post is dropped there if its tag was cleared in the meantime.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.jaltatia.android.flare.ApplicationLifecycleTracker;
import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatcher;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationCache;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationManager;
import com.jaltatia.android.flare.multimediamessaging.model.MessagingNotificationManager;
import com.jaltatia.android.flare.notifications.ApplicationNotificationChannels;
import com.jaltatia.android.flare.notifications.NotificationId;
import com.jaltatia.android.flare.notifications.NotificationUtils;
import com.jaltatia.android.flare.presence.PresenceState;
import com.jaltatia.android.flare.presence.SelfPresenceManager;
import com.jaltatia.android.flare.tts.TtsManager;
import com.jaltatia.android.flare.util.ContactImageCropperFactory;
import com.jaltatia.android.flare.util.ImageProcessor;
import com.jaltatia.android.flare.util.IntentUtil;
import com.jaltatia.android.flare.util.MainThreadExecutor;
import com.jaltatia.android.flare.util.RequestCodeGenerator;
import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.messaging.Message;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Posts one status bar notification per conversation with unread messages from others, tagged
 * with the conversation id under {@link NotificationId#MESSAGING}, grouped under a summary. A
 * notification is not raised for the conversation the user is looking at, nor while notifications
 * are disabled or the user is in Do Not Disturb; it is cleared once the conversation has no unread
 * messages left. Push notifications (raised while the app is not connected) are posted the same
 * way from the pushed values.
 */
@Singleton
public class MessagingNotificationManagerImpl implements MessagingNotificationManager {

    /**
     * Every child notification and the summary share this group key, which lets the system fold
     * the children under the summary.
     */
    private static final String MESSAGING_NOTIFICATION_GROUP = "MESSAGING_NOTIFICATION_GROUP";
    /**
     * Mark-as-read broadcasts carry this action and are limited to this package by the intent
     * built in createMarkAsReadIntent.
     */
    private static final String ACTION_MARK_CONVERSATION_READ = "com.android.jaltatia.flare.MARK_CONVERSATION_READ";
    /**
     * FLAG_UPDATE_CURRENT replaces the extras of a matching existing pending intent instead of
     * keeping the old ones.
     */
    private static final int PENDING_INTENT_FLAGS = PendingIntent.FLAG_UPDATE_CURRENT | IntentUtil.getPendingIntentImmutableFlag();

    private final Logger log = LoggerFactory.getLogger(MessagingNotificationManagerImpl.class);

    @ApplicationContext
    @Inject protected Context context;
    @ApplicationResources
    @Inject protected Resources resources;
    @DefaultSharedPreferences
    @Inject protected SharedPreferences preferences;
    @Inject protected SelfPresenceManager selfPresenceManager;
    @Inject protected ContactFormatter contactFormatter;
    @Inject protected ConversationCache conversationCache;
    @Inject protected ConversationManager conversationManager;
    @Inject protected ParticipantContactMatcher contactMatcher;
    @Inject protected NotificationManagerCompat notificationManagerCompat;
    @Inject protected NotificationManager notificationManager;
    @Inject protected RequestCodeGenerator requestCodeGenerator;
    @DefaultSharedPreferences
    @Inject protected SharedPreferences prefs;
    @Inject protected TtsManager ttsManager;
    @Inject protected ApplicationLifecycleTracker applicationLifecycleTracker;

    /**
     * Set by method injection after construction. Until then, or if the factory gives none,
     * notifications are posted without a large icon.
     */
    private ImageProcessor imageProcessor;
    private final Executor mainThreadExecutor = new MainThreadExecutor();

    /**
     * Conversation id to the id of the newest message a notification was raised for, so the same
     * message does not alert twice.
     */
    private final Map<String, String> notifiedMessageIds = new ConcurrentHashMap<>();
    /**
     * Tags (conversation or provider conversation ids) of the notifications currently posted.
     */
    private final Set<String> postedNotificationTags = ConcurrentHashMap.newKeySet();

    /**
     * Volatile so that a setter's write is seen by callers on any thread.
     */
    private volatile boolean notificationsEnabled = true;
    /**
     * Off by default: push notifications are dropped until setPushNotificationsEnabled(true) is
     * called.
     */
    private volatile boolean pushNotificationsEnabled = false;
    /**
     * Null when no conversation is in the foreground; canRaiseNotification then never suppresses a
     * notification by conversation.
     */
    private volatile String foregroundConversationId;

    @Inject
    public MessagingNotificationManagerImpl() {
    }

    /**
     * Under the injection rules, fields are injected before methods, so this runs after
     * construction and field injection.
     */
    @Inject
    void createImageProcessor(ContactImageCropperFactory contactImageCropperFactory) {
        imageProcessor = contactImageCropperFactory.getImageProcessor();
    }

    @Override
    public void conversationAdded(Conversation conversation) {
        updateMessagesForConversationId(conversation.getId());
    }

    @Override
    public void conversationRemoved(Conversation conversation) {
        // Forgetting the announced id means that if a conversation with this id comes back, its
        // newest unread message alerts again.
        notifiedMessageIds.remove(conversation.getId());
        clearNotificationForConversation(conversation.getId());
    }

    @Override
    public void updateNotifications() {
        // Each cached conversation is evaluated again, but a message that was already announced is
        // not posted a second time.
        for (Conversation conversation : conversationCache.getConversations()) {
            updateMessagesForConversationId(conversation.getId());
        }
    }

    @Override
    public void clearMessagingNotificationsOnLogout() {
        // Unlike disabling, logout also forgets the announced message ids, so the next session
        // alerts afresh.
        for (String tag : postedNotificationTags) {
            cancelNotification(tag);
        }
        postedNotificationTags.clear();
        notifiedMessageIds.clear();
        cancelSummaryNotification();
    }

    /**
     * Raised from a push notification: the values come from the pushed message, as the
     * conversation itself may not be loaded.
     */
    @Override
    public void raiseNotificationForUnreadMessagesInConversation(String conversationId, String conversationName,
                                                                 String sender, String message, boolean isMessageUrgent, long timestamp) {
        // A push must pass both the push flag and the general checks. The post uses the
        // conversation id as its tag and has no provider id.
        if (!pushNotificationsEnabled || !canRaiseNotification(conversationId)) {
            log.debug("Push notification for conversation {} not raised", conversationId);
            return;
        }
        // With no conversation name, the sender becomes the title and the text is the bare
        // message. With both present, the text is prefixed: name "Team", sender "A" and message
        // "Hi" give the title "Team" and the text "A: Hi".
        String title = TextUtils.isEmpty(conversationName) ? sender : conversationName;
        String text = TextUtils.isEmpty(conversationName) || TextUtils.isEmpty(sender) ? message : sender + ": " + message;
        postNotification(conversationId, null, conversationId, title, text, isMessageUrgent, timestamp);
    }

    @Override
    public void clearNotificationForConversation(String conversationId) {
        if (conversationId == null) {
            return;
        }
        // Only a tag this class posted is cancelled, but the summary is cancelled whenever no tags
        // remain, even if this id had no notification.
        if (postedNotificationTags.remove(conversationId)) {
            cancelNotification(conversationId);
        }
        if (postedNotificationTags.isEmpty()) {
            cancelSummaryNotification();
        }
    }

    @Override
    public void setNotificationsEnabled(boolean isNotificationsEnabled) {
        // Disabling cancels what is shown but keeps notifiedMessageIds, so messages already
        // announced do not alert again when notifications are turned back on.
        notificationsEnabled = isNotificationsEnabled;
        if (!isNotificationsEnabled) {
            for (String tag : postedNotificationTags) {
                cancelNotification(tag);
            }
            postedNotificationTags.clear();
            cancelSummaryNotification();
        }
    }

    @Override
    public void setPushNotificationsEnabled(boolean isPushNotificationsEnabled) {
        pushNotificationsEnabled = isPushNotificationsEnabled;
    }

    /**
     * The conversation brought to the foreground is being read, so its notification goes.
     */
    @Override
    public void setForegroundConversationId(String conversationIdInForeground) {
        // Stored before the clear so that later updates for this conversation are refused while
        // its screen is visible. A null id clears the foreground and cancels nothing.
        foregroundConversationId = conversationIdInForeground;
        clearNotificationForConversation(conversationIdInForeground);
    }

    /**
     * Raises a notification for the newest unread message from another participant, or clears
     * the conversation's notification when nothing is unread any more.
     */
    @Override
    public void updateMessagesForConversationId(String conversationId) {
        Conversation conversation = findConversation(conversationId);
        if (conversation == null) {
            return;
        }
        Message newestUnreadMessage = getNewestUnreadMessageFromOthers(conversation);
        // Resetting the stored id here lets the next unread message alert normally.
        if (newestUnreadMessage == null) {
            notifiedMessageIds.remove(conversationId);
            clearNotificationForConversation(conversationId);
            return;
        }
        // The newest message is the same as last time, so repeated updates do not alert again.
        if (newestUnreadMessage.getId().equals(notifiedMessageIds.get(conversationId))) {
            return;
        }
        // A refused raise does not record the id, so the message can still alert on a later
        // update, e.g. after Do Not Disturb ends.
        if (!canRaiseNotification(conversationId)) {
            return;
        }
        notifiedMessageIds.put(conversationId, newestUnreadMessage.getId());

        String title = MessagingUtility.getSubjectOrParticipantsLabel(resources, conversation, contactFormatter, false);
        String sender = newestUnreadMessage.getFromParticipant() == null ? null
                : contactFormatter.getDisplayNameForParticipant(newestUnreadMessage.getFromParticipant());
        String messageText = MessagingUtility.calculatePreviewText(resources, contactFormatter, newestUnreadMessage);
        // The sender prefix is added only in multi-party conversations with a known sender name.
        String text = TextUtils.isEmpty(sender) || !conversation.isMultiParty() ? messageText : sender + ": " + messageText;
        // A message without a received date is timed at the moment of posting.
        long timestamp = newestUnreadMessage.getReceivedDate() == null ? System.currentTimeMillis() : newestUnreadMessage.getReceivedDate().getTime();

        // The conversation id serves as both the tag and the intent extra; the provider id is
        // added only to the intents.
        postNotification(conversationId, conversation.getProviderConversationId(), conversationId, title, text, false, timestamp);
    }

    /**
     * Linear scan of the cache; returns null when the conversation is not cached, in which case
     * the update does nothing.
     */
    private Conversation findConversation(String conversationId) {
        for (Conversation conversation : conversationCache.getConversations()) {
            if (conversation.getId().equals(conversationId)) {
                return conversation;
            }
        }
        return null;
    }

    private Message getNewestUnreadMessageFromOthers(Conversation conversation) {
        Message newest = null;
        List<Message> unreadMessages = conversationManager.getUnreadMessagesForConversation(conversation);
        for (Message message : unreadMessages) {
            if (message.isFromMe()) {
                continue;
            }
            // The first message from others is taken, then replaced only by a message with a later
            // received date when both dates are known. With dates 10:00, 10:05 and 10:02, the
            // 10:05 message wins, and a message without a date never displaces the current pick.
            if (newest == null || (message.getReceivedDate() != null && newest.getReceivedDate() != null
                    && message.getReceivedDate().after(newest.getReceivedDate()))) {
                newest = message;
            }
        }
        return newest;
    }

    /**
     * No notification while disabled, in Do Not Disturb, or for the conversation on screen while
     * the messaging screen is visible.
     */
    private boolean canRaiseNotification(String conversationId) {
        if (!notificationsEnabled) {
            return false;
        }
        if (selfPresenceManager.getPresenceState() == PresenceState.DO_NOT_DISTURB) {
            return false;
        }
        // Suppressed only when all three hold: this is the foreground conversation, the app is in
        // the foreground, and the messaging screen is visible. With the app in the background, it
        // still notifies.
        return !(conversationId.equals(foregroundConversationId)
                && applicationLifecycleTracker.isApplicationInForeground()
                && applicationLifecycleTracker.isMessagingScreenVisible());
    }

    private void postNotification(String tag, String conversationProviderId, String conversationId, String title,
                                  String text, boolean isUrgent, long timestamp) {
        // Urgent pushes get maximum priority and everything else gets high. Auto-cancel removes
        // the notification when tapped. GROUP_ALERT_CHILDREN makes the children alert while the
        // summary stays silent.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, ApplicationNotificationChannels.CHANNEL_ID_MISSED_MESSAGE)
                .setSmallIcon(R.drawable.ic_nav_messages)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setPriority(isUrgent ? NotificationCompat.PRIORITY_MAX : NotificationCompat.PRIORITY_HIGH)
                .setWhen(timestamp)
                .setShowWhen(true)
                .setAutoCancel(true)
                .setGroup(MESSAGING_NOTIFICATION_GROUP)
                .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN)
                .setContentIntent(createOpenConversationIntent(conversationId, conversationProviderId))
                .addAction(R.drawable.ic_notification_action_button_mark_as_read, resources.getString(R.string.mark_as_read),
                        createMarkAsReadIntent(conversationId, conversationProviderId));

        Uri toneUri = NotificationUtils.getNotificationToneUri(context, prefs, log);
        if (toneUri != null) {
            builder.setSound(toneUri);
        }

        // The tag is recorded before the asynchronous icon processing, so a clear that arrives in
        // between removes it, and notify then drops the post.
        postedNotificationTags.add(tag);
        Bitmap avatar = BitmapFactory.decodeResource(resources, R.drawable.ic_common_avatar_48);
        // If the avatar resource cannot be decoded or no processor exists, the notification is
        // posted without a large icon.
        if (avatar == null || imageProcessor == null) {
            notify(tag, builder);
            return;
        }
        // Posting waits for the processed avatar; notify is called from the callback whenever
        // processing finishes.
        imageProcessor.processImage(avatar, bitmap -> {
            builder.setLargeIcon(bitmap);
            notify(tag, builder);
        });
    }

    private void notify(String tag, NotificationCompat.Builder builder) {
        mainThreadExecutor.execute(() -> {
            // a clear may have come in while the notification was being built
            if (!postedNotificationTags.contains(tag)) {
                return;
            }
            log.debug("Raising messaging notification {}", tag);
            notificationManagerCompat.notify(tag, NotificationId.MESSAGING.getNotificationId(), builder.build());
            // The summary is posted again with every child, so it is present whenever a child has
            // been posted.
            notificationManagerCompat.notify(NotificationId.MESSAGING_SUMMARY.getNotificationId(), buildSummaryNotification());
        });
    }

    /**
     * The summary has no title or text of its own; it only heads the group.
     */
    private android.app.Notification buildSummaryNotification() {
        return new NotificationCompat.Builder(context, ApplicationNotificationChannels.CHANNEL_ID_MISSED_MESSAGE)
                .setSmallIcon(R.drawable.ic_nav_messages)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setGroup(MESSAGING_NOTIFICATION_GROUP)
                .setGroupSummary(true)
                .setAutoCancel(true)
                .build();
    }

    /**
     * Cancels by tag plus the shared MESSAGING id, matching how notify posted it; the tag alone
     * tells the conversations apart.
     */
    private void cancelNotification(String tag) {
        mainThreadExecutor.execute(() -> notificationManagerCompat.cancel(tag, NotificationId.MESSAGING.getNotificationId()));
    }

    private void cancelSummaryNotification() {
        mainThreadExecutor.execute(() -> notificationManagerCompat.cancel(NotificationId.MESSAGING_SUMMARY.getNotificationId()));
    }

    private PendingIntent createOpenConversationIntent(String conversationId, String conversationProviderId) {
        // NEW_TASK is needed because the intent is started outside any activity. SINGLE_TOP reuses
        // MainActivity when it is already on top.
        Intent intent = new Intent(context, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("conversationId", conversationId);
        if (conversationProviderId != null) {
            intent.putExtra("CONVERSATION_PROVIDER_ID", conversationProviderId);
        }
        // Each intent takes its own request code from the generator. Pending intents that differ
        // only in extras count as the same one, and FLAG_UPDATE_CURRENT would then overwrite each
        // conversation's extras with the latest ones.
        return PendingIntent.getActivity(context, requestCodeGenerator.getRequestCode(), intent, PENDING_INTENT_FLAGS);
    }

    private PendingIntent createMarkAsReadIntent(String conversationId, String conversationProviderId) {
        // NotificationBroadcastReceiver is registered at run time, so the broadcast goes by action
        // within this package: an explicit component reaches only receivers in the manifest.
        Intent intent = new Intent(ACTION_MARK_CONVERSATION_READ)
                .setPackage(context.getPackageName())
                .putExtra("conversationId", conversationId);
        if (conversationProviderId != null) {
            intent.putExtra("CONVERSATION_PROVIDER_ID", conversationProviderId);
        }
        // Uses the same request code scheme as the open intent, so each notification's
        // mark-as-read action keeps its own conversation id.
        return PendingIntent.getBroadcast(context, requestCodeGenerator.getRequestCode(), intent, PENDING_INTENT_FLAGS);
    }
}
