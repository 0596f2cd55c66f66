/*
 * Keeps one conversation search running on the messaging service and turns its watcher callbacks
 * into notifier broadcasts. search() records the query, cancels any earlier watcher, installs a
 * new one with the shared listener, and asks the service to fill it. When the conversation list
 * completes, each matching conversation gets its own message watcher and broadcasts its messages
 * separately. Every callback first checks that its search watcher is still the current,
 * uncancelled one, so results from a replaced search never reach listeners.
 */
package com.jaltatia.android.flare.multimediamessaging.search;

import com.jaltatia.android.flare.multimediamessaging.model.MessagesKt;
import com.jaltatia.clientservices.common.DataCollectionChangeType;
import com.jaltatia.clientservices.common.DataRetrievalWatcher;
import com.jaltatia.clientservices.common.DataRetrievalWatcherListener;
import com.jaltatia.clientservices.messaging.Message;
import com.jaltatia.clientservices.messaging.MessagingQuery;
import com.jaltatia.clientservices.messaging.MessagingService;
import com.jaltatia.clientservices.messaging.SearchConversation;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Runs a conversation search on the messaging service and reports its progress through the
 * {@link ConversationSearchChangeNotifier}: started, then one completion per matching conversation
 * (with the conversation's matching messages, latest first), a completion with no conversation when
 * nothing matched, or a failure.
 */
public class ConversationSearch {

    private final Logger log = LoggerFactory.getLogger(ConversationSearch.class);

    /**
     * Receives every started, completed and failed broadcast; it is injected, so search() must not
     * run before injection.
     */
    @Inject
    protected ConversationSearchChangeNotifier conversationsChangeNotifier;

    @Inject
    protected MessagingService messagingService;

    private String query;

    /**
     * The watcher of the running search; callbacks of an earlier (replaced) search are ignored.
     */
    private DataRetrievalWatcher<SearchConversation> searchWatcher;

    @Inject
    public ConversationSearch() {
        // Needs to be explicit so dagger can inject it.
    }

    /**
     * @return the query of the latest search, or null before the first search
     */
    public String getQuery() {
        return query;
    }

    /**
     * Starts a search for conversations holding messages that match the query. A search still
     * running is cancelled.
     *
     * @param query the text to search for
     */
    public void search(String query) {
        log.debug("Starting conversation search");
        this.query = query;

        // Cancelling makes isCurrentSearch reject the old watcher, and the field is also replaced
        // below, so late callbacks from the old search are dropped either way.
        if (searchWatcher != null && !searchWatcher.isCancelled()) {
            searchWatcher.cancel();
        }
        DataRetrievalWatcher<SearchConversation> watcher = new DataRetrievalWatcher<>();
        // The listener is attached, and the field is set, before the watcher reaches the service,
        // so even a callback that comes at once still passes isCurrentSearch.
        watcher.addListener(searchWatcherListener);
        searchWatcher = watcher;

        // Broadcast before the service call so that listeners hear of the start before any
        // completion or failure of this search.
        conversationsChangeNotifier.broadcastConversationSearchStarted();
        messagingService.searchConversations(watcher, new MessagingQuery(query));
    }

    /**
     * With no matches, one completion with a null conversation ends the search. Otherwise each
     * conversation starts its own retrieval, so three matching conversations give three completion
     * broadcasts, in whatever order their retrievals finish.
     */
    private void handleSearchCompleted(DataRetrievalWatcher<SearchConversation> watcher) {
        List<SearchConversation> conversations = watcher.getSnapshot();
        log.debug("Conversation search completed with {} conversations", conversations.size());
        if (conversations.isEmpty()) {
            conversationsChangeNotifier.broadcastConversationSearchCompleted(null);
            return;
        }
        for (SearchConversation conversation : conversations) {
            retrieveMatchingMessages(watcher, conversation);
        }
    }

    /**
     * The messages of a search conversation are the ones that matched the query.
     */
    private void retrieveMatchingMessages(final DataRetrievalWatcher<SearchConversation> searchWatcher,
                                          final SearchConversation conversation) {
        // The listener holds the search watcher it was started under, not the field, so it can
        // tell whether a newer search has replaced that one.
        final DataRetrievalWatcher<Message> messagesWatcher = new DataRetrievalWatcher<>();
        messagesWatcher.addListener(new DataRetrievalWatcherListener<Message>() {
            // Progress and collection changes are ignored; only the final outcome of each
            // retrieval is broadcast.
            @Override
            public void onRetrievalProgress(DataRetrievalWatcher<Message> watcher, boolean inProgress, int valuesRetrieved, int totalValues) {
            }

            @Override
            public void onRetrievalCompleted(DataRetrievalWatcher<Message> watcher) {
                if (isCurrentSearch(searchWatcher)) {
                    // Sorting and reversing work on a new list rather than the list the watcher
                    // returned; reversing gives the opposite of the sort's order.
                    List<Message> messages = new ArrayList<>(watcher.getSnapshot());
                    MessagesKt.sortMessagesByReceivedDate(messages);
                    Collections.reverse(messages);
                    conversationsChangeNotifier.broadcastConversationSearchCompleted(conversation, messages);
                }
            }

            @Override
            public void onRetrievalFailed(DataRetrievalWatcher<Message> watcher, Exception exception) {
                // Listeners of the current search still get a completion for the conversation,
                // through the overload without a message list, so the match is reported even
                // though its messages could not be loaded.
                log.warn("Retrieval of matching messages failed for conversation {}: {}", conversation.getId(), exception);
                if (isCurrentSearch(searchWatcher)) {
                    conversationsChangeNotifier.broadcastConversationSearchCompleted(conversation);
                }
            }

            @Override
            public void onCollectionChanged(DataRetrievalWatcher<Message> watcher, DataCollectionChangeType changeType, List<Message> changedItems) {
            }
        });
        conversation.retrieveMessages(messagesWatcher);
    }

    /**
     * Compares identity, not equality: only the watcher most recently stored by search() counts,
     * and only until it is cancelled.
     */
    private boolean isCurrentSearch(DataRetrievalWatcher<SearchConversation> watcher) {
        return watcher == searchWatcher && !watcher.isCancelled();
    }

    /**
     * One listener instance serves every search and relies on the watcher passed to each callback
     * to tell which search the callback belongs to.
     */
    private final DataRetrievalWatcherListener<SearchConversation> searchWatcherListener = new DataRetrievalWatcherListener<SearchConversation>() {
        @Override
        public void onRetrievalProgress(DataRetrievalWatcher<SearchConversation> watcher, boolean inProgress, int valuesRetrieved, int totalValues) {
        }

        @Override
        public void onRetrievalCompleted(DataRetrievalWatcher<SearchConversation> watcher) {
            if (isCurrentSearch(watcher)) {
                handleSearchCompleted(watcher);
            }
        }

        @Override
        public void onRetrievalFailed(DataRetrievalWatcher<SearchConversation> watcher, Exception exception) {
            // A failure of the conversation list itself ends the search with a single failure
            // broadcast and no completion.
            log.warn("Conversation search failed: {}", exception);
            if (isCurrentSearch(watcher)) {
                conversationsChangeNotifier.broadcastConversationSearchFailed();
            }
        }

        @Override
        public void onCollectionChanged(DataRetrievalWatcher<SearchConversation> watcher, DataCollectionChangeType changeType,
                                        List<SearchConversation> changedItems) {
        }
    };
}
