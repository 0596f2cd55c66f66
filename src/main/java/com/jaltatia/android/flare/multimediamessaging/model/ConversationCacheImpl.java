package com.jaltatia.android.flare.multimediamessaging.model;

import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.messaging.ConversationListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps conversations sorted by latest entry time and re-sorts one whenever its time changes,
 * using a listener attached while it is cached.
 */
@Singleton
public class ConversationCacheImpl implements ConversationCache {

    /**
     * Guarded by this object's monitor. getConversations hands out a copy of this list.
     */
    private final List<Conversation> conversations = new ArrayList<>();

    @Inject
    public ConversationCacheImpl() {
    }

    @Override
    public synchronized void addConversation(Conversation conv) {
        // Removing first stops duplicates and avoids registering the listener twice. This also
        // lets the time-change callback reuse this method to re-sort.
        removeConversation(conv);

        conv.addListener(conversationLastEntryListener);
        // Uses searchIndexOf to find the insertion point so the list stays sorted without a full
        // sort.
        conversations.add(ConversationsKt.searchIndexOf(conversations, conv), conv);
    }

    @Override
    public synchronized List<Conversation> getConversations() {
        // Returns a snapshot taken under the lock, so callers can iterate it safely while the
        // cache changes on another thread.
        return new ArrayList<>(conversations);
    }

    @Override
    public synchronized void removeConversation(Conversation conv) {
        conv.removeListener(conversationLastEntryListener);
        // Matches by equals, which the callback comment treats as object comparison.
        conversations.remove(conv);
    }

    @Override
    public synchronized void clear() {
        // Detaches the listener from each cleared conversation so a later time change does not
        // re-add it to the cache.
        for (Conversation conv : conversations) {
            conv.removeListener(conversationLastEntryListener);
        }
        conversations.clear();
    }

    private final ConversationListener conversationLastEntryListener = new ConversationLastEntryListener();

    private final class ConversationLastEntryListener extends BaseConversationListener {
        @Override
        public void onConversationLatestEntryTimeChanged(Conversation conversation, Date date) {
            super.onConversationLatestEntryTimeChanged(conversation, date);
            // Runs on whatever thread the conversation notifies from and takes the cache lock
            // there.
            addConversation(conversation); // will remove (based on object comparison) and add (sort) to correct position
        }
    }
}
