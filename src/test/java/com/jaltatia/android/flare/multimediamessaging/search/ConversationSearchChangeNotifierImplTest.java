/*
 * One listener writes each callback it gets as a word into events and keeps the last completion's
 * arguments; the test drives ConversationSearchChangeNotifierImpl directly and compares the whole
 * log at the end.
 */
package com.jaltatia.android.flare.multimediamessaging.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jaltatia.clientservices.messaging.Message;
import com.jaltatia.clientservices.messaging.SearchConversation;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The search screen learns of a search's progress through the notifier. */
public class ConversationSearchChangeNotifierImplTest {

    /**
     * Ordered log of the callbacks heard, compared as a whole so that both missing and repeated
     * calls show up.
     */
    private final List<String> events = new ArrayList<>();
    private List<Message> lastResults;
    private SearchConversation lastConversation;

    private final ConversationSearchChangeListener listener = new ConversationSearchChangeListener() {
        @Override
        public void onSearchStarted() {
            events.add("started");
        }

        @Override
        public void onSearchCompleted(SearchConversation conversation, List<Message> resultsList) {
            events.add("completed");
            lastConversation = conversation;
            lastResults = resultsList;
        }

        @Override
        public void onSearchError() {
            events.add("error");
        }
    };

    @Test
    public void listenersHearStartCompletionAndFailureUntilRemoved() {
        ConversationSearchChangeNotifierImpl notifier = new ConversationSearchChangeNotifierImpl();
        notifier.addListener(listener);
        // The listener is added twice; the single "started" expected below shows that the second
        // add leads to no second call.
        notifier.addListener(listener);

        notifier.broadcastConversationSearchStarted();
        // A completion with null reaches the listener as a null conversation and an empty,
        // non-null result list; a null list would make the isEmpty check throw.
        notifier.broadcastConversationSearchCompleted(null);
        notifier.broadcastConversationSearchFailed();
        // After one removal the listener hears nothing more, so the second start adds no entry to
        // events.
        notifier.removeListener(listener);
        notifier.broadcastConversationSearchStarted();

        assertEquals(List.of("started", "completed", "error"), events);
        assertNull(lastConversation);
        assertTrue(lastResults.isEmpty());
    }
}
