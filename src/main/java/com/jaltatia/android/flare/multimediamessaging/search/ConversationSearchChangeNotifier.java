/*
 * Contract between ConversationSearch and its listeners: listeners are added and removed, and a
 * search's start, each completion and any failure are broadcast to them.
 */
package com.jaltatia.android.flare.multimediamessaging.search;

import com.jaltatia.clientservices.messaging.Message;
import com.jaltatia.clientservices.messaging.SearchConversation;

import java.util.List;

/**
 * Dispatches the callbacks of a conversation search to the registered
 * {@link ConversationSearchChangeListener}s.
 */
public interface ConversationSearchChangeNotifier {

    void addListener(ConversationSearchChangeListener listener);

    void removeListener(ConversationSearchChangeListener listener);

    void broadcastConversationSearchCompleted(SearchConversation conversation, List<Message> resultsList);

    /**
     * Used when a conversation matched but its messages could not be retrieved.
     */
    void broadcastConversationSearchCompleted(SearchConversation conversation);

    void broadcastConversationSearchFailed();

    void broadcastConversationSearchStarted();
}
