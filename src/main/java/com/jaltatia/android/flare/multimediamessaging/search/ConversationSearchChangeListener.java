package com.jaltatia.android.flare.multimediamessaging.search;

import com.jaltatia.clientservices.messaging.Message;
import com.jaltatia.clientservices.messaging.SearchConversation;

import java.util.List;

/**
 * Listener for the progress of a conversation search (see {@link ConversationSearchChangeNotifier}).
 */
public interface ConversationSearchChangeListener {

    void onSearchStarted();

    /**
     * @param conversation a conversation matching the query, or null when nothing matched
     * @param resultsList  the messages of the conversation matching the query
     */
    void onSearchCompleted(SearchConversation conversation, List<Message> resultsList);

    void onSearchError();
}
