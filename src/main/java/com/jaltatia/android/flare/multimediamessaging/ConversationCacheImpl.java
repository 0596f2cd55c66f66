/*
 * Keeps conversations in a list ordered by latest entry time, and every access holds the instance
 * lock. Adding a conversation removes any existing entry, attaches one shared listener and inserts
 * the conversation at the index MessagingUtility.searchIndexOf returns. When that listener sees a
 * new latest entry time, it re-adds the conversation, which moves it to its new place.
 */
package com.jaltatia.android.flare.multimediamessaging;

import android.support.annotation.NonNull;

import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.messaging.ConversationListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Provides thread-safe conversations list.
 *
 */
@Singleton
public class ConversationCacheImpl implements ConversationCache {

    /**
     * Touched only under the instance lock; getConversations hands out copies, never this list
     * itself.
     */
    @NonNull
    private final List<Conversation> conversations = new ArrayList<>();

    @NonNull
    private final ConversationListener conversationLastEntryListener = new ConversationLastEntryListener();

    @Inject
    public ConversationCacheImpl() {
    }

    @Override
    public synchronized void addConversation(@NonNull Conversation conversation) {
        // Add binary-sorted by latest entry time
        removeConversation(conversation);
        // Removing first means a repeated add neither duplicates the entry nor registers the same
        // listener on the conversation a second time.
        conversation.addListener(conversationLastEntryListener);
        conversations.add(MessagingUtility.searchIndexOf(conversations, conversation), conversation);
    }

    @Override
    @NonNull
    public synchronized List<Conversation> getConversations() {
        // Returns a snapshot copied under the lock, so callers can iterate it safely.
        return new ArrayList<>(conversations);
    }

    @Override
    public synchronized void removeConversation(@NonNull Conversation conversation) {
        // The same listener object is removed as was added, so exactly the registration made by
        // addConversation is undone.
        conversation.removeListener(conversationLastEntryListener);
        conversations.remove(conversation);
    }

    @Override
    public synchronized void clear() {
        // Listeners are detached before the list is cleared, so dropped conversations cannot
        // re-add themselves through the listener.
        for (Conversation conversation : conversations) {
            conversation.removeListener(conversationLastEntryListener);
        }
        conversations.clear();
    }

    private final class ConversationLastEntryListener extends BaseConversationListener {
        @Override
        public void onConversationLatestEntryTimeChanged(Conversation conversation, Date conversationLastTime) {
            super.onConversationLatestEntryTimeChanged(conversation, conversationLastTime);
            // Re-adding runs the remove and sorted insert under the same lock, so the conversation
            // ends up at its new position.
            addConversation(conversation);
        }
    }
}
