/*
 * Keeps a set of search listeners and relays each search event (started, completed, failed) to
 * every registered listener, one after another, on the calling thread. The listeners live in a
 * copy-on-write set, so a listener can be added or removed while a broadcast is running; that loop
 * keeps going over the snapshot taken when it began. The one-argument completion broadcast hands
 * off to the two-argument one with an empty result list.
 */
package com.jaltatia.android.flare.multimediamessaging.search;

import com.jaltatia.clientservices.messaging.Message;
import com.jaltatia.clientservices.messaging.SearchConversation;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Class responsible for managing the change listeners
 * It dispatches the search callbacks to the change listeners
 */
@Singleton
public class ConversationSearchChangeNotifierImpl implements ConversationSearchChangeNotifier {

    /**
     * A set, so adding the same listener twice leaves one entry and removing an absent one does
     * nothing; CopyOnWriteArraySet iterates in insertion order.
     */
    private final Set<ConversationSearchChangeListener> listeners = new CopyOnWriteArraySet<ConversationSearchChangeListener>();

    @Inject
    public ConversationSearchChangeNotifierImpl(){
        // Needs to be explicit so dagger can inject it.
    }

    @Override
    public void addListener(final ConversationSearchChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(final ConversationSearchChangeListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void broadcastConversationSearchCompleted(SearchConversation conversation, List<Message> resultsList) {
        // Each listener runs synchronously inside this loop, so a slow listener delays the ones
        // after it.
        for (ConversationSearchChangeListener listener : listeners) {
            listener.onSearchCompleted(conversation, resultsList);
        }
    }

    @Override
    public void broadcastConversationSearchCompleted(SearchConversation conversation) {
        // Listeners get an empty, immutable list rather than null when no results are supplied.
        broadcastConversationSearchCompleted(conversation, Collections.emptyList());
    }

    @Override
    public void broadcastConversationSearchFailed() {
        for (ConversationSearchChangeListener listener : listeners) {
            listener.onSearchError();
        }
    }

    @Override
    public void broadcastConversationSearchStarted() {
        for (ConversationSearchChangeListener listener : listeners) {
            listener.onSearchStarted();
        }
    }

}
