/*
 * Receives notification action broadcasts and routes each action string to a handler that acts on
 * calls, recents items or conversations. getIntentFilter lists the seven actions to register for,
 * and onReceive switches on the action. A missing action is logged; an unknown one is dropped
 * silently. Call handlers find their target through the SESSIONID extra, and the read handlers use
 * string extras. The managers are field-injected after construction, so the receiver must come
 * from the injector before it handles a broadcast.
 */
package com.jaltatia.android.flare.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.jaltatia.android.flare.calls.incoming.IncomingCall;
import com.jaltatia.android.flare.calls.incoming.IncomingCallProvider;
import com.jaltatia.android.flare.calls.incoming.IncomingCallType;
import com.jaltatia.android.flare.multimediamessaging.model.MessagingNotificationManager;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.recents.base.RecentsManager;
import com.jaltatia.android.flare.util.ApplicationBroadcastReceiver;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.util.IntentsKt;
import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.messaging.MessagingCompletionHandler;
import com.jaltatia.clientservices.messaging.MessagingException;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * This class is responsible for detecting intents related to different notifications, such as ignoring an incoming call from a notification.
 * Also this class delegates the act of clearing the notification.
 * <p>
 * Note: This Receiver does NOT clear the notifications.
 */
@Singleton
public class NotificationBroadcastReceiver extends BroadcastReceiver implements ApplicationBroadcastReceiver {

    /**
     * Sentinel for intents with no extras; getVoipSessionById treats it as no session instead of
     * querying the provider.
     */
    private static final int NO_SESSION_ID = -1;

    @Inject protected RecentsManager recentsManager;
    @Inject protected VoipSessionProvider voipSessionProvider;
    @Inject protected IncomingCallProvider incomingCallProvider;
    @Inject protected MultimediaMessagingManager messagingManager;
    @Inject protected MessagingNotificationManager messagingNotificationManager;
    private final Logger log = LoggerFactory.getLogger(NotificationBroadcastReceiver.class);

    @Inject
    public NotificationBroadcastReceiver() {
    }

    /**
     * Provides the intent filter that should be used when registering this broadcast receiver.
     *
     * @return IntentFilter for this broadcast receiver.
     */
    @Override
    public IntentFilter getIntentFilter() {
        // Must stay in step with the case labels in onReceive; an action listed here but not there
        // is received and then dropped.
        return IntentsKt.createIntentFilter("com.android.jaltatia.flare.MUTE_CALL",
                "com.android.jaltatia.flare.END_CALL",
                "com.android.jaltatia.flare.IGNORE_CALL",
                "com.android.jaltatia.flare.IGNORE_ALL_CALLS_ACTION",
                "com.android.jaltatia.flare.MARK_HISTORY_ITEM_READ",
                "com.android.jaltatia.flare.MARK_CONVERSATION_READ",
                "com.android.jaltatia.flare.MARK_ALL_HISTORY_ITEMS_READ");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        log.debug("Received {} in {}", IntentsKt.summarizeIntent(intent), context);
        String action = intent.getAction();
        if (action == null) {
            log.warn("Ignoring Intent lacking an Action");
            return;
        }

        // Any action not matched below leaves the switch without logging.
        switch (action) {
            case "com.android.jaltatia.flare.MUTE_CALL":
                handleMute(intent);
                break;
            case "com.android.jaltatia.flare.END_CALL":
                handleEndCall(intent);
                break;
            case "com.android.jaltatia.flare.IGNORE_CALL":
                handleIgnoreIncomingCall(intent);
                break;
            case "com.android.jaltatia.flare.IGNORE_ALL_CALLS_ACTION":
                handleIgnoreAllIncomingCalls();
                break;
            case "com.android.jaltatia.flare.MARK_ALL_HISTORY_ITEMS_READ":
                handleMarkAllHistoryItemsRead();
                break;
            case "com.android.jaltatia.flare.MARK_HISTORY_ITEM_READ":
                handleMarkHistoryItemRead(intent);
                break;
            case "com.android.jaltatia.flare.MARK_CONVERSATION_READ":
                handleMarkConversationRead(intent);
                break;
        }
    }

