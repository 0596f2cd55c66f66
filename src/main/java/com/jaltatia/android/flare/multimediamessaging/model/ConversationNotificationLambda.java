package com.jaltatia.android.flare.multimediamessaging.model;

import com.jaltatia.clientservices.messaging.Conversation;

/**
 * Run once a conversation has been marked as read, e.g. to clear the conversation's notification.
 */
public interface ConversationNotificationLambda {

    void run(Conversation conversation);
}
