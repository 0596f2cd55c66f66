/*
 * Declares the operations for messaging notifications: tracking added and removed conversations,
 * raising or clearing per-conversation notifications keyed by conversation id, switching normal
 * and push notifications on or off, recording the foreground conversation and clearing everything
 * at logout.
 */
package com.jaltatia.android.flare.multimediamessaging.model;

import com.jaltatia.clientservices.messaging.Conversation;

public interface MessagingNotificationManager {
    void conversationAdded(Conversation conversation);

    void conversationRemoved(Conversation conversation);

    void updateNotifications();

    void clearMessagingNotificationsOnLogout();

    void raiseNotificationForUnreadMessagesInConversation(String conversationId, String conversationName,
                                                          String sender, String message, boolean isMessageUrgent, long timestamp);

    void clearNotificationForConversation(String conversationId);

    void setNotificationsEnabled(boolean isNotificationsEnabled);

    void setPushNotificationsEnabled(boolean isPushNotificationsEnabled);

    void setForegroundConversationId(String conversationIdInForground);

    void updateMessagesForConversationId(String conversationId);
}