    private void handleMute(Intent intent) {
        int sessionId = getSessionIdFromIntent(intent);
        VoipSession session = getVoipSessionById(sessionId);
        if (session == null) {
            log.warn("Could not toggle mute from notification. Session {} not found.", sessionId);
        } else {
            // Toggles rather than sets, so a repeated broadcast flips mute back.
            session.muteStateToggled();
        }
    }

    private void handleEndCall(Intent intent) {
        int sessionId = getSessionIdFromIntent(intent);
        VoipSession session = getVoipSessionById(sessionId);
        if (session == null) {
            log.warn("Could not end call from notification. Session {} not found.", sessionId);
        } else if (session.isUnestablishedIncoming()) {
            CallUtil.ignoreIncomingCall(session);
        } else {
            session.endCall();
        }
    }

    private void handleIgnoreIncomingCall(Intent intent) {
        IncomingCallType incomingCallType = getIncomingCallTypeFromIntent(intent);
        // The same SESSIONID extra serves as the incoming call id; with no extras this is -1,
        // passed to the provider without the check getVoipSessionById applies.
        int incomingCallId = getSessionIdFromIntent(intent);

        IncomingCall incomingCall = incomingCallProvider.getIncomingCallByType(incomingCallType, incomingCallId);
        if (incomingCall != null) {
            incomingCall.ignore();
        } else {
            log.warn("Could not ignore call from notification. IncomingCall {} not found.", incomingCallId);
        }
    }

    private void handleIgnoreAllIncomingCalls() {
        incomingCallProvider.ignoreAllIncomingCalls();
    }

    private void handleMarkAllHistoryItemsRead() {
        recentsManager.markAllRecentsItemsAsRead();
    }

    private void handleMarkHistoryItemRead(Intent intent) {
        // A missing id is logged and the intent dropped rather than passed on.
        String recentsItemId = intent.getStringExtra("RecentsItemId");
        if (recentsItemId == null) {
            log.warn("Ignoring Intent missing the recents item ID");
            return;
        }
        recentsManager.markRecentsItemAsReadByID(recentsItemId);
    }

    private void handleMarkConversationRead(Intent intent) {
        String conversationId = intent.getStringExtra("conversationId");
        String conversationProviderId = intent.getStringExtra("CONVERSATION_PROVIDER_ID");
        // With no provider id extra, the conversation id is used when clearing the notification;
        // if both are null, the next check returns first.
        if (conversationProviderId == null) {
            conversationProviderId = conversationId;
        }
        if (conversationId == null) {
            log.warn("Ignoring Intent missing the conversation ID");
            return;
        }
        final Conversation conversation = messagingManager.getConversationWithId(conversationId);
        if (conversation != null) {
            final String finalConversationId = conversationId;
            // The outcome reaches only this handler and is just logged; nothing below depends on
            // it.
            conversation.markAllContentAsRead(new MessagingCompletionHandler() {
                @Override
                public void onSuccess() {
                    log.info("Conversation {} marked as read", finalConversationId);
                }

                @Override
                public void onError(MessagingException e) {
                    log.warn("Conversation {} marked as read failed with error : {}", finalConversationId, e.getMessage());
                }
            });

        } else {
            log.warn("Conversation {} not found", conversationId);
        }
        // Runs whether or not the conversation was found, so the notification is cleared even for
        // an unknown id.
        messagingNotificationManager.clearNotificationForConversation(conversationProviderId);
    }

    private VoipSession getVoipSessionById(int sessionId) {
        if (sessionId == NO_SESSION_ID) {
            return null;
        }
        else {
            return voipSessionProvider.getVoipSessionByID(sessionId);
        }
    }

    private static int getSessionIdFromIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return NO_SESSION_ID;
        } else {
            // Bundle.getInt returns 0 for a missing key, so extras without SESSIONID give 0, not
            // NO_SESSION_ID.
            return extras.getInt("SESSIONID");
        }
    }

    private static IncomingCallType getIncomingCallTypeFromIntent(Intent intent) {
        // Null when the extra is absent; a value of another type makes the cast throw.
        return (IncomingCallType) intent.getSerializableExtra("INCOMING_CALL_TYPE_EXTRA");
    }

    @Override
    public NotificationBroadcastReceiver getBroadcastReceiver() {
        // Returns this same singleton, so whoever registers it with getIntentFilter's filter
        // registers the injected instance.
        return this;
    }
}
