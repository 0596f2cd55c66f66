/*
 * Mirrors conversation changes reported by a retrieval watcher into the
 * MultimediaMessagingManager. Progress, completion and failure callbacks only log.
 * onCollectionChanged acts only when the notifying watcher is the same instance that
 * watcherManager currently returns. It then adds or deletes each listed conversation through the
 * manager and asks the manager to notify its own listeners. The class keeps no state beyond the
 * two collaborators given to its constructor.
 */
package com.jaltatia.android.flare.multimediamessaging;

import android.support.annotation.NonNull;

import com.jaltatia.clientservices.common.DataCollectionChangeType;
import com.jaltatia.clientservices.common.DataRetrievalWatcher;
import com.jaltatia.clientservices.common.DataRetrievalWatcherListener;
import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.List;

public class ConversationWatcherListenerImpl implements DataRetrievalWatcherListener<Conversation> {
    private final Logger log = LoggerFactory.getLogger(ConversationWatcherListenerImpl.class);
    /**
     * Receives every add and delete and sends the change notification; this class only relays to
     * it.
     */
    private final MultimediaMessagingManager multimediaMessagingManager;
    /**
     * Consulted on each change callback to find which watcher is the current one.
     */
    private final MessagingDataRetrievalWatcherManager watcherManager;

    public ConversationWatcherListenerImpl(@NonNull MultimediaMessagingManager multimediaMessagingManager,
                                           @NonNull MessagingDataRetrievalWatcherManager watcherManager) {
        this.multimediaMessagingManager = multimediaMessagingManager;
        this.watcherManager = watcherManager;
    }

    @Override
    public void onRetrievalProgress(DataRetrievalWatcher<Conversation> dataRetrievalWatcher, boolean determinate, int numRetrieved, int total) {
        log.debug("ConversationWatcherListenerImpl: Conversations retrieval in progress");
    }

    @Override
    public void onRetrievalCompleted(DataRetrievalWatcher<Conversation> conversationDataRetrievalWatcher) {
        // The snapshot is fetched only so its size can be logged; nothing is stored here.
        List<Conversation> conversationList = conversationDataRetrievalWatcher.getSnapshot();
        log.debug("ConversationWatcherListenerImpl: Conversations retrieval completed: {} conversations", conversationList.size());
    }

    @Override
    public void onRetrievalFailed(DataRetrievalWatcher<Conversation> dataRetrievalWatcher, Exception e) {
        // Failures reported after the watcher was cancelled are dropped silently, so cancelling a
        // retrieval does not produce warnings.
        if (!dataRetrievalWatcher.isCancelled()) {
            log.warn("ConversationWatcherListenerImpl: Conversations retrieval failed with error : {}", e);
        }
    }

    @Override
    public void onCollectionChanged(DataRetrievalWatcher<Conversation> dataRetrievalWatcher, DataCollectionChangeType dataCollectionChangeType, List<Conversation> conversationList) {
        log.debug("onCollectionChanged - DataCollectionChangeType: {}, conversations changed: {} conversations", dataCollectionChangeType, conversationList.size());

        // Validate if watcher change notification is same as the one that is registered as listener
        if (watcherManager.getConversationRetrievalWatcher() == dataRetrievalWatcher) {
            // Added and updated items take the same path, so the manager's addConversation must
            // cope with a conversation it already holds. A cleared collection removes only the
            // conversations in the passed list; an empty list removes nothing. A change type with
            // no case skips the switch but still reaches the notification below.
            switch (dataCollectionChangeType) {
                case ITEMS_ADDED:
                    addOrUpdateConversation(conversationList);
                    break;
                case ITEMS_UPDATED:
                    addOrUpdateConversation(conversationList);
                    break;
                case ITEMS_DELETED:
                    deleteConversation(conversationList);
                    break;
                case COLLECTION_CLEARED:
                    deleteConversation(conversationList);
                    break;
            }
            // Sent once per callback, after all items are applied, even when the list was empty.
            notifyListenersConversationCollectionChanged();
        }
    }

    /**
     * Applies items one at a time in list order; there is no batch call to the manager.
     */
    private void addOrUpdateConversation(List<Conversation> conversations) {
        for (Conversation conversation : conversations) {
            multimediaMessagingManager.addConversation(conversation);
        }
    }

    /**
     * Removes each listed conversation individually, in list order.
     */
    private void deleteConversation(List<Conversation> conversations) {
        for (Conversation conversation : conversations) {
            multimediaMessagingManager.deleteConversation(conversation);
        }
    }


    /**
     * The single point where change notifications leave this listener.
     */
    private void notifyListenersConversationCollectionChanged() {
        multimediaMessagingManager.notifyConversationCollectionChanged();
    }
}
