package com.jaltatia.android.flare.multimediamessaging.model;

import com.jaltatia.clientservices.messaging.Conversation;

import java.util.List;

/**
 * In-memory cache for conversations that keeps the order of the conversations based on the 'latest entry time'.
 */
public interface ConversationCache {

    /**
     * Adding a conversation that is already present repositions it instead of duplicating it.
     */
    void addConversation(Conversation conv);

    List<Conversation> getConversations();

    void removeConversation(Conversation conv);

    void clear();

}
