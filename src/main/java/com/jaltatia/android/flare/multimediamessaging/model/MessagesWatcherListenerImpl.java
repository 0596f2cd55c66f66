package com.jaltatia.android.flare.multimediamessaging.model;

import com.jaltatia.clientservices.common.DataCollectionChangeType;
import com.jaltatia.clientservices.common.DataRetrievalWatcher;
import com.jaltatia.clientservices.common.DataRetrievalWatcherListener;
import com.jaltatia.clientservices.messaging.Message;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.List;

/**
 * One listener per conversation id; it only acts for the watcher registered for that id.
 */
public class MessagesWatcherListenerImpl implements DataRetrievalWatcherListener<Message> {

    private final Logger log = LoggerFactory.getLogger(MessagesWatcherListenerImpl.class);

    private final String conversationId;
    private final MultimediaMessagingManager multimediaMessagingManager;
    private final MessagingDataRetrievalWatcherManager watcherManager;

    public MessagesWatcherListenerImpl(String conversationId,
                                       MultimediaMessagingManager multimediaMessagingManager,
                                       MessagingDataRetrievalWatcherManager watcherManager) {
        this.conversationId = conversationId;
        this.multimediaMessagingManager = multimediaMessagingManager;
        this.watcherManager = watcherManager;
    }

    /**
     * Callback provided to {@link DataRetrievalWatcher} which specify the progress of message retrieval.
     *
     * @param watcher             message data retrieval watcher
     * @param inProgress       {@code true} if data retrieval is in progress.
     * @param valuesRetrieved the number of values retrieved
     * @param totalValues     the total number of values to be retrieved
     */
    @Override
    public void onRetrievalProgress(DataRetrievalWatcher<Message> watcher, boolean inProgress, int valuesRetrieved, int totalValues) {
    }

    /**
     * Callback provided to {@link DataRetrievalWatcher} which specifies that data retrieval has successfully completed.
     *
     * @param watcher message data retrieval watcher
     */
    @Override
    public void onRetrievalCompleted(DataRetrievalWatcher<Message> watcher) {
    }

    /**
     * Callback provided to {@link DataRetrievalWatcher} which specifies that data retrieval has failed with the
     * specified exception.
     *
     * @param watcher       message data retrieval watcher
     * @param failureCategory the exception that caused the retrieval to fail.
     */
    @Override
    public void onRetrievalFailed(DataRetrievalWatcher<Message> watcher, Exception failureCategory) {
        if (!watcher.isCancelled()) {
            log.warn("Message retrieval failed due to error {}", failureCategory);
        }
    }

    /**
     * Called when a message is new or changed for particular conversation {@code onCollectionChanged(DataRetrievalWatcher, com.jaltatia.clientservices.common.DataCollectionChangeType, java.util.List)}
     * <p>
     * Added or updated messages replace the conversation's messages with the watcher's snapshot; deleted or
     * cleared messages are removed from the conversation.
     *
     * @param watcher      message data retrieval watcher
     * @param changeType     the type of change
     * @param changedItems the new/updated/deleted Message objects based on change type
     */
    @Override
    public void onCollectionChanged(DataRetrievalWatcher<Message> watcher, DataCollectionChangeType changeType, List<Message> changedItems) {
        log.debug("onCollectionChanged: changeType={}, {} changed items", changeType, changedItems.size());


        // Callbacks from a replaced or foreign watcher are ignored, which keeps an old watcher
        // from overwriting a conversation's messages.
        if (watcherManager.getMessageRetrievalWatcher(conversationId) == watcher) {
            switch (changeType) {
                // Both add and update pass the whole snapshot rather than changedItems, so the
                // stored list is rebuilt from everything retrieved so far.
                case ITEMS_ADDED:
                case ITEMS_UPDATED:
                    /* Get current Messages from Watcher. Update is made with all Messages that were retrieved */
                    multimediaMessagingManager.updateMessagesForConversationId(conversationId, watcher.getSnapshot());
                    break;
                case ITEMS_DELETED:
                    // Deletion uses changedItems, since the snapshot no longer holds the removed
                    // messages.
                    multimediaMessagingManager.deleteMessagesFromConversationId(conversationId, changedItems);
                    break;

                case COLLECTION_CLEARED:
                    multimediaMessagingManager.deleteAllMessagesFromConversationId(conversationId);
                    break;
                default:
                    break;
            }
            // Notifies conversation listeners because message changes can alter conversation
            // previews.
            notifyListenersConversationCollectionChanged();
        }
    }

    private void notifyListenersConversationCollectionChanged() {
        multimediaMessagingManager.notifyConversationCollectionChanged();
    }

}
