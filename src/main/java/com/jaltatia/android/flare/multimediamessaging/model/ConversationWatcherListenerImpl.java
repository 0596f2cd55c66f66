package com.jaltatia.android.flare.multimediamessaging.model;

import com.jaltatia.clientservices.common.DataCollectionChangeType;
import com.jaltatia.clientservices.common.DataRetrievalWatcher;
import com.jaltatia.clientservices.common.DataRetrievalWatcherListener;
import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.List;

/**
 * Mirrors conversation changes from the SDK watcher into MultimediaMessagingManager.
 */
public class ConversationWatcherListenerImpl implements DataRetrievalWatcherListener<Conversation> {

    private final Logger log = LoggerFactory.getLogger(ConversationWatcherListenerImpl.class);

    private final MultimediaMessagingManager multimediaMessagingManager;
    private final MessagingDataRetrievalWatcherManager watcherManager;


    public ConversationWatcherListenerImpl(MultimediaMessagingManager multimediaMessagingManager,
                                           MessagingDataRetrievalWatcherManager watcherManager) {
        this.multimediaMessagingManager = multimediaMessagingManager;
        this.watcherManager = watcherManager;
    }

    /**
     * Callback provided to {@code DataRetrievalWatcher} which specify the progress of conversations retrieval.
     *
     * @param watcher         message data retrieval watcher
     * @param inProgress      {@code true} if data retrieval is in progress.
     * @param valuesRetrieved the number of values retrieved
     * @param totalValues     the total number of values to be retrieved
     */
    @Override
    public void onRetrievalProgress(DataRetrievalWatcher<Conversation> watcher, boolean inProgress, int valuesRetrieved, int totalValues) {
        log.debug("ConversationWatcherListenerImpl: Conversations retrieval in progress");
    }

    /**
     * Callback provided to {@code DataRetrievalWatcher} which specifies that data retrieval has successfully completed.
     *
     * @param watcher conversation retrieval watcher
     */
    @Override
    public void onRetrievalCompleted(DataRetrievalWatcher<Conversation> watcher) {
        List<Conversation> conversationList = watcher.getSnapshot();
        log.debug("ConversationWatcherListenerImpl: Conversations retrieval completed: {} conversations", conversationList.size());
    }

    /**
     * Callback provided to {@code DataRetrievalWatcher} which specifies that data retrieval has failed with the
     * specified exception.
     *
     * @param watcher           message data retrieval watcher
     * @param failureCategory exception that caused the retrieval to fail.
     */
    @Override
    public void onRetrievalFailed(DataRetrievalWatcher<Conversation> watcher, Exception failureCategory) {
        // A cancelled watcher also reports failure; only real failures are logged.
        if (!watcher.isCancelled()) {
            log.warn("ConversationWatcherListenerImpl: Conversations retrieval failed with error : {}", failureCategory);
        }
    }

    /**
     * <p>When a conversation is changed (including new conversation added) DataRetrievalWatcherListener#onCollectionChanged(DataRetrievalWatcher, com.jaltatia.clientservices.common.DataCollectionChangeType, java.util.List)</p>
     * is called with the list of changed Conversation objects.
     *
     * @param watcher           message data retrieval watcher
     * @param changeType     the type of change
     * @param changedItems    the new/updated/deleted Conversation objects based on change type
     */
    @Override
    public void onCollectionChanged(DataRetrievalWatcher<Conversation> watcher, DataCollectionChangeType changeType, List<Conversation> changedItems) {
        log.debug("onCollectionChanged - DataCollectionChangeType: {}, conversations changed: {} conversations", changeType, changedItems.size());

        // Ignores callbacks from any watcher other than the current conversation watcher, so stale
        // watchers cannot change the model or notify listeners.
        if (watcherManager.getConversationRetrievalWatcher() == watcher) {
            switch (changeType) {
                // Added and updated conversations go through the same add path, so addConversation
                // must also accept an existing conversation.
                case ITEMS_ADDED:
                    addOrUpdateConversation(changedItems);
                    break;
                case ITEMS_UPDATED:
                    addOrUpdateConversation(changedItems);
                    break;
                case ITEMS_DELETED:
                    deleteConversation(changedItems);
                    break;
                case COLLECTION_CLEARED:
                    // On COLLECTION_CLEARED only the conversations passed in changedItems are
                    // deleted; an empty list deletes nothing.
                    deleteConversation(changedItems);
                    break;
                default:
                    break;
            }
            // Listeners are notified once per batch, including for unhandled change types.
            notifyListenersConversationCollectionChanged();
        }
    }

    /**
     * Update conversation for the specified conversation list in the model.
     */
    private void addOrUpdateConversation(List<Conversation> changedItems) {
        for (Conversation conversation : changedItems) {
            multimediaMessagingManager.addConversation(conversation);
        }
    }

    /**
     * Delete conversation for the specified conversation list in the model.
     */
    private void deleteConversation(List<Conversation> changedItems) {
        for (Conversation conversation : changedItems) {
            multimediaMessagingManager.deleteConversation(conversation);
        }
    }

    private void notifyListenersConversationCollectionChanged() {
        multimediaMessagingManager.notifyConversationCollectionChanged();
    }
}
