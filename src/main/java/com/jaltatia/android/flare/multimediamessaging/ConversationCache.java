package com.jaltatia.android.flare.multimediamessaging;

import android.support.annotation.NonNull;

import com.jaltatia.clientservices.messaging.Conversation;

import java.util.List;

/**
 * Cache of conversations kept in latestEntryTime order, with at most one entry per conversation.
 */
public interface ConversationCache {

    /**
     * Adds conversation. If conversation already exist there won't be any other conversation
     * with same id.
     */
    void addConversation(@NonNull Conversation conversation);

    /**
     * Returns list of conversations that should be sorted in ascending latestEntryTime order
     */
    @NonNull
    List<Conversation> getConversations();

    /**
     * Removes conversation
     */
    void removeConversation(@NonNull Conversation conversation);

    /**
     * Clears all cached conversations
     */
    void clear();

}
